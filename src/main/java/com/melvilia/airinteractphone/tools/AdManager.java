/*
 * Loads and shows rewarded video ads through the ad SDK, keeping the loader, the slot builder and
 * the current ad in static fields shared by the single instance. init must be called before
 * playAd, because requestAd uses the loader that init creates and the slot settings that init
 * writes. playAd shows an ad already held in mttRewardVideoAd; otherwise it starts an asynchronous
 * request. The load callback stores the ad and attaches its listeners, and the cache callback then
 * shows it and clears the field. The caller's AdCloseListener fires only when the first rewarded
 * play closes, not when a play-again closes.
 */
package com.melvilia.airinteractphone.tools;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.melvilia.airinteractphone.R;

public final class AdManager {

    /**
     * Set to false when an ad arrives in onRewardVideoAdLoad and to true by either cache callback.
     */
    static boolean mIsLoaded = false;               // 视频是否加载完成
    /**
     * Holds the ad from onRewardVideoAdLoad until it is shown. Every show path sets it back to
     * null, so a given ad object is shown at most once through this class.
     */
    static TTRewardVideoAd mttRewardVideoAd = null;
    public static final AdManager INSTANCE = new AdManager();
    /**
     * Null until init runs; init replaces it each time it is called.
     */
    private static TTAdNative mTTAdNative;          // 穿山甲通用广告加载接口
    private static final TTAdManager ttAdManager;   // 穿山甲广告SDK提供的管理类
    /**
     * One builder is shared by every request. Values set in init stay for all later builds, while
     * requestAd overwrites the user id and media extra before each build.
     */
    private static final AdSlot.Builder mAdSlotBuilder; // 广告位配置信息类。这里指要播放激励视频广告

    private AdManager() {
    }

    static {

        // Fetched once, when the class is first loaded, and reused by every later init call.
        ttAdManager = TTAdManagerHolder.get();

        mAdSlotBuilder = new AdSlot.Builder();

    }

    public final void init(Activity activity) {
        // The loader is bound to the activity passed here; a later init call rebinds it to the new
        // activity.
        mTTAdNative = ttAdManager.createAdNative(activity);

        mAdSlotBuilder.setCodeId("YOUR_AD_CODE_ID")
                      .setOrientation(TTAdConstant.VERTICAL)
                      .setExpressViewAcceptedSize(500f, 500f)
                      .setAdLoadType(TTAdLoadType.LOAD);
    }

