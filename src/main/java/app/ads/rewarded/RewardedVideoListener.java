/*
 * Callback contract for a video ad's lifecycle; onRewarded passes a RewardItem, while failures
 * carry only an int error code.
 */
package app.ads.rewarded;

public interface RewardedVideoListener {
    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdOpened();

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();

    void onRewardedVideoFailed(int errorCode);

    void onRewardedVideoLoaded();

    void onRewarded(RewardItem reward);

    void onRewardedVideoStarted();
}
