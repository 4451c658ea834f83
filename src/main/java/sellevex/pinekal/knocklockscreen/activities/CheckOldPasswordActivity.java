/*
 * Asks for the current lock password on four letter buttons, A to D, before letting the user set a
 * new one. Each press goes through onClick to checkDigit, which appends the letter and compares
 * the text with the password read from LockSettings in bindViews. A match opens
 * NewPasswordActivity; a wrong full-length entry shakes, vibrates and clears. wrongCount lives
 * only as long as this activity instance and is checked before each press.
 */
package sellevex.pinekal.knocklockscreen.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.LockSettings;
import sellevex.pinekal.knocklockscreen.R;

public class CheckOldPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView buttonA, buttonB, buttonC, buttonD, resetButton;
    private TextView passwordText;
    private LinearLayout lockLayout;
    /**
     * Counts wrong entries since bindViews set it to 0. The reset button does not touch it.
     */
    private int wrongCount;
    private String password;
    private Animation clickAnim;
    private Animation wrongAnim;
    ImageView doneButton;

    /**
     * After five wrong attempts this shows a toast and finishes. finish() only schedules closing,
     * so the method returns without checking this press.
     */
    private void checkDigit(String st, ImageView imageView) {
        if (this.wrongCount >= 5) {
            Toast.makeText(this, R.string.too_many_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String et = this.passwordText.getText().toString();
        // Input already longer than the password is rejected before the letter is added, and the
        // press counts as wrong.
        if (et.length() > this.password.length()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            lockLayout.startAnimation(wrongAnim);
            Toast.makeText(this, R.string.incorrect_password, Toast.LENGTH_SHORT).show();
            this.passwordText.setText("");
            this.wrongCount++;
        } else {
            imageView.startAnimation(this.clickAnim);
            this.passwordText.setText(et + st);
            // et is updated too, because the checks below read et, not the view.
            et = et + st;
        }

        // With password ABCD, pressing A, B, C, D matches here. Pressing A, B, C, A reaches length
        // 4 without matching and takes the branch below.
        if (et.equals(this.password)) {
            openNewPassword();
        } else if (et.length() == this.password.length() && !et.equals(this.password)) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            lockLayout.startAnimation(wrongAnim);
            Toast.makeText(this, R.string.incorrect_password, Toast.LENGTH_SHORT).show();
            this.passwordText.setText("");
            this.wrongCount++;
        }
    }


    private void clearInput() {
        passwordText.setText("");
    }

    private void bindViews() {

        this.buttonA = findViewById(R.id.btn_a);

        this.buttonB = findViewById(R.id.btn_b);

        this.buttonC = findViewById(R.id.btn_c);

        this.buttonD = findViewById(R.id.btn_d);

        this.resetButton = findViewById(R.id.btn_reset);

        this.passwordText = findViewById(R.id.tv_pass);

        this.lockLayout = findViewById(R.id.layout_old_lock);

        this.buttonA.setOnClickListener(this);
        this.buttonB.setOnClickListener(this);
        this.buttonC.setOnClickListener(this);
        this.buttonD.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);

        // Read once per creation, so a password changed while this screen is open is not seen.
        this.password = LockSettings.getPassword(this);

        this.wrongCount = 0;

        this.doneButton = findViewById(R.id.done);
        this.doneButton.setOnClickListener(this);

        this.clickAnim = AnimationUtils.loadAnimation(this, R.anim.anim_click);

        this.wrongAnim = AnimationUtils.loadAnimation(this, R.anim.anim_wrong_password);

    }

    private void openNewPassword() {
        startActivity(new Intent(this, NewPasswordActivity.class));
        // Finishing removes this screen, so going back from NewPasswordActivity does not return to
        // it.
        finish();
    }


    @Override
    public void onClick(View view) {

        ImageView imageView;
        String st;

        // Only the four letter buttons reach checkDigit; every other id returns first.
        switch (view.getId()) {
            case R.id.btn_a:
                imageView = this.buttonA;
                st = "A";
                break;
            case R.id.btn_b:
                imageView = this.buttonB;
                st = "B";
                break;
            case R.id.btn_c:
                imageView = this.buttonC;
                st = "C";
                break;
            case R.id.btn_d:
                imageView = this.buttonD;
                st = "D";
                break;

            case R.id.btn_reset:
                // Clears the typed letters without counting a wrong attempt.
                clearInput();
                return;
            default:
                return;

        }
        checkDigit(st, imageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_old_password);
        bindViews();
    }
}
