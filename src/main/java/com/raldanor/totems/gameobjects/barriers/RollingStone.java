/*
 * Models a stone that steps along a fixed cycle of board holes, moved by three or two animated
 * pieces. The constructor puts a RollingHole on every path hole and places StoneOpened on the
 * first hole and HoleNextRolling on the second. When the path has more than two holes, it also
 * places HoleRolling on the third. Each rollStone call sends every piece one hole further,
 * wrapping at the end of the path. As each piece finishes, it notifies the enclosing object, which
 * counts down and calls the observer once all pieces are done.
 */
package com.raldanor.totems.gameobjects.barriers;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.CommonAnimatedBoardHoleObject;
import com.raldanor.totems.gameobjects.utils.RollingStoneObservable;
import com.raldanor.totems.gameobjects.utils.RollingStoneObserver;
import com.raldanor.totems.helpers.MusicHandler;

public class RollingStone implements RollingStoneObservable {

    /**
     * Each piece stores the hole it is heading to, and when its animation ends it moves there and
     * reports to the enclosing RollingStone.
     */
    public abstract class CommonRolling extends CommonAnimatedBoardHoleObject {

        private BoardHole nextHole;

        public CommonRolling(BoardHole boardHole, Animation<TextureRegion> animation) {
            super(boardHole, animation);
            setSizeAndCentralize(SIDE_SIZE, 1.72f);
        }

        /**
         * The target is stored before animate() so that onAnimationFinished knows where to put the
         * piece.
         */
        public void playAnimation(BoardHole nextHole) {
            this.nextHole = nextHole;
            animate();
        }

        @Override
        protected void onAnimationFinished() {
            // The piece is rebound and repositioned before the outer counter is decremented, so
            // the observer sees the piece already on its new hole.
            setBoardHole(nextHole);
            setPosition(nextHole.getPosition());
            selectFirstFrame();
            RollingStone.this.notifyAnimationFinished();
        }
    }

    public class RollingHole extends CommonRolling {

        public RollingHole(BoardHole boardHole, Animation<TextureRegion> animation) {
            super(boardHole, animation);
            setSizeAndCentralize(SIDE_SIZE, 1.72f);
            // Every path hole gets one of these at construction, so every hole on the path is
            // marked blocked.
            boardHole.setBlocked();
        }

    }

    public class StoneOpened extends CommonRolling {

        public StoneOpened(BoardHole boardHole, Animation<TextureRegion> animation) {
            super(boardHole, animation);
        }

    }

    public class HoleNextRolling extends CommonRolling {

        public HoleNextRolling(BoardHole boardHole, Animation<TextureRegion> animation) {
            super(boardHole, animation);
        }

    }

    public class HoleRolling extends CommonRolling {

        public HoleRolling(BoardHole boardHole, Animation<TextureRegion> animation) {
            super(boardHole, animation);
        }

    }

    private RollingStoneObserver rollingStoneObserver;

    private final Array<BoardHole> pathBoardHoles;
    /**
     * Index of the hole the stone was last sent to; it starts at 0, matching the stone's start on
     * the first hole.
     */
    private int currentHoleIndex;
    private final int pathSize;
    public final Array<RollingHole> rollingHoles;
    public final StoneOpened stoneOpened;
    public final HoleNextRolling holeNextRolling;
    private final boolean isWithHoleRolling;
    public HoleRolling holeRolling;
    /**
     * Number of piece animations still pending in the current roll; it equals the number of pieces
     * rollStone animates.
     */
    private int animationsCount;
    private MusicHandler musicHandler;

    public RollingStone(Array<BoardHole> pathBoardHoles, Array<Animation<TextureRegion>> animations) {
        this.pathBoardHoles = pathBoardHoles;
        this.rollingHoles = new Array<>(pathBoardHoles.size);
        for (BoardHole pathBoardHole : pathBoardHoles) {
            rollingHoles.add(new RollingHole(pathBoardHole, animations.first()));
        }
        this.pathSize = pathBoardHoles.size;

        // The path needs at least two holes for get(1), and animations needs index 3 for a
        // two-hole path. Index 0 is shared by the rolling holes and HoleRolling.
        this.stoneOpened = new StoneOpened(pathBoardHoles.first(),
                pathBoardHoles.size > 2 ? animations.get(2) : animations.get(3));
        this.holeNextRolling = new HoleNextRolling(pathBoardHoles.get(1), animations.get(1));

        this.isWithHoleRolling = pathBoardHoles.size > 2;
        if (isWithHoleRolling) {
            this.holeRolling = new HoleRolling(pathBoardHoles.get(2), animations.first());
        }

        this.animationsCount = isWithHoleRolling ? 3 : 2;
    }

    public void rollStone() {
        // Cyclic advance, traced for a path of 4 holes: the index goes 1, 2, 3, then 4 wraps to 0.
        currentHoleIndex++;
        if (currentHoleIndex == pathSize) currentHoleIndex = 0;

        // On the last hole the followers wrap to the start: with 4 holes the stone goes to 3, next
        // to 0 and rolling to 1.
        if (currentHoleIndex == pathSize - 1) {
            stoneOpened.playAnimation(pathBoardHoles.get(pathSize - 1));
            holeNextRolling.playAnimation(pathBoardHoles.first());
            if (isWithHoleRolling) holeRolling.playAnimation(pathBoardHoles.get(1));
        } else {
            // Here currentHoleIndex is at most pathSize-2, so +1 stays in range and only +2 can
            // overflow.
            stoneOpened.playAnimation(pathBoardHoles.get(currentHoleIndex));
            holeNextRolling.playAnimation(pathBoardHoles.get(currentHoleIndex + 1));
            if (isWithHoleRolling) {
                int index = currentHoleIndex + 2;
                // With 4 holes and index 2, index+2 is 4, which wraps to hole 0.
                if (index >= pathSize) index = 0;
                holeRolling.playAnimation(pathBoardHoles.get(index));
            }
        }

        if (musicHandler != null) musicHandler.playRollingStoneSound();
    }

    public void setMusicHandler(MusicHandler musicHandler) {
        this.musicHandler = musicHandler;
    }

    @Override
    public void setObserver(RollingStoneObserver rollingStoneObserver) {
        this.rollingStoneObserver = rollingStoneObserver;
    }

    @Override
    public void notifyAnimationFinished() {
        animationsCount--;
        // An observer must be set before the last piece of a roll finishes, because it is called
        // without a null check.
        if (animationsCount <= 0) {
            rollingStoneObserver.doAfterAnimationFinished();
            // The counter is reset so the next rollStone call is counted from full again.
            animationsCount = isWithHoleRolling ? 3 : 2;
        }
    }

}
