/*
 * Stand-in for the old AdMob SDK's com.google.ads.AdRequest. An ad service is not rebuilt here:
 * a request carries nothing.
 */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
    }
}
