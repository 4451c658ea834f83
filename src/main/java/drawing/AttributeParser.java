/*
 * Copies DotsView XML attributes into a ViewConfig shared with the drawer and the measurer, so
 * parse has to run before they first read it or they see the defaults.
 */
package drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import model.ViewConfig;
import sellevex.pinekal.knocklockscreen.R;

/**
 * Reads the DotsView attributes into the shared ViewConfig; absent ones keep their values.
 */
public class AttributeParser {
    private final ViewConfig config;

    public AttributeParser(ViewConfig config) {
        this.config = config;
    }

    public void parse(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.DotsView);
        // Each current field value is the fallback, so an attribute left out keeps ViewConfig's
        // default, such as count 3.
        config.count = a.getInt(R.styleable.DotsView_dotCount, config.count);
        config.selectedPosition = a.getInt(R.styleable.DotsView_dotSelectedPosition, config.selectedPosition);
        // getDimension turns dp or sp values into pixels, which is what ViewConfig holds.
        config.radius = a.getDimension(R.styleable.DotsView_dotRadius, config.radius);
        config.gap = a.getDimension(R.styleable.DotsView_dotGap, config.gap);
        config.selectedColor = a.getColor(R.styleable.DotsView_dotSelectedColor, config.selectedColor);
        config.unselectedColor = a.getColor(R.styleable.DotsView_dotColor, config.unselectedColor);
        // The TypedArray is pooled and must be recycled once read.
        a.recycle();
    }
}
