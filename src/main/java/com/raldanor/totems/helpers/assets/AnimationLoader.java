/*
 * Builds libGDX frame animations for the game's diamonds, gates, teleports, transfers and rolling
 * stones from sprite-sheet textures held in a shared AssetManager, and hands them out by colour.
 * The loading-bar sheet is loaded and turned into an animation on its own, with a blocking call,
 * so the bar can be shown while the rest loads. For the rest, load() queues every descriptor in
 * the descriptors array, and the manager must then finish loading them. Only after that may
 * initAnimation() cut each texture into a grid of frames with getTextureRegions and store the
 * resulting Animation in a field. The getters return those stored fields, so they give null before
 * initAnimation runs, and unload() releases by file name the same textures that load() queued.
 */
package com.raldanor.totems.helpers.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldanor.totems.gameobjects.utils.ObjectColour;

public class AnimationLoader {

    /**
     * Kept out of the descriptors array, so load() and unload() never touch it;
     * createLoadingBarAnimation loads it on its own.
     */
    private final AssetDescriptor<Texture> loadingBarSpriteSheet = new AssetDescriptor<>("ui/bar.png", Texture.class);

    /**
     * Diamond sheets are cut into 9 columns by 1 row in loadDiamondAnimation, so each sheet's
     * width is split into nine equal frames.
     */
    private final AssetDescriptor<Texture> diamondRedSpriteSheet = new AssetDescriptor<>("diamonds/diamond_red_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> diamondGreenSpriteSheet = new AssetDescriptor<>("diamonds/diamond_green_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> diamondBlueSpriteSheet = new AssetDescriptor<>("diamonds/diamond_blue_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> diamondPurpleSpriteSheet = new AssetDescriptor<>("diamonds/diamond_purple_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> diamondOrangeSpriteSheet = new AssetDescriptor<>("diamonds/diamond_orange_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> diamondGreySpriteSheet = new AssetDescriptor<>("diamonds/diamond_grey_sprite_sheet.png", Texture.class);

    private final AssetDescriptor<Texture> teleportDiamondRedSpriteSheet = new AssetDescriptor<>("diamonds/teleport_diamond_red_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> teleportDiamondGreenSpriteSheet = new AssetDescriptor<>("diamonds/teleport_diamond_green_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> teleportDiamondBlueSpriteSheet = new AssetDescriptor<>("diamonds/teleport_diamond_blue_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> teleportDiamondPurpleSpriteSheet = new AssetDescriptor<>("diamonds/teleport_diamond_purple_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> teleportDiamondOrangeSpriteSheet = new AssetDescriptor<>("diamonds/teleport_diamond_orange_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> teleportDiamondGreySpriteSheet = new AssetDescriptor<>("diamonds/teleport_diamond_grey_sprite_sheet.png", Texture.class);

    private final AssetDescriptor<Texture> coloredGateRedSpriteSheet = new AssetDescriptor<>("gates/red_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateGreenSpriteSheet = new AssetDescriptor<>("gates/green_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateBlueSpriteSheet = new AssetDescriptor<>("gates/blue_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGatePurpleSpriteSheet = new AssetDescriptor<>("gates/purple_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateOrangeSpriteSheet = new AssetDescriptor<>("gates/orange_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateGreySpriteSheet = new AssetDescriptor<>("gates/grey_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateRedMotion = new AssetDescriptor<>("gates/red_motion.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateGreenMotion = new AssetDescriptor<>("gates/green_motion.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateBlueMotion = new AssetDescriptor<>("gates/blue_motion.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGatePurpleMotion = new AssetDescriptor<>("gates/purple_motion.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateOrangeMotion = new AssetDescriptor<>("gates/orange_motion.png", Texture.class);
    private final AssetDescriptor<Texture> coloredGateGreyMotion = new AssetDescriptor<>("gates/grey_motion.png", Texture.class);

    /**
     * Sits at the asset root rather than in a subfolder, and is cut into an 8 by 2 grid, giving 16
     * frames.
     */
    private final AssetDescriptor<Texture> oncePassingGateSpriteSheet = new AssetDescriptor<>("once_passing_gate_sprite_sheet.png", Texture.class);

    private final AssetDescriptor<Texture> oneWayTeleportWhiteSpriteSheet = new AssetDescriptor<>("teleports/one_way_teleport_white_sprite_sheet.png", Texture.class);
    private final AssetDescriptor<Texture> oneWayTeleportRedSpriteSheet = new AssetDescriptor<>("teleports/one_way_teleport_red_sprite_sheet.png", Texture.class);

    private final AssetDescriptor<Texture> oneWayTeleportWhiteMotion = new AssetDescriptor<>("teleports/one_way_teleport_white_motion.png", Texture.class);
    private final AssetDescriptor<Texture> oneWayTeleportRedMotion = new AssetDescriptor<>("teleports/one_way_teleport_red_motion.png", Texture.class);

    private final AssetDescriptor<Texture> onceTeleportWhiteMotion = new AssetDescriptor<>("teleports/once_teleport_white_motion.png", Texture.class);
    private final AssetDescriptor<Texture> onceTeleportRedMotion = new AssetDescriptor<>("teleports/once_teleport_red_motion.png", Texture.class);
    private final AssetDescriptor<Texture> onceTeleportWhiteDestroy = new AssetDescriptor<>("teleports/once_teleport_white_destroy.png", Texture.class);
    private final AssetDescriptor<Texture> onceTeleportRedDestroy = new AssetDescriptor<>("teleports/once_teleport_red_destroy.png", Texture.class);

    /**
     * The active and not-active transfer sheets each hold 12 frames in one row; only the
     * not-active ones play in ping-pong mode.
     */
    private final AssetDescriptor<Texture> transferYellowMotionActive = new AssetDescriptor<>("teleports/transfer_yellow_motion_active.png", Texture.class);
    private final AssetDescriptor<Texture> transferYellowMotionNotActive = new AssetDescriptor<>("teleports/transfer_yellow_motion_not_active.png", Texture.class);
    private final AssetDescriptor<Texture> transferRedMotionActive = new AssetDescriptor<>("teleports/transfer_red_motion_active.png", Texture.class);
    private final AssetDescriptor<Texture> transferRedMotionNotActive = new AssetDescriptor<>("teleports/transfer_red_motion_not_active.png", Texture.class);

    /**
     * The four rolling-stone sheets are each cut into 8 frames in one row and are returned
     * together by getRollingStoneAnimation.
     */
    private final AssetDescriptor<Texture> rollingStoneToHoleSpriteSheet = new AssetDescriptor<>("rolling/stone_to_hole.png", Texture.class);
    private final AssetDescriptor<Texture> rollingStoneOpenSpriteSheet = new AssetDescriptor<>("rolling/stone_open.png", Texture.class);
    private final AssetDescriptor<Texture> rollingStoneCloseSpriteSheet = new AssetDescriptor<>("rolling/stone_close.png", Texture.class);
    private final AssetDescriptor<Texture> rollingStoneCloseLastSpriteSheet = new AssetDescriptor<>("rolling/stone_close_last.png", Texture.class);

    /**
     * Every texture that initAnimation reads must be listed here, because load() queues only these
     * and AssetManager.get throws for an asset that was never loaded. A sheet declared above but
     * left out of this list therefore fails when initAnimation runs.
     */
    private final Array<AssetDescriptor> descriptors = new Array<>(new AssetDescriptor[]{
            diamondRedSpriteSheet,
            diamondGreenSpriteSheet,
            diamondBlueSpriteSheet,
            diamondPurpleSpriteSheet,
            diamondOrangeSpriteSheet,
            diamondGreySpriteSheet,
            oncePassingGateSpriteSheet,
            oneWayTeleportWhiteSpriteSheet,
            oneWayTeleportRedSpriteSheet,
            oneWayTeleportWhiteMotion,
            oneWayTeleportRedMotion,
            transferYellowMotionActive,
            transferYellowMotionNotActive,
            transferRedMotionActive,
            transferRedMotionNotActive,
            onceTeleportWhiteMotion,
            onceTeleportRedMotion,
            onceTeleportWhiteDestroy,
            onceTeleportRedDestroy,
            teleportDiamondRedSpriteSheet,
            teleportDiamondGreenSpriteSheet,
            teleportDiamondBlueSpriteSheet,
            teleportDiamondPurpleSpriteSheet,
            teleportDiamondOrangeSpriteSheet,
            teleportDiamondGreySpriteSheet,
            coloredGateRedSpriteSheet,
            coloredGateGreenSpriteSheet,
            coloredGateBlueSpriteSheet,
            coloredGatePurpleSpriteSheet,
            coloredGateOrangeSpriteSheet,
            coloredGateGreySpriteSheet,
            rollingStoneToHoleSpriteSheet,
            rollingStoneOpenSpriteSheet,
            rollingStoneCloseSpriteSheet,
            rollingStoneCloseLastSpriteSheet,
            coloredGateRedMotion,
            coloredGateGreenMotion,
            coloredGateBlueMotion,
            coloredGatePurpleMotion,
            coloredGateOrangeMotion,
            coloredGateGreyMotion,
    });

    /**
     * Supplied by the caller and shared; this class queues, reads and unloads its textures but
     * neither creates nor disposes the manager itself.
     */
    private final AssetManager assetManager;

    /**
     * This and the other Animation fields stay null until the matching create or init method fills
     * them, and the getters return them as they are.
     */
    private Animation<TextureRegion> loadingBarAnimation;

    private Animation<TextureRegion> diamondRedAnimation;
    private Animation<TextureRegion> diamondGreenAnimation;
    private Animation<TextureRegion> diamondBlueAnimation;
    private Animation<TextureRegion> diamondPurpleAnimation;
    private Animation<TextureRegion> diamondOrangeAnimation;
    private Animation<TextureRegion> diamondGreyAnimation;

    private Animation<TextureRegion> teleportDiamondRedAnimation;
    private Animation<TextureRegion> teleportDiamondGreenAnimation;
    private Animation<TextureRegion> teleportDiamondBlueAnimation;
    private Animation<TextureRegion> teleportDiamondPurpleAnimation;
    private Animation<TextureRegion> teleportDiamondOrangeAnimation;
    private Animation<TextureRegion> teleportDiamondGreyAnimation;

    private Animation<TextureRegion> oncePassingGateAnimation;

    private Animation<TextureRegion> oneWayTeleportWhiteMotionAnimation;
    private Animation<TextureRegion> oneWayTeleportWhiteAnimation;
    private Animation<TextureRegion> oneWayTeleportRedMotionAnimation;
    private Animation<TextureRegion> oneWayTeleportRedAnimation;

    private Animation<TextureRegion> onceTeleportWhiteMotionAnimation;
    private Animation<TextureRegion> onceTeleportWhiteDestroyAnimation;
    private Animation<TextureRegion> onceTeleportRedMotionAnimation;
    private Animation<TextureRegion> onceTeleportRedDestroyAnimation;

    private Animation<TextureRegion> transferYellowMotionActiveAnimation;
    private Animation<TextureRegion> transferYellowMotionNotActiveAnimation;
    private Animation<TextureRegion> transferRedMotionActiveAnimation;
    private Animation<TextureRegion> transferRedMotionNotActiveAnimation;

    private Animation<TextureRegion> coloredGateRedAnimation;
    private Animation<TextureRegion> coloredGateGreenAnimation;
    private Animation<TextureRegion> coloredGateBlueAnimation;
    private Animation<TextureRegion> coloredGatePurpleAnimation;
    private Animation<TextureRegion> coloredGateOrangeAnimation;
    private Animation<TextureRegion> coloredGateGreyAnimation;
    private Animation<TextureRegion> coloredGateRedMotionAnimation;
    private Animation<TextureRegion> coloredGateGreenMotionAnimation;
    private Animation<TextureRegion> coloredGateBlueMotionAnimation;
    private Animation<TextureRegion> coloredGatePurpleMotionAnimation;
    private Animation<TextureRegion> coloredGateOrangeMotionAnimation;
    private Animation<TextureRegion> coloredGateGreyMotionAnimation;

    private Animation<TextureRegion> rollingStoneToHoleAnimation;
    private Animation<TextureRegion> rollingStoneOpenAnimation;
    private Animation<TextureRegion> rollingStoneCloseAnimation;
    private Animation<TextureRegion> rollingStoneCloseLastAnimation;

    /**
     * Only stores the manager; nothing is loaded until createLoadingBarAnimation or load is
     * called.
     */
    protected AnimationLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Loads the bar sheet synchronously so that the bar can animate while the other sheets load
     * afterwards. finishLoading blocks until every asset queued in the manager is done, so calling
     * this after load() would also wait for all the game sheets.
     */
    public void createLoadingBarAnimation() {
        assetManager.load(loadingBarSpriteSheet);
        assetManager.finishLoading();
        // Eight frames in one row at 0.08 s each give a 0.64 s cycle, set to LOOP so that it
        // repeats for as long as loading lasts.
        this.loadingBarAnimation = new Animation<>(0.08f, getTextureRegions(8, 1, assetManager.get(loadingBarSpriteSheet)));
        this.loadingBarAnimation.setPlayMode(Animation.PlayMode.LOOP);
    }

    /**
     * Must run only after the manager has finished loading the descriptors queued by load(),
     * because each helper calls assetManager.get, which throws for a texture not yet loaded. Each
     * call builds fresh Animation objects and replaces the stored ones.
     */
    public void initAnimation() {
        loadDiamondAnimation();
        loadOncePassingGatesAnimation();
        loadOneWayTeleportAnimation();
        loadOnceTeleportAnimation();
        loadTransfersAnimation();
        loadColoredGateAnimation();
        loadRollingStoneAnimation();
    }

    /**
     * Only queues the textures; they are loaded later as the manager is updated or told to finish,
     * so initAnimation cannot follow this call directly. Queuing a descriptor that is already
     * loaded raises its reference count in AssetManager instead of loading it twice.
     */
    protected void load() {
        for (AssetDescriptor desc : descriptors) {
            assetManager.load(desc);
        }
    }

    /**
     * Unloads by file name the same set that load() queued and leaves the loading-bar texture in
     * the manager. Once a texture's reference count reaches zero, AssetManager disposes it, so the
     * stored animations need a fresh load and initAnimation before they are drawn again.
     */
    protected void unload() {
        for (AssetDescriptor desc : descriptors) {
            assetManager.unload(desc.fileName);
        }
    }

    /**
     * Every diamond animation uses 9 frames in one row. Plain diamonds run at 0.07 s per frame,
     * 0.63 s in all, and no play mode is set, so libGDX's default NORMAL mode plays them once and
     * holds the last frame.
     */
    private void loadDiamondAnimation() {
        this.diamondRedAnimation = new Animation<>(0.07f, getTextureRegions(9, 1, assetManager.get(diamondRedSpriteSheet)));
        this.diamondPurpleAnimation = new Animation<>(0.07f, getTextureRegions(9, 1, assetManager.get(diamondPurpleSpriteSheet)));
        this.diamondGreenAnimation = new Animation<>(0.07f, getTextureRegions(9, 1, assetManager.get(diamondGreenSpriteSheet)));
        this.diamondBlueAnimation = new Animation<>(0.07f, getTextureRegions(9, 1, assetManager.get(diamondBlueSpriteSheet)));
        this.diamondOrangeAnimation = new Animation<>(0.07f, getTextureRegions(9, 1, assetManager.get(diamondOrangeSpriteSheet)));
        this.diamondGreyAnimation = new Animation<>(0.07f, getTextureRegions(9, 1, assetManager.get(diamondGreySpriteSheet)));

        // Teleport diamonds share the 9-frame layout but run faster, 9 × 0.05 = 0.45 s, also in
        // NORMAL mode.
        this.teleportDiamondRedAnimation = new Animation<>(0.05f, getTextureRegions(9, 1, assetManager.get(teleportDiamondRedSpriteSheet)));
        this.teleportDiamondPurpleAnimation = new Animation<>(0.05f, getTextureRegions(9, 1, assetManager.get(teleportDiamondPurpleSpriteSheet)));
        this.teleportDiamondGreenAnimation = new Animation<>(0.05f, getTextureRegions(9, 1, assetManager.get(teleportDiamondGreenSpriteSheet)));
        this.teleportDiamondBlueAnimation = new Animation<>(0.05f, getTextureRegions(9, 1, assetManager.get(teleportDiamondBlueSpriteSheet)));
        this.teleportDiamondOrangeAnimation = new Animation<>(0.05f, getTextureRegions(9, 1, assetManager.get(teleportDiamondOrangeSpriteSheet)));
        this.teleportDiamondGreyAnimation = new Animation<>(0.05f, getTextureRegions(9, 1, assetManager.get(teleportDiamondGreySpriteSheet)));
    }

    private void loadOncePassingGatesAnimation() {
        // 8 columns by 2 rows give 16 frames, read row by row; at 0.03 s each the whole sequence
        // lasts 0.48 s and plays once.
        this.oncePassingGateAnimation = new Animation<>(0.03f, getTextureRegions(8, 2, assetManager.get(oncePassingGateSpriteSheet)));
    }

    /**
     * Each colour gets a one-shot 20-frame animation from a 10 by 2 sheet, lasting 1.0 s at 0.05 s
     * a frame, and a looping 12-frame motion animation that repeats every 1.2 s.
     */
    private void loadOneWayTeleportAnimation() {
        this.oneWayTeleportWhiteAnimation = new Animation<>(0.05f, getTextureRegions(10, 2, assetManager.get(oneWayTeleportWhiteSpriteSheet)));
        this.oneWayTeleportRedAnimation = new Animation<>(0.05f, getTextureRegions(10, 2, assetManager.get(oneWayTeleportRedSpriteSheet)));
        // LOOP is passed to the constructor here, whereas createLoadingBarAnimation calls
        // setPlayMode afterwards; both end in the same mode.
        this.oneWayTeleportWhiteMotionAnimation = new Animation<>(0.1f, getTextureRegions(12, 1, assetManager.get(oneWayTeleportWhiteMotion)), Animation.PlayMode.LOOP);
        this.oneWayTeleportRedMotionAnimation = new Animation<>(0.1f, getTextureRegions(12, 1, assetManager.get(oneWayTeleportRedMotion)), Animation.PlayMode.LOOP);
    }

    /**
     * Motion sheets give 8 looping frames, 0.8 s per cycle. Destroy sheets are 8 by 3 grids, so 24
     * frames at 0.05 s make a 1.2 s one-shot sequence.
     */
    private void loadOnceTeleportAnimation() {
        this.onceTeleportWhiteMotionAnimation = new Animation<>(0.1f, getTextureRegions(8, 1, assetManager.get(onceTeleportWhiteMotion)), Animation.PlayMode.LOOP);
        this.onceTeleportRedMotionAnimation = new Animation<>(0.1f, getTextureRegions(8, 1, assetManager.get(onceTeleportRedMotion)), Animation.PlayMode.LOOP);
        this.onceTeleportWhiteDestroyAnimation = new Animation<>(0.05f, getTextureRegions(8, 3, assetManager.get(onceTeleportWhiteDestroy)));
        this.onceTeleportRedDestroyAnimation = new Animation<>(0.05f, getTextureRegions(8, 3, assetManager.get(onceTeleportRedDestroy)));
    }

    /**
     * Active animations loop forward, 12 frames at 0.1 s each for a 1.2 s cycle.
     */
    private void loadTransfersAnimation() {
        this.transferYellowMotionActiveAnimation = new Animation<>(0.1f, getTextureRegions(12, 1, assetManager.get(transferYellowMotionActive)), Animation.PlayMode.LOOP);
        this.transferRedMotionActiveAnimation = new Animation<>(0.1f, getTextureRegions(12, 1, assetManager.get(transferRedMotionActive)), Animation.PlayMode.LOOP);

        // LOOP_PINGPONG runs the 12 frames forward and then back at 0.15 s per frame, so the
        // animation reverses direction instead of jumping from the last frame to the first.
        this.transferYellowMotionNotActiveAnimation = new Animation<>(0.15f, getTextureRegions(12, 1, assetManager.get(transferYellowMotionNotActive)), Animation.PlayMode.LOOP_PINGPONG);
        this.transferRedMotionNotActiveAnimation = new Animation<>(0.15f, getTextureRegions(12, 1, assetManager.get(transferRedMotionNotActive)), Animation.PlayMode.LOOP_PINGPONG);
    }

    /**
     * Gate sheets and motion sheets both hold 6 frames in one row; the sheet animations play once
     * at 0.1 s per frame, 0.6 s in all.
     */
    private void loadColoredGateAnimation() {
        this.coloredGateRedAnimation = new Animation<>(0.1f, getTextureRegions(6, 1, assetManager.get(coloredGateRedSpriteSheet)));
        this.coloredGateGreenAnimation = new Animation<>(0.1f, getTextureRegions(6, 1, assetManager.get(coloredGateGreenSpriteSheet)));
        this.coloredGateBlueAnimation = new Animation<>(0.1f, getTextureRegions(6, 1, assetManager.get(coloredGateBlueSpriteSheet)));
        this.coloredGatePurpleAnimation = new Animation<>(0.1f, getTextureRegions(6, 1, assetManager.get(coloredGatePurpleSpriteSheet)));
        this.coloredGateOrangeAnimation = new Animation<>(0.1f, getTextureRegions(6, 1, assetManager.get(coloredGateOrangeSpriteSheet)));
        this.coloredGateGreyAnimation = new Animation<>(0.1f, getTextureRegions(6, 1, assetManager.get(coloredGateGreySpriteSheet)));

        // Motion animations loop at 0.15 s per frame, a 0.9 s cycle.
        this.coloredGateRedMotionAnimation = new Animation<>(0.15f, getTextureRegions(6, 1, assetManager.get(coloredGateRedMotion)), Animation.PlayMode.LOOP);
        this.coloredGateGreenMotionAnimation = new Animation<>(0.15f, getTextureRegions(6, 1, assetManager.get(coloredGateGreenMotion)), Animation.PlayMode.LOOP);
        this.coloredGateBlueMotionAnimation = new Animation<>(0.15f, getTextureRegions(6, 1, assetManager.get(coloredGateBlueMotion)), Animation.PlayMode.LOOP);
        this.coloredGatePurpleMotionAnimation = new Animation<>(0.15f, getTextureRegions(6, 1, assetManager.get(coloredGatePurpleMotion)), Animation.PlayMode.LOOP);
        this.coloredGateOrangeMotionAnimation = new Animation<>(0.15f, getTextureRegions(6, 1, assetManager.get(coloredGateOrangeMotion)), Animation.PlayMode.LOOP);
        this.coloredGateGreyMotionAnimation = new Animation<>(0.15f, getTextureRegions(6, 1, assetManager.get(coloredGateGreyMotion)), Animation.PlayMode.LOOP);
    }

    /**
     * All four stone animations play once, 8 frames at 0.05 s each, 0.4 s per animation.
     */
    private void loadRollingStoneAnimation() {
        this.rollingStoneToHoleAnimation = new Animation<>(0.05f, getTextureRegions(8, 1, assetManager.get(rollingStoneToHoleSpriteSheet)));
        this.rollingStoneOpenAnimation = new Animation<>(0.05f, getTextureRegions(8, 1, assetManager.get(rollingStoneOpenSpriteSheet)));
        this.rollingStoneCloseAnimation = new Animation<>(0.05f, getTextureRegions(8, 1, assetManager.get(rollingStoneCloseSpriteSheet)));
        this.rollingStoneCloseLastAnimation = new Animation<>(0.05f, getTextureRegions(8, 1, assetManager.get(rollingStoneCloseLastSpriteSheet)));
    }

    // Splits the sheet into a columns x rows grid and returns the frames row by row.
    private Array<TextureRegion> getTextureRegions(int columns, int rows, Texture spriteSheet) {
        // Frame size comes from integer division, so leftover pixels are dropped; for example, a
        // 700 px wide sheet split into 9 columns gives 77 px frames and ignores the last 7 px.
        TextureRegion[][] regions = TextureRegion.split(spriteSheet, spriteSheet.getWidth() / columns, spriteSheet.getHeight() / rows);
        // The flat array holds exactly rows × columns frames, so any extra tiles that split
        // returns beyond the requested grid are left out.
        TextureRegion[] frames = new TextureRegion[rows * columns];
        int index = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // The index runs row-major, so frame i × columns + j comes from row i; in a 10 by
                // 2 sheet the second row starts at frame 10.
                frames[index++] = regions[i][j];
            }
        }
        return new Array<>(frames);
    }

    /**
     * Null until createLoadingBarAnimation has run.
     */
    public Animation<TextureRegion> getLoadingBarAnimation() {
        return loadingBarAnimation;
    }

    /**
     * Picks the plain diamond animation for the colour; a null colour throws NullPointerException
     * at the switch, as Java does when switching on a null enum.
     */
    public Animation<TextureRegion> getDiamondAnimation(ObjectColour colour) {
        switch (colour) {
            case BLUE:
                return diamondBlueAnimation;
            case GREEN:
                return diamondGreenAnimation;
            case ORANGE:
                return diamondOrangeAnimation;
            case PURPLE:
                return diamondPurpleAnimation;
            case RED:
                return diamondRedAnimation;
            case GREY:
                return diamondGreyAnimation;
            // Reached only for an ObjectColour constant not listed above; the error is logged and
            // red is returned, so the caller still gets the red animation once initAnimation has
            // run.
            default:
                Gdx.app.error(AnimationLoader.class.getSimpleName(), "getDiamondAnimation default was called!");
                return diamondRedAnimation;
        }
    }

    /**
     * Uses the same colour mapping and red fallback as getDiamondAnimation, but for the faster
     * teleport-diamond animations.
     */
    public Animation<TextureRegion> getTeleportDiamondAnimation(ObjectColour colour) {
        switch (colour) {
            case BLUE:
                return teleportDiamondBlueAnimation;
            case GREEN:
                return teleportDiamondGreenAnimation;
            case ORANGE:
                return teleportDiamondOrangeAnimation;
            case PURPLE:
                return teleportDiamondPurpleAnimation;
            case RED:
                return teleportDiamondRedAnimation;
            case GREY:
                return teleportDiamondGreyAnimation;
            default:
                Gdx.app.error(AnimationLoader.class.getSimpleName(), "getTeleportDiamondAnimation default was called!");
                return teleportDiamondRedAnimation;
        }
    }

    public Animation<TextureRegion> getOncePassingGateAnimation() {
        return oncePassingGateAnimation;
    }

    /**
     * Returns a new two-element array on each call: index 0 is the looping motion animation and
     * index 1 the one-shot sheet animation.
     */
    public Array<Animation<TextureRegion>> getOneWayTeleportAnimations(String color) {
        Array<Animation<TextureRegion>> animations = new Array(2);
        // The comparison is case-sensitive and null-safe, so any other value, including "White" or
        // null, selects red.
        if ("white".equals(color)) {
            animations.addAll(this.oneWayTeleportWhiteMotionAnimation, this.oneWayTeleportWhiteAnimation);
        } else {
            animations.addAll(this.oneWayTeleportRedMotionAnimation, this.oneWayTeleportRedAnimation);
        }
        return animations;
    }

    /**
     * Index 0 is the looping motion animation and index 1 the one-shot destroy animation; only the
     * exact string "white" selects white, and anything else selects red.
     */
    public Array<Animation<TextureRegion>> getOnceTeleportAnimations(String color) {
        Array<Animation<TextureRegion>> animations = new Array(2);
        if ("white".equals(color)) {
            animations.addAll(this.onceTeleportWhiteMotionAnimation, this.onceTeleportWhiteDestroyAnimation);
        } else {
            animations.addAll(this.onceTeleportRedMotionAnimation, this.onceTeleportRedDestroyAnimation);
        }
        return animations;
    }

    /**
     * The order differs from the teleport getters: index 0 is the ping-pong not-active animation
     * and index 1 the looping active one. Only "yellow" selects yellow; everything else, null
     * included, selects red.
     */
    public Array<Animation<TextureRegion>> getTransferAnimations(String color) {
        Array<Animation<TextureRegion>> animations = new Array(2);
        if ("yellow".equals(color)) {
            animations.addAll(this.transferYellowMotionNotActiveAnimation, this.transferYellowMotionActiveAnimation);
        } else {
            animations.addAll(this.transferRedMotionNotActiveAnimation, this.transferRedMotionActiveAnimation);
        }
        return animations;
    }

    /**
     * Index 0 is the looping motion animation and index 1 the one-shot gate animation; a null
     * colour throws at the switch, as in the diamond getters.
     */
    public Array<Animation<TextureRegion>> getColoredGateAnimation(ObjectColour colour) {
        Array<Animation<TextureRegion>> animations = new Array(2);
        switch (colour) {
            case BLUE:
                animations.addAll(this.coloredGateBlueMotionAnimation, coloredGateBlueAnimation);
                break;
            case GREEN:
                animations.addAll(this.coloredGateGreenMotionAnimation, coloredGateGreenAnimation);
                break;
            case ORANGE:
                animations.addAll(this.coloredGateOrangeMotionAnimation, coloredGateOrangeAnimation);
                break;
            case PURPLE:
                animations.addAll(this.coloredGatePurpleMotionAnimation, coloredGatePurpleAnimation);
                break;
            case RED:
                animations.addAll(this.coloredGateRedMotionAnimation, coloredGateRedAnimation);
                break;
            case GREY:
                animations.addAll(this.coloredGateGreyMotionAnimation, coloredGateGreyAnimation);
                break;
            // Logs and falls back to the red pair for any ObjectColour constant not handled above.
            default:
                Gdx.app.error(AnimationLoader.class.getSimpleName(), "getColoredGateAnimation default was called!");
                animations.addAll(this.coloredGateRedMotionAnimation, coloredGateRedAnimation);
                break;
        }
        return animations;
    }

    /**
     * Returns the four stone animations in a fixed order: to-hole at index 0, open at 1, close at
     * 2 and close-last at 3. The Array grows past its initial capacity as needed.
     */
    public Array<Animation<TextureRegion>> getRollingStoneAnimation() {
        Array<Animation<TextureRegion>> animations = new Array(3);
        animations.addAll(this.rollingStoneToHoleAnimation, this.rollingStoneOpenAnimation, this.rollingStoneCloseAnimation, this.rollingStoneCloseLastAnimation);
        return animations;
    }
}
