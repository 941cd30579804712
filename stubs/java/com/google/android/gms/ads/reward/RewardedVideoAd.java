package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: ads are not rebuilt. Loading reports onRewardedVideoAdLoaded;
 * showing plays no video and reports opened, started, completed, rewarded and closed, in that
 * order, each posted to the main looper.
 */
public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> listener.onRewardedVideoAdLoaded());
    }

    public void show() {
        handler.post(() -> listener.onRewardedVideoAdOpened());
        handler.post(() -> listener.onRewardedVideoStarted());
        handler.post(() -> listener.onRewardedVideoCompleted());
        handler.post(() -> listener.onRewarded(new RewardItem()));
        handler.post(() -> listener.onRewardedVideoAdClosed());
    }
}
