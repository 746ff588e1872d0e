package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w470dp-h320dp-land")
public class ProfileTest {

    @Before
    public void setUp() {
        GameUtils.baseWidth = 720;
    }

    /** Lets the screens' one-second click guard pass. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View tile(EditProfile edit, int position) {
        RecyclerView grid = edit.findViewById(R.id.rv_avatars);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fl_avatar);
    }

    @Test
    public void nameAndBoughtAvatarFromTheProfileShowOnHome() {
        ActivityController<HomeScreen_new> homeController = Robolectric.buildActivity(HomeScreen_new.class).setup();
        HomeScreen_new home = homeController.get();
        home.findViewById(R.id.homeName).performClick();
        UserProfile profile = next(home, UserProfile.class);
        later();
        profile.findViewById(R.id.editProfileButton).performClick();
        EditProfile edit = next(profile, EditProfile.class);

        tile(edit, 6).performClick();
        assertEquals(50000 - 100, GamePreferences.getCoins());
        assertEquals("a_man_6", GamePreferences.getPlayerName());
        assertTrue(GamePreferences.getBoolPref("a_man_6"));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("Ada");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Ada", GamePreferences.getAvatar());

        homeController.pause().resume();
        assertEquals("Ada", ((TextView) home.findViewById(R.id.homeName)).getText().toString());
        RoundedDrawable avatar = (RoundedDrawable) ((RoundedImageView) home.findViewById(R.id.homeAvatar)).getDrawable();
        assertEquals(R.drawable.a_man_6, shadowOf(avatar.getSourceBitmap()).getCreatedFromResId());
    }
}
