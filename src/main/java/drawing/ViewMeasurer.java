/*
 * Turns ViewConfig into a width and a height, each fitted by View.resolveSize to the parent's
 * limits.
 */
package drawing;

import android.util.Pair;
import android.view.View;

import model.ViewConfig;

/**
 * Measures the row of dots within what the parent's MeasureSpecs allow.
 */
public class ViewMeasurer {

    public Pair<Integer, Integer> measure(ViewConfig config, int widthSpec, int heightSpec) {
        // dotLeft(count) includes a trailing gap, removed here: 3 dots of radius 12 and gap 12
        // give 108 minus 12, so 96.
        int width = (int) Math.ceil(config.dotLeft(config.count) - config.gap);
        int height = (int) Math.ceil(2 * config.radius);
        return new Pair<>(View.resolveSize(width, widthSpec), View.resolveSize(height, heightSpec));
    }
}
