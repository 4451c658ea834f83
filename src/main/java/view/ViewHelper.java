/*
 * Bundles the drawing, measuring and attribute parsing of a custom view behind one object, so the
 * view only forwards its draw, touch, measure and attribute calls here. One ViewConfig is given to
 * the drawer and parser at construction and to the measurer on each measure call.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import events.ViewListener;
import drawing.AttributeParser;
import drawing.CanvasDrawer;
import drawing.ViewMeasurer;
import model.ViewConfig;

public class ViewHelper {
    /**
     * Declared first so it is already set when the drawer and parser below are built from it.
     */
    private ViewConfig settings = new ViewConfig();
    private CanvasDrawer drawer = new CanvasDrawer(this.settings);
    private ViewMeasurer measurer = new ViewMeasurer();
    private AttributeParser attrsParser = new AttributeParser(this.settings);

    public void draw(Canvas canvas) {
        this.drawer.draw(canvas);
    }

    public void handleTouch(MotionEvent motionEvent) {
        this.drawer.handleTouch(motionEvent);
    }

    public void parseAttributes(Context context, AttributeSet attributeSet) {
        this.attrsParser.parse(context, attributeSet);
    }

    public Pair<Integer, Integer> measure(int wSpec, int hSpec) {
        return this.measurer.measure(this.settings, wSpec, hSpec);
    }

    public void setListener(ViewListener viewListener) {
        this.drawer.setListener(viewListener);
    }

    public void setCallback(CanvasDrawer.DrawCallback drawCallback) {
        this.drawer.setCallback(drawCallback);
    }

    public ViewConfig getSettings() {
        if (this.settings == null) {
            this.settings = new ViewConfig();
        }
        return this.settings;
    }
}
