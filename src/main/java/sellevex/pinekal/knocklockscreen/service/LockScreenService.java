/*
 * Shows a full-screen overlay window that acts as a lock screen, and removes it once the user
 * presses the four image buttons in the stored order. onCreate inflates the view, builds the
 * window parameters, loads the animations and binds the views. onStartCommand then registers a
 * receiver: screen-off and call-ended broadcasts call showLockScreen, and a ringing broadcast
 * takes the overlay down while telephony reports a call. showLockScreen reloads the password and
 * display settings on every call and wires the touch handlers, which feed handlePasswordDigit
 * through shared fields for the entered sequence, password and flags.
 */
package sellevex.pinekal.knocklockscreen.service;

import app.settings.LockSettings;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import sellevex.pinekal.knocklockscreen.R;

public class LockScreenService extends Service {
    private BroadcastReceiver screenReceiver;
    private LayoutInflater inflater;
    private Context baseContext;
    private WindowManager windowManager;
    private View lockView;
    private WindowManager.LayoutParams layoutParams;

    private RelativeLayout parentLayout;
    private LinearLayout lockLayout;
    private RelativeLayout checkPassLayout;
    private RelativeLayout showLayout;
    private ImageView backgroundImage;
    private ImageView btnAImage;
    private ImageView btnBImage;
    private ImageView btnCImage;
    private ImageView btnDImage;
    private ImageView showArrowImage;
    private ImageView hideArrowImage;
    private TextView unlockHintText;
    private TextClock clockView;
    private TextView notificationText;

    /**
     * Theme image URIs as strings, read again from settings each time loadButtonImages runs.
     */
    private String btnAImageUrl;
    private String btnBImageUrl;
    private String btnCImageUrl;
    private String btnDImageUrl;

    /**
     * Letters pressed so far, one per button press; it is cleared on each showing and after a
     * wrong entry.
     */
    private String enteredPassword;
    private String password;
    private Animation alphaAnimation;
    private Animation transAnimation;
    private Animation showLockAnimation;
    private Animation clickAnimation;
    private Animation wrongPasswordAnimation;
    private Animation hideButtonAnimation;
    private Animation hideLockAnimation;

    private boolean use24HourFormat;
    private boolean useImageButtons;

    /**
     * Set by any button press; the background thread started in bindViews clears the entry if this
     * is set when it runs.
     */
    private boolean inputActive;

    /**
     * Created at the end of showLockScreen on the thread that calls it, which is the main thread
     * of the registered receiver, so the delayed UI updates posted later run there.
     */
    private Handler handler;

