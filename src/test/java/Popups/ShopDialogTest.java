/*
 * Robolectric tests of ShopDialog opened over the home screen after a win (positive amount) or a
 * loss (negative amount). Buying, selling, a coin shortfall and the three option images are driven
 * through the dialog's views. Results are checked against GamePreferences, the latest dialog shown
 * and the intents the home starts. The home comes from DiamondConvertDialogTest.newHome, so the
 * same stored screen size applies.
 */
package Popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.dorlario.rummygold.CoinMarket;
import com.dorlario.rummygold.HomeScreen_new;
import com.dorlario.rummygold.MiniGame;
import com.dorlario.rummygold.MySpinnerClass1;
import com.dorlario.rummygold.R;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class ShopDialogTest {
    private final HomeScreen_new home = DiamondConvertDialogTest.newHome();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(View view) {
        idle(1000);
        // Dispatches a down and an up touch event at (1, 1) instead of calling performClick, after
        // a second of main-looper time.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the BUY/SELL of a row, then the confirmation's right button. */
    private static void trade(ShopDialog shop, int row) {
        idle(1000);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // Works only for a row that is already bound; findViewHolderForAdapterPosition returns
        // null otherwise.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnItemAction).performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popupMessageText)).getText().toString();
    }

    /** The next screen started (the home's sign-in intent has no component and is skipped). */
    private Intent started() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Skips started intents that have no component by recursing, and returns null once none
        // are left.
        return intent != null && intent.getComponent() == null ? started() : intent;
    }

    @Test
    public void afterAWinTheFirstItemIsBoughtForItsPrice() {
        GamePreferences.setCoins(250000);
        ShopDialog shop = new ShopDialog(home, "Congratulations", 500);
        assertEquals("YOU WON 500 COINS IN YOUR LAST GAME", ((TextView) shop.findViewById(R.id.tvResult)).getText().toString());
        // Row 0 costs 200000, since 250000 drops to 50000, and its owned count itemRolex goes to
        // 1.
        trade(shop, 0);
        assertEquals("Congratulations! You have just purchased a  WATCH", message());
        assertEquals(50000, GamePreferences.getCoins());
        assertEquals(1, GamePreferences.getIntPref("itemRolex"));
    }

    @Test
    public void afterALossAnOwnedItemSellsForNinetyPercentAndLeavesTheList() {
        GamePreferences.setCoins(1000);
        GamePreferences.setIntPref("itemPendent", 1);
        ShopDialog shop = new ShopDialog(home, "Ohhno", -200);
        // Row 0 is now the owned pendant. 90% of a 300000 price is 270000, so 1000 becomes 271000,
        // shown with lakh grouping as 2,70,000.
        trade(shop, 0);
        assertEquals("Congratulations! 2,70,000 Coins added in your account", message());
        assertEquals(271000, GamePreferences.getCoins());
        assertEquals(0, GamePreferences.getIntPref("itemPendent"));
        // With the only owned item sold, row 0 rebinds to the NO ITEM placeholder after a short
        // idle.
        idle(100);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        assertEquals("NO ITEM", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvItemTitle)).getText().toString());
    }

    @Test
    public void shortOfCoinsTheBuyOffersTheDiamondsThatCoverIt() {
        GamePreferences.setCoins(195000);
        GamePreferences.setDiamonds(4);
        // 195000 is 5000 short of the 200000 price. At 3000 coins a diamond that rounds up to 2,
        // so the conversion dialog opens preset to 2 and the coins are left untouched.
        trade(new ShopDialog(home, "Congratulations", 500), 0);
        Dialog convert = ShadowDialog.getLatestDialog();
        assertTrue(convert instanceof DiamondConvertDialog);
        assertEquals("2", ((TextView) convert.findViewById(R.id.diamondCountText)).getText().toString());
        assertEquals(195000, GamePreferences.getCoins());
    }

    @Test
    public void winOptionsLeadToTheMiniGamesOrForWantOfDiamondsToTheDiamondMarket() {
        tap(new ShopDialog(home, "Congratulations", 500).findViewById(R.id.imgOption3));
        Intent game = started();
        assertEquals(MiniGame.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("imgt", -1));

        // With no diamonds, option 1 starts nothing and shows a dialog instead. That dialog's
        // right button leads to CoinMarket with store set to false.
        tap(new ShopDialog(home, "Congratulations", 500).findViewById(R.id.imgOption1));
        assertEquals(null, started());
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        Intent market = started();
        assertEquals(CoinMarket.class.getName(), market.getComponent().getClassName());
        assertFalse(market.getBooleanExtra("store", true));

        // One diamond is enough for option 2, which starts the mini game with imgt 1.
        GamePreferences.setDiamonds(1);
        tap(new ShopDialog(home, "Congratulations", 500).findViewById(R.id.imgOption2));
        assertEquals(1, started().getIntExtra("imgt", -1));
    }

    @Test
    public void lossOptionsLeadToTheMarketTheVideoRewardAndTheSpinner() {
        // After a loss, the same three images lead elsewhere: option 1 to CoinMarket, option 2 to
        // a DailyRewardDialog and option 3 to MySpinnerClass1.
        tap(new ShopDialog(home, "Ohhno", -200).findViewById(R.id.imgOption1));
        assertEquals(CoinMarket.class.getName(), started().getComponent().getClassName());
        tap(new ShopDialog(home, "Ohhno", -200).findViewById(R.id.imgOption2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyRewardDialog);
        tap(new ShopDialog(home, "Ohhno", -200).findViewById(R.id.imgOption3));
        assertEquals(MySpinnerClass1.class.getName(), started().getComponent().getClassName());
    }
}
