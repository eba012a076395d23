/*
 * Plays and stops the menu and in-game music tracks and the one-shot sound effects, taking each
 * Music or Sound object from the injected MusicLoader. Before starting anything it checks the
 * switches kept in Prefs. Music starts only when the music setting is on, while stop and pause
 * calls act whatever the setting. Sound effects are always triggered, at full or zero volume
 * depending on the sounds setting.
 */
package com.raldanor.totems.helpers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.raldanor.totems.helpers.assets.MusicLoader;

public final class MusicHandler {
    private final MusicLoader musicLoader;

    public MusicHandler(final MusicLoader musicLoader) {
        this.musicLoader = musicLoader;
    }

    /**
     * Does nothing when music is off, so a later toggleMusic call is what starts the track.
     */
    public void startMenuMusic() {
        if (Prefs.isMusicOn()) {
            musicLoader.getMenuMusic().play();
        }
    }

    public void stopMenuMusic() {
        musicLoader.getMenuMusic().stop();
    }

    public void startInGameMusic() {
        if (Prefs.isMusicOn()) {
            musicLoader.getInGameMusic().play();
        }
    }

    public void stopInGameMusic() { musicLoader.getInGameMusic().stop(); }

    public void pauseInGameMusic() { musicLoader.getInGameMusic().pause(); }

    /**
     * Prefs.toggleMusic runs before the check, so isMusicOn reads the new value; e.g. music on,
     * toggle, now off, so the chosen track is paused. Pausing rather than stopping keeps the track
     * position, so switching back on resumes where it left off. The caller must say which track is
     * current, because only that one is touched.
     */
    public void toggleMusic(final boolean isInGame) {
        Prefs.toggleMusic();
        final Music music = isInGame ? musicLoader.getInGameMusic() : musicLoader.getMenuMusic();
        if (Prefs.isMusicOn()) {
            music.play();
        } else {
            music.pause();
        }
    }

    public void toggleSounds() {
        Prefs.toggleSounds();
    }

    public void playButtonClickSound() {
        playSound(musicLoader.getButtonClickSound());
    }

    public void playFrameSwitchSound() {
        playSound(musicLoader.getFrameSwitchSound());
    }

    public void playTeleportSound() {
        playSound(musicLoader.getTeleportSound());
    }

    public void playVaryingBlockerSound() {
        playSound(musicLoader.getVaryingBlockerSound());
    }

    public void playColoredGateSound() {
        playSound(musicLoader.getColoredGateSound());
    }

    public void playOnceGateSound() {
        playSound(musicLoader.getOnceGateSound());
    }

    public void playCollectStarSound() {
        playSound(musicLoader.getCollectStarSound());
    }

    public void playWinSound() {
        playSound(musicLoader.getWinSound());
    }

    public void playLoseSound() {
        playSound(musicLoader.getLoseSound());
    }

    public void playDiamondOnHoleSound() { playSound(musicLoader.getDiamondOnHoleSound()); }

    public void playRollingStoneSound() { playSound(musicLoader.getRollingStoneSound()); }

    public void playColorChangerSound() { playSound(musicLoader.getColorChangerSound()); }

    /**
     * With sounds off the effect still plays, at volume 0, so callers never need their own
     * preference check.
     */
    private static void playSound(final Sound sound) {
        sound.play(Prefs.isSoundsOn() ? 1 : 0);
    }
}