    /**
     * Shows a loaded ad if one is held, or requests one otherwise. When a request is made, the ad
     * is shown automatically from the cache callback, so the caller needs only one call.
     */
    public final void playAd(String userId, String sceneGameCode, Activity activity, AdCloseListener adCloseListener) {

        //请求权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);

        // In this branch no request is made and adCloseListener is not attached. The close
        // callback that fires belongs to the listener captured by the requestAd call that loaded
        // this ad.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Clearing the field means the next playAd call starts a fresh request.
            mttRewardVideoAd = null;
        } else {
            requestAd(userId, sceneGameCode, activity, adCloseListener);
        }
    }

    /**
     * Sends one asynchronous load; all results arrive through the listener below. For example,
     * sceneGameCode "g1" gives the media extra "android,g1".
     */
    private void requestAd(String userId, String sceneGameCode, Activity activity, AdCloseListener adCloseListener) {
        Logger.d("userId:" + userId + " sceneGameCode:" + sceneGameCode);
        mAdSlotBuilder.setUserID(userId).setMediaExtra("android," + sceneGameCode);
        mTTAdNative.loadRewardVideoAd(
                mAdSlotBuilder.build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Logger.d("Callback --> onError: " + code + ", " + message);

                        // On failure mttRewardVideoAd stays null, so the next playAd call requests
                        // again.
                        ToastUtil.showMessage(activity, activity.getString(R.string.load_ad_failure_tip));
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Logger.d("Callback --> onRewardVideoAdLoad rewardVideoAd loaded 广告类型：" + INSTANCE.getAdType(ad.getRewardVideoAdType()));
                        // The video is not cached yet at this point; the cache callbacks set the
                        // flag to true.
                        mIsLoaded = false;
                        // The ad is stored before caching completes so that the identity check in
                        // onRewardVideoCached(ad) can tell whether playAd already showed and
                        // cleared it.
                        mttRewardVideoAd = ad;

                        // These callbacks cover the first play of the ad.
                        mttRewardVideoAd.setRewardAdInteractionListener(
                                new TTRewardVideoAd.RewardAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        Logger.d("Callback --> rewardVideoAd show");

                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        Logger.d("Callback --> rewardVideoAd bar click");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        Logger.d("Callback --> rewardVideoAd close");
                                        // The listener may be null; only this first-play close
                                        // reaches the caller, because the play-again close below
                                        // only logs.
                                        if (adCloseListener != null) {
                                            adCloseListener.onAdClose();
                                        }
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        Logger.d("Callback --> rewardVideoAd complete");
                                    }

                                    @Override
                                    public void onVideoError() {
                                        Logger.d("Callback --> rewardVideoAd error");
                                        // A playback error is reported to the user as a toast; the
                                        // caller's close listener is not called here.
                                        ToastUtil.showMessage(activity, "rewardVideoAd error");
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                                        Logger.d("Callback --> " + msg);
                                    }

                                    @Override
                                    public void onRewardArrived(boolean isRewardValid, int rewardType,
                                                                Bundle extraInfo) {
                                        if (extraInfo != null) {
                                            extraInfo.get("errorCode");
                                            extraInfo.get("errorMsg");
                                            extraInfo.get("RewardName");
                                            extraInfo.get("RewardAmount");
                                            extraInfo.get("RewardProPose");
                                        }

                                        Logger.d("Callback --> onRewardArrived " + isRewardValid + " " + rewardType);
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        Logger.d("Callback --> rewardVideoAd has onSkippedVideo 1");
                                    }
                                });

                        // Callbacks for a play-again round only log; none of them reaches the
                        // caller.
                        mttRewardVideoAd.setRewardPlayAgainInteractionListener(
                                new TTRewardVideoAd.RewardAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        Logger.d("Callback --> rewardPlayAgain show");
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        Logger.d("Callback --> rewardPlayAgain bar click");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        Logger.d("Callback --> rewardPlayAgain close");
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        Logger.d("Callback --> rewardPlayAgain complete");
                                    }

                                    @Override
                                    public void onVideoError() {
                                        Logger.d("Callback --> rewardPlayAgain error");
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                        String msg = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                                        Logger.d("Callback --> " + msg);
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        Logger.d("Callback --> rewardPlayAgain has onSkippedVideo 2");
                                    }

                                    @Override
                                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                        Logger.d("Callback --> onRewardArrived " + isRewardValid + " " + rewardType + " " + extraInfo);
                                    }
                                });

                        // Logs progress for an app download that the ad can start.
                        mttRewardVideoAd.setDownloadListener(
                                new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {

                                    }

                                    @Override
                                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                        Logger.d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes
                                                + ",fileName=" + fileName + ",appName=" + appName);
                                    }

                                    @Override
                                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                        Logger.d("下载暂停，点击下载区域继续" +
                                                " onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes
                                                + ",fileName=" + fileName + ",appName=" + appName);
                                    }

                                    @Override
                                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                        Logger.d("下载失败，点击下载区域重新下载" +
                                                " onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes
                                                + ",fileName=" + fileName + ",appName=" + appName);
                                    }

                                    @Override
                                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                        Logger.d("下载完成，点击下载区域重新下载" +
                                                " onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName
                                                + ",appName=" + appName);
                                    }

                                    @Override
                                    public void onInstalled(String fileName, String appName) {
                                        Logger.d("安装完成，点击下载区域打开" +
                                                " onInstalled==,fileName=" + fileName + ",appName=" + appName);
                                    }
                                });
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Logger.d("Callback --> onRewardVideoCached1");
                        // Only the flag changes here; showing happens in the overload that
                        // receives the ad.
                        mIsLoaded = true;
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        Logger.d("Callback --> onRewardVideoCached2");
                        mIsLoaded = true;
                        // playAd has already shown this ad and cleared the field when it was
                        // called between load and cache, so the ad is not shown a second time.
                        if (mttRewardVideoAd != ad) {
                            return;
                        }
                        mttRewardVideoAd = ad;
                        // Showing on cache completes the playAd call that started this request,
                        // with no second call from the caller.
                        mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        // Cleared right after showing, matching playAd, so a later playAd call
                        // requests a new ad.
                        mttRewardVideoAd = null;
                    }
                });
    }


    public interface AdCloseListener {
        void onAdClose();
    }

    /**
     * Builds a log label for the SDK's reward video type, used only by the load log above. Values
     * 0 to 3 get named labels; any other value, for example 7, falls through to the unknown label
     * with the number appended.
     */
    final String getAdType(int type) {
        if (type == 0) {
            return "普通激励视频，type=" + type;
        }
        if (type == 1) {
            return "Playable激励视频，type=" + type;
        }
        if (type == 2) {
            return "纯Playable，type=" + type;
        }
        if (type == 3) {
            return "直播流，type=" + type;
        }
        return "未知类型+type=" + type;
    }
}
