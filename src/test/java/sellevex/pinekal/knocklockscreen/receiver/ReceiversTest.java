/*
 * Robolectric tests that send system broadcasts to the app's receivers and check what they do in
 * turn. The phone state receiver relays call changes as "ACTION_CALL_ON" and "ACTION_CALL_OFF"
 * broadcasts, and the boot receiver turns the keyguard off. After each sendBroadcast the main
 * looper must be idled, because the receivers run on it.
 */
package sellevex.pinekal.knocklockscreen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the newest intent the shadow application recorded, the test's own sends included; it
     * throws if nothing was sent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void phoneStateListenerSendsTheCallBroadcasts() {
        // The broadcast is sent twice so the count below can show that a second delivery adds no
        // second listener.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Registering the listener reports the idle state, before any number is known.
        assertEquals("ACTION_CALL_OFF", lastBroadcast().getAction());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call with a number; the check follows at once, with no idling.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertEquals("ACTION_CALL_ON", lastBroadcast().getAction());
        // The relayed broadcast is limited to the app's own package.
        assertEquals(app.getPackageName(), lastBroadcast().getPackage());
        // One listener reports each change, however many broadcasts came before.
        int callsOn = 0;
        // Counts over every recorded intent, so a duplicate listener would show up as 2.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("ACTION_CALL_ON".equals(sent.getAction())) callsOn++;
        }
        assertEquals(1, callsOn);
        // The end of a call whose number was known shows the lock again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("ACTION_CALL_OFF", lastBroadcast().getAction());
    }

    @Test
    public void bootDisablesTheKeyguard() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling runs the boot receiver before the keyguard state is read.
        shadowOf(Looper.getMainLooper()).idle();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));
        assertFalse(lock.isEnabled());
    }
}
