/*
 * Paints the dots described by a shared ViewConfig and turns a tap into a new selected position.
 * handleTouch writes the position into the config, then tells the ViewListener and asks the
 * DrawCallback to redraw, so the next draw shows the new colour.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import events.ViewListener;
import model.ViewConfig;

/**
 * Draws the row of dots and selects the dot that a tap ends on.
 */
public class CanvasDrawer {

    public interface DrawCallback {
        void redraw();
    }

    private final ViewConfig config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewListener listener;
    private DrawCallback callback;

    public CanvasDrawer(ViewConfig config) {
        this.config = config;
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < config.count; i++) {
            paint.setColor(i == config.selectedPosition ? config.selectedColor : config.unselectedColor);
            // Centres sit one radius in from each dot's left edge and one radius down; with radius
            // 12 and gap 12, dot 1 is centred at x 48, y 12.
            canvas.drawCircle(config.dotLeft(i) + config.radius, config.radius, config.radius, paint);
        }
    }

    /**
     * Only the end of a tap counts. A tap beside every dot changes nothing.
     */
    public void handleTouch(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || event.getY() > 2 * config.radius) {
            return;
        }
        for (int i = 0; i < config.count; i++) {
            float left = config.dotLeft(i);
            // Bounds are inclusive: with radius 12 and gap 12, x 24 still selects dot 0 and x 36
            // selects dot 1.
            if (event.getX() >= left && event.getX() <= left + 2 * config.radius) {
                config.selectedPosition = i;
                if (listener != null) {
                    listener.onPositionSelected(i);
                }
                if (callback != null) {
                    callback.redraw();
                }
                return;
            }
        }
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    public void setCallback(DrawCallback callback) {
        this.callback = callback;
    }
}
