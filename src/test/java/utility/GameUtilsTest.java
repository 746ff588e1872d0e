package utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ads.AdManager;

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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs[0]);

        GameUtils.getInstance().showConfirmDialog(activity, "The title", "The message", () -> runs[0]++);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
    }
}
