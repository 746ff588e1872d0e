/*
 * Runs the gift store screen: a grid lists each item with its price and how many the player owns,
 * and tapping an item opens a dialog to buy it or, when at least one is owned, to sell one back.
 * Item data comes from parallel GameUtils arrays indexed by grid position (prices, icons,
 * preference keys, labels), while owned counts and coin balances are read and written through
 * GamePreferences. A purchase the balance cannot cover leads either to a diamond conversion dialog
 * or to the CoinMarket screen. Every button and the grid share one lastClickTime field, so any tap
 * is ignored for one second after the last accepted tap. The screen keeps sticky immersive
 * fullscreen, reapplying its flags on focus changes and whenever the system bars come back.
 */
package com.dorlario.rummygold;

import Popups.AdDialog;
import Popups.CutoutHelper;
import Popups.DiamondConvertDialog;
import Popups.OnConfirmListener;
import Popups.PopupType;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import utility.DismissCallback;

import app.guess.AnimRes;
import app.guess.ColorRes;
import res.DrawableIds;
import res.LayoutIds;
import app.guess.ResourceIds;
import res.StringIds;
import res.StyleIds;

import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

/**
 * All setup happens in onCreate, which runs the process check first; when that check fails, the
 * layout is already inflated but no grid or listeners are attached.
 */
public class GiftStore extends Activity {
    // Fullscreen sticky-immersive flags
    private static final int IMMERSIVE_MODE_FLAGS_BITWISE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Elapsed-realtime milliseconds of the last accepted tap, shared by the grid, the back and
     * note buttons and every dialog button, so a tap on one blocks taps on all others for 1000 ms.
     */
    private long lastClickTime = 0;
    public GiftStore() {
    }

