// Stand-in for the AppLovin SDK (ad service, not rebuilt): no network; every load answers at once with a blank ad.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.adReceived(new AppLovinAd());
    }
}
