/*
 * Reward contract: an integer amount paired with a string type label.
 */
package app.ads.rewarded;

public interface RewardItem {
    public int getAmount();

    public String getType();
}
