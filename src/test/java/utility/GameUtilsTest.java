/*
 * Checks two GameUtils views on a plain Robolectric activity. The confirm dialog shows the given
 * title and message and runs its action only from the positive button. An unlock banner added to
 * the activity's content view shows the kind and the uppercased title taken from a tagged string,
 * then removes itself within four seconds.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ads.AdManager;
import app.guess.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    @Test
    public void confirmDialogShowsTitleAndMessageAndRunsActionOnlyOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePreferences.getInstance().adManager = new AdManager(activity);
        final int[] runs = {0};

        GameUtils.getInstance().showConfirmDialog(activity, "The title", "The message", () -> runs[0]++);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("The title", shown.getTitle().toString());
        assertEquals("The message", shown.getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle() runs anything the click posted, so a count of zero proves the negative button
        // never ran the action.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs[0]);

        GameUtils.getInstance().showConfirmDialog(activity, "The title", "The message", () -> runs[0]++);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
    }

    @Test
    public void unlockBannerShowsItsKindAndTitleThenGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameUtils.baseWidth = 720;
        ViewGroup content = activity.findViewById(android.R.id.content);

        // The prefix q- selects the quest kind: "q-Play a game" gives the title QUEST UNLOCKED and
        // the subtitle PLAY A GAME, which is the rest of the string uppercased.
        GameUtils.showUnlockedBanners(activity, new ArrayList<>(Arrays.asList("q-Play a game")));
        assertEquals("QUEST UNLOCKED", ((TextView) content.findViewById(ResourceIds.bannerTitle)).getText().toString());
        assertEquals("PLAY A GAME", ((TextView) content.findViewById(ResourceIds.bannerSubtitle)).getText().toString());

        // After four seconds the banner must be gone from the content view entirely, not just
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, content.findViewById(ResourceIds.bannerTitle));
    }
}
