/*
 * Callbacks that receive the diamond whose movement or animation has just completed.
 */
package com.raldanor.totems.gameobjects.utils;

import com.raldanor.totems.gameobjects.Diamond;

public interface DiamondObserver {

    void doAfterMovementFinished(Diamond diamond);

    void doAfterDiamondAnimationFinished(Diamond diamond);

}
