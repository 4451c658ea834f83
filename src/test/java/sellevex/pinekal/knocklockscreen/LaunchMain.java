/*
 * Renders MainActivity's window into a bitmap under Robolectric with native graphics and writes it
 * as a PNG, to look at the start screen without a device.
 */
package sellevex.pinekal.knocklockscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import sellevex.pinekal.knocklockscreen.activities.MainActivity;

/**
 * Starts the app: its launcher activity under Robolectric, the app's host here, saved as
 * target/main-screen.png. Run by name: mvn test -Dtest=LaunchMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMain {

    @Test
    public void start() throws Exception {
        // setupActivity takes the activity through create, start, resume and visible, so the decor
        // view has a laid-out size.
        View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
