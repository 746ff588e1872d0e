/*
 * Picks parallel id and amount arrays by store type, makes one button per pack, and connects
 * billing to replace each placeholder label with the store's price. buy remembers the chosen pack
 * in purchasing; the billing hooks then credit it or drop it. timerHandler is the static route by
 * which the video reward reports back. onTick saves the remaining cooldown, so reopening the
 * screen resumes it.
 */
package com.dorlario.rummygold;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.e_2;

import java.util.List;

import Popups.AdDialog;
import Popups.DailyRewardDialog;
import Popups.PopupType;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import billing.BillingCallback;
import billing.ProductInfo;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * The coin and diamond purchase screen. Extra "store": true or absent shows the coin packs, false
 * the diamond packs. A pack is credited only when billing reports its purchase complete. The
 * video reward (DailyRewardDialog) is opened here too; its cooldown shows on the video button.
 */
public class CoinMarket extends Activity {
    // Message 43: the video reward's diamond was given and its cooldown started.
    public static Handler timerHandler;

    /**
     * Index i of each id array matches index i of its amount array. showPack and the price
     * matching rely on the two having the same order and length.
     */
    private static final String[] coinProducts = {"rummygoldcoins1", "rummygoldcoins2", "rummygoldcoins3"};
    private static final long[] coinAmounts = {100000, 500000, 2000000};
    private static final String[] diamondProducts = {"rummygolddiamonds1", "rummygolddiamonds2", "rummygolddiamonds3"};
    private static final long[] diamondAmounts = {5, 25, 100};

