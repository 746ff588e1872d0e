/*
 * Robolectric tests of DiamondConvertDialog on a real HomeScreen_new in a fixed landscape
 * configuration. One test checks that converting moves diamonds into coins and refreshes the home
 * header. The other checks that a player with no diamonds gets a toast and the dialog stays open.
 */
package Popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.dorlario.rummygold.HomeScreen_new;
import com.dorlario.rummygold.R;

import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class DiamondConvertDialogTest {
    private final HomeScreen_new home = newHome();

    static HomeScreen_new newHome() {
        GamePreferences.setScreenWidth(320); // as Splash stores them
        GamePreferences.setScreenHeight(470);
        // baseWidth is derived only after both sizes are stored, and before the activity is built.
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth();
        return Robolectric.buildActivity(HomeScreen_new.class).setup().get();
    }

    private static void tap(DiamondConvertDialog dialog, int id) {
        // Advances the main looper by a second before each click, so delayed work posted by the
        // dialog runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(id).performClick();
    }

    @Test
    public void convertsTheChosenDiamondsAt3000CoinsEachAndTheHomeShowsIt() {
        GamePreferences.setCoins(1000);
        GamePreferences.setDiamonds(3);
        DiamondConvertDialog dialog = new DiamondConvertDialog(home);
        // Starting from 3 diamonds, one increase selects 2. That adds 2 × 3000 = 6000 coins to the
        // 1000, giving 7000 and leaving 1 diamond.
        tap(dialog, R.id.increaseButton);
        tap(dialog, R.id.convertButton);
        // Draining the looper lets any pending update reach the home header before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7000, GamePreferences.getCoins());
        assertEquals(1, GamePreferences.getDiamonds());
        assertFalse(dialog.isShowing());
        assertEquals(GameUtils.formatCompact(7000), ((TextView) home.findViewById(R.id.homeCoins)).getText().toString());
    }

    @Test
    public void withoutDiamondsItRefusesAndStaysOpen() {
        // No diamonds are set, so the count stays at the default 0 that the assertion expects.
        GamePreferences.setCoins(1000);
        DiamondConvertDialog dialog = new DiamondConvertDialog(home);
        tap(dialog, R.id.convertButton);
        assertEquals(1000, GamePreferences.getCoins());
        assertEquals(0, GamePreferences.getDiamonds());
        assertTrue(dialog.isShowing());
        assertEquals("You do not have enough Diamonds to Convert", ShadowToast.getTextOfLatestToast());
    }
}
