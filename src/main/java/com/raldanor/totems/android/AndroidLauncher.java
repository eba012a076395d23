/*
 * Hosts the libGDX game in a full-screen Android activity and serves the game's ads interface
 * through either Google Mobile Ads or Smaato, picked by showGoogleAd. onCreate builds a
 * RelativeLayout with the game view at the top and a hidden banner at the bottom. The game then
 * calls showBannerAds, hideBannerAds, showInterstitial and disableAd, and each one posts its view
 * work to the UI thread. The shared counter interstitialAdFrequencyRandom makes most interstitial
 * calls skip rather than show an ad.
 */
package com.raldanor.totems.android;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.raldanor.totems.AdsController;
import com.raldanor.totems.BoardGame;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import java.security.SecureRandom;

public class AndroidLauncher extends AndroidApplication implements AdsController {

	private static final String AD_UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_AD_UNIT_ID", AD_UNIT_ID_INTERSTITIAL =
			"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	private static final String SMAATO_PUBLISHER_ID = "YOUR_SMAATO_PUBLISHER_ID", SMAATO_BANNER_AD_SPACE_ID =
			"YOUR_SMAATO_BANNER_AD_SPACE_ID", SMAATO_INTERSTITIAL_AD_SPACE_ID = "YOUR_SMAATO_INTERSTITIAL_AD_SPACE_ID";

	private AdView googleBanner;
	private BannerView smaatoBanner;
	private InterstitialAd interstitialAd;
	private com.smaato.sdk.interstitial.InterstitialAd smaatoInterstitial;
	/**
	 * Number of showInterstitial calls to skip before one shows an ad. It starts at 1, so the
	 * first call only counts it down to 0 and the second can show. After a show it is redrawn to
	 * 1, 2 or 3.
	 */
	private int interstitialAdFrequencyRandom = 1;

