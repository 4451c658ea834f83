/*
 * Walks the password screens together: a new password is set, confirmed, saved and tried on the
 * lock screen; the old-password check is shown closing after repeated wrong tries and opening the
 * new-password screen on a right one; and the confirm screen is shown keeping an overlong wrong
 * entry until it fails.
 */
package sellevex.pinekal.knocklockscreen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.settings.LockSettings;
import sellevex.pinekal.knocklockscreen.R;
import sellevex.pinekal.knocklockscreen.service.LockScreenService;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_pass)).getText().toString();
    }

    @Test
    public void firstPasswordIsConfirmedSavedAndTried() {
        NewPasswordActivity newPassword = Robolectric.setupActivity(NewPasswordActivity.class);
        // Done with nothing typed only shows the enter-password toast.
        press(newPassword, R.id.done);
        assertEquals(app.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());
        press(newPassword, R.id.btn_a, R.id.btn_c, R.id.btn_b, R.id.done);
        assertTrue(newPassword.isFinishing());

        // The intent carries the entry, so the confirm screen is built from it as the app would
        // start it.
        Intent toConfirm = shadowOf(newPassword).getNextStartedActivity();
        ConfirmPasswordActivity confirm = Robolectric.buildActivity(ConfirmPasswordActivity.class, toConfirm).setup().get();
        press(confirm, R.id.btn_a, R.id.btn_c, R.id.btn_b);
        // Typing the same letters again saves ACB, turns the lock on and starts the service
        // without pressing done.
        assertEquals("ACB", LockSettings.getPassword(app));
        assertTrue(LockSettings.isLock(app));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click is delivered through the main looper, which must be idled before the
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLock = shadowOf(confirm).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), toLock.getComponent().getClassName());

        // Built after the password is saved, since LockScreenActivity reads it in onCreate.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, toLock).setup().get();
        // ABC has the full length of ACB but is wrong, so the entry resets and the message shows.
        press(lock, R.id.btn_a, R.id.btn_b, R.id.btn_c);
        assertFalse(lock.isFinishing());
        assertEquals(app.getString(R.string.wrong_password),
                ((TextView) lock.findViewById(R.id.tv_notification)).getText().toString());
        press(lock, R.id.btn_a, R.id.btn_c, R.id.btn_b);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void oldPasswordOpensNewPasswordAndFiveWrongAttemptsClose() {
        LockSettings.setPassword("AB", app);
        CheckOldPasswordActivity check = Robolectric.setupActivity(CheckOldPasswordActivity.class);
        // Ten A presses in pairs leave the screen open; the following B closes it with the
        // too-many-wrong toast.
        for (int attempt = 0; attempt < 5; attempt++) {
            press(check, R.id.btn_a, R.id.btn_a);
        }
        assertFalse(check.isFinishing());
        press(check, R.id.btn_b);
        assertTrue(check.isFinishing());
        assertEquals(app.getString(R.string.too_many_wrong), ShadowToast.getTextOfLatestToast());

        // A fresh screen given the stored AB closes and opens the new-password screen.
        check = Robolectric.setupActivity(CheckOldPasswordActivity.class);
        press(check, R.id.btn_a, R.id.btn_b);
        assertTrue(check.isFinishing());
        assertEquals(NewPasswordActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmCountsAnOverlongWrongEntry() {
        Intent intent = new Intent(app, ConfirmPasswordActivity.class).putExtra("passwork_new", "ABC");
        ConfirmPasswordActivity confirm = Robolectric.buildActivity(ConfirmPasswordActivity.class, intent).setup().get();
        press(confirm, R.id.btn_a, R.id.btn_b, R.id.btn_d);
        // Confirm with ABC: ABD is kept, and so is ABDA, longer than ABC; only the fifth letter
        // clears the entry with the incorrect toast.
        assertEquals("ABD", shown(confirm));
        press(confirm, R.id.btn_a);
        assertEquals("ABDA", shown(confirm));
        press(confirm, R.id.btn_b);
        assertEquals("", shown(confirm));
        assertEquals(app.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        // Nothing is saved; each Robolectric test starts with a fresh application, so no password
        // was stored before.
        assertEquals("", LockSettings.getPassword(app));
    }
}
