/*
 * Sets up the game's shared services when the platform calls create, then opens the first screen.
 * The saved results are read first, so a recorded ad removal switches the ads controller off
 * before anything else gets it. The asset loader and the purchase handler are built next. All of
 * them, plus the game itself, go into one ResourceHolder shared by the intro loading screen and
 * the main menu behind it. Dispose releases the purchase handler, then the assets.
 */
package com.raldanor.totems;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.pay.PurchaseManager;
import com.raldanor.totems.helpers.PurchaseSystemHandler;
import com.raldanor.totems.helpers.ResourceHolder;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.screens.LoadingScreen;
import com.raldanor.totems.screens.MainMenuScreen;

/**
 * The game itself. It builds the shared services once and starts on the intro loading screen,
 * which then hands over to the main menu.
 */
public class BoardGame extends Game {
    private final AdsController adsController;
    private final PurchaseManager purchaseManager;

    private AssetLoader assetLoader;
    private PurchaseSystemHandler purchaseSystemHandler;

    public BoardGame(final AdsController adsController, final PurchaseManager purchaseManager) {
        this.adsController = adsController;
        this.purchaseManager = purchaseManager;
    }

    @Override
    public void create() {
        final JsonResultParser resultParser = new JsonResultParser();
        // isRemovedAd is asked only after makeResultFile has run on the same parser.
        resultParser.makeResultFile();
        if (resultParser.isRemovedAd()) {
            adsController.disableAd();
        }

        assetLoader = new AssetLoader();
        purchaseSystemHandler = new PurchaseSystemHandler(adsController, purchaseManager, resultParser);
        purchaseSystemHandler.setupPurchaseSystem();

        final ResourceHolder resourceHolder =
                new ResourceHolder(assetLoader, adsController, purchaseSystemHandler, resultParser, this);
        setScreen(new LoadingScreen(resourceHolder, new MainMenuScreen(resourceHolder), LoadingScreen.LoadingType.INTRO));
    }

    @Override
    public void dispose() {
        super.dispose();
        purchaseSystemHandler.dispose();
        assetLoader.dispose();
    }
}
