/*
 * Stand-in for the old AdMob SDK's com.google.ads.Ad. An ad service is not rebuilt here: this
 * stand-in serves no ad.
 */
package com.google.ads;

public interface Ad {
}
