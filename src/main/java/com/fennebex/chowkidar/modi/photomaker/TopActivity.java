/*
 * Base activity that ties an AdHelper's lifecycle to its own. The helper is attached to the
 * medium_ad view each time a layout is set, resumed after super.onResume, paused and destroyed
 * before the matching super calls, and asked for a full-screen ad through showAd.
 */
package com.fennebex.chowkidar.modi.photomaker;

import android.app.Activity;

public class TopActivity extends Activity {
    protected AdHelper _adHelper = new AdHelper();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if(_adHelper != null) _adHelper.onCreate(this,R.id.medium_ad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(_adHelper != null) _adHelper.resume();
    }

    @Override
    protected void onPause() {
        if(_adHelper != null)_adHelper.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(_adHelper != null)_adHelper.destroy();
        super.onDestroy();
    }

    protected final void showAd() {
        if (_adHelper != null) _adHelper.showFullScreenAd();
    }
}
