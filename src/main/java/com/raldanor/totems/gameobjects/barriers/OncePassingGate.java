/*
 * A gate that blocks its hole and closes only once: the first closeGate plays its animation and
 * sound, and later calls do nothing.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonAnimatedBoardHoleObject;
import com.raldanor.totems.helpers.MusicHandler;

public class OncePassingGate extends CommonAnimatedBoardHoleObject {

    /**
     * Once true it stays true; no method here reopens the gate.
     */
    private boolean isClosed;

    public OncePassingGate(BoardHole boardHole, Animation<TextureRegion> gateAnimation,
                           MusicHandler musicHandler) {
        super(boardHole, gateAnimation);
        setSizeAndCentralize(SIDE_SIZE, 1.72f);
        boardHole.setBlocked();
        initMusicHandler(musicHandler);
    }

    public void closeGate() {
        if (!isClosed) {
            animate();
            musicHandler.playOnceGateSound();
            this.isClosed = true;
        }
    }

    public boolean isClosed() {
        return isClosed;
    }
}
