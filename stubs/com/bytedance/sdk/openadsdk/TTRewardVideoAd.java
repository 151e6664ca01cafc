// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * A blank reward ad. Once shown it stays open until the run closes it with {@link #close()};
 * it never grants a reward.
 */
public class TTRewardVideoAd {
    /** The ad on screen, if any. */
    public static TTRewardVideoAd showing;

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public int getRewardVideoAdType() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
        showing = this;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** Closes the ad on screen, as the user's close tap would. */
    public void close() {
        if (showing == this) {
            showing = null;
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
