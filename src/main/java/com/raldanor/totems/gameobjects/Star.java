/*
 * A collectible star that stops drawing itself once collected; collectStar plays its sound only on
 * the first call, and repeated collection does nothing.
 */
package com.raldanor.totems.gameobjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldanor.totems.helpers.MusicHandler;

public class Star extends CommonBoardHoleObject {

    private boolean isCollected;

    public Star(BoardHole boardHole, Texture starTexture, MusicHandler musicHandler) {
        super(boardHole, starTexture);
        initMusicHandler(musicHandler);
    }

    public void collectStar() {
        if (!isCollected) {
            musicHandler.playCollectStarSound();
            this.isCollected = true;
        }
    }

    @Override
    public void drawObject(SpriteBatch spriteBatch) {
        if (!isCollected) {
            super.drawObject(spriteBatch);
        }
    }

    public boolean isCollected() {
        return isCollected;
    }
}
