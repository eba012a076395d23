/*
 * Action run after an observed rolling stone's animation has finished.
 */
package com.raldanor.totems.gameobjects.utils;

public interface RollingStoneObserver {
    void doAfterAnimationFinished();
}