    private boolean coinStore;
    private String[] productIds;
    private long[] amounts;
    /**
     * A slot stays null until the store returns details for that id, and buy refuses a null slot.
     */
    private ProductInfo[] products;
    /**
     * Set in buy and cleared on cancel or credit. Crediting requires it to be non-null, so one
     * pack is credited at most once per purchase.
     */
    private ProductInfo purchasing;
    BillingCallback billing;
    private CountDownTimer cooldown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_market);
        GameUtils.hideSystemUi(getWindow());
        coinStore = getIntent().getBooleanExtra("store", true);
        productIds = coinStore ? coinProducts : diamondProducts;
        amounts = coinStore ? coinAmounts : diamondAmounts;
        // Sized to the chosen id array, so slot i lines up with button i.
        products = new ProductInfo[productIds.length];
        ((TextView) findViewById(R.id.marketTitle)).setText(coinStore ? R.string.marketCoinsTitle : R.string.marketDiamondsTitle);

        LinearLayout packs = (LinearLayout) findViewById(R.id.marketPacks);
        // Each button is added before showPack runs, because showPack finds it by child index in
        // marketPacks. This assumes the layout starts empty, so that child i is pack i.
        for (int i = 0; i < productIds.length; i++) {
            final int index = i;
            Button pack = new Button(this);
            packs.addView(pack);
            // Placeholder label: the amount, the pack kind and, on the next line, the buy text,
            // shown until a price arrives.
            showPack(index, getString(R.string.marketBuy));
            pack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(index);
                }
            });
        }

        billing = new BillingCallback() {
            @Override
            public void onSkuDetailsResponse(List<e_2> productDetails) {
                // Each returned detail is matched to its slot by product id. A detail with an
                // unknown id is ignored, and an id the store did not return keeps its placeholder
                // and a null slot.
                for (e_2 details : productDetails) {
                    for (int i = 0; i < productIds.length; i++) {
                        if (productIds[i].equals(details.getProductId())) {
                            // Type 0 marks a coin pack and 1 a diamond pack. The price shown is
                            // whatever details.a().a() returns.
                            products[i] = new ProductInfo(productIds[i], amounts[i], details.a().a(), coinStore ? 0 : 1, details);
                            showPack(i, products[i].getPrice());
                        }
                    }
                }
            }

            @Override
            public void onPurchasesCanceled() {
                // Clearing the pack here means a later completion report credits nothing.
                purchasing = null;
                new AdDialog(CoinMarket.this).setImage(PopupType.ALERT)
                        .setMessage(getString(ResourceIdsFifth.purchaseCanceled))
                        .addSecondaryButton(ResourceIdsFirst.okButton, getString(ResourceIdsFifth.ok), () -> {
                        });
            }

            // A completed purchase: the pack bought is credited once.
            @Override
            public void onPurchasesAlreadyOwned() {
                // With no pack in progress, for example on a repeated completion report, nothing
                // is credited.
                if (purchasing == null) {
                    return;
                }
                long amount = purchasing.getAmount();
                if (coinStore) {
                    // Buying coin pack 1 adds 500000 to the stored coins. A diamond pack's amount
                    // is cast to int, so pack 2 adds 100.
                    GamePreferences.setCoins(GamePreferences.getCoins() + amount);
                } else {
                    GamePreferences.setDiamonds(GamePreferences.getDiamonds() + (int) amount);
                }
                // Cleared before the popup, so a second report for the same purchase returns at
                // the guard above.
                purchasing = null;
                updateBalances();
                new AdDialog(CoinMarket.this).setImage(PopupType.CONGRATS)
                        .setMessage(getString(R.string.marketCredited) + " " + GameUtils.formatScore(true, amount))
                        .addSecondaryButton(ResourceIdsFirst.okButton, getString(ResourceIdsFifth.ok), () -> {
                        });
            }
        };
        // Called only after the hooks exist. Prices arrive asynchronously once the connection is
        // set up.
        billing.initialize(this, productIds);

        findViewById(R.id.marketVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video reward reports back through timerHandler with message 43.
                new DailyRewardDialog(CoinMarket.this, CoinMarket.this);
            }
        });
        findViewById(R.id.marketClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created on the main looper. A message sent before this line runs, or after onDestroy
        // nulls the field, has no market to reach.
        timerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 43) {
                    updateBalances();
                    // A reward just given starts a full cooldown of GameUtils.refreshIntervalMs,
                    // replacing any timer still running.
                    startCooldown(GameUtils.refreshIntervalMs);
                }
            }
        };
        updateBalances();
        // A cooldown left running when the app last closed resumes from its stored remainder.
        if (!GamePreferences.isDiamAd()) {
            // For example, a stored 90000 ms shows 01:30 and then counts down from there.
            startCooldown(GamePreferences.getTimerD());
        }
    }

    private void showPack(int index, String price) {
        // The index comes from the child order built in onCreate.
        Button pack = (Button) ((LinearLayout) findViewById(R.id.marketPacks)).getChildAt(index);
        pack.setText(GameUtils.formatScore(true, amounts[index]) + (coinStore ? " COINS\n" : " DIAMONDS\n") + price);
    }

    private void buy(int index) {
        // The network check comes first, so offline always gives the toast, even for a pack whose
        // price has loaded.
        if (!GamePreferences.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(ResourceIdsFifth.noInternetMessage), Toast.LENGTH_SHORT).show();
        } else if (products[index] != null && products[index].getProductDetails() != null) {
            // Set before the flow launches, so the completion hook knows the amount. Tapping
            // another pack before completion replaces it.
            purchasing = products[index];
            billing.purchase(purchasing);
        } else {
            Toast.makeText(this, getString(ResourceIdsFifth.productUnavailable), Toast.LENGTH_SHORT).show();
        }
    }

    private void startCooldown(long millis) {
        // Only one timer at a time may write the stored remainder and the button label.
        if (cooldown != null) {
            cooldown.cancel();
        }
        final Button video = (Button) findViewById(R.id.marketVideo);
        video.setEnabled(false);
        cooldown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving every second keeps a reopened screen within about a second of where the
                // countdown left off.
                GamePreferences.setTimerD(millisUntilFinished);
                // Example: 125000 ms gives 125000/60000 = 2 and 125 % 60 = 5, so "02:05". Minutes
                // wrap at 60, so 3700000 ms shows "01:40".
                video.setText(String.format("%02d:%02d", (millisUntilFinished / 60000) % 60, (millisUntilFinished / 1000) % 60));
            }

            @Override
            public void onFinish() {
                // Marks the cooldown as over, so onCreate will not start it again. The stored
                // remainder keeps its last tick value.
                GamePreferences.setDiamAd(true);
                video.setText(R.string.watch_video_label);
                video.setEnabled(true);
            }
        }.start();
    }

    /**
     * Reads the stored balances again after a credit, after message 43 and at start.
     */
    private void updateBalances() {
        ((TextView) findViewById(R.id.marketCoins)).setText(GameUtils.formatCompact(GamePreferences.getCoins()));
        ((TextView) findViewById(R.id.marketDiamonds)).setText(String.valueOf(GamePreferences.getDiamonds()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends billing, stops the timer so it no longer writes to destroyed views, and nulls the
        // handler for senders. The saved remainder is kept for the next visit.
        billing.release();
        if (cooldown != null) {
            cooldown.cancel();
        }
        timerHandler = null;
    }
}
