/*
 * Robolectric tests of the follow-us and cross-promotion popups on a bare Activity. Apps are
 * marked as installed through the shadow package manager. Each link click is read back as the
 * ACTION_VIEW intent the activity was asked to start.
 */
package Popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.guess.ResourceIds;
import utility.GamePreferences;
import utility.GameUtils;

@RunWith(RobolectricTestRunner.class)
public class SocialPopupsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        GameUtils.baseWidth = GameUtils.getInstance().getDialogWidth(); // as Splash does
    }

    private void install(String... packages) {
        for (String name : packages) {
            // Fills in both PackageInfo and ApplicationInfo for each name, so package-manager
            // lookups find it as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    /** The page a click opens: its address, and the app it is bound to if any. */
    private String opened(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Returns the data URI, plus " in " and the package when the intent is bound to an app, so
        // one string checks both.
        return intent.getDataString() + (intent.getPackage() == null ? "" : " in " + intent.getPackage());
    }

    @Test
    public void followUsLinksOpenThePagesAndTheBoxStopsTheOffer() {
        FollowUsDialog dialog = new FollowUsDialog(activity);
        assertTrue(dialog.isShowing());
        // Ticking the box sets the special-offer flag in GamePreferences straight away.
        dialog.findViewById(ResourceIds.followUsCheckBox).performClick();
        assertTrue(GamePreferences.isSpecialOffer());

        assertEquals("https://www.facebook.com/examplestudio", opened(dialog, ResourceIds.facebookButton));
        // The first link click dismisses the dialog, but its buttons still start intents
        // afterwards.
        assertFalse(dialog.isShowing());
        assertEquals("https://www.instagram.com/example_studio/ in com.instagram.android", opened(dialog, ResourceIds.instagramButton));
        assertEquals("https://www.linkedin.com/company/examplestudio", opened(dialog, ResourceIds.linkedinButton));
        // Once the Facebook app package is installed, the same button switches to a deep link
        // handled by that app.
        install("com.facebook.katana"); // the page opens in the app
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/examplestudio", opened(dialog, ResourceIds.facebookButton));
    }

    @Test
    public void crossPromoOffersAGameNotInstalledAndOpensItsStorePage() {
        // With three of the promoted games installed, the popup shows and offers one that is still
        // missing, through a market store URI.
        install("com.mobilix.shooter", "com.dorlario.ginrummy", "com.dorlario.rummy500");
        new CrossPromoDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("market://details?id=com.dorlario.canasta", opened(dialog, ResourceIds.P0));
        assertFalse(dialog.isShowing());

        install("com.dorlario.canasta");
        // Once that game is installed too, a new popup does not show.
        assertFalse(new CrossPromoDialog(activity).isShowing());
    }
}
