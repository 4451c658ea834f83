/*
 * Robolectric tests for the lock service, which adds a lock view to the window manager on screen
 * off and removes it once the stored password is tapped. Setup stores the password "BA" and starts
 * the service once. Each test then sends broadcasts, idles the main looper and inspects the views
 * the shadow window manager holds. Touches are dispatched as raw MotionEvents, so the lock view's
 * own touch handling runs.
 */
package sellevex.pinekal.knocklockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sellevex.pinekal.knocklockscreen.Images.colourOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import app.settings.LockSettings;
import app.settings.ThemeItem;
import sellevex.pinekal.knocklockscreen.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the last test can remove the task, start the service again and destroy it.
     */
    private ServiceController<LockScreenService> controller;

    @Before
    public void start() {
        // The password is stored before the service starts; "BA" means btn_b is tapped, then
        // btn_a.
        LockSettings.setPassword("BA", app);
        // Flags 0 and start id 1.
        controller = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
    }

    /**
     * Views currently added to the window manager; an empty list means the lock was removed.
     */
    private List<View> overlay() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /**
     * Idling after the send lets the service's receivers run before the caller checks anything.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float y) {
        // Down time 0, the current event time, a fixed x of 10 and meta state 0; only y changes
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0));
    }

    /**
     * A down at fromY and an up at toY with no move events in between; 100 to 400 is a 300 px
     * downward swipe.
     */
    private static void swipe(View view, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromY);
        touch(view, MotionEvent.ACTION_UP, toY);
    }

    @Test
    public void overlayShowsStoredSettingsAndTheRightTapsUnlock() throws Exception {
        // Settings are stored before screen off, so the overlay built then reads them.
        LockSettings.set24hFormat(true, app);
        LockSettings.setBackground("android.resource://sellevex.pinekal.knocklockscreen/" + R.drawable.bg_5, app);
        LockSettings.saveThemes(new ThemeItem(R.drawable.bgc21, R.drawable.bgc22, R.drawable.bgc23, R.drawable.bgc24), app);
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, overlay().size());
        View lock = overlay().get(0);
        // The 24-hour setting yields the "HH:mm" pattern.
        assertEquals("HH:mm", ((TextClock) lock.findViewById(R.id.tv_time)).getFormat24Hour());
        assertEquals(colourOf(R.drawable.bg_5, app), colourOf((ImageView) lock.findViewById(R.id.image_background)));
        // Button a takes the first theme drawable and btn_d the fourth.
        assertEquals(colourOf(R.drawable.bgc21, app), colourOf((ImageView) lock.findViewById(R.id.btn_a)));
        assertEquals(colourOf(R.drawable.bgc24, app), colourOf((ImageView) lock.findViewById(R.id.btn_d)));

        View parent = lock.findViewById(R.id.layout_parent);
        swipe(parent, 100f, 400f);
        // Lets any delayed work posted within 500 ms of the swipe run before the visibilities are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, lock.findViewById(R.id.layout_check_pass).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.layout_show_check_pass).getVisibility());
        // The upward swipe brings the password pad back without any idling.
        swipe(parent, 400f, 100f);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.layout_check_pass).getVisibility());

        // ACTION_DOWN alone counts as a tap; b then a matches "BA", so the overlay is removed.
        touch(lock.findViewById(R.id.btn_b), MotionEvent.ACTION_DOWN, 1f);
        touch(lock.findViewById(R.id.btn_a), MotionEvent.ACTION_DOWN, 1f);
        assertTrue(overlay().isEmpty());
    }

    @Test
    public void wrongEntryVibratesWarnsAndStartsAgain() throws Exception {
        LockSettings.setShowGrid(false, app);
        send(Intent.ACTION_SCREEN_OFF);
        View lock = overlay().get(0);
        // With the grid turned off, colourOf gives 0 for the button instead of a theme colour.
        assertEquals(0, colourOf((ImageView) lock.findViewById(R.id.btn_a)));

        touch(lock.findViewById(R.id.btn_a), MotionEvent.ACTION_DOWN, 1f);
        // Two taps fill a two-letter entry; a, a is wrong, so the device vibrates for 600 ms,
        // shows the warning and keeps the lock.
        touch(lock.findViewById(R.id.btn_a), MotionEvent.ACTION_DOWN, 1f);
        ShadowVibrator vibrator = Shadow.extract(app.getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(600, vibrator.getMilliseconds());
        assertEquals(app.getString(R.string.wrong_password), ((TextView) lock.findViewById(R.id.tv_notification)).getText().toString());
        assertEquals(1, overlay().size());

        // The entry has started over, so b, a unlocks with no extra reset.
        touch(lock.findViewById(R.id.btn_b), MotionEvent.ACTION_DOWN, 1f);
        touch(lock.findViewById(R.id.btn_a), MotionEvent.ACTION_DOWN, 1f);
        assertTrue(overlay().isEmpty());
    }

    @Test
    public void callRemovesTheOverlayAndItsEndShowsItAgain() {
        send(Intent.ACTION_SCREEN_OFF);
        // The call state is ringing before "ACTION_CALL_ON" arrives; the broadcast is sent
        // directly, not through the phone receiver.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        send("ACTION_CALL_ON");
        assertTrue(overlay().isEmpty());
        send("ACTION_CALL_OFF");
        assertEquals(1, overlay().size());
    }

    @Test
    public void taskRemovalSetsTheRestartAlarmAndDestroyUnregisters() {
        // onTaskRemoved schedules an ELAPSED_REALTIME alarm and leaves the screen-off receiver
        // registered.
        controller.get().onTaskRemoved(null);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.ELAPSED_REALTIME, shadowOf(alarms).getNextScheduledAlarm().getType());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        // A second start with id 2 comes before destroy, which must unregister the receiver.
        controller.startCommand(0, 2);
        controller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }
}
