/*
 * Checks that the sound and music switches change what the game plays, on the menu, after a
 * restart and inside a level. Sound volume is read from Robolectric's record of the sound pool's
 * playbacks, and music from the asset loader's music objects.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.raldanor.totems.helpers.assets.MusicLoader;
import com.raldanor.totems.helpers.enums.WorldBiome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

import phone.Phone;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private Phone phone;

    @Before
    public void startGame() {
        phone = Phone.boot();
        Screens.waitWhileLoading(phone);
    }

    @SuppressWarnings("unchecked")
    private float lastSoundVolume() {
        ShadowSoundPool pool = shadowOf((SoundPool) Screens.field(Gdx.audio, "soundPool"));
        List<ShadowSoundPool.Playback> played = (List<ShadowSoundPool.Playback>) Screens.field(pool, "playedSounds");
        return played.get(played.size() - 1).leftVolume;
    }

    private MusicLoader music() {
        return Screens.resources(phone.screen()).getAssetLoader().musicLoader;
    }

    @Test
    public void soundEffectsAndMusicFollowTheSettings() {
        Screens.tapAndWait(phone, "settings_btn");
        assertEquals(1f, lastSoundVolume(), 0f);
        // The button showing the on state turns sounds off, so the next tap plays its click at
        // volume 0.
        Screens.tapAndWait(phone, "sounds_btn_on");
        Screens.tapAndWait(phone, "about_btn");
        assertEquals(0f, lastSoundVolume(), 0f);

        phone.back();
        phone.waitSeconds(1);
        Screens.tapAndWait(phone, "music_btn_on");
        assertFalse(music().getMenuMusic().isPlaying());
        // Music stays off after a restart, and also inside a level, until the pause menu's
        // off-state button turns it back on.
        phone.restart();
        Screens.waitWhileLoading(phone);
        assertFalse(music().getMenuMusic().isPlaying());

        Screens.progress(phone).saveResult(WorldBiome.ASIA, 1, 3);
        Screens.startLevel(phone, 2);
        assertFalse(music().getInGameMusic().isPlaying());
        Screens.tapAndWait(phone, "pause_btn");
        Screens.tapAndWait(phone, "music_btn_off");
        assertTrue(music().getInGameMusic().isPlaying());
    }
}
