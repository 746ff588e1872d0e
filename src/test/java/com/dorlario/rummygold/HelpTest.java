/*
 * Checks the help screen's tabs. Each radio tab swaps the list adapter's rows. The rules tab mixes
 * heading rows that show a card image with text rows whose title is hidden. The close button
 * finishes the activity.
 */
package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() {
        // baseWidth is a static shared with other tests, so it is reset before each one.
        utility.GameUtils.baseWidth = 720;
    }


    @Test
    public void tabsSwapTheRulesShownAndCloseFinishes() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ListView list = help.findViewById(R.id.list_help);
        assertEquals(2, list.getAdapter().getCount());

        help.findViewById(R.id.radio_tab2).performClick();
        ListAdapter rules = list.getAdapter();
        assertEquals(28, rules.getCount());
        // Row 12 of the 28 is a heading: its title is set and the card image is shown. Row 13 is a
        // plain rule whose title view is gone.
        View sets = rules.getView(12, null, list);
        assertEquals(help.getString(R.string.help_tab2_heading1), ((TextView) sets.findViewById(R.id.txt_item_title)).getText().toString());
        assertEquals(View.VISIBLE, sets.findViewById(R.id.img_cards).getVisibility());
        View setRule = rules.getView(13, null, list);
        assertEquals(help.getString(R.string.help_tab2_text12), ((TextView) setRule.findViewById(R.id.txt_item_text)).getText().toString());
        assertEquals(View.GONE, setRule.findViewById(R.id.txt_item_title).getVisibility());

        help.findViewById(R.id.radio_tab3).performClick();
        assertEquals(3, list.getAdapter().getCount());

        // The close tap comes after 1.1 s of looper time, like the wait other tests use before
        // tapping popup buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        help.findViewById(R.id.btn_close).performClick();
        assertTrue(help.isFinishing());
    }
}
