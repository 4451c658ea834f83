/*
 * Start screen tying switches and buttons to LockSettings and LockScreenService. onCreate loads
 * the stored clock and grid values, starts the service when the lock is on, and asks for the
 * phone-state and overlay permissions; onResume then shows the stored lock value. onCheckedChanged
 * stores each switch change and, for the lock, starts or stops the service, while onClick opens
 * the password, theme or wallpaper screen.
 */
package sellevex.pinekal.knocklockscreen.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import app.settings.LockSettings;
import app.settings.PermissionUtils;
import sellevex.pinekal.knocklockscreen.R;
import sellevex.pinekal.knocklockscreen.service.LockScreenService;

/**
 * The start screen: switches for the lock, the clock format and the button images, and the ways
 * to the password, theme and wallpaper screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private SwitchCompat lockSwitch;
    private SwitchCompat clockSwitch;
    private SwitchCompat gridSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lockSwitch = findViewById(R.id.switch_lock);
        clockSwitch = findViewById(R.id.switch_24h);
        gridSwitch = findViewById(R.id.switch_grid);
        // Checked states are set before the listeners are attached, so loading them writes nothing
        // back to LockSettings.
        clockSwitch.setChecked(LockSettings.is24hFormat(this));
        gridSwitch.setChecked(LockSettings.isShowGrid(this));
        // The lock switch is not set here; onResume, which always follows onCreate, sets it after
        // this listener is in place, and the guard in onCheckedChanged keeps that from acting.
        lockSwitch.setOnCheckedChangeListener(this);
        clockSwitch.setOnCheckedChangeListener(this);
        gridSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_password).setOnClickListener(this);
        findViewById(R.id.btn_theme).setOnClickListener(this);
        findViewById(R.id.btn_wallpaper).setOnClickListener(this);

        if (LockSettings.isLock(this)) {
            // Starts the service each time this screen is created with the lock on; startService
            // on a running service only delivers another start command.
            startService(new Intent(this, LockScreenService.class));
        }
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // A non-zero result from checkPermissions leads to a request under
        // PermissionUtils.requestCode.
        if (PermissionUtils.checkPermissions(permissions, this) != 0) {
            ActivityCompat.requestPermissions(this, permissions, PermissionUtils.requestCode);
        }
        // The lock view is a window over other apps, which needs this permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // Settings.canDrawOverlays exists from API 23, so older versions skip this step.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
    }

    /**
     * The lock may have been turned on by ConfirmPasswordActivity meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lockSwitch.setChecked(LockSettings.isLock(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.switch_24h:
                LockSettings.set24hFormat(checked, this);
                break;
            case R.id.switch_grid:
                LockSettings.setShowGrid(checked, this);
                break;
            case R.id.switch_lock:
                // Only a change of the stored value acts, so onResume's refresh starts nothing.
                if (checked == LockSettings.isLock(this)) {
                    return;
                }
                // With no password the lock is turned on once a new one is confirmed.
                if (checked && LockSettings.getPassword(this).isEmpty()) {
                    // Unchecking re-enters this method with false, which matches the stored value
                    // and returns at the guard above.
                    button.setChecked(false);
                    startActivity(new Intent(this, NewPasswordActivity.class));
                    return;
                }
                // The stored value changes first, so the guard already sees it when the switch
                // next reports the same state.
                LockSettings.setLock(checked, this);
                Intent service = new Intent(this, LockScreenService.class);
                if (checked) {
                    startService(service);
                } else {
                    stopService(service);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_password:
                // An existing password must be checked before a new one is set; with none stored
                // the new-password screen opens directly.
                boolean hasPassword = !LockSettings.getPassword(this).isEmpty();
                startActivity(new Intent(this, hasPassword ? CheckOldPasswordActivity.class : NewPasswordActivity.class));
                break;
            case R.id.btn_theme:
                startActivity(new Intent(this, ChangeThemeActivity.class));
                break;
            case R.id.btn_wallpaper:
                startActivity(new Intent(this, ChangeWallpaperActivity.class));
                break;
        }
    }
}