    /**
     * Builds and shows the confirmation dialog for the item at grid index idx; view is the tapped
     * grid cell, whose owned label is rewritten after a buy or sell. In sell mode the dialog
     * offers SELL, BUY and a close button; otherwise it offers NO and BUY with the close button
     * hidden.
     */
    private void showBuyOrSellDialog(final View view, final int idx, boolean isSellMode) {
        final Dialog dialog = new Dialog(GiftStore.this, StyleIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialogBuyOrSell);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.dialogAnimation;
        // Every size goes through GameUtils.scaleWidth, and dependent sizes keep the artwork's
        // proportions with integer arithmetic; the container width comes from 425 design units,
        // two 112-unit sides plus 201.
        int containerWidth = GameUtils.scaleWidth(112 * 2 + 201);
        LayoutParams params;
        params = (LayoutParams) dialog.findViewById(ResourceIds.dialogContainer).getLayoutParams();
        params.width = containerWidth;
        int frameHeight = GameUtils.scaleWidth(176 + 90);
        params = (LayoutParams) dialog.findViewById(ResourceIds.dialogFrame).getLayoutParams();
        params.height = frameHeight;
        // Keeps the 400:266 frame aspect; a frameHeight of 266 gives a width of 400 and 133 gives
        // 200, with integer division dropping any fraction.
        params.width = frameHeight * 400 / 266;
        params = (LayoutParams) dialog.findViewById(ResourceIds.dialogButtons).getLayoutParams();
        params.bottomMargin = frameHeight * 12 / 266;
        int messageHeight = GameUtils.scaleWidth(145);
        params = (LayoutParams) dialog.findViewById(ResourceIds.dialogMessageLayout).getLayoutParams();
        params.height = messageHeight;
        params.width = messageHeight * 330 / 145;
        params.bottomMargin = messageHeight * 5 / 145;
        int buttonHeight = GameUtils.scaleWidth(43);
        int buttonWidth = buttonHeight * 129 / 43;
        LinearLayout.LayoutParams paramsL;
        paramsL = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds.btnSellOrNo).getLayoutParams();
        paramsL.height = buttonHeight;
        paramsL.width = buttonWidth;
        paramsL.rightMargin = buttonHeight * 10 / 43;
        // The BUY button gets the same 43-high, 129:43 size as the first button, recomputed from
        // scratch.
        buttonHeight = GameUtils.scaleWidth(43);
        buttonWidth = buttonHeight * 129 / 43;
        paramsL = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds.btnBuy).getLayoutParams();
        paramsL.height = buttonHeight;
        paramsL.width = buttonWidth;
        int height = GameUtils.scaleWidth(65);
        // The close button is square, since multiplying by 65 and dividing by 65 leaves the height
        // unchanged.
        int closeWidth = height * 65 / 65;
        params = (LayoutParams) dialog.findViewById(ResourceIds.btnDialogClose).getLayoutParams();
        params.height = height;
        params.width = closeWidth;
        height = GameUtils.scaleWidth(24);
        ImageView title = dialog.findViewById(ResourceIds.dialogTitle);
        // The purchase title and the buy-or-sell title images differ in width and top margin, so
        // each mode sets its own proportions on the 24-unit height before swapping the image.
        if (!isSellMode) {
            params = (LayoutParams) title.getLayoutParams();
            params.height = height;
            params.width = height * 130 / 24;
            params.topMargin = height * 20 / 24;
            ((ImageView) dialog.findViewById(ResourceIds.dialogTitle)).setImageResource(PopupType.PURCHASE.getImageId());
        } else {
            params = (LayoutParams) title.getLayoutParams();
            params.height = height;
            params.width = height * 155 / 24;
            params.topMargin = height * 18 / 24;
            ((ImageView) dialog.findViewById(ResourceIds.dialogTitle)).setImageResource(PopupType.BUYORSELL.getImageId());
        }
        TextView message = dialog.findViewById(ResourceIds.dialogMessage);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        message.setTypeface(GamePreferences.font);
        if (isSellMode)
            message.setText(" WOULD YOU LIKE TO SELL " + GameUtils.itemLabels[idx] + " OR BUY NEW ONE?");
        else
            message.setText(" ARE YOU SURE YOU WANT TO PURCHASE A " + GameUtils.itemLabels[idx] + "?");
        // Only sell mode adds the fee note under the message, and it is built in code rather than
        // taken from the layout.
        if (isSellMode) {
            TextView note = new TextView(GiftStore.this);

            FrameLayout.LayoutParams noteParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (Gravity.BOTTOM));
            noteParams.leftMargin=noteParams.bottomMargin= GameUtils.scaleWidth(10);
            ((LinearLayout) dialog.findViewById(ResourceIds.dialogMessageLayout)).addView(note, noteParams);
            note.setText("*10% CHARGE WILL BE APPLY FOR SELLING ANY ITEM.");
            note.setTypeface(GamePreferences.font);
            note.setTextColor(getResources().getColor(ColorRes.noteTextColor));
            note.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));
        }
        final TextView sellOrNoButton = dialog.findViewById(ResourceIds.btnSellOrNo);
        sellOrNoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        sellOrNoButton.setTypeface(GamePreferences.font);
        if (isSellMode) {
            (sellOrNoButton).setText("SELL");
            sellOrNoButton.setBackgroundResource(DrawableIds.buttonBackground);
        } else {
            (sellOrNoButton).setText("NO");
            dialog.findViewById(ResourceIds.btnDialogClose).setVisibility(View.GONE);
        }
        // Close is reachable only in sell mode, because buy mode hides it above; it just dismisses
        // without touching coins or counts.
        dialog.findViewById(ResourceIds.btnDialogClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                dialog.dismiss();
            }
        });
        dialog.findViewById(ResourceIds.btnSellOrNo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // In buy mode this button reads NO and falls straight through to dismiss. In sell
                // mode the coin credit, the owned-count decrement and the cell label update all
                // happen before the dialog closes; for a price of 10000 the credit is (long)(10000
                // * 0.9f) = 9000.
                if (isSellMode) {
                    // selling refunds 90% of the price
                    long walletAmount = (long) (GameUtils.itemPrices[idx] * 0.9f);
                    GamePreferences.setCoins(GamePreferences.getCoins() + walletAmount);
                    GamePreferences.setIntPref(GameUtils.itemNames[idx], GamePreferences.getIntPref(GameUtils.itemNames[idx]) - 1);
                    ((TextView) view.findViewById(ResourceIds.tvOwned)).setText("YOU OWN " + GamePreferences.getIntPref(GameUtils.itemNames[idx]) + GameUtils.itemLabels[idx]);
                    // The AdDialog is built and configured in one chain, and its confirm listener
                    // is empty, so the popup only informs the player.
                    new AdDialog(GiftStore.this).setMessage("CONGRATULATIONS! " + GameUtils.formatScore(true, walletAmount) + " COINS ADDED IN YOUR ACCOUNT").setImage(PopupType.CONGRATS).addSecondaryButton(DrawableIds.buttonBackground, getString(StringIds.popupButtonLabel), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
                dialog.dismiss();
            }
        });
        TextView buyButton = dialog.findViewById(ResourceIds.btnBuy);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        buyButton.setTypeface(GamePreferences.font);
        (buyButton).setText("BUY");
        dialog.findViewById(ResourceIds.btnBuy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // The comparison uses <=, so an exact balance is enough: a price of 5000 with 5000
                // coins succeeds and leaves a balance of zero.
                if (GameUtils.itemPrices[idx] <= GamePreferences.getCoins()) {
                    // The owned count rises first, so the cell label written below already shows
                    // the new count; the coins are taken only at the end of this branch.
                    GamePreferences.setIntPref(GameUtils.itemNames[idx], GamePreferences.getIntPref(GameUtils.itemNames[idx]) + 1);
                    ArrayList<String> unlockedQuests = new ArrayList<>();
                    // A banner text is added only when update returns true.
                    // showUnlockedBanners is still called, even with an empty list.
                    if (GamePreferences.update(GamePreferences.getGold() + 1))
                        unlockedQuests.add("a-BUY LUXURY COLLECTIONS");
                    GameUtils.showUnlockedBanners(GiftStore.this, unlockedQuests);

                    ((TextView) view.findViewById(ResourceIds.tvOwned)).setText("YOU OWN " + GamePreferences.getIntPref(GameUtils.itemNames[idx]) + GameUtils.itemLabels[idx]);
                    new AdDialog(GiftStore.this).setMessage("Congratulations! You have just purchased a " + GameUtils.itemLabels[idx]).setImage(PopupType.CONGRATS).addSecondaryButton(DrawableIds.buttonBackground, getString(StringIds.popupButtonLabel), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    // The price is deducted last, after the count, the quest banner call and the
                    // popup above.
                    GamePreferences.setCoins(GamePreferences.getCoins() - GameUtils.itemPrices[idx]);
                } else {
                    // Not enough coins. Converting is offered only when the balance plus
                    // getDiamonds() units worth 3000 each can cover the price. Otherwise the user is
                    // sent to CoinMarket.
                    if (GamePreferences.getCoins() + (GamePreferences.getDiamonds() * 3000) >= GameUtils.itemPrices[idx]) {
                        // The empty dismiss callback means this screen takes no step of its own
                        // when the conversion dialog closes. The preselected amount is the
                        // shortfall in 3000-coin units rounded up: a price of 10000 with 4500
                        // coins gives 5500 / 3000 ≈ 1.83, so 2.
                        new DiamondConvertDialog(GiftStore.this).setOnDismissListener2(new DismissCallback() {
                            @Override
                            public void onDismiss() {

                            }
                        }).setSelectedAmount((int) Math.ceil(Double.valueOf((GameUtils.itemPrices[idx] - GamePreferences.getCoins()) / 3000f)));
                    } else {
                        // Reached when coins plus all diamonds at 3000 each still fall short of
                        // the price; the coin shop opens with the enter animation.
                        Intent intent = new Intent(GiftStore.this, CoinMarket.class);
                        startActivity(intent);
                        overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
                    }
                }
                // Every path past the debounce check closes this dialog, including the ones that
                // open the conversion dialog or the coin shop.
                dialog.dismiss();
            }
        });
        // The dialog is not shown over an activity that is finishing, so no window is attached to
        // a screen that is going away.
        if (!GiftStore.this.isFinishing() && !dialog.isShowing()) {
            // The window stays non-focusable while it is shown, so showing it does not bring back
            // the system bars. The activity's current system UI flags are copied onto the dialog,
            // and only after that is focus allowed again so the buttons can take input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(GiftStore.this.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            GiftStore.this.overridePendingTransition(AnimRes.enterAnim, 0);
        }
    }

    /**
     * Sets the immersive flags once and registers a listener that sets them again whenever the
     * system reports the fullscreen bit cleared, so bars revealed by a swipe hide again.
     */
    private void enableImmersiveMode() {
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(IMMERSIVE_MODE_FLAGS_BITWISE);
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(IMMERSIVE_MODE_FLAGS_BITWISE);
                        }
                    }
                });
    }

    /**
     * Sizes the store's fixed views from design units, as the dialog does: the container from 660
     * units (six 90-unit cells plus 120); the background, title and grid frame at 630:350, 212:29
     * and 560:270 of their heights; back as a 65-unit square and note as a 63-unit square.
     */
    private void scaleLayouts() {
        LayoutParams paramsRL;
        int containerWidth = GameUtils.scaleWidth(90 * 6 + 120);
        paramsRL = (LayoutParams) findViewById(ResourceIds.storeContainer).getLayoutParams();
        paramsRL.width = containerWidth;

        int backgroundHeight = GameUtils.scaleWidth(350);
        int backgroundWidth = backgroundHeight * 630 / 350;
        paramsRL = (LayoutParams) findViewById(ResourceIds.storeBackground).getLayoutParams();
        paramsRL.height = backgroundHeight;
        paramsRL.width = backgroundWidth;

        int titleHeight = GameUtils.scaleWidth(29);
        int titleWidth = titleHeight * 212 / 29;
        paramsRL = (LayoutParams) findViewById(ResourceIds.storeTitle).getLayoutParams();
        paramsRL.height = titleHeight;
        paramsRL.width = titleWidth;
        paramsRL.topMargin = titleHeight * 23 / 29;

        int gridHeight = GameUtils.scaleWidth(270);

        paramsRL = (LayoutParams) findViewById(ResourceIds.gridFrame).getLayoutParams();

        paramsRL.height = gridHeight;
        paramsRL.width = gridHeight * 560 / 270;
        paramsRL.bottomMargin = gridHeight * 20 / 270;

        int buttonHeight;
        int buttonWidth = buttonHeight = GameUtils.scaleWidth(65);
        paramsRL = (LayoutParams) findViewById(ResourceIds.btnBack).getLayoutParams();
        paramsRL.width = buttonWidth;
        paramsRL.height = buttonHeight;

        buttonWidth = buttonHeight = GameUtils.scaleWidth(63);
        paramsRL = (LayoutParams) findViewById(ResourceIds.btnNote).getLayoutParams();
        paramsRL.width = buttonWidth;
        paramsRL.height = buttonHeight;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra style is applied only on API 26 exactly, and it is applied before
        // super.onCreate and setContentView so the inflated views pick it up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleIds.oreoTheme, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityGiftStore);

        // When GamePreferences holds a nonzero pid other than this process's, every activity in
        // the task is closed and Splash is started instead; the return skips the grid and listener
        // setup.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(GiftStore.this, Splash.class));
            return;
        }

        // Creates one GiftItem per entry of itemPrices; getView and the dialog read the other
        // GameUtils arrays by the same index, so each of them must be at least this long.
        ArrayList<GiftItem> items = new ArrayList<>();
        for (int i = 0; i < GameUtils.itemPrices.length; i++)
            items.add(new GiftItem(GameUtils.itemPrices[i], GameUtils.itemIconIds[i]));

        GiftAdapter adapter = new GiftAdapter(items);


        GridView giftsList = findViewById(ResourceIds.giftGrid);

        giftsList.setAdapter(adapter);
        giftsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                lastClickTime = SystemClock.elapsedRealtime();
                // Sell mode is chosen when the stored count for this item is above zero: with 0
                // owned only the purchase dialog opens, and with 1 or more the sell-or-buy dialog
                // opens.
                showBuyOrSellDialog(view, position, GamePreferences.getIntPref(GameUtils.itemNames[position]) > 0);
            }
        });
        enableImmersiveMode();
        scaleLayouts();

        // The top and bottom padding keeps the first and last rows off the frame edges, scaled
        // like the other sizes.
        giftsList.setPadding(0, GameUtils.scaleWidth(15), 0, GameUtils.scaleWidth(15));
        findViewById(ResourceIds.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // Closes this screen and plays only the exit animation, with no enter animation
                // for the screen underneath.
                finish();
                overridePendingTransition(0,AnimRes.exitAnim);
            }
        });
        findViewById(ResourceIds.btnNote).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // Opens Note_Gift on top of this screen, which stays in the back stack; only the
                // enter animation is set.
                Intent intent = new Intent(getApplicationContext(), Note_Gift.class);
                startActivity(intent);
                overridePendingTransition(AnimRes.enterAnim, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate pid check on every resume, with the same outcome of closing the
        // task and starting Splash.
        int pid = GamePreferences.getPid();
        if (pid != 0 && pid != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(GiftStore.this, Splash.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Focus returns when dialogs or other activities close, so the immersive flags are set
        // again here. The cutout mode is set only on API 28 and later, where that layout setting
        // exists; the NEVER mode keeps the window out of the cutout area.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_MODE_FLAGS_BITWISE);
            if (currentapiVersion >= 28) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }
        }
    }

    /**
     * Caches a row's icon, price and owned views and is stored as the row's tag, so a recycled row
     * gets them back without a new lookup.
     */
    private class ViewHolder {
        ImageView icon;
        TextView priceLabel, ownedLabel;
    }

    /**
     * Feeds the grid from the GiftItem list; the item count decides how many cells exist, while
     * price and owned text come from the GameUtils arrays by position.
     */
    private class GiftAdapter extends BaseAdapter {
        ArrayList items;

        GiftAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which the click listener does not use; it passes the
            // position itself to the dialog.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The row is inflated once. Sizes, price text and owned text are set on every bind,
            // so a recycled row shows the values of its new position.
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(LayoutIds.itemGift, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = convertView.findViewById(ResourceIds.ivGiftIcon);
                viewHolder.ownedLabel = convertView.findViewById(ResourceIds.tvOwned);
                viewHolder.priceLabel = convertView.findViewById(ResourceIds.tvPrice);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The cell frame is scaleWidth(111) high and 110/111 of that wide; at a scaled height
            // of 111 the width is 110.
            LayoutParams paramsRL = (LayoutParams) convertView.findViewById(ResourceIds.itemFrame).getLayoutParams();
            paramsRL.height = paramsRL.width = GameUtils.scaleWidth(111);
            paramsRL.width = paramsRL.width * 110 / 111;

            paramsRL = (LayoutParams) viewHolder.icon.getLayoutParams();
            // Every icon starts at the default 72:42 size with a margin of 8/42 of its height; the
            // positions below then replace it.
            int h = GameUtils.scaleWidth(42);
            int w = h * 72 / 42;
            paramsRL.height = h;
            paramsRL.width = w;
            paramsRL.bottomMargin = h * 8 / 42;
            // some icons need their own size
            if (position == 0) {
                // Positions 0, 1, 9 and the group 5, 6, 8 get their own sizes. Any other position
                // keeps the default set above, and because that default is written on every bind,
                // a recycled row that last showed a special position is reset.
                h = GameUtils.scaleWidth(43);
                w = h * 54 / 43;
                paramsRL.height = h;
                paramsRL.width = w;
                paramsRL.bottomMargin = h * 8 / 43;
            } else if (position == 1) {
                h = GameUtils.scaleWidth(48);
                w = h * 33 / 48;
                paramsRL.height = h;
                paramsRL.width = w;
                paramsRL.bottomMargin = h * 10 / 48;
            } else if (position == 9) {
                h = GameUtils.scaleWidth(40);
                w = h * 27 / 40;
                paramsRL.height = h;
                paramsRL.width = w;
                paramsRL.bottomMargin = h * 8 / 40;
            } else if (position == 5 || position == 6 || position == 8) {
                h = GameUtils.scaleWidth(45);
                w = h * 55 / 45;
                paramsRL.height = h;
                paramsRL.width = w;
                paramsRL.bottomMargin = h * 8 / 45;
            }

            paramsRL = (LayoutParams) viewHolder.priceLabel.getLayoutParams();
            // Only the price label's height is set; its width stays as the layout defines it.
            paramsRL.height = GameUtils.scaleWidth(20);

            ((TextView) convertView.findViewById(ResourceIds.tvPrice)).setText(GameUtils.formatScore(false, GameUtils.itemPrices[position]));
            ((TextView) convertView.findViewById(ResourceIds.tvPrice)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
            ((TextView) convertView.findViewById(ResourceIds.tvPrice)).setTypeface(GamePreferences.font);

            // The owned label gets a 26-unit height and a 6-unit bottom margin, both written on
            // every bind like the other sizes.
            paramsRL = (LayoutParams) viewHolder.ownedLabel.getLayoutParams();
            ((LayoutParams) viewHolder.ownedLabel.getLayoutParams()).height = GameUtils.scaleWidth(26);
            paramsRL.bottomMargin = GameUtils.scaleWidth(6);

            ((TextView) convertView.findViewById(ResourceIds.tvOwned)).setText("YOU OWN " + GamePreferences.getIntPref(GameUtils.itemNames[position]) + GameUtils.itemLabels[position]);
            ((TextView) convertView.findViewById(ResourceIds.tvOwned)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
            ((TextView) convertView.findViewById(ResourceIds.tvOwned)).setTypeface(GamePreferences.font);
            // The icon is set as the background, not the image, from the GiftItem at this
            // position.
            viewHolder.icon.setBackgroundResource(((GiftItem) items.get(position)).getImageId());

            return convertView;
        }

    }

    /**
     * Holds one store entry's price and icon resource; getView reads the icon through getImageId,
     * while price text comes from GameUtils.itemPrices by position.
     */
    private class GiftItem {
        long price;
        int imageId;

        public GiftItem(long price, int imageId) {
            this.price = price;
            this.imageId = imageId;
        }

        public int getImageId() {
            return imageId;
        }
    }
}
