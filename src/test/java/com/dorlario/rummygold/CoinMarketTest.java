package com.dorlario.rummygold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.guess.ResourceIdsFifth;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketTest {

    @Test
    public void homeCoinsOpenTheCoinPacksWhoseUnpaidPurchaseCreditsNothing() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        home.findViewById(R.id.homeCoins).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CoinMarket market = Robolectric.buildActivity(CoinMarket.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(market.getString(R.string.marketCoinsTitle), ((TextView) market.findViewById(R.id.marketTitle)).getText().toString());
        long coins = GamePreferences.getCoins();
        ((LinearLayout) market.findViewById(R.id.marketPacks)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(market.getString(ResourceIdsFifth.productUnavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(coins, GamePreferences.getCoins());
    }

    @Test
    public void storeFalseShowsTheDiamondPacks() {
        CoinMarket market = Robolectric.buildActivity(CoinMarket.class,
                new Intent().putExtra("store", false)).setup().get();
        assertEquals(market.getString(R.string.marketDiamondsTitle), ((TextView) market.findViewById(R.id.marketTitle)).getText().toString());
    }
}
