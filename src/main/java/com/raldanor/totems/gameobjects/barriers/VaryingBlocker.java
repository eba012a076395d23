/*
 * Pairs a blocker on one hole with a switcher on another, both sharing one on/off state held in
 * the outer object. Both holes are marked blocked at construction. changeSwitch flips the shared
 * state and swaps the textures of both objects together. A delay timer, which advances only while
 * the switcher is drawn, limits how often the switch can be toggled.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonBoardHoleObject;
import com.raldanor.totems.helpers.MusicHandler;

public class VaryingBlocker {

    public class Blocker extends CommonBoardHoleObject {

        public Blocker(BoardHole boardHole, TextureRegion textureRegion) {
            super(boardHole, textureRegion);
            setSizeAndCentralize(SIDE_SIZE, 1.57f);
            boardHole.setBlocked();
        }

    }

    public class Switcher extends CommonBoardHoleObject {

        /**
         * Seconds since the last toggle. It starts at 1.3 so the first toggle is accepted at once.
         */
        private float delta = 1.3f;

        public Switcher(BoardHole boardHole, TextureRegion textureRegion, MusicHandler musicHandler) {
            super(boardHole, textureRegion);
            boardHole.setBlocked();
            initMusicHandler(musicHandler);
        }

        @Override
        public void drawObject(SpriteBatch spriteBatch) {
            super.drawObject(spriteBatch);
            // The timer stops growing at 1.3 and advances only on frames where the switcher is
            // drawn.
            if (delta < 1.3f) delta += Gdx.graphics.getDeltaTime();
        }

        public void changeSwitch() {
            // After a toggle resets delta to 0, further toggles are ignored until more than 0.4
            // seconds of drawn frames have passed.
            if (delta > 0.4f) {
                isSwitchOn = !isSwitchOn;
                blocker.setObjectTextureRegion(isSwitchOn ?
                        blockerOpenedTexture : blockerClosedTexture);
                setObjectTextureRegion(isSwitchOn ?
                        switchOnTexture : switchOffTexture);

                // Requires a non-null MusicHandler, because it is called without a check.
                musicHandler.playVaryingBlockerSound();

                delta = 0f;
            }
        }

        public boolean isSwitchOn() {
            return isSwitchOn;
        }
    }

    private TextureRegion blockerOpenedTexture;
    private TextureRegion blockerClosedTexture;
    private TextureRegion switchOnTexture;
    private TextureRegion switchOffTexture;
    private boolean isSwitchOn;

    public final Blocker blocker;
    public final Switcher switcher;

    public VaryingBlocker(BoardHole blockerBoardHole, BoardHole switcherBoardHole,
                          boolean isSwitchOn, TextureRegion[] varyingBlocking, MusicHandler musicHandler) {
        // The texture array must hold, in order: blocker opened, blocker closed, switch on, switch
        // off.
        blockerOpenedTexture = varyingBlocking[0];
        blockerClosedTexture = varyingBlocking[1];
        switchOnTexture = varyingBlocking[2];
        switchOffTexture = varyingBlocking[3];
        this.isSwitchOn = isSwitchOn;

        // The initial textures follow the starting switch state, so the blocker and switcher start
        // out consistent.
        blocker = new Blocker(blockerBoardHole, this.isSwitchOn ?
                blockerOpenedTexture : blockerClosedTexture);
        switcher = new Switcher(switcherBoardHole, this.isSwitchOn ?
                switchOnTexture : switchOffTexture, musicHandler);
    }

}