	/**
	 * Cleared for good by disableAd; once it is false, every banner and interstitial method does
	 * nothing.
	 */
	private boolean showAd = true;
	/**
	 * Picks the ad network for the whole run. createAdView creates only the matching banner and
	 * interstitial, and every show or hide method branches on this flag.
	 */
	private boolean showGoogleAd = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		// Window features must be requested before setContentView at the end of onCreate, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The game view is added first, so the banner added after it is drawn over the game at the
		// bottom of the layout.
		layout.addView(createGameView(config));
		createAdView(layout);
		setContentView(layout);
	}

	private void createAdView(RelativeLayout layout) {
		if (showGoogleAd) {
			// On the Google path the interstitial and banner are created only in this
			// initialization callback, so googleBanner and interstitialAd stay null until it
			// fires; the null checks in the show, hide and lifecycle methods cover that gap.
			MobileAds.initialize(this, initializationStatus -> {
				createGoogleInterstitialAd();
				createGoogleBanner();
				layout.addView(googleBanner);
			});
		} else {
			// The Smaato path creates its banner right away, so smaatoBanner is already in the
			// layout when setContentView runs.
			SmaatoSdk.init(getApplication(), SMAATO_PUBLISHER_ID);
			requestSmaatoInterstitialAd();
			createSmaatoBanner();
			layout.addView(smaatoBanner);
		}
	}

	private void createGoogleBanner() {
		googleBanner = new AdView(this);
		googleBanner.setAdSize(AdSize.SMART_BANNER);
		googleBanner.setAdUnitId(AD_UNIT_ID_BANNER);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		googleBanner.setLayoutParams(adParams);
		googleBanner.setBackgroundColor(Color.TRANSPARENT);
		// The banner starts hidden and has no ad yet; showBannerAds makes it visible and loads a
		// fresh ad request.
		googleBanner.setVisibility(View.INVISIBLE);
	}

	private void createSmaatoBanner() {
		smaatoBanner = new BannerView(this);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		smaatoBanner.setLayoutParams(adParams);
		smaatoBanner.setBackgroundColor(Color.TRANSPARENT);
		smaatoBanner.setVisibility(View.INVISIBLE);
	}

	private void createGoogleInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
		requestNewGoogleInterstitial();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// This runs only after a shown ad is dismissed: it preloads the next ad and, since
				// the counter is at 0 after a show, redraws it to 1–3.
				requestNewGoogleInterstitial();
				if (interstitialAdFrequencyRandom <= 0) {
					resetInterstitialRandom();
				}
			}
		});
	}

	private View createGameView(AndroidApplicationConfiguration config) {
		// The game gets this activity as its ads controller, along with a Google Play billing
		// purchase manager.
		View gameView = initializeForView(new BoardGame(this, new PurchaseManagerGoogleBilling(this)), config);
		RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		gameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		gameView.setLayoutParams(gameParams);
		return gameView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (googleBanner != null) {
			googleBanner.resume();
		}
	}

	@Override
	public void onPause() {
		if (googleBanner != null) {
			googleBanner.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Either banner may be null, depending on the chosen network and on whether Google
		// initialization had finished.
		if (googleBanner != null) {
			googleBanner.destroy();
		}
		if (smaatoBanner != null) {
			smaatoBanner.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void showBannerAds() {
		// Each call makes the banner visible and loads a new ad, so repeated calls start repeated
		// loads.
		if (showAd) {
			try {
				// Views may only be changed on the Android UI thread, so the work is posted there
				// with runOnUiThread.
				runOnUiThread(() -> {
					if (showGoogleAd) {
						if (googleBanner != null) {
							googleBanner.setVisibility(View.VISIBLE);
							googleBanner.setEnabled(true);
							AdRequest adRequest = new AdRequest.Builder().build();
							googleBanner.loadAd(adRequest);
						}
					} else {
						smaatoBanner.setVisibility(View.VISIBLE);
						smaatoBanner.setEnabled(true);
						smaatoBanner.loadAd(SMAATO_BANNER_AD_SPACE_ID, BannerAdSize.XX_LARGE_320x50);
					}
				});
			} catch (Exception e) {
				Log.e(this.getClass().getSimpleName(), "Error loading banner ad", e);
			}
		}
	}

	@Override
	public void hideBannerAds() {
		if (showAd) {
			runOnUiThread(() -> {
				if (showGoogleAd) {
					if (googleBanner != null) {
						// GONE rather than INVISIBLE, so the banner takes no layout space until it
						// is shown again.
						googleBanner.setVisibility(View.GONE);
						googleBanner.setEnabled(false);
					}
				} else {
					smaatoBanner.setVisibility(View.GONE);
					smaatoBanner.setEnabled(false);
				}
			});
		}
	}

	@Override
	public void showInterstitial() {
		if (showAd) {
			runOnUiThread(() -> {
				try {
					if (showGoogleAd) {
						if (interstitialAd != null) {
							showGoogleInterstitial();
						}
					} else {
						showSmaatoInterstitial();
					}
				} catch (Exception e) {
					Log.e(this.getClass().getSimpleName(), "Error loading interstitial", e);
				}
			});

		}
	}

	private void showGoogleInterstitial() {
		// If the ad is not loaded, a new one is requested and the counter is left alone, so the
		// call neither shows nor counts. If it is loaded, the ad shows at 0 and otherwise the
		// counter drops by one; with the counter at 2, two calls skip and the third shows.
		if (interstitialAd.isLoaded()) {
			if (interstitialAdFrequencyRandom <= 0) {
				interstitialAd.show();
			} else {
				interstitialAdFrequencyRandom--;
			}
		} else {
			requestNewGoogleInterstitial();
		}
	}

	private void showSmaatoInterstitial() {
		// The field stays null until the first Smaato ad loads, so until then a call only starts
		// another load.
		if (smaatoInterstitial == null) {
			requestSmaatoInterstitialAd();
		} else {
			if (interstitialAdFrequencyRandom <= 0) {
				// Unlike the Google path, the counter is redrawn right after showing instead of
				// when the ad closes.
				this.smaatoInterstitial.showAd(this);
				requestSmaatoInterstitialAd();
				resetInterstitialRandom();
			} else {
				interstitialAdFrequencyRandom--;
			}
		}
	}

	private void requestSmaatoInterstitialAd() {
		Interstitial.loadAd(SMAATO_INTERSTITIAL_AD_SPACE_ID, new EventListener() {
			@Override
			public void onAdLoaded(com.smaato.sdk.interstitial.InterstitialAd interstitialAd) {
				// The loaded ad is stored here for showSmaatoInterstitial to read.
				smaatoInterstitial = interstitialAd;
			}

			@Override
			public void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
				log(AndroidLauncher.class.getName(),
						"Smaato Interstitial failed to load error: " + interstitialRequestError.getInterstitialError());
			}

			@Override
			public void onAdError(com.smaato.sdk.interstitial.InterstitialAd interstitialAd,
								  InterstitialError interstitialError) {

			}

			@Override
			public void onAdImpression(com.smaato.sdk.interstitial.InterstitialAd interstitialAd) {

			}

			@Override
			public void onAdOpened(com.smaato.sdk.interstitial.InterstitialAd interstitialAd) {

			}

			@Override
			public void onAdClosed(com.smaato.sdk.interstitial.InterstitialAd interstitialAd) {

			}

			@Override
			public void onAdClicked(com.smaato.sdk.interstitial.InterstitialAd interstitialAd) {

			}

			@Override
			public void onAdTTLExpired(com.smaato.sdk.interstitial.InterstitialAd interstitialAd) {

			}
		});
	}

	@Override
	public void disableAd() {
		// The banner is hidden while showAd is still true. hideBannerAds does nothing once the
		// flag is false, so swapping these two lines would leave the banner on screen.
		hideBannerAds();
		showAd = false;
	}

	private void requestNewGoogleInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private void resetInterstitialRandom() {
		// nextInt(3) returns 0 to 2, so 1, 2 or 3 calls are skipped before the next show.
		interstitialAdFrequencyRandom = new SecureRandom().nextInt(3) + 1;
	}
}
