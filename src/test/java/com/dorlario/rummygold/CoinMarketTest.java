/*
 * Checks the coin market screen. The home's coins button opens it on the coin packs, and tapping a
 * pack there credits nothing. The rewarded-video button turns three completed videos into one
 * diamond and then stays disabled for a cooldown. newHome is shared with MiniGameTest so both
 * build the home the same way, after seeding the screen sizes and base width. Robolectric's main
 * looper is paused, so each step idles it to let posted work happen.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import Popups.DailyRewardDialog;
import app.guess.ResourceIdsFifth;
import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class CoinMarketTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets a freshly built home.
     */
    private final HomeScreen_new home = newHome();

    static HomeScreen_new newHome() {
        // The width gets the smaller number, swapped relative to the w470dp-h320dp qualifier.
        GamePreferences.setScreenWidth(320); // as Splash stores them
        GamePreferences.setScreenHeight(470);
        // Assigned before the activity is built, so setup reads this value rather than whatever an
        // earlier test left in the static.
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth();
        return Robolectric.buildActivity(HomeScreen_new.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void homeCoinsOpenTheCoinPacksWhoseUnpaidPurchaseCreditsNothing() {
        home.findViewById(R.id.homeCoins).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CoinMarket market = Robolectric.buildActivity(CoinMarket.class, intent).setup().get();
        // Runs what the market posted during setup before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(market.getString(R.string.marketCoinsTitle), ((TextView) market.findViewById(R.id.marketTitle)).getText().toString());
        long coins = GamePreferences.getCoins();
        ((LinearLayout) market.findViewById(R.id.marketPacks)).getChildAt(0).performClick();
        // Runs the pack tap's posted work. The toast then shows, and the coins read before the tap
        // must be unchanged, proving nothing was credited.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(market.getString(ResourceIdsFifth.productUnavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(coins, GamePreferences.getCoins());
    }

    @Test
    public void threeRewardedVideosGiveOneDiamondThenTheCooldownHolds() throws Exception {
        CoinMarket market = Robolectric.buildActivity(CoinMarket.class).setup().get();
        View video = market.findViewById(R.id.marketVideo);
        video.performClick();
        DailyRewardDialog dialog = (DailyRewardDialog) ShadowDialog.getLatestDialog();
        for (int watched = 0; watched < 3; watched++) {
            // Energy counts the videos completed in this cycle: 0, 1 and 2 before each watch,
            // while no diamond has been paid.
            assertEquals(watched, GamePreferences.getEnergy());
            assertEquals(0, GamePreferences.getDiamonds());
            // One second passes before each watch tap so the dialog's tap guard has elapsed.
            idle(1000);
            dialog.findViewById(R.id.btn_watch_video).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
        }
        // After the third video, 4 s of looper time lets the reward convert: energy drops back to
        // 0, one diamond is added and the button is disabled.
        idle(4000);
        assertEquals(1, GamePreferences.getDiamonds());
        assertEquals(0, GamePreferences.getEnergy());
        assertFalse(GamePreferences.isRewardEnabled());
        assertFalse(video.isEnabled());

        // Meanwhile the home's watch-video GO row (achievement 15) only says so.
        Message.obtain(HomeScreen_new.uiHandler, 46, new JSONObject().put("QG", false).put("QN", 15)).sendToTarget();
        idle(10);
        assertEquals(market.getString(ResourceIdsFifth.unavailableMessage), ShadowToast.getTextOfLatestToast());

        // Once the refresh interval has passed on the virtual clock the cooldown ends. The same
        // message 46 now opens a new DailyRewardDialog instead of the toast.
        idle(GameUtils.refreshIntervalMs);
        assertTrue(GamePreferences.isRewardEnabled());
        assertTrue(video.isEnabled());
        Message.obtain(HomeScreen_new.uiHandler, 46, new JSONObject().put("QG", false).put("QN", 15)).sendToTarget();
        idle(10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyRewardDialog && ShadowDialog.getLatestDialog() != dialog);
    }
}
