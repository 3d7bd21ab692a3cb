// Stand-in for the AppLovin SDK (ad service, not rebuilt): told the outcome of a load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
