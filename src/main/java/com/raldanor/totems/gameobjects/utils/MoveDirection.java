/*
 * Names the three kinds of line a move can follow.
 */
package com.raldanor.totems.gameobjects.utils;

public enum MoveDirection {
    HORIZONTAL, VERTICAL, DIAGONAL
}
