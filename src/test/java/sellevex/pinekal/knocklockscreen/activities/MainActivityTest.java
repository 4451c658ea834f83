/*
 * Drives MainActivity under Robolectric: the first test checks that each switch writes
 * LockSettings and that the lock switch stops and starts LockScreenService; the second checks the
 * permission prompts, the lock switch without a password, and which screen the password button
 * opens.
 */
package sellevex.pinekal.knocklockscreen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.settings.LockSettings;
import sellevex.pinekal.knocklockscreen.R;
import sellevex.pinekal.knocklockscreen.service.LockScreenService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void switchesStoreTheirSettingsAndDriveTheService() {
        // Overlay permission is granted up front so no settings screen is started; the password
        // and lock are stored before setup so onCreate starts the service.
        ShadowSettings.setCanDrawOverlays(true);
        LockSettings.setPassword("AB", app);
        LockSettings.setLock(true, app);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(LockScreenService.class.getName(), started(shadowOf(app).getNextStartedService()));

        activity.findViewById(R.id.switch_24h).performClick();
        activity.findViewById(R.id.switch_grid).performClick();
        // One click each turns the clock format on and the grid off.
        assertTrue(LockSettings.is24hFormat(app));
        assertFalse(LockSettings.isShowGrid(app));

        // With a password stored, the lock switch acts directly: off stops the service, on starts
        // it again.
        activity.findViewById(R.id.switch_lock).performClick();
        assertFalse(LockSettings.isLock(app));
        assertEquals(LockScreenService.class.getName(), started(shadowOf(app).getNextStoppedService()));
        activity.findViewById(R.id.switch_lock).performClick();
        assertTrue(LockSettings.isLock(app));
        assertEquals(LockScreenService.class.getName(), started(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void withoutPasswordTheLockAsksForOneAndThePasswordButtonFitsTheStoredOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Nothing is granted here, so onCreate requests the phone-state permission and starts the
        // overlay settings screen, which this call takes off the queue.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // No password: the click is undone, the lock stays off and the new-password screen opens.
        activity.findViewById(R.id.switch_lock).performClick();
        assertFalse(LockSettings.isLock(app));
        assertFalse(((Checkable) activity.findViewById(R.id.switch_lock)).isChecked());
        assertEquals(NewPasswordActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));

        activity.findViewById(R.id.btn_password).performClick();
        assertEquals(NewPasswordActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
        // Once a password is stored the same button leads to CheckOldPasswordActivity.
        LockSettings.setPassword("AB", app);
        activity.findViewById(R.id.btn_password).performClick();
        assertEquals(CheckOldPasswordActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
    }
}
