// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members the app calls.
package com.bytedance.sdk.openadsdk;

/** Serves a blank reward ad: it loads and is cached at once. */
public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }
}
