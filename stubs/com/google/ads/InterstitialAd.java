/*
 * Stand-in for the old AdMob SDK's com.google.ads.InterstitialAd. An ad service is not rebuilt
 * here: loading finds no ad, so nothing is ever shown and the screen runs as without ads.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }

    public void stopLoading() {
    }
}
