// Stand-in for the AppLovin SDK (ad service, not rebuilt): a blank ad.
package com.applovin.sdk;

public class AppLovinAd {
}
