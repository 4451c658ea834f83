package sellevex.pinekal.knocklockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
    Context context;
    static CallStateListener listener;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // Every received broadcast registers a fresh listener in place of the previous one. The
        // listener uses the context stored first, since the current state may be reported as soon
        // as it is registered.
        this.context = context;
        if (listener != null) telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        listener = new CallStateListener();
        telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // The broadcast is limited to this package. LockScreenService registers for
                    // these plain action strings.
                    context.sendBroadcast(new Intent("ACTION_CALL_ON").setPackage(context.getPackageName()));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    context.sendBroadcast(new Intent("ACTION_CALL_OFF").setPackage(context.getPackageName()));
                    break;
            }
        }
    }

}
