// Stand-in for the AppLovin SDK (ad service, not rebuilt): an empty view; a load answers at once with a blank ad.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {
    private AppLovinAdLoadListener listener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        if (listener != null) {
            listener.adReceived(new AppLovinAd());
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
