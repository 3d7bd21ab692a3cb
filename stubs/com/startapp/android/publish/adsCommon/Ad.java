// Stand-in for the StartApp SDK (ad service, not rebuilt): a blank ad.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
