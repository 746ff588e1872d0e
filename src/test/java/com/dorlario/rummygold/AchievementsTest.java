/*
 * Robolectric tests of the achievements and daily-quests list, AchivementClass, opened from the
 * home screen. Progress is seeded through GamePreferences, and the list activity is built from the
 * intent the home button starts. Rows are read straight from the grid adapter. Claims are then
 * checked against the stored coins and diamonds, the row controls shown and the dialogs raised.
 * Each test starts a fresh home with the same stored screen size.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import Popups.RemoveAdsPopup;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class AchievementsTest {
    private HomeScreen_new home;

    @Before
    public void startHome() {
        GamePreferences.setScreenWidth(320); // as Splash stores them
        GamePreferences.setScreenHeight(470);
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth();
        home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the list through its home button; the grid fills 150 ms later. */
    private AchivementClass open(int button) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home only records the started intent, so the test builds the list activity from it.
        AchivementClass list = Robolectric.buildActivity(AchivementClass.class, intent).setup().get();
        // A full second covers the 150 ms delay before the grid is filled.
        idle(1000);
        return list;
    }

    private static View row(AchivementClass list, int position) {
        GridView grid = list.findViewById(R.id.achievementGrid);
        // Passing null as the view to reuse asks the adapter for a freshly built row, so each call
        // reflects the currently stored state.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static void collect() {
        // btn_first on the latest dialog is the reward popup's collect button. The idle lets the
        // grant and the row refresh run.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_first).performClick();
        idle(1000);
    }

    @Test
    public void reachedRowIsClaimedOnceForItsReward() {
        // One win reaches row 0's target, so the row hides GO, and the claim adds 100 coins and 1
        // diamond.
        GamePreferences.updateMissionFive(1); // "win a game": 100 coins and 1 diamond
        long coins = GamePreferences.getCoins();
        int diamonds = GamePreferences.getDiamonds();
        AchivementClass list = open(R.id.homeAchievements);
        View row = row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.goButton).getVisibility());
        row.findViewById(R.id.claimButton).performClick();
        collect();
        assertEquals(coins + 100, GamePreferences.getCoins());
        assertEquals(diamonds + 1, GamePreferences.getDiamonds());
        // The same row view updates in place after collecting: CLAIM hides and the completed text
        // shows.
        assertEquals(View.GONE, row.findViewById(R.id.claimButton).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.completedText).getVisibility());

        // A freshly opened list still shows row 0 as completed, so the claim was stored, not just
        // drawn.
        View again = row(open(R.id.homeAchievements), 0);
        assertEquals(View.GONE, again.findViewById(R.id.claimButton).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.completedText).getVisibility());
        // Below its target (0 of 3 wins in a row), a row offers GO, not CLAIM.
        View below = row(list, 2);
        assertEquals(View.GONE, below.findViewById(R.id.claimButton).getVisibility());
        assertEquals(View.VISIBLE, below.findViewById(R.id.goButton).getVisibility());
    }

    @Test
    public void doubleClaimNeedsTheNetworkAndGrantsOnlyAfterTheAdsReward() {
        // Five spins complete the quest in row 7, whose single reward is 500 coins and 1 diamond.
        GamePreferences.updateLimit(5); // daily quest "spin the wheel": 500 coins and 1 diamond
        long coins = GamePreferences.getCoins();
        int diamonds = GamePreferences.getDiamonds();
        AchivementClass list = open(R.id.homeQuests);
        View row = row(list, 7);

        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current online info is kept so the network can be restored later.
        NetworkInfo online = network.getActiveNetworkInfo();
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, offline);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, offline);
        // Offline, the double claim only shows a toast, and no confirmation alert appears.
        row.findViewById(R.id.claimDoubleButton).performClick();
        assertEquals(list.getString(ResourceIdsFifth.noInternetMessage), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, online);
        idle(1000);
        row.findViewById(R.id.claimDoubleButton).performClick();
        // Confirming the alert starts the rewarded ad. The latest dialog then has no btn_first, so
        // no reward popup is up yet and the coins are unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_first));
        assertEquals(coins, GamePreferences.getCoins());
        idle(100); // the ad reports its reward
        collect();
        // After the ad's reward, collecting grants double: 1000 coins and 2 diamonds, and the
        // ad-watched flag is set.
        assertEquals(coins + 1000, GamePreferences.getCoins());
        assertEquals(diamonds + 2, GamePreferences.getDiamonds());
        assertTrue(GamePreferences.isAdWatched());
    }

    @Test
    public void goClosesTheListAndTheHomeOpensTheRowsFeature() {
        AchivementClass list = open(R.id.homeAchievements);
        // The isAchievements extra tells the two lists apart: true from the achievements button,
        // false from the quests button.
        assertTrue(list.getIntent().getBooleanExtra("isAchievements", false));
        assertFalse(open(R.id.homeQuests).getIntent().getBooleanExtra("isAchievements", true));
        // GO finishes the list first. The home then shows RemoveAdsPopup once the looper runs, and
        // its close button works after the one-second guard.
        row(list, 18).findViewById(R.id.goButton).performClick(); // "Remove ads"
        assertTrue(list.isFinishing());
        idle(0);
        assertEquals(RemoveAdsPopup.dialog, ShadowDialog.getLatestDialog());
        assertTrue(RemoveAdsPopup.dialog.isShowing());
        idle(1000);
        RemoveAdsPopup.dialog.findViewById(ResourceIds.closeButton).performClick();
        assertFalse(RemoveAdsPopup.dialog.isShowing());

        // Row 6's GO makes the home start Playing, with GameUtils.playerCount set to three.
        row(open(R.id.homeAchievements), 6).findViewById(R.id.goButton).performClick(); // 3 players
        idle(0);
        assertEquals(Playing.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, GameUtils.playerCount);
    }
}
