/*
 * Checks the edges CircleAnimatorBuilder reports at set fractions after update(100, 50, 40, …),
 * forward and reversed, and that repeating update keeps the animator set already built.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.animation.AnimatorSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleAnimatorBuilderTest {
    private final List<int[]> edges = new ArrayList<>();
    /**
     * Each report is copied into a new array, so later changes to the state object cannot alter
     * earlier entries.
     */
    private final CircleAnimatorBuilder builder = new CircleAnimatorBuilder(
            state -> edges.add(new int[]{state.getStart(), state.getEnd()})).setDuration(1000);

    /**
     * Returns the last report, so it relies on setFraction calling the listener before it returns.
     */
    private int[] at(float fraction) {
        builder.setFraction(fraction);
        return edges.get(edges.size() - 1);
    }

    @Test
    public void firstHalfMovesStartSecondHalfMovesEnd() {
        builder.update(100, 50, 40, false);
        assertEquals(60, at(0f)[0]);
        assertEquals(10, at(0.5f)[0]);
        int[] end = at(1f);
        assertEquals(10, end[0]);
        assertEquals(90, end[1]);
        int[] mid = at(0.75f);
        assertEquals(115, mid[1]);

        // The test sits in package animation to read the protected animatorSet field.
        AnimatorSet built = builder.animatorSet;
        builder.update(100, 50, 40, false);
        assertSame(built, builder.animatorSet);
    }

    @Test
    public void reverseSwapsTheEdges() {
        builder.update(100, 50, 40, true);
        int[] half = at(0.5f);
        assertEquals(90, half[1]);
        assertEquals(60, half[0]);
        int[] end = at(1f);
        assertEquals(10, end[0]);
        assertEquals(90, end[1]);
    }
}
