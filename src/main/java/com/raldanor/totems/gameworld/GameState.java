package com.raldanor.totems.gameworld;

/**
 * Class for indicating game states.
 */
public enum GameState {

    /**
     * Game state, when the level is being played.
     */
    RUNNING,

    /**
     * Game state, when all diamonds reached their holes.
     */
    LEVEL_WON,

    /**
     * Game state, when the game is paused.
     */
    PAUSED,

    /**
     * Game state, when no moves are left before all diamonds reached their holes.
     */
    FAILED,

    /**
     * Game state, when collectibles are found.
     */
    COLLECTIBLES_FOUND,

}
