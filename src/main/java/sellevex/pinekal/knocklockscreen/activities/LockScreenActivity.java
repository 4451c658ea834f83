/*
 * Checks letter presses against the stored password: each of four buttons appends a letter to
 * enteredPassword, and onClick compares after every press. The password is read once in onCreate,
 * so a change saved while this screen is open is not seen.
 */
package sellevex.pinekal.knocklockscreen.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.LockSettings;
import sellevex.pinekal.knocklockscreen.R;

/**
 * The lock view as a screen of its own, so a new password can be tried. The right sequence
 * closes it; a full wrong entry starts again.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView notificationText;
    private String password;
    private String enteredPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        password = LockSettings.getPassword(this);
        notificationText = findViewById(R.id.tv_notification);
        findViewById(R.id.btn_a).setOnClickListener(this);
        findViewById(R.id.btn_b).setOnClickListener(this);
        findViewById(R.id.btn_c).setOnClickListener(this);
        findViewById(R.id.btn_d).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_a:
                enteredPassword += "A";
                break;
            case R.id.btn_b:
                enteredPassword += "B";
                break;
            case R.id.btn_c:
                enteredPassword += "C";
                break;
            case R.id.btn_d:
                enteredPassword += "D";
                break;
        }
        // Clears the wrong-password message as soon as a new attempt begins.
        notificationText.setText("");
        if (enteredPassword.equals(password)) {
            finish();
        } else if (enteredPassword.length() >= password.length()) {
            enteredPassword = "";
            notificationText.setText(R.string.wrong_password);
        }
    }
}
