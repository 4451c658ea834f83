/*
 * Stand-in for the banner ad service, which is not rebuilt here: showBannerAd leaves the
 * container as it is, so the screens that call it run without ads.
 */
package sellevex.pinekal.knocklockscreen.spapp;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdHelper {

    public static void showBannerAd(Activity activity, LinearLayout container) {
    }
}
