/*
 * Holds fixed audio asset descriptors and sorts them into three groups, so screens can queue or
 * release their music and sounds through a shared libGDX AssetManager. The load methods only queue
 * descriptors. The manager must finish loading (for example through update or finishLoading)
 * before any getter runs, since AssetManager.get throws for assets that are not loaded. The
 * getters return the manager's own instances, and the two music getters also switch on looping.
 * The menu and in-game groups each have a matching unload, while the common group has only a load.
 */
package com.raldanor.totems.helpers.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class MusicLoader {

    // Musics
    private final AssetDescriptor<Music> menuMusicDescriptor = new AssetDescriptor<Music>("music/menu.mp3", Music.class);
    private final AssetDescriptor<Music> inGameMusicDescriptor = new AssetDescriptor<Music>("music/in_game.mp3", Music.class);

    // Sounds
    private final AssetDescriptor<Sound> teleportSoundDescriptor = new AssetDescriptor<Sound>("music/sounds/teleport.wav", Sound.class);
    private final AssetDescriptor<Sound> varyingSoundDescriptor = new AssetDescriptor<Sound>("music/sounds/varying.wav", Sound.class);
    private final AssetDescriptor<Sound> coloredGateDescriptor = new AssetDescriptor<Sound>("music/sounds/colored_gate.wav", Sound.class);
    private final AssetDescriptor<Sound> onceGateSoundDescriptor = new AssetDescriptor<Sound>("music/sounds/once_gate_open.wav", Sound.class);
    private final AssetDescriptor<Sound> buttonClickSoundDescriptor = new AssetDescriptor<Sound>("music/sounds/button_click.wav", Sound.class);
    private final AssetDescriptor<Sound> locationSwitchSoundDescriptor = new AssetDescriptor<Sound>("music/sounds/location_switch.wav", Sound.class);
    private final AssetDescriptor<Sound> collectStarSoundDescriptor = new AssetDescriptor<Sound>("music/sounds/collect_star.wav", Sound.class);
    private final AssetDescriptor<Sound> diamondOnHoleDescriptor = new AssetDescriptor<Sound>("music/sounds/diamond_on_hole.wav", Sound.class);
    private final AssetDescriptor<Sound> rollingStoneDescriptor = new AssetDescriptor<Sound>("music/sounds/rolling_stone.wav", Sound.class);
    private final AssetDescriptor<Sound> colorChangerDescriptor = new AssetDescriptor<Sound>("music/sounds/color_changer.wav", Sound.class);
    private final AssetDescriptor<Sound> winDescriptor = new AssetDescriptor<Sound>("music/sounds/win.wav", Sound.class);
    private final AssetDescriptor<Sound> loseDescriptor = new AssetDescriptor<Sound>("music/sounds/lose.wav", Sound.class);


    // Assets Groups
    private final Array<AssetDescriptor> commonDescriptors;
    private final Array<AssetDescriptor> menuDescriptors;
    private final Array<AssetDescriptor> inGameDescriptors;

    private final AssetManager assetManager;

    public MusicLoader(final AssetManager assetManager) {
        // Field initializers run before the constructor body, so the descriptor fields are already
        // set when these arrays are built and no element is null.
        this.commonDescriptors = new Array<AssetDescriptor>(new AssetDescriptor[]{
                buttonClickSoundDescriptor
        });

        this.menuDescriptors = new Array<AssetDescriptor>(new AssetDescriptor[]{
                menuMusicDescriptor,
                locationSwitchSoundDescriptor,
        });

        this.inGameDescriptors = new Array<AssetDescriptor>(new AssetDescriptor[]{
                inGameMusicDescriptor,
                teleportSoundDescriptor,
                varyingSoundDescriptor,
                coloredGateDescriptor,
                onceGateSoundDescriptor,
                collectStarSoundDescriptor,
                diamondOnHoleDescriptor,
                rollingStoneDescriptor,
                colorChangerDescriptor,
                winDescriptor,
                loseDescriptor,
        });

        this.assetManager = assetManager;
    }

    /**
     * Queues the button click sound, which is in neither screen group, so unloading a screen group
     * leaves it loaded.
     */
    public void loadCommonAssets() {
        for (AssetDescriptor descriptor : commonDescriptors) {
            assetManager.load(descriptor);
        }
    }

    public void loadMenuMusic() {
        for (AssetDescriptor descriptor : menuDescriptors) {
            assetManager.load(descriptor);
        }
    }

    /**
     * Unloads by file name; AssetManager counts references, so an asset queued more than once
     * stays loaded until each load is matched by an unload.
     */
    public void unloadMenuMusic() {
        for (AssetDescriptor descriptor : menuDescriptors) {
            assetManager.unload(descriptor.fileName);
        }
    }

    public void loadInGameMusic() {
        for (AssetDescriptor descriptor : inGameDescriptors) {
            assetManager.load(descriptor);
        }
    }

    /**
     * Releases the in-game track and every gameplay sound; a gameplay getter called afterwards
     * fails until loadInGameMusic runs and loading finishes again.
     */
    public void unloadInGameMusic() {
        for (AssetDescriptor descriptor : inGameDescriptors) {
            assetManager.unload(descriptor.fileName);
        }
    }

    public Music getMenuMusic() {
        final Music menuMusic = assetManager.get(menuMusicDescriptor);
        // Looping is set on the shared instance, so it persists for every later caller; the check
        // only skips a redundant call.
        if (!menuMusic.isLooping()) {
            menuMusic.setLooping(true);
        }

        return menuMusic;
    }

    public Music getInGameMusic() {
        final Music inGameMusic = assetManager.get(inGameMusicDescriptor);
        if (!inGameMusic.isLooping()) {
            inGameMusic.setLooping(true);
        }

        return inGameMusic;
    }

    public Sound getTeleportSound() {
        return assetManager.get(teleportSoundDescriptor);
    }

    public Sound getVaryingBlockerSound() {
        return assetManager.get(varyingSoundDescriptor);
    }

    public Sound getColoredGateSound() {
        return assetManager.get(coloredGateDescriptor);
    }

    public Sound getOnceGateSound() {
        return assetManager.get(onceGateSoundDescriptor);
    }

    public Sound getButtonClickSound() {
        return assetManager.get(buttonClickSoundDescriptor);
    }

    /**
     * Returns the location switch sound from the menu group, so it is available only while menu
     * assets are loaded.
     */
    public Sound getFrameSwitchSound() {
        return assetManager.get(locationSwitchSoundDescriptor);
    }

    public Sound getCollectStarSound() {
        return assetManager.get(collectStarSoundDescriptor);
    }

    public Sound getDiamondOnHoleSound() {
        return assetManager.get(diamondOnHoleDescriptor);
    }

    public Sound getRollingStoneSound() {
        return assetManager.get(rollingStoneDescriptor);
    }

    public Sound getColorChangerSound() {
        return assetManager.get(colorChangerDescriptor);
    }

    public Sound getWinSound() {
        return assetManager.get(winDescriptor);
    }

    public Sound getLoseSound() {
        return assetManager.get(loseDescriptor);
    }
}
