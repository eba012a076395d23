/*
 * Bundles the asset loader, ads controller, purchase handler, result parser and Game instance
 * given at construction, so they can be passed around as one object. It only holds references: it
 * creates, copies or disposes none of them. Each getter returns exactly what was passed in, null
 * included.
 */
package com.raldanor.totems.helpers;

import com.badlogic.gdx.Game;
import com.raldanor.totems.AdsController;
import com.raldanor.totems.helpers.assets.AssetLoader;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;

public final class ResourceHolder {
    private final Game game;
    private final AssetLoader assetLoader;
    private final AdsController adsController;
    private final PurchaseSystemHandler purchaseSystemHandler;
    private final JsonResultParser resultParser;

    public ResourceHolder(final AssetLoader assetLoader, final AdsController adsController,
                          final PurchaseSystemHandler purchaseSystemHandler,
                          final JsonResultParser resultParser, final Game game) {
        this.assetLoader = assetLoader;
        this.adsController = adsController;
        this.purchaseSystemHandler = purchaseSystemHandler;
        this.resultParser = resultParser;
        this.game = game;
    }

    public AssetLoader getAssetLoader() {
        return assetLoader;
    }

    public AdsController getAdsController() {
        return adsController;
    }

    public PurchaseSystemHandler getPurchaseSystemHandler() {
        return purchaseSystemHandler;
    }

    public JsonResultParser getResultParser() {
        return resultParser;
    }

    public Game getGame() {
        return game;
    }
}
