/*
 * A rolling stone that accepts one observer and signals it when its animation ends.
 */
package com.raldanor.totems.gameobjects.utils;

public interface RollingStoneObservable {
    void setObserver(RollingStoneObserver observer);

    void notifyAnimationFinished();
}
