/*
 * Mutable settings read by CanvasDrawer and ViewMeasurer and filled by AttributeParser; fields are
 * public and unchecked.
 */
package model;

import android.graphics.Color;

/**
 * What the drawer, the measurer and the attribute parser share: a row of dots, one of them
 * selected. Sizes are in pixels.
 */
public class ViewConfig {
    public int count = 3;
    public int selectedPosition = 0;
    public float radius = 12f;
    public float gap = 12f;
    public int selectedColor = Color.WHITE;
    public int unselectedColor = Color.GRAY;

    /**
     * The left edge of the dot at the given position.
     */
    public float dotLeft(int position) {
        // Each dot takes its diameter plus one gap: radius 12 and gap 12 put dot 2 at 2 times 36,
        // so 72.
        return position * (2 * radius + gap);
    }
}
