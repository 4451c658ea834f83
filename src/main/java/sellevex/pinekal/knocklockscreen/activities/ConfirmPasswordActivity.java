/*
 * Asks the user to enter a new password a second time on buttons A to D and, when it matches,
 * makes it the lock password. The password to match arrives as the intent extra read in bindViews.
 * On a match, checkDigit shows a non-cancelable dialog, saves the password, turns the lock on and
 * starts LockScreenService. The dialog then either finishes this screen or opens
 * LockScreenActivity. A show button switches the typed text between masked and plain, and a banner
 * ad is loaded into the ad container.
 */
package sellevex.pinekal.knocklockscreen.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.settings.LockSettings;
import sellevex.pinekal.knocklockscreen.R;
import sellevex.pinekal.knocklockscreen.service.LockScreenService;
import sellevex.pinekal.knocklockscreen.spapp.AdHelper;

public class ConfirmPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView buttonA, buttonB, buttonC, buttonD, showButton, clearButton;
    private TextView passwordText;
    private String newPassword;
    /**
     * Cached length of newPassword, used to reject overlong input.
     */
    private int passwordLength;
    private int wrongCount;
    /**
     * Starts false, so the first press of the show button reveals the text.
     */
    private boolean passwordVisible;
    private Animation clickAnim;
    private Animation wrongAnim;
    /**
     * The whole entry row, shaken by wrongAnim on an overlong entry.
     */
    private LinearLayout layoutPass;
    private LinearLayout adContainer;

    /**
     * Same five-attempt limit as the old-password check, which returns after finish(). Here only
     * overlong input counts as wrong. With new password "ABC", "ABD" stays
     * shown, the next press makes "ABDA", and the press after that clears it and counts one
     * attempt.
     */
    @SuppressLint("WrongConstant")
    private void checkDigit(String st, ImageView imageView) {
        if (this.wrongCount >= 5) {
            Toast.makeText(this, R.string.too_many_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String et = this.passwordText.getText().toString();
        if (et.length() > this.passwordLength) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            layoutPass.startAnimation(wrongAnim);
            Toast.makeText(this, R.string.incorrect_password, Toast.LENGTH_SHORT).show();
            this.passwordText.setText("");
            this.wrongCount++;
        } else {
            imageView.startAnimation(this.clickAnim);
            passwordText.setText(et + st);
            // et must also get the letter, since the match check below reads et.
            et = et + st;
        }

        if (et.equals(this.newPassword)) {
            // show() does not wait for a choice, so the saving and service start below run
            // whichever dialog button is pressed.
            showTryNewPasswordDialog();
            // The view text equals et at this point, so this stores the newly matched password.
            LockSettings.setPassword(passwordText.getText().toString(), this);
            LockSettings.setLock(true, this);
            startService(new Intent(this, LockScreenService.class));
        }

    }

    /**
     * Switches the icon and the transformation together so both follow passwordVisible.
     */
    private void togglePasswordVisibility() {
        if (this.passwordVisible) {
            this.passwordVisible = false;
            Glide.with(this).load(R.drawable.hide_off).into(showButton);
            this.passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            this.passwordVisible = true;
            Glide.with(this).load(R.drawable.hide).into(showButton);
            // HideReturnsTransformationMethod shows the letters as typed and replaces only line
            // breaks.
            this.passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

    }


    private void clearInput() {
        // Empties the typed text without counting a wrong attempt.
        passwordText.setText("");
    }

    private void bindViews() {

        this.buttonA = findViewById(R.id.btn_a);
        this.buttonB = findViewById(R.id.btn_b);

        this.buttonC = findViewById(R.id.btn_c);
        this.buttonD = findViewById(R.id.btn_d);
        this.showButton = findViewById(R.id.btn_show);

        this.passwordText = findViewById(R.id.tv_pass);
        this.clearButton = findViewById(R.id.btn_clear);
        this.layoutPass = findViewById(R.id.layout_pass);

        this.buttonA.setOnClickListener(this);
        this.buttonB.setOnClickListener(this);
        this.buttonC.setOnClickListener(this);
        this.buttonD.setOnClickListener(this);
        this.showButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);

        this.clickAnim = AnimationUtils.loadAnimation(this, R.anim.anim_click);

        this.wrongAnim = AnimationUtils.loadAnimation(this, R.anim.anim_wrong_password);

        // The sender must put the new password under this exact key. Without it, getStringExtra
        // returns null and the next line throws.
        this.newPassword = getIntent().getStringExtra("passwork_new");
        this.passwordLength = this.newPassword.length();

        this.wrongCount = 0;

        adContainer =  findViewById(R.id.ll_ad_container);

        AdHelper.showBannerAd(this, adContainer);
    }

    /**
     * setCancelable(false) forces a choice: No finishes this screen and OK opens
     * LockScreenActivity. Either way the password is already saved.
     */
    private void showTryNewPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.try_new_pass);
        builder.setMessage(R.string.want_to_try);
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ConfirmPasswordActivity.this.finish();
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ConfirmPasswordActivity.this.openLockScreen();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void openLockScreen() {
        Intent myIntent = new Intent();
        myIntent.setClass(this, LockScreenActivity.class);
        startActivity(myIntent);
        // Finishing keeps this screen out of the back stack behind the lock screen.
        finish();
    }


    @Override
    public void onClick(View view) {
        String st;
        ImageView imageView;

        // Clear and show act on their own and return; only the letter buttons reach checkDigit.
        switch (view.getId()) {

            case R.id.btn_a:
                imageView = this.buttonA;
                st = "A";
                break;
            case R.id.btn_clear:
                clearInput();
                return;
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
            case R.id.btn_show:
                togglePasswordVisibility();
                return;

            default:
                return;
        }

        checkDigit(st, imageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password);
        bindViews();
    }
}
