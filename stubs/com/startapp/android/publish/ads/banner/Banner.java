// Stand-in for the StartApp SDK (ad service, not rebuilt): an empty banner view.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;

public class Banner extends View {
    public Banner(Activity activity) {
        super(activity);
    }

    public void loadAd() {
    }
}
