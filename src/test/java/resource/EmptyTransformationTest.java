/*
 * Checks that EmptyTransformation returns the resource it is given and that a Glide load through
 * it shows the same colour as the plain drawable; native graphics make the pixel comparison real.
 */
package resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static sellevex.pinekal.knocklockscreen.Images.colourOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sellevex.pinekal.knocklockscreen.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmptyTransformationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void handsBackTheSameResource() {
        SimpleResource<Bitmap> resource = new SimpleResource<>(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertSame(resource, EmptyTransformation.<Bitmap>getInstance().transform(app, resource, 4, 4));
    }

    @Test
    public void glideLoadWithItStillDeliversTheImage() throws Exception {
        ImageView view = new ImageView(app);
        // A laid-out size lets Glide's view target resolve its dimensions instead of waiting for
        // layout.
        view.layout(0, 0, 40, 40);
        Glide.with(app).load(R.drawable.bg_7).transform(EmptyTransformation.<Bitmap>getInstance()).into(view);
        // colourOf waits on the main looper until Glide has set a drawable, then samples its
        // centre.
        assertEquals(colourOf(R.drawable.bg_7, app), colourOf(view));
    }
}
