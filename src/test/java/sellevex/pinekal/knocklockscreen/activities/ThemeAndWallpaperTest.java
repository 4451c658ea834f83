/*
 * Robolectric tests that drive the theme and wallpaper screens by clicking their list items or
 * picking an image, then read the choice back through LockSettings. Each test builds a fresh
 * activity with setupActivity, which runs it to the resumed state so the RecyclerView already has
 * laid-out children to click. Native graphics mode has drawables decoded by the real graphics code
 * for the colour checks.
 */
package sellevex.pinekal.knocklockscreen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sellevex.pinekal.knocklockscreen.Images.colourOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.settings.LockSettings;
import sellevex.pinekal.knocklockscreen.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeAndWallpaperTest {
    /**
     * Built-in choices are stored as this prefix followed by the drawable's integer id, for
     * example RESOURCE + R.drawable.bg_3.
     */
    private static final String RESOURCE = "android.resource://sellevex.pinekal.knocklockscreen/";
    /**
     * Every LockSettings read uses this application context, so the checks see what the activity
     * stored through the same settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappedThemeIsStoredForTheLockButtons() {
        ChangeThemeActivity activity = Robolectric.setupActivity(ChangeThemeActivity.class);
        RecyclerView themes = activity.findViewById(R.id.recycler_view_theme);
        // Eighteen themes are laid out in two columns.
        assertEquals(18, themes.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) themes.getLayoutManager()).getSpanCount());

        // getChildAt counts laid-out children, so index 1 is the second theme only while the list
        // sits at its top, as it does right after setup.
        themes.getChildAt(1).performClick();
        // One theme click stores four drawables, one for each of the four lock buttons.
        assertEquals(RESOURCE + R.drawable.bgc21, LockSettings.getTheme1(app));
        assertEquals(RESOURCE + R.drawable.bgc22, LockSettings.getTheme2(app));
        assertEquals(RESOURCE + R.drawable.bgc23, LockSettings.getTheme3(app));
        assertEquals(RESOURCE + R.drawable.bgc24, LockSettings.getTheme4(app));
    }

    @Test
    public void tappedWallpaperIsStoredPreviewedAndSelected() throws Exception {
        ChangeWallpaperActivity activity = Robolectric.setupActivity(ChangeWallpaperActivity.class);
        RecyclerView wallpapers = activity.findViewById(R.id.recycler_view);
        assertEquals(16, wallpapers.getAdapter().getItemCount());

        // Child 2 is the third wallpaper, which the check below shows is bg_3.
        wallpapers.getChildAt(2).performClick();
        assertEquals(RESOURCE + R.drawable.bg_3, LockSettings.getBackground(app));
        // The preview image must show the same colour as the stored drawable.
        assertEquals(colourOf(R.drawable.bg_3, app), colourOf((ImageView) activity.findViewById(R.id.imageView)));
        // Selection moves to the tapped item, and the first item is left unselected.
        assertTrue(wallpapers.getChildAt(2).isSelected());
        assertFalse(wallpapers.getChildAt(0).isSelected());
    }

    @Test
    public void galleryPickIsStoredAndACancelledOneIsNot() {
        ChangeWallpaperActivity activity = Robolectric.setupActivity(ChangeWallpaperActivity.class);
        String picked = "content://media/external/images/media/7";
        // The shadow content resolver serves bg_4's raw bytes for this made-up media URI, so the
        // activity can open the picked image.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse(picked), app.getResources().openRawResource(R.drawable.bg_4));
        activity.findViewById(R.id.btn_add_img).performClick();
        // No gallery is launched; the shadow records the pick intent so the test can answer it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the answer to the activity's result handling, the way a gallery
        // returning would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        // A gallery pick is stored as the content URI string itself, with no resource prefix.
        assertEquals(picked, LockSettings.getBackground(app));

        activity.findViewById(R.id.btn_add_img).performClick();
        // A cancelled pick has no data intent; the activity shows a toast and keeps the earlier
        // background.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.not_select_photo), ShadowToast.getTextOfLatestToast());
        assertEquals(picked, LockSettings.getBackground(app));
    }
}
