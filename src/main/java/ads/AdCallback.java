/*
 * No-op ad outcome listener; subclasses override only the events they handle.
 */
package ads;

/**
 * Callback de anúncios.
 */
public abstract class AdCallback {
    public void onAdClosed(boolean adShown) { }
    public void onRewardEarned() { }
    public void onAdSkipped() { }
}
