/*
 * One-method interface, so the rewarded action can be passed as a lambda.
 */
package ads;

/**
 * Action run once the player has confirmed and the rewarded ad has granted its reward.
 */
public interface ActionCallback {
    void onAction();
}