    /**
     * Length of the stored password, which caps how many letters handlePasswordDigit accepts
     * before judging the entry.
     */
    int passwordLength;

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void showLockScreen() {

        try {
            password = LockSettings.getPassword(LockScreenService.this);
            // Sets how many presses make a full entry; for example, a stored "ABCA" gives 4.
            passwordLength = password.length();
        } catch (Exception e) {
            windowManager.removeView(lockView);
        }
        // Each showing starts with no letters entered, so a half-typed sequence from before the
        // screen went off is dropped.
        enteredPassword = "";
        inputActive = false;
        useImageButtons = LockSettings.isShowGrid(baseContext);
        use24HourFormat = LockSettings.is24hFormat(baseContext);

        // One of the two formats is set and the other is cleared, so the TextClock shows either
        // HH:mm or h:mm, following the setting.
        if (use24HourFormat) {
            clockView.setFormat24Hour("HH:mm");
            clockView.setFormat12Hour(null);
        } else {
            clockView.setFormat24Hour(null);
            clockView.setFormat12Hour("h:mm");
        }
        // With the grid setting on, the buttons show their theme images; otherwise they show a
        // transparent drawable.
        if (useImageButtons) {
            loadButtonImages();
        } else {
            resetButtonImages();
        }

        checkPassLayout.setVisibility(View.VISIBLE);
        showLayout.setVisibility(View.GONE);
        showArrowImage.startAnimation(alphaAnimation);
        unlockHintText.startAnimation(transAnimation);
        parentLayout.setOnTouchListener(new View.OnTouchListener() {
            // Y of the last ACTION_DOWN. Screen y grows downward, so a finger released above that
            // point is an upward swipe.
            float y1;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // An upward swipe brings up the password panel, and the hide arrow is animated
                    // only when image buttons are on.
                    if (y1 > event.getY()) {
                        if (useImageButtons) {
                            hideArrowImage.setVisibility(View.VISIBLE);
                            hideArrowImage.startAnimation(hideButtonAnimation);
                        }
                        checkPassLayout.setVisibility(View.VISIBLE);
                        showLayout.setVisibility(View.GONE);
                        checkPassLayout.startAnimation(showLockAnimation);
                    }
                    // A downward swipe while the panel is showing plays the hide animation. The
                    // panel is swapped for the swipe-up hint view only when the 500 ms delay ends.
                    if (y1 < event.getY() && checkPassLayout.getVisibility() == View.VISIBLE) {
                        lockLayout.startAnimation(hideLockAnimation);
                        hideArrowImage.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPassLayout.setVisibility(View.GONE);
                                showLayout.setVisibility(View.VISIBLE);
                                showArrowImage.startAnimation(alphaAnimation);
                                unlockHintText.startAnimation(transAnimation);
                            }
                        }, 500);
                    }
                }
                // Consuming every event, ACTION_DOWN included, keeps the later ACTION_UP of the
                // same gesture coming to this listener.
                return true;
            }
        });

        Glide.with(this).load(LockSettings.getBackground(this)).into(backgroundImage);
        // addView throws when the view is already attached, for instance on screen-off while the
        // lock is still up. That exception is ignored, so the view stays in place with its
        // settings refreshed above.
        try {
            windowManager.addView(lockView, layoutParams);
        } catch (Exception ignored) {
        }
        // Only ACTION_DOWN counts as a press, and returning false leaves the event unconsumed.
        // These listeners are set again on each showing, replacing the previous ones.
        btnAImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    handlePasswordDigit("A", btnAImage);
                return false;
            }
        });
        btnBImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    handlePasswordDigit("B", btnBImage);
                return false;
            }
        });
        btnCImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    handlePasswordDigit("C", btnCImage);
                return false;
            }
        });
        btnDImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    handlePasswordDigit("D", btnDImage);
                return false;
            }
        });
        // Built after the listeners are set; they only run on later touches, so the handler exists
        // by the time they use it.
        handler = new Handler();
    }

    /**
     * Appends one letter and checks the entry. With password "ABCA", presses A, B, C, A give
     * "ABCA", which matches, and the overlay is removed. Presses A, B, C, D reach length 4 without
     * a match and take the wrong-entry path.
     */
    private void handlePasswordDigit(String s, ImageView imageView) {
        inputActive = true;
        // Presses beyond the password length are neither appended nor animated.
        if (enteredPassword.length() < passwordLength && inputActive) {
            enteredPassword = enteredPassword + s;
            imageView.startAnimation(clickAnimation);
        }
        if (password.equals(enteredPassword)) {
            windowManager.removeView(lockView);
        } else if (enteredPassword.length() >= passwordLength) {
            // On a wrong full-length entry with the grid off, the theme images are loaded so they
            // show during the error; the delayed task makes them transparent again. The entry is
            // then cleared, the phone vibrates for 600 ms, and a message and shake animation play.
            if (!useImageButtons) loadButtonImages();
            enteredPassword = "";
            ((Vibrator) baseContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(600);

            hideArrowImage.clearAnimation();
            hideArrowImage.setVisibility(View.GONE);
            notificationText.setText(getResources().getString(R.string.wrong_password));
            lockLayout.startAnimation(wrongPasswordAnimation);
            // After one second the message is cleared and the buttons return to the look that
            // matches the grid setting.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notificationText.setText("");
                    if (useImageButtons) {
                        hideArrowImage.setVisibility(View.VISIBLE);
                        hideArrowImage.startAnimation(hideButtonAnimation);
                    } else {
                        resetButtonImages();
                    }
                }
            }, 1000);
        }
    }

    private void bindViews() {
        showLayout = lockView.findViewById(R.id.layout_show_check_pass);
        checkPassLayout = lockView.findViewById(R.id.layout_check_pass);
        lockLayout = lockView.findViewById(R.id.layout_lock);
        parentLayout = lockView.findViewById(R.id.layout_parent);
        backgroundImage = lockView.findViewById(R.id.image_background);
        btnAImage = lockView.findViewById(R.id.btn_a);
        btnBImage = lockView.findViewById(R.id.btn_b);
        btnCImage = lockView.findViewById(R.id.btn_c);
        btnDImage = lockView.findViewById(R.id.btn_d);
        showArrowImage = lockView.findViewById(R.id.img_up_to_show_lock);
        hideArrowImage = lockView.findViewById(R.id.img_down_to_hide_lock);
        unlockHintText = lockView.findViewById(R.id.tv_up_to_show_lock);
        clockView = lockView.findViewById(R.id.tv_time);
        notificationText = lockView.findViewById(R.id.tv_notification);
        // Requests an immersive full-screen layout with the status and navigation bars hidden.
        lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Runs once, when the views are bound, and clears the entry only if inputActive is already
        // set at that moment.
        new Thread() {
            @Override
            public void run() {
                if (inputActive){
                    inputActive = false;
                    enteredPassword = "";
                }
            }
        }.start();
    }

    /**
     * Reads the four theme URIs from settings on every call, so a theme changed in settings
     * appears on the next load.
     */
    private void loadButtonImages() {
        btnAImageUrl = LockSettings.getTheme1(baseContext);
        btnBImageUrl = LockSettings.getTheme2(baseContext);
        btnCImageUrl = LockSettings.getTheme3(baseContext);
        btnDImageUrl = LockSettings.getTheme4(baseContext);
        Glide.with(baseContext).load(Uri.parse(btnAImageUrl)).into(btnAImage);
        Glide.with(baseContext).load(Uri.parse(btnBImageUrl)).into(btnBImage);
        Glide.with(baseContext).load(Uri.parse(btnCImageUrl)).into(btnCImage);
        Glide.with(baseContext).load(Uri.parse(btnDImageUrl)).into(btnDImage);
    }

    /**
     * Also hides the down arrow, which the touch handlers show only when image buttons are on.
     */
    private void resetButtonImages() {
        hideArrowImage.setVisibility(View.GONE);
        Glide.with(baseContext).load(R.drawable.bg_transparent).into(btnAImage);
        Glide.with(baseContext).load(R.drawable.bg_transparent).into(btnBImage);
        Glide.with(baseContext).load(R.drawable.bg_transparent).into(btnCImage);
        Glide.with(baseContext).load(R.drawable.bg_transparent).into(btnDImage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All later settings reads, image loads and animation loads use this context.
        baseContext = getBaseContext();
        inflater = LayoutInflater.from(baseContext);
        // Inflated once and reused; each showing adds this same view to the window again.
        lockView = inflater.inflate(R.layout.activity_lock_screen, null);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // From Android O, overlays use TYPE_APPLICATION_OVERLAY, and FLAG_NOT_FOCUSABLE keeps key
        // input going to the window below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            // Older versions use the system error type, full screen and anchored to the bottom,
            // with flags to show over the keyguard and dismiss it.
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        }
        // Animations are loaded once here and shared by every showing.
        alphaAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.anim_alpha_strans);
        transAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.anim_trans);
        showLockAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.anim_show_lock);
        wrongPasswordAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.anim_wrong_password);
        clickAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.anim_click);
        hideLockAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.amin_hide_lock);
        hideButtonAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.anim_btn_hide_lock);
        // Must follow the inflation above, because it looks views up in lockView.
        bindViews();
    }

    @Override
    public void onDestroy() {
        // Releases the receiver registered in onStartCommand.
        baseContext.unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Screen-off triggers the lock. The two custom actions come from
        // PhoneStateBroadcastReceiver, which sends ACTION_CALL_ON on ringing and ACTION_CALL_OFF
        // on idle, scoped to this package.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("ACTION_CALL_ON");
        filter.addAction("ACTION_CALL_OFF");
        // A later start replaces the receiver of the earlier one, so each broadcast is handled once.
        if (screenReceiver != null) unregisterReceiver(screenReceiver);
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any exception is dropped so later broadcasts are still handled; this includes
                // removeView on a view that is not attached and a null action reaching the switch.
                try {
                    switch (intent.getAction()) {
                        // A call ending shows the lock again, as screen-off does.
                        case Intent.ACTION_SCREEN_OFF:
                        case "ACTION_CALL_OFF":
                            showLockScreen();
                            break;
                        case "ACTION_CALL_ON":
                            // The ringing broadcast removes the overlay only if telephony still
                            // reports a call at that moment.
                            if (isCallActive()) {
                                windowManager.removeView(lockView);
                            }
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
        };
        registerReceiver(screenReceiver, filter);
        // The system does not recreate the service by itself after killing it. It comes back
        // through the alarm set in onTaskRemoved or through a new start.
        return START_NOT_STICKY;
    }

    /**
     * Returns true while the phone is ringing or off hook; a missing telephony service counts as
     * no call.
     */
    private boolean isCallActive() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedule a restart of the service shortly after its task is removed
        Intent restartServiceIntent = new Intent(getApplicationContext(), LockScreenService.class);
        restartServiceIntent.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets this PendingIntent fire once. The alarm goes off 100 ms of elapsed
        // real time later, starting the service again, and that start repeats the receiver
        // registration in onStartCommand.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100, restartServicePendingIntent);
    }
}
