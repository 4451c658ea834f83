/*
 * Callback from CanvasDrawer.handleTouch, called after the config already holds the new position.
 */
package events;

/**
 * Told which dot a tap selected.
 */
public interface ViewListener {
    void onPositionSelected(int position);
}
