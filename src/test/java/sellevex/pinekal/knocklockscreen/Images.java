/*
 * Test helper that draws a drawable into a 4 by 4 bitmap and returns its centre pixel, either for
 * a resource id or for what an ImageView shows.
 */
package sellevex.pinekal.knocklockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Reads the colour that an image shows; needs native graphics.
 */
public final class Images {

    /**
     * Idles the main looper until Glide's work has put a drawable into the view.
     */
    public static int colourOf(ImageView view) throws InterruptedException {
        // At most 300 rounds of idling plus a 10 ms sleep, about three seconds, for Glide's
        // background work to post its result.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return colourOf(view.getDrawable());
    }

    public static int colourOf(int drawableId, android.content.Context context) {
        return colourOf(ContextCompat.getDrawable(context, drawableId));
    }

    private static int colourOf(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        // Pixel 2, 2 lies inside the scaled drawable, away from its edges.
        return bitmap.getPixel(2, 2);
    }
}
