/*
 * Declares descriptors for the game's textures and atlases and queues them in groups on one shared
 * libGDX AssetManager: common, intro, level, menu and history assets. Most load methods only
 * queue, so the caller must drive the manager until loading finishes before using the getters,
 * which fetch from the manager. loadIntro is the exception and blocks until loading is done. Each
 * unload method releases what its matching load method queued, and the level and common groups
 * also delegate to AnimationLoader and MusicLoader, which work on the same manager.
 */
package com.raldanor.totems.helpers.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.raldanor.totems.gameobjects.barriers.Tube;
import com.raldanor.totems.gameobjects.utils.MoveDirection;
import com.raldanor.totems.gameobjects.utils.ObjectColour;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.ui.FontCreator;

import java.io.File;
import java.util.Locale;

public class AssetLoader implements Disposable {
    /**
     * Shared with animationLoader and musicLoader, and public so callers can drive update or
     * finishLoading and query progress.
     */
    public final AssetManager assetManager = new AssetManager();

    private final AssetDescriptor<Texture> introTexture =
            new AssetDescriptor<>("ui/intro.jpg", Texture.class);
    private final AssetDescriptor<Texture> logoPudding =
            new AssetDescriptor<>("ui/logo_pudding.png", Texture.class);
    private final AssetDescriptor<Texture> logoTotem =
            new AssetDescriptor<>("ui/logo_totem.png", Texture.class);
    private final AssetDescriptor<Texture> menuBgTexture =
            new AssetDescriptor<>("ui/menu_bg.jpg", Texture.class);
    private final AssetDescriptor<TextureAtlas> uiPackTextureAtlas =
            new AssetDescriptor<>("ui/uipack.pack", TextureAtlas.class);
    private final AssetDescriptor<TextureAtlas> inMenuUiPack =
            new AssetDescriptor<>("ui/in_menu_ui.pack", TextureAtlas.class);

    private final AssetDescriptor<Texture> asiaTexture =
            new AssetDescriptor<>("ui/locations/asia.jpg", Texture.class);
    private final AssetDescriptor<Texture> forestTexture =
            new AssetDescriptor<>("ui/locations/forest.jpg", Texture.class);
    private final AssetDescriptor<Texture> underwaterTexture =
            new AssetDescriptor<>("ui/locations/underwater.jpg", Texture.class);
    private final AssetDescriptor<Texture> heavenTexture =
            new AssetDescriptor<>("ui/locations/heaven.jpg", Texture.class);

    /**
     * Filled in an instance initializer of an anonymous subclass; this works only because the four
     * biome descriptors are declared above, and field initializers run in textual order, so they
     * are already set.
     */
    private final ObjectMap<WorldBiome, AssetDescriptor<Texture>> locations = new ObjectMap<WorldBiome, AssetDescriptor<Texture>>() {{
       put(WorldBiome.ASIA, asiaTexture);
       put(WorldBiome.FOREST, forestTexture);
       put(WorldBiome.UNDERWATER, underwaterTexture);
       put(WorldBiome.HEAVEN, heavenTexture);
   }};

    private final AssetDescriptor<TextureAtlas> inGameUiPack =
            new AssetDescriptor<>("ui/in_game_ui.pack", TextureAtlas.class);
    /**
     * Stays empty until loadCommonAssets fills it; each call to that method appends four more
     * descriptors.
     */
    private final Array<AssetDescriptor<Texture>> histories = new Array<>(4);

    private final AssetDescriptor<Texture> star =
            new AssetDescriptor<>("star.png", Texture.class);
    private final AssetDescriptor<Texture> earthStone =
            new AssetDescriptor<>("earth_stone.png", Texture.class);

    private final AssetDescriptor<TextureAtlas> holes =
            new AssetDescriptor<>("holes" + File.separator + "holes.pack", TextureAtlas.class);

    private final AssetDescriptor<TextureAtlas> blockers =
            new AssetDescriptor<>("blockers" + File.separator + "blockers.pack", TextureAtlas.class);

    private final AssetDescriptor<TextureAtlas> teleports =
            new AssetDescriptor<>("teleports" + File.separator + "teleports.pack", TextureAtlas.class);

    private final AssetDescriptor<TextureAtlas> changers =
            new AssetDescriptor<>("changers" + File.separator + "changers.pack", TextureAtlas.class);

    private final AssetDescriptor<TextureAtlas> pointers =
            new AssetDescriptor<>("pointers" + File.separator + "pointers.pack", TextureAtlas.class);

