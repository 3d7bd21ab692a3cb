/*
 * Wraps two ad networks, AppLovin and StartApp, to show a full-screen ad from whichever has one
 * ready and to host an optional medium-rectangle banner. onCreate must run first: it stores the
 * activity, builds both interstitial objects, starts loads on both networks and, given a container
 * id, installs the banner. showFullScreenAd tries the AppLovin ad held in loadedAd, then the
 * StartApp one. Closing an ad from either network may start a fresh load on the other. resume,
 * pause and destroy reach the banner only.
 */
package com.fennebex.chowkidar.modi.photomaker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

class AdHelper {
    private AppLovinAdView adView;
    private AppLovinInterstitialAdDialog appLovinInterstitialAd;
    /**
     * Interstitial fetched by loadApplovin and held until applovin() shows it; null means none is
     * cached.
     */
    private AppLovinAd loadedAd;
    private StartAppAd mStartAppAd;
    /**
     * Activity passed to onCreate; loadApplovin does nothing while this is still null.
     */
    private Activity ac;

    public static void initApplication(Context appContext) {
        AppLovinSdk.initializeSdk(appContext);
    }

    public static void initMainActivity(Activity ac, Bundle sBundle) {
        StartAppSDK.init(ac, "YOUR_STARTAPP_APP_ID", true);
    }

    /**
     * Banner-only lifecycle forwarding; it does nothing unless onCreate found the container and
     * built adView.
     */
    void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void onCreate(final Activity ac, int mediumResId) {
        this.ac = ac;
        mStartAppAd = new StartAppAd(ac);
        appLovinInterstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(ac), ac);
        appLovinInterstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {
                // After an AppLovin interstitial closes, queue a StartApp ad if none is ready, so
                // the next showFullScreenAd has a fallback.
                if (mStartAppAd == null) {
                    mStartAppAd = new StartAppAd(ac);
                }
                if (!mStartAppAd.isReady()) {
                    loadStartApp();
                }
            }
        });
        loadStartApp();
        loadApplovin();
        // A non-positive id skips the banner, as does an id missing from the activity's layout;
        // adView then stays null.
        if (mediumResId > 0) {
            ViewGroup rootView = ac.findViewById(mediumResId);
            if (rootView != null) {
                // Clearing the container first keeps repeated onCreate calls from stacking
                // banners.
                rootView.removeAllViews();
                adView = new AppLovinAdView(AppLovinAdSize.MREC, ac);
                rootView.addView(adView);
                // MREC dimensions are in dp, so they are converted to pixels; the banner is pinned
                // bottom-centre.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        AppLovinSdkUtils.dpToPx(ac, AppLovinAdSize.MREC.getWidth()),
                        AppLovinSdkUtils.dpToPx(ac, AppLovinAdSize.MREC.getHeight())
                );
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                adView.setLayoutParams(lp);
                adView.loadNextAd();
            }
        }
    }

    public void showFullScreenAd() {
        // AppLovin is preferred, and StartApp is tried only when no AppLovin ad was shown;
        // StartApp's result is ignored.
        if (!applovin()) {
            startapp();
        }
    }

    /**
     * Shows only when an ad is cached and the dialog reports ready. The cache is then cleared, and
     * the next AppLovin load comes from StartApp's adHidden or load-failure callbacks.
     */
    private boolean applovin() {
        boolean displayed = false;
        if (loadedAd != null) {
            if (appLovinInterstitialAd != null && appLovinInterstitialAd.isAdReadyToDisplay()) {
                appLovinInterstitialAd.showAndRender(loadedAd);
                loadedAd = null;
                displayed = true;
            }

        }
        return displayed;
    }

    private boolean startapp() {
        if (mStartAppAd != null && mStartAppAd.isReady()) {
            // Returns showAd's own result when an ad is ready, otherwise false.
            return mStartAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    // Refill the AppLovin cache once the StartApp ad is dismissed.
                    loadApplovin();
                }

                @Override
                public void adDisplayed(Ad ad) {
                }

                @Override
                public void adClicked(Ad ad) {
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                }
            });
        } else {
            return false;
        }
    }

    private void loadStartApp() {
        if (mStartAppAd != null) {
            mStartAppAd.loadAd(new AdEventListener() {

                @Override
                public void onReceiveAd(Ad ad) {
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // Fall back to AppLovin only when no AppLovin ad is already cached.
                    if (loadedAd == null) {
                        loadApplovin();
                    }
                }
            });
        }
    }

    private void loadApplovin() {
        if (ac != null) {
            AppLovinSdk.getInstance(ac).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

                @Override
                public void adReceived(AppLovinAd ad) {
                    loadedAd = ad;
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    // A failed load clears the cache and retries at once, with no delay or count
                    // limit.
                    loadedAd = null;
                    loadApplovin();
                }
            });
        }
    }

}
