/*
 * Stand-in for the old AdMob SDK's com.google.ads.AdListener. The stand-in serves no ad, so no
 * callback is ever made.
 */
package com.google.ads;

public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