    private final AssetDescriptor<TextureAtlas> tubes =
            new AssetDescriptor<>("tube" + File.separator + "tube.pack", TextureAtlas.class);

    /**
     * Built during field initialisation, after assetManager, so it receives the real manager
     * rather than null.
     */
    public AnimationLoader animationLoader = new AnimationLoader(assetManager);

    public MusicLoader musicLoader = new MusicLoader(assetManager);

    /**
     * initialize is called in loadCommonAssets and dispose in dispose; the AssetManager does not
     * manage it.
     */
    public final FontCreator fontCreator = new FontCreator();

    /**
     * Queues the UI atlas and menu background but only creates the history descriptors;
     * loadInHistoryUi queues those textures later.
     */
    public void loadCommonAssets() {
        assetManager.load(uiPackTextureAtlas);
        assetManager.load(menuBgTexture);

        musicLoader.loadCommonAssets();

        fontCreator.initialize();

        // Produces ui/history/history_intro_0.jpg through history_intro_3.jpg, in that order.
        for (int i = 0; i < 4; i++) {
            histories.add(new AssetDescriptor<>("ui/history/history_intro_" + i + ".jpg", Texture.class));
        }
    }

    /**
     * finishLoading blocks until everything queued so far is loaded, including anything queued
     * earlier, so createLoadingBarAnimation runs with those assets ready.
     */
    public void loadIntro() {
        assetManager.load(introTexture);
        assetManager.load(logoTotem);
        assetManager.load(logoPudding);

        assetManager.finishLoading();
        animationLoader.createLoadingBarAnimation();
    }

    /**
     * logoTotem is not unloaded, so getLogoTotem keeps working after the intro ends.
     */
    public void unloadIntro() {
        assetManager.unload(introTexture.fileName);
        assetManager.unload(logoPudding.fileName);
    }

    public void loadLevelAssets() {
        assetManager.load(inGameUiPack);
        assetManager.load(star);
        assetManager.load(earthStone);
        assetManager.load(holes);
        assetManager.load(teleports);
        assetManager.load(changers);
        assetManager.load(pointers);
        assetManager.load(tubes);
        assetManager.load(blockers);

        animationLoader.load();
    }

    public void unloadLevelAssets() {
        assetManager.unload(inGameUiPack.fileName);
        assetManager.unload(star.fileName);
        assetManager.unload(earthStone.fileName);
        assetManager.unload(holes.fileName);
        assetManager.unload(teleports.fileName);
        assetManager.unload(changers.fileName);
        assetManager.unload(pointers.fileName);
        assetManager.unload(tubes.fileName);
        assetManager.unload(blockers.fileName);

        animationLoader.unload();
    }

    /**
     * Loads all four biome backgrounds at once, in the map's iteration order.
     */
    public void loadInMenuUI() {
        assetManager.load(inMenuUiPack);
        for (final AssetDescriptor<Texture> location : locations.values()) {
            assetManager.load(location);
        }
    }

    public void unloadInMenuUI() {
        assetManager.unload(inMenuUiPack.fileName);
        for (final AssetDescriptor<Texture> location : locations.values()) {
            assetManager.unload(location.fileName);
        }
    }

    /**
     * Textures that are already fully loaded are skipped, so calling this again does not queue
     * them a second time.
     */
    public void loadInHistoryUi() {
        for (final AssetDescriptor<Texture> history : histories) {
            if (!assetManager.isLoaded(history.fileName)) {
                assetManager.load(history);
            }
        }
    }

    /**
     * Only fully loaded textures are unloaded; one still waiting in the queue is left as it is.
     */
    public void unloadInHistoryUi() {
        for (final AssetDescriptor<Texture> history : histories) {
            if (assetManager.isLoaded(history.fileName)) {
                assetManager.unload(history.fileName);
            }
        }
    }

    public Texture getMenuBgTexture() {
        return assetManager.get(menuBgTexture);
    }

    public TextureAtlas getUiPackTextureAtlas() {
        return assetManager.get(uiPackTextureAtlas);
    }

    public TextureAtlas getInGameUiPack() {
        return assetManager.get(inGameUiPack);
    }

    public TextureAtlas getInMenuUiPack() {
        return assetManager.get(inMenuUiPack);
    }

