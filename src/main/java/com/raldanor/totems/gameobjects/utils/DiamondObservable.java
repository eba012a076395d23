/*
 * A contract for a diamond that reports finished movement and animation to one observer.
 */
package com.raldanor.totems.gameobjects.utils;

public interface DiamondObservable {

    void setDiamondObserver(DiamondObserver diamondObserver);

    void notifyMovementFinished();

    void notifyAnimationFinished();

}
