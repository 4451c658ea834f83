/*
 * Builds a new password in the tv_pass text: letter buttons append, clear empties it, and done
 * sends the text to ConfirmPasswordActivity and closes this screen. The TextView is the only
 * state, so the entry is whatever it shows.
 */
package sellevex.pinekal.knocklockscreen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import sellevex.pinekal.knocklockscreen.R;

/**
 * Takes a new letter password (A–D) and hands it to ConfirmPasswordActivity to be typed again.
 */
public class NewPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        passwordText = findViewById(R.id.tv_pass);
        findViewById(R.id.btn_a).setOnClickListener(this);
        findViewById(R.id.btn_b).setOnClickListener(this);
        findViewById(R.id.btn_c).setOnClickListener(this);
        findViewById(R.id.btn_d).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taken before the switch, so it is the text as it was before this press; done sends
        // exactly what is displayed.
        String et = passwordText.getText().toString();
        switch (view.getId()) {
            case R.id.btn_a:
                // No length limit: A, C, B leave ACB.
                passwordText.setText(et + "A");
                break;
            case R.id.btn_b:
                passwordText.setText(et + "B");
                break;
            case R.id.btn_c:
                passwordText.setText(et + "C");
                break;
            case R.id.btn_d:
                passwordText.setText(et + "D");
                break;
            case R.id.btn_clear:
                passwordText.setText("");
                break;
            case R.id.done:
                // An empty entry is refused with a toast and this screen stays open.
                if (et.isEmpty()) {
                    Toast.makeText(this, R.string.enter_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                // ConfirmPasswordActivity reads the entry under this key, spelled so.
                startActivity(new Intent(this, ConfirmPasswordActivity.class).putExtra("passwork_new", et));
                // Finishing here means Back from the confirm screen does not return to this entry.
                finish();
                break;
        }
    }
}
