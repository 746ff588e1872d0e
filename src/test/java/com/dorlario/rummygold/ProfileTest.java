/*
 * Drives the profile, avatar and gift-store screens end to end under Robolectric and checks what
 * each tap leaves in GamePreferences: coins, gold, diamonds, owned-item counts, the chosen avatar
 * and the typed name. The tests start from fresh preferences, such as 50000 coins, and chain
 * screens by reading the intent each screen started and building the next activity from it.
 * later() moves the main looper's clock past the screens' click guard before each guarded tap.
 * tile() lays out the avatar grid so a tile exists to click. Coin sums in the assertions trace
 * each purchase and sale.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Popups.DiamondConvertDialog;
import Popups.ShopDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class ProfileTest {

    @Before
    public void setUp() {
        // A static field, so it is set before every test instead of keeping whatever an earlier
        // test left in it.
        GameUtils.baseWidth = 720;
    }

    /** Lets the screens' one-second click guard pass. */
    static void later() {
        // 1100 ms leaves 100 ms of margin over the guard, and any delayed task due in that window
        // runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Takes the most recent started intent off the shadow's queue, checks its target class, then
     * builds and fully sets up that activity with the same intent so its extras carry over; with
     * no started activity the intent is null and the test fails there.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View tile(EditProfile edit, int position) {
        RecyclerView grid = edit.findViewById(R.id.rv_avatars);
        // A RecyclerView binds no view holders until it is measured and laid out; 1000 by 2000
        // pixels, exactly, is room enough for positions up to 7, and a position left unbound would
        // make findViewHolderForAdapterPosition return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        // Returns the tile's fl_avatar frame, the view that takes the click.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fl_avatar);
    }

    @Test
    public void nameAndBoughtAvatarFromTheProfileShowOnHome() {
        ActivityController<HomeScreen_new> homeController = Robolectric.buildActivity(HomeScreen_new.class).setup();
        HomeScreen_new home = homeController.get();
        home.findViewById(R.id.homeName).performClick();
        UserProfile profile = next(home, UserProfile.class);
        // The profile screen's click guard would drop the edit tap without this wait.
        later();
        profile.findViewById(R.id.editProfileButton).performClick();
        EditProfile edit = next(profile, EditProfile.class);

        // Buying tile 6 charges 100 coins (50000 to 49900), stores "a_man_6" under getPlayerName
        // and marks it owned, so getPlayerName holds the avatar key while getAvatar holds the
        // typed name.
        tile(edit, 6).performClick();
        assertEquals(50000 - 100, GamePreferences.getCoins());
        assertEquals("a_man_6", GamePreferences.getPlayerName());
        assertTrue(GamePreferences.getBoolPref("a_man_6"));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("Ada");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving finishes the edit screen, so nothing further is started from it.
        assertTrue(edit.isFinishing());
        assertEquals("Ada", GamePreferences.getAvatar());

        // Pausing and resuming makes the home run its resume step again, where the new name and
        // avatar must be read.
        homeController.pause().resume();
        assertEquals("Ada", ((TextView) home.findViewById(R.id.homeName)).getText().toString());
        RoundedDrawable avatar = (RoundedDrawable) ((RoundedImageView) home.findViewById(R.id.homeAvatar)).getDrawable();
        // The shadow bitmap records the drawable resource it was decoded from, so this checks the
        // home avatar comes from a_man_6.
        assertEquals(R.drawable.a_man_6, shadowOf(avatar.getSourceBitmap()).getCreatedFromResId());
    }

    /** Taps the store's item and answers its dialog with the given button. */
    static void answer(GiftStore store, int item, int button) {
        // Both the tap on the grid and the tap in the dialog pass through a click guard, hence a
        // wait before each.
        later();
        GridView grid = store.findViewById(R.id.giftGrid);
        // The child view, position and id are all the item index, so item must be a child the grid
        // has laid out.
        grid.performItemClick(grid.getChildAt(item), item, item);
        later();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void luxuryItemBoughtThenSoldKeepsNinetyPercentAndShowsInProfile() throws Exception {
        // With 300000 coins, buying item 0 leaves 100000, so it costs 200000; the later sale
        // returns 180000, which is 90% of that price.
        GamePreferences.setCoins(300000);
        GiftStore store = Robolectric.buildActivity(GiftStore.class).setup().get();
        answer(store, 0, R.id.btnBuy);
        assertEquals(100000, GamePreferences.getCoins());
        assertEquals(1, GamePreferences.getIntPref("itemRolex"));
        assertEquals(1, GamePreferences.getGold());

        // Opened with FromPlaying set, the profile still lists the one owned item but hides its
        // edit and gift-store buttons.
        Intent fromTable = new Intent(store, UserProfile.class).putExtra("FromPlaying", true);
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, fromTable).setup().get();
        assertEquals(1, ((RecyclerView) profile.findViewById(R.id.collectionList)).getAdapter().getItemCount());
        assertEquals(View.GONE, profile.findViewById(R.id.editProfileButton).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.giftStoreButton).getVisibility());

        // The same store instance is reused, and with the item owned its dialog's second button
        // sells it.
        answer(store, 0, R.id.btnSellOrNo);
        assertEquals(100000 + 180000, GamePreferences.getCoins());
        assertEquals(0, GamePreferences.getIntPref("itemRolex"));

        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        // Message 46 with this JSON payload, sent to the home's static handler, must make the home
        // start the gift store; idle() runs the queued message first.
        Message.obtain(HomeScreen_new.uiHandler, 46, new JSONObject().put("QG", false).put("QN", 14)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        next(home, GiftStore.class);

        later();
        store.findViewById(R.id.btnNote).performClick();
        Note_Gift note = next(store, Note_Gift.class);
        // The note screen lists five messages, and its OK button closes it.
        assertEquals(5, ((ListView) note.findViewById(R.id.listMessages)).getAdapter().getCount());
        note.findViewById(R.id.okButton).performClick();
        assertTrue(note.isFinishing());
    }

    @Test
    public void aRecycledGiftCellShowsThePriceAndCountOfItsNewItem() {
        // An owned count of 2 gives item 1 text in its owned field that the cell reused from item
        // 0 would otherwise still show.
        GamePreferences.setIntPref("itemPendent", 2);
        GiftStore store = Robolectric.buildActivity(GiftStore.class).setup().get();
        GridView grid = store.findViewById(R.id.giftGrid);
        View fresh = grid.getAdapter().getView(1, null, grid);
        // Position 1 is bound into a view first made for position 0; the adapter must rewrite
        // price and count on every call, not only when it inflates a cell.
        View recycled = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        for (int id : new int[] {R.id.tvPrice, R.id.tvOwned}) {
            assertEquals(((TextView) fresh.findViewById(id)).getText(), ((TextView) recycled.findViewById(id)).getText());
        }
    }

    @Test
    public void purchasesShortOfCoinsChangeNothingAndOpenTheCoinMarket() {
        GiftStore store = Robolectric.buildActivity(GiftStore.class).setup().get();
        // The default 50000 coins fall short of the 200000 price: coins and count stay as they
        // were and the coin market opens.
        answer(store, 0, R.id.btnBuy);
        assertEquals(50000, GamePreferences.getCoins());
        assertEquals(0, GamePreferences.getIntPref("itemRolex"));
        next(store, CoinMarket.class);
        // With 50 diamonds the same shortfall shows the diamond conversion dialog instead, still
        // without charging.
        GamePreferences.setDiamonds(50);
        answer(store, 0, R.id.btnBuy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondConvertDialog);
        assertEquals(50000, GamePreferences.getCoins());
        // Cleared so the avatar checks below run without diamonds.
        GamePreferences.setDiamonds(0);

        // 50 coins are short of the 100 that tile 6 costs, so the tap charges nothing, marks
        // nothing owned and opens the coin market.
        GamePreferences.setCoins(50);
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        tile(edit, 6).performClick();
        assertEquals(50, GamePreferences.getCoins());
        assertFalse(GamePreferences.getBoolPref("a_man_6"));
        next(edit, CoinMarket.class);
        // With one itemRolex owned, tile 7 shows a ShopDialog and charges nothing.
        GamePreferences.setIntPref("itemRolex", 1);
        tile(edit, 7).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShopDialog);
        assertEquals(50, GamePreferences.getCoins());

        // Tile 2 becomes the avatar with no charge even at 50 coins.
        tile(edit, 2).performClick();
        assertEquals("a_man_2", GamePreferences.getPlayerName());
        assertEquals(50, GamePreferences.getCoins());
    }

    @Test
    public void galleryPictureIsCroppedAndBecomesTheAvatar() throws Exception {
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        // Tile 0 asks for a picture for a result; the shadow answers it with a gallery content
        // URI, which must start the crop screen.
        tile(edit, 0).performClick();
        ShadowActivity shadow = shadowOf(edit);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Returns the crop screen's own output URI, after which the cache file "cropped0" is
        // stored as the avatar, the guest flag clears and the edit screen finishes.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, (Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        assertEquals(new File(edit.getCacheDir(), "cropped0").getPath(), GamePreferences.getPlayerName());
        assertFalse(GamePreferences.isGuest());
        assertTrue(edit.isFinishing());

        // A table's seat shows the picture, as the home header does.
        try (FileOutputStream out = new FileOutputStream(GamePreferences.getPlayerName())) {
            // The crop screen never runs here, so a 7 by 5 PNG is written at the stored path for
            // the table to decode.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView seat = PlayingTest.openTable(R.id.homePlay2).findViewById(R.id.seat0Avatar);
        // Width 7 shows the seat's drawable was decoded from that file.
        assertEquals(7, ((BitmapDrawable) seat.getDrawable()).getBitmap().getWidth());
    }
}
