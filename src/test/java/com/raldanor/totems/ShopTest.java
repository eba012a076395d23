/*
 * Checks purchases and ads: the shop buttons with a store that completes no purchase, paid
 * transactions through a store that completes every one, the banner's visibility per screen, and
 * the interstitial countdown between completed levels. Each test boots the harness, waits past
 * loading and keeps the progress record the running game uses, so purchases and saves made here
 * show both in the game and in the checks. The activity's ad state is read from its private fields
 * by reflection.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.raldanor.totems.helpers.PurchaseSystemHandler;
import com.raldanor.totems.helpers.enums.WorldBiome;
import com.raldanor.totems.helpers.filehandle.json.JsonResultParser;
import com.raldanor.totems.screens.ConfirmScreen;
import com.raldanor.totems.screens.LevelCompletedScreen;
import com.raldanor.totems.screens.SettingsScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private Phone phone;
    private JsonResultParser progress;

    @Before
    public void startGame() {
        phone = Phone.boot();
        Screens.waitWhileLoading(phone);
        progress = Screens.progress(phone);
    }

    private boolean adsShown() {
        return (Boolean) Screens.field(phone.activity(), "showAd");
    }

    private View banner() {
        return (View) Screens.field(phone.activity(), "googleBanner");
    }

    private int interstitialCountdown() {
        return (Integer) Screens.field(phone.activity(), "interstitialAdFrequencyRandom");
    }

    /**
     * The store stand-in, except that every purchase goes through: for what a paid transaction
     * does.
     */
    private static final class PayingStore extends PurchaseManagerGoogleBilling {
        /**
         * Set in install and used by purchase, so purchase relies on install having run first.
         */
        private PurchaseObserver observer;

        PayingStore() {
            super(null);
        }

        @Override
        public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
            this.observer = observer;
            super.install(observer, config, autoFetchInformation);
        }

        @Override
        public void purchase(String identifier) {
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            observer.handlePurchase(transaction);
        }
    }

    private PurchaseSystemHandler payingHandler() {
        // The handler is built on the test's own progress record, so a handled purchase is saved
        // where the assertions read it. setupPurchaseSystem runs before any purchase is made.
        PurchaseSystemHandler handler = new PurchaseSystemHandler(phone.activity(), new PayingStore(), progress);
        handler.setupPurchaseSystem();
        return handler;
    }

    private void winLevel(int number) {
        Screens.playSolution(phone, number);
        // The extra 2.5 seconds let the last move finish before the completed-level screen is
        // expected.
        phone.waitSeconds(2.5f);
        assertTrue(phone.screen() instanceof LevelCompletedScreen);
    }

    @Test
    public void unpaidStoreRemovesNothingAndRestoresNothing() {
        Screens.tapAndWait(phone, "settings_btn");
        // With the game's own store no purchase completes, so ads stay on. Restoring asks for
        // confirmation and, once accepted, returns to settings with nothing restored.
        Screens.tapAndWait(phone, "remove_ad_btn");
        assertFalse(progress.isRemovedAd());
        assertTrue(adsShown());

        Screens.tapAndWait(phone, "restore_purchases_btn");
        assertTrue(phone.screen() instanceof ConfirmScreen);
        assertNotNull(phone.find("Restore your purchases?"));
        Screens.tapAndWait(phone, "yes_btn");
        assertTrue(phone.screen() instanceof SettingsScreen);
        assertFalse(progress.isRemovedAd());
        assertFalse(progress.getBiomesUnlocked().get(WorldBiome.FOREST));
    }

    @Test
    public void paidTransactionsTurnAdsOffUnlockAllAndAreRecorded() {
        payingHandler().removeAd();
        assertFalse(adsShown());
        assertTrue(progress.isRemovedAd());
        // Removing ads unlocks no biomes; only the unlock-all purchase opens HEAVEN.
        assertFalse(progress.getBiomesUnlocked().get(WorldBiome.HEAVEN));

        payingHandler().unlockAllLocations();
        for (WorldBiome biome : WorldBiome.values()) {
            assertTrue(progress.getBiomesUnlocked().get(biome));
        }

        // After a restart the ad flag comes back from the saved record, and ads stay off.
        phone.restart();
        Screens.waitWhileLoading(phone);
        assertFalse(adsShown());
        assertTrue(Screens.progress(phone).isRemovedAd());
    }

    @Test
    public void bannerShowsWhilePlayingAndInterstitialFollowsCompletedLevels() {
        // On the first menu the banner is INVISIBLE, inside a level it is VISIBLE, and back at the
        // menu after a level it is GONE.
        assertEquals(View.INVISIBLE, banner().getVisibility());
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        Screens.startLevel(phone, 2);
        assertEquals(View.VISIBLE, banner().getVisibility());

        // The countdown starts at 1 and drops to 0 with the first won level; the next win leaves
        // it at a new value from 1 to 3.
        assertEquals(1, interstitialCountdown());
        winLevel(2);
        assertEquals(0, interstitialCountdown());
        Screens.tapAndWait(phone, "play_btn");
        winLevel(3);
        int countdown = interstitialCountdown();
        assertTrue(countdown >= 1 && countdown <= 3);

        Screens.tapAndWait(phone, "home_btn");
        Screens.waitWhileLoading(phone);
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void noAdsAfterTheyWereRemoved() {
        payingHandler().removeAd();
        progress.saveResult(WorldBiome.ASIA, 1, 3);
        Screens.startLevel(phone, 2);
        assertEquals(View.GONE, banner().getVisibility());
        winLevel(2);
        Screens.tapAndWait(phone, "play_btn");
        winLevel(3);
        // With ads removed, the countdown stays at 1 across two wins and the banner stays GONE.
        assertEquals(1, interstitialCountdown());
        assertEquals(View.GONE, banner().getVisibility());
    }
}
