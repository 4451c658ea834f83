/*
 * Only a container for AnimationListener, which receives the RevealState a builder has set.
 */
package controller;

import values.RevealState;

/**
 * Holds the listener type through which the animator builders report their state.
 */
public class AnimationBuilderHolder {

    public interface AnimationListener {
        void onValueUpdated(RevealState state);
    }
}
