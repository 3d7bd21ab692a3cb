/*
 * Initializes the AppLovin SDK once at process start, before any activity runs.
 */
package com.fennebex.chowkidar.modi.photomaker;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdHelper.initApplication(getApplicationContext());
    }
}