    /**
     * Builds a new array on each call, in the same 0 to 3 order as histories; every history
     * texture must already be loaded.
     */
    public Array<Texture> getHistories() {
        final Array<Texture> array = new Array<>(histories.size);
        for (final AssetDescriptor<Texture> history : histories) {
            final Texture texture = assetManager.get(history);
            array.add(texture);
        }
        return array;
    }

    /**
     * Only the four biomes placed in locations have a descriptor here.
     */
    public Texture getBiomeTexture(final WorldBiome location) {
        return assetManager.get(locations.get(location));
    }

    /**
     * E.g. WorldBiome.FOREST gives region "field_forest"; Locale.US keeps lower-casing the same on
     * every device locale.
     */
    public TextureRegion getBoardTexture(final WorldBiome location) {
        return getInGameUiPack().findRegion("field_" + location.name().toLowerCase(Locale.US));
    }

    public TextureRegion getBoardTutorialTexture(final WorldBiome location) {
        return getInGameUiPack().findRegion("field_tut_" + location.name().toLowerCase(Locale.US));
    }

    public Texture getStarTexture() {
        return assetManager.get(star);
    }

    /**
     * Index 0 is horizontal, 1 vertical and 2 diagonal; callers rely on this order.
     */
    public Array<TextureRegion> getPointerTextures() {
        final TextureAtlas textureAtlas = assetManager.get(pointers);
        return new Array<>(new TextureRegion[]{
                textureAtlas.findRegion(MoveDirection.HORIZONTAL.name().toLowerCase(Locale.US)),
                textureAtlas.findRegion(MoveDirection.VERTICAL.name().toLowerCase(Locale.US)),
                textureAtlas.findRegion(MoveDirection.DIAGONAL.name().toLowerCase(Locale.US))
        });
    }

    public TextureRegion getHoleEmpty() {
        return assetManager.get(holes).findRegion("hole_empty");
    }

    /**
     * Index 0 is the valid-move hover and index 1 the no-move hover.
     */
    public Array<TextureRegion> getHoverHoles() {
        final TextureAtlas textureAtlas = assetManager.get(holes);
        return new Array<>(new TextureRegion[]{
                textureAtlas.findRegion("hole_valid_hover"),
                textureAtlas.findRegion("hole_no_move")
        });
    }

    public TextureRegion getHoleBlocked() {
        return assetManager.get(holes).findRegion("hole_blocked");
    }

    public Texture getEarthStone() {
        return assetManager.get(earthStone);
    }

    /**
     * The given part is appended as-is; e.g. "left" gives region "teleport_dest_left".
     */
    public TextureRegion getOneWayTeleportDestinationTexture(final String destinationPart) {
        return assetManager.get(teleports).findRegion("teleport_dest_" + destinationPart);
    }

    public TextureRegion getColoredHole(final ObjectColour fromHoleColour) {
        return assetManager.get(holes).findRegion("hole_" + fromHoleColour.name().toLowerCase(Locale.US));
    }

    public TextureRegion getColorChangerTexture(ObjectColour changerColour) {
        return assetManager.get(changers).findRegion("changer_" + changerColour.name().toLowerCase(Locale.US));
    }

    public TextureRegion getTubeTexture(final Tube.TubeDirection tubeDirection) {
        return assetManager.get(tubes).findRegion("tube_" + tubeDirection.name().toLowerCase(Locale.US));
    }

    /**
     * Returns opened, closed, switch-on and switch-off regions for one colour, in that order;
     * findRegion gives null for any name missing from the atlas.
     */
    public TextureRegion[] getVaryingBlockersTextures(final String colourPart) {
        final TextureAtlas textureAtlas = assetManager.get(blockers);
        return new TextureRegion[]{
                textureAtlas.findRegion("blocker_opened_" + colourPart),
                textureAtlas.findRegion("blocker_closed_" + colourPart),
                textureAtlas.findRegion("blocker_switch_on_" + colourPart),
                textureAtlas.findRegion("blocker_switch_off_" + colourPart),
        };
    }

    public Texture getIntroTexture() {
        return assetManager.get(introTexture);
    }

    public Texture getLogoPudding() {
        return assetManager.get(logoPudding);
    }

    public Texture getLogoTotem() {
        return assetManager.get(logoTotem);
    }

    /**
     * Disposing the manager also frees music and animation assets loaded through it; fonts are
     * disposed separately because the manager does not own them.
     */
    @Override
    public void dispose() {
        assetManager.dispose();
        fontCreator.dispose();
    }
}
