package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: ads are not rebuilt.
 */
public class RewardItem {
}
