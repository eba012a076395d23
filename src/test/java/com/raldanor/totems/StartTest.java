/*
 * Boots the game once and checks the start sequence: the layout, the loading screen with its bar,
 * then the main menu with its buttons and menu music playing.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.AdView;
import com.raldanor.totems.helpers.assets.MusicLoader;
import com.raldanor.totems.screens.LoadingScreen;
import com.raldanor.totems.screens.MainMenuScreen;
import com.raldanor.totems.ui.LoadingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsGameViewWithBannerThenIntroLoadingThenMainMenuWithMusic() {
        Phone phone = Phone.boot();

        ViewGroup layout = (ViewGroup) ((ViewGroup) phone.activity().findViewById(android.R.id.content)).getChildAt(0);
        // The content view's first child holds exactly two views, the GL surface first and the
        // AdView second. The name check also accepts a GLSurfaceView subclass.
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof android.opengl.GLSurfaceView
                || layout.getChildAt(0).getClass().getSimpleName().startsWith("GLSurfaceView"));
        assertTrue(layout.getChildAt(1) instanceof AdView);

        assertTrue(phone.screen() instanceof LoadingScreen);
        boolean hasBar = false;
        for (Actor actor : Screens.stage(phone.screen()).getActors()) {
            // Every actor on the loading stage is checked, and any one of them may be the bar.
            hasBar |= actor instanceof LoadingBar;
        }
        assertTrue(hasBar);

        Screens.waitWhileLoading(phone);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        assertNotNull(phone.find("start_game_btn"));
        assertNotNull(phone.find("settings_btn"));
        MusicLoader music = Screens.resources(phone.screen()).getAssetLoader().musicLoader;
        assertTrue(music.getMenuMusic().isPlaying());
    }
}
