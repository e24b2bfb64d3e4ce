// Stand-in for the IronSource ad SDK (see README). No network: a load always succeeds, on the main
// looper as a real load would; a shown interstitial opens, succeeds and closes at once.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /**
     * Empty here, so nothing is set up, unlike IronSource, which starts initializing the SDK for
     * the app key.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.load();
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        banner.load();
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Always reports ready on the next main-looper turn and never calls
     * onInterstitialAdLoadFailed, unlike the SDK, whose network load can fail.
     */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }
}
