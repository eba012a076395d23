/*
 * Wraps a libGDX pay PurchaseManager that may be null; each public method first checks for it and
 * either logs an error or does nothing when it is absent. setupPurchaseSystem must run first: it
 * registers two entitlement offers and installs an observer. Purchase results and restored
 * transactions both reach handleCommonPurchase, which maps the product identifier to effects on
 * the AdsController and JsonResultParser. Errors and cancellations are only logged and change no
 * state.
 */
package com.raldanor.totems.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.raldanor.totems.AdsController;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;

public final class PurchaseSystemHandler {
    /**
     * Log tag, the simple class name, shared by every log and error line here and inside the
     * anonymous observer.
     */
    private final String tag = getClass().getSimpleName();

    private final static String REMOVE_AD = "remove_ad";
    private final static String UNLOCK_ALL_LOCATIONS_AND_REMOVE_AD = "unlock_locations_and_remove_ad";

    private final AdsController adsController;
    private final PurchaseManager purchaseManager;
    private final JsonResultParser resultParser;

    public PurchaseSystemHandler(final AdsController adsController,
                                 final PurchaseManager purchaseManager,
                                 final JsonResultParser resultParser) {
        this.adsController = adsController;
        this.purchaseManager = purchaseManager;
        this.resultParser = resultParser;
    }

    /**
     * Silently skipped without a manager, unlike the purchase methods, which log an error.
     */
    public void setupPurchaseSystem() {
        if (hasPurchaseManager()) {
            final PurchaseManagerConfig pmc = new PurchaseManagerConfig();
            pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(REMOVE_AD));
            pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(UNLOCK_ALL_LOCATIONS_AND_REMOVE_AD));
            pmc.addStoreParam("GooglePlay",
              "YOUR_GOOGLE_PLAY_APP_ID");

            purchaseManager.install(new PurchaseObserver() {
                @Override
                public void handleInstall() {
                    Gdx.app.log(tag, "handleInstall");
                }

                @Override
                public void handleInstallError(Throwable e) {
                    Gdx.app.error(tag, "handleInstallError", e);
                }

                @Override
                public void handleRestore(Transaction[] transactions) {
                    Gdx.app.log(tag, "handleRestore");
                    // Every restored transaction goes through the same dispatch as a fresh
                    // purchase, so restoring reapplies the entitlements; if both offers are owned,
                    // handleRemoveAd runs twice.
                    for (final Transaction transaction : transactions) {
                        handleCommonPurchase(transaction);
                    }
                }

                @Override
                public void handleRestoreError(Throwable e) {
                    Gdx.app.error(tag, "handleRestoreError", e);
                }

                @Override
                public void handlePurchase(Transaction transaction) {
                    handleCommonPurchase(transaction);
                }

                @Override
                public void handlePurchaseError(Throwable e) {
                    Gdx.app.error(tag, "handlePurchaseError", e);
                }

                @Override
                public void handlePurchaseCanceled() {
                    Gdx.app.log(tag, "handlePurchaseCanceled");
                }
            }, pmc, true);
        }
    }

    /**
     * Only starts the restore; results arrive later through the observer's handleRestore, not
     * here.
     */
    public void restorePurchases() {
        if (hasPurchaseManager()) {
            purchaseManager.purchaseRestore();
        } else {
            Gdx.app.error(tag,"restorePurchases failed due to PurchaseSystem Manager is missing");
        }
    }

    /**
     * Starts the store flow only; ads are disabled when handlePurchase later receives the
     * transaction.
     */
    public void removeAd() {
        if (hasPurchaseManager()) {
            purchaseManager.purchase(REMOVE_AD);
        } else {
            Gdx.app.error(tag, "removeAd failed due to PurchaseSystem Manager is missing");
        }
    }

    public void unlockAllLocations() {
        if (hasPurchaseManager()) {
            purchaseManager.purchase(UNLOCK_ALL_LOCATIONS_AND_REMOVE_AD);
        } else {
            Gdx.app.error(tag, "unlockAllLocations failed due to PurchaseSystem Manager is missing");
        }
    }

    /**
     * Identifiers other than the two offers are logged and otherwise ignored.
     */
    private void handleCommonPurchase(final Transaction transaction) {
        final String identifier = transaction.getIdentifier();
        Gdx.app.log(tag, "handlePurchaseFor " + identifier);
        if (REMOVE_AD.equals(identifier)) {
            handleRemoveAd();
        } else if (UNLOCK_ALL_LOCATIONS_AND_REMOVE_AD.equals(identifier)) {
            handleUnlockAllLocations();
        }
    }

    /**
     * Turns off ads in the live controller and also records the removal through the result parser.
     */
    private void handleRemoveAd() {
        adsController.disableAd();
        resultParser.removeAd();
    }

    /**
     * The combined offer unlocks locations and then also applies the full remove-ad effect.
     */
    private void handleUnlockAllLocations() {
        resultParser.unlockAllLocations();
        handleRemoveAd();
    }

    public void dispose() {
        if (hasPurchaseManager()) purchaseManager.dispose();
    }

    private boolean hasPurchaseManager() {
        return purchaseManager != null;
    }
}
