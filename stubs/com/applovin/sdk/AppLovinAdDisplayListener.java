// Stand-in for the AppLovin SDK (ad service, not rebuilt): told when an ad shows and closes.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
