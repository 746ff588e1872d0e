/*
 * Robolectric tests of AdManager's rewarded, interstitial and remove-ads flows. A callback appends
 * each event to a string, so one assertion checks both which callbacks ran and their order. The
 * main looper is drained between steps because results arrive as posted work.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import Popups.RemoveAdsPopup;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder events = new StringBuilder();
    private final AdCallback callback = new AdCallback() {
        public void onAdClosed(boolean adShown) { events.append("closed:").append(adShown).append(' '); }
        public void onRewardEarned() { events.append("reward "); }
        public void onAdSkipped() { events.append("skipped "); }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedAdGrantsTheRewardOnlyAfterTheAdReportsIt() {
        AdManager adManager = new AdManager(activity);
        // Draining the looper after construction lets anything the constructor posted finish
        // before an ad is requested.
        idle();
        adManager.showRewardedAd(callback);
        // Nothing is reported synchronously; the reward arrives only when the looper runs.
        assertEquals("", events.toString());
        idle();
        assertEquals("reward ", events.toString());

        // Offline: skipped, no reward, and the player is told.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        // The shadow lets the test replace the network info that the activity's
        // ConnectivityManager reports.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, offline);
        // Both mobile and Wi-Fi are marked disconnected, so no network reports as available.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, offline);
        adManager.showRewardedAd(callback);
        idle();
        assertEquals("reward skipped ", events.toString());
        assertEquals(activity.getString(ResourceIdsFifth.noInternetMessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsUntilAdsAreRemoved() {
        AdManager adManager = new AdManager(activity);
        idle();
        adManager.showInterstitial(callback);
        idle();
        // The first interstitial is shown and closed, and is reported as closed:true.
        assertEquals("closed:true ", events.toString());

        // The test treats setNotificationOn(true) as ads removed. A manager built afterwards
        // closes its interstitial with false and has no native ad ready.
        GamePreferences.setNotificationOn(true);
        AdManager adFree = new AdManager(activity);
        idle();
        adFree.showInterstitial(callback);
        idle();
        assertEquals("closed:true closed:false ", events.toString());
        assertFalse(adFree.isNativeAdReady());
    }

    @Test
    public void removeAdsPurchaseStaysUnpaid() {
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth(); // as Splash does
        new RemoveAdsPopup(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the popup's tap guard
        RemoveAdsPopup.dialog.findViewById(ResourceIds.buyButton).performClick();
        idle();
        // Tapping buy yields the productUnavailable toast and leaves the flag false, so no
        // purchase is recorded.
        assertEquals(activity.getString(ResourceIdsFifth.productUnavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(GamePreferences.isNotificationOn());
    }
}
