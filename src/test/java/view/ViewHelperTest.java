/*
 * Tests for ViewHelper, which reads dot indicator attributes, measures and draws the row of dots,
 * and maps a tap to a dot position. Native graphics mode makes the drawn pixels readable.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sellevex.pinekal.knocklockscreen.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewHelperTest {
    /**
     * A spec of size 0 that sets no limit.
     */
    private static final int UNSPECIFIED = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    /**
     * An ACTION_UP at x with y 10, the middle of a 20 px row.
     */
    private static MotionEvent tapAt(float x) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10f, 0);
    }

    @Test
    public void parsedDotsAreMeasuredDrawnAndSelectedByATap() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dotCount, "4")
                .addAttribute(R.attr.dotSelectedPosition, "1")
                .addAttribute(R.attr.dotRadius, "10px")
                .addAttribute(R.attr.dotGap, "5px")
                .addAttribute(R.attr.dotSelectedColor, "#ff0000")
                .addAttribute(R.attr.dotColor, "#0000ff")
                .build();
        ViewHelper helper = new ViewHelper();
        helper.parseAttributes(RuntimeEnvironment.getApplication(), attributes);

        Pair<Integer, Integer> size = helper.measure(UNSPECIFIED, UNSPECIFIED);
        // Four dots of radius 10 are 20 px wide each with 5 px gaps: 4 * 20 + 3 * 5 = 95 wide, one
        // diameter (20) high.
        assertEquals(95, (int) size.first);
        assertEquals(20, (int) size.second);

        Bitmap bitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888);
        helper.draw(new Canvas(bitmap));
        // Dot centres fall at x = 10, 35, 60, 85; the dot at 10 is unselected (blue), the one at
        // 35 is selected (red).
        assertEquals(Color.BLUE, bitmap.getPixel(10, 10));
        assertEquals(Color.RED, bitmap.getPixel(35, 10));

        int[] selected = {-1};
        boolean[] redrawn = {false};
        helper.setListener(position -> selected[0] = position);
        helper.setCallback(() -> redrawn[0] = true);
        // x = 22 lies in the gap between the first dot (0 to 20) and the second (25 to 45), so no
        // position is reported.
        helper.handleTouch(tapAt(22f));
        assertEquals(-1, selected[0]);
        // x = 85 is the centre of the fourth dot, position 3, which updates the settings and asks
        // for a redraw.
        helper.handleTouch(tapAt(85f));
        assertEquals(3, selected[0]);
        assertEquals(3, helper.getSettings().selectedPosition);
        assertTrue(redrawn[0]);
    }

    @Test
    public void measureKeepsToTheSpecModes() {
        ViewHelper helper = new ViewHelper();
        int exactly = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
        int atMost = MeasureSpec.makeMeasureSpec(50, MeasureSpec.AT_MOST);
        int wide = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        // EXACTLY returns the given size.
        assertEquals(200, (int) helper.measure(exactly, exactly).second);
        // AT_MOST caps the width at 50.
        assertEquals(50, (int) helper.measure(atMost, UNSPECIFIED).first);
        // With default attributes the wanted width is 96, under the 500 px cap, and the
        // unspecified height is 24.
        assertEquals(96, (int) helper.measure(wide, UNSPECIFIED).first);
        assertEquals(24, (int) helper.measure(UNSPECIFIED, UNSPECIFIED).second);
    }
}
