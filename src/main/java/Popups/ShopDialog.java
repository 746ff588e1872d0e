/*
 * Shows an end-of-game popup with the last game's coin result, three option images and a
 * sideways-scrolling row of shop items. The constructor lays out and shows the dialog through
 * setupViews, which fills three index-aligned lists (items, itemIds, itemNames) from GameUtils
 * tables and stored counts. A positive coins value selects win mode, where rows offer BUY;
 * otherwise only owned items are listed for sale, and an empty list may give way to a native ad.
 * Row buttons open confirm popups that change coin and count preferences, edit the lists, then
 * call refreshLayout. The close button works only after setDismissCallback.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlario.rummygold.CoinMarket;
import com.dorlario.rummygold.MiniGame;
import com.dorlario.rummygold.MySpinnerClass1;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import ads.NativeAdCallback;
import app.guess.AnimRes;
import app.guess.ColorRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;
import utility.DismissCallback;
import utility.FastScroller;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class ShopDialog extends Dialog {
    /**
     * Application context taken from the activity in the constructor; used for resources, toasts,
     * the sound player and the layout manager, while the activity starts other screens and owns
     * every popup built here.
     */
    private final Context context;
    private final Activity activity;
    /**
     * Upper-cased copy of the constructor's mode; setupViews compares it case-insensitively
     * against "Congratulations" and "Ohhno" to pick the title image and the result line.
     */
    private final String mode;
    /**
     * Result of the last game as passed in. Greater than zero means win mode: rows show BUY and
     * open the purchase popup, and the option images launch MiniGame. Zero or less means lose
     * mode: only owned items are listed, and rows open the sell popup.
     */
    private long coins;
    
    RecyclerView recyclerView;
    /**
     * Preference keys of the listed rows, index-aligned with items and itemNames; placeholder rows
     * use "None". Purchase and sell read and write the stored count under the key at the row's
     * index, so any insert or removal must be made to all three lists at once.
     */
    public ArrayList itemIds=new ArrayList();
    /**
     * Display labels, index-aligned with items; used in the confirm and result messages and in the
     * "YOU OWN" row text.
     */
    public ArrayList itemNames=new ArrayList();
    /**
     * Becomes true once setupViews adds at least one real item. It picks the row style in bindItem
     * (false gives inert placeholder rows with no click listener) and hides the "no items" label
     * in refreshLayout. Nothing here sets it back to false, even when selling removes the last
     * item.
     */
    boolean owned=false;
    
    /**
     * ShopItem rows the adapter binds; its size is the adapter's item count. In lose mode it is
     * padded to at least three rows with zero-price "NO ITEM" entries.
     */
    ArrayList items = new ArrayList();
    /**
     * Created with the dialog; it reads items, itemIds, owned and coins from this instance each
     * time a row is bound.
     */
    ItemAdapter adapter = new ItemAdapter();
    
    /**
     * Shared debounce clock: every button in this dialog and in its popups ignores a tap that
     * comes less than 1000 ms after the last accepted one, whichever button that was. It uses
     * elapsedRealtime, so changes to the wall clock don't affect it.
     */
    private long lastClickTime = 0L;
    /**
     * This is true only after a native ad has been populated into the view. It guards
     * resetNativeAd so the ad is released exactly once.
     */
    boolean adLoaded=false;
    /**
     * Handles the three option images. ACTION_DOWN tints the image and returns true so the view
     * keeps receiving the rest of the gesture; ACTION_UP clears the tint, applies the shared
     * debounce, plays a sound and runs the action of the image that was released; ACTION_CANCEL
     * only clears the tint.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case android.view.MotionEvent.ACTION_DOWN: {
                    try {
                        ((ImageView) v).setColorFilter(context.getResources().getColor(ColorRes.pressedTint), PorterDuff.Mode.SRC_ATOP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                case android.view.MotionEvent.ACTION_UP: {
                    try {
                        ((ImageView) v).clearColorFilter();
                        // A debounced release returns false after the tint is already cleared, so
                        // the image looks normal but no action runs.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1_000) {
                            return false;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundPlayer soundPlayer = SoundPlayer.getInstance(GameUtils.appContext);
                        soundPlayer.playSound(SoundPlayer.soundShuffle);
                        // Views are matched by identity against the dialog's own lookups; the
                        // listener is attached only to these three images in setupViews.
                        if (v == findViewById(ResourceIds.imgOption1)) {
                            // The native ad is reset before dismissing while adLoaded is still
                            // true; clearing the flag first keeps the close path in
                            // setDismissCallback from resetting the same ad a second time.
                            if (adLoaded) {
                                adLoaded = false;
                                GamePreferences.getInstance().adManager.resetNativeAd();
                            }
                            dismiss();
                            // Win mode starts MiniGame with extra "imgt" 0 only when at least one
                            // diamond is held; with none, the no-diamonds popup opens over the
                            // activity instead. Lose mode opens the coin store.
                            if (coins > 0L) {
                                if (GamePreferences.getDiamonds() > 0) {
                                    Intent intent = new Intent(context, MiniGame.class);
                                    intent.putExtra("imgt", 0);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(AnimRes.enterGame, AnimRes.stay);
                                } else {
                                    showNoDiamondsDialog();
                                }
                            } else {
                            	if (adLoaded) {
                                    adLoaded = false;
                                    GamePreferences.getInstance().adManager.resetNativeAd();
                                }
                            	dismiss();
                            	Intent intent = new Intent(context, CoinMarket.class);
                            	activity.startActivity(intent);
                            	activity.overridePendingTransition(AnimRes.enterPopup, AnimRes.stay);
                            }
                        } else if (v == findViewById(ResourceIds.imgOption2)) {
                            // Option two takes the same path as option one with "imgt" 1, but in
                            // lose mode it offers the daily reward instead of the store.
                            if (adLoaded) {
                                adLoaded = false;
                                GamePreferences.getInstance().adManager.resetNativeAd();
                            }
                            dismiss();
                            if (coins > 0L) {

                                if (GamePreferences.getDiamonds() > 0) {
                                    Intent intent = new Intent(context, MiniGame.class);
                                    intent.putExtra("imgt", 1);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(AnimRes.enterGame, AnimRes.stay);
                                } else {
                                    showNoDiamondsDialog();
                                }
                            } else {
                                // A reward dialog needs both the reward feature and a network
                                // connection. Opening it returns early, so no toast is shown.
                                // Otherwise a short toast explains which condition
                                // failed.
                                if (GamePreferences.isRewardEnabled()) {
                                    if (GamePreferences.isNetworkAvailable(context)) {
                                        new DailyRewardDialog(context,activity);
                                        return true;
                                    }
                                    Toast.makeText(context, activity.getString(ResourceIdsFifth.noConnectionMessage), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, activity.getResources().getString(ResourceIdsFifth.unavailableMessage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (v == findViewById(ResourceIds.imgOption3)) {
                            if (adLoaded) {
                                adLoaded = false;
                                GamePreferences.getInstance().adManager.resetNativeAd();
                            }
                            dismiss();
                            // Option three has no diamond check: win mode starts MiniGame with
                            // "imgt" 2, and lose mode opens the spinner screen with its own enter
                            // and exit animations.
                            if (coins > 0) {
                                Intent intent = new Intent(context, MiniGame.class);
                                intent.putExtra("imgt", 2);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(AnimRes.enterGame, AnimRes.stay);
                            } else {
                                Intent intent = new Intent(context, MySpinnerClass1.class);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(AnimRes.enterSpinner, AnimRes.exitSpinner);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                case android.view.MotionEvent.ACTION_CANCEL: {
                    try {
                        ((ImageView) v).clearColorFilter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                default: {
                    return true;
                }
            }
        }
    };
    /**
     * Brings the list's surroundings in line with the current lists and redraws every row. With
     * three rows or fewer the fast scroller is hidden; with more, the list's bottom margin becomes
     * scaleWidth(220)*10/220, so 440 gives a 20-pixel margin. Called at the end of setupViews and
     * after every accepted BUY or SELL tap.
     */
    private void refreshLayout() {
        // The "no items" label shows whenever no real item
        // was added, even though placeholder rows fill the list.
        if (!owned) {
            findViewById(ResourceIds.tvNoItems).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds.tvNoItems).setVisibility(View.GONE);
        }
        if (items.size() <= 3) {
            findViewById(ResourceIds.fastScroller).setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams listParams = (android.widget.FrameLayout.LayoutParams) findViewById(ResourceIds.recyclerView).getLayoutParams();
            listParams.bottomMargin = GameUtils.scaleWidth(220) * 10 / 220;
        }
        // notifyDataSetChanged rebinds every row, which also rebuilds each row's click listener
        // with its current index after a sell has removed an entry.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * Builds and shows a confirmation popup for buying the row at index. The shared confirm layout
     * is reused, and each child is sized from one scaled base value and its design ratio, so
     * proportions stay fixed on any screen.
     */
    private void showPurchaseDialog(final ShopItem item, final int index, boolean owned) {
        final Dialog confirmDialog = new Dialog(activity, ResourceIdsSixth.popupTheme);
        confirmDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(ResourceIdsSecond.confirmPopup);
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        int popupWidth= GameUtils.scaleWidth(425);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.popupRoot).getLayoutParams();
        lParams.width = popupWidth;

        // The background keeps a 400:266 ratio from one scaled height; if scaleWidth(266) returned
        // 532, the width would be 532*400/266 = 800 and the body's bottom margin 532*12/266 = 24.
        // Integer division truncates each result.
        int size= GameUtils.scaleWidth(266);
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.popupBackground).getLayoutParams();
        lParams.height = size;lParams.width=lParams.height*400/266;
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.popupBody).getLayoutParams();
        lParams.bottomMargin= size*12/266;

        size= GameUtils.scaleWidth(145);
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.messageContainer).getLayoutParams();
        // The message box keeps 330:145; if scaleWidth(145) returned 290, it would be 660 wide
        // with a 10-pixel bottom margin.
        lParams.height = size;lParams.width=lParams.height*330/145;lParams.bottomMargin=lParams.height*5/145;

        size= GameUtils.scaleWidth(43);
        android.widget.LinearLayout.LayoutParams lLParams = (android.widget.LinearLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.btnLeft).getLayoutParams();
        // Both buttons keep a 129:43 ratio, and the left one adds a right gap of 10/43 of its
        // height to separate them.
        lLParams.height = size;lLParams.width=lLParams.height*129/43;lLParams.rightMargin=lLParams.height*10/43;

        size= GameUtils.scaleWidth(43);
        lLParams = (LinearLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.btnRight).getLayoutParams();
        lLParams.height = size;lLParams.width=lLParams.height*129/43;

        size= GameUtils.scaleWidth(65);
        lParams = (android.widget.FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.btnClose).getLayoutParams();
        lParams.height = size;lParams.width=lParams.height;
        size= GameUtils.scaleWidth(24);
        lParams = (android.widget.FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.imgTitle).getLayoutParams();
        lParams.height = size;lParams.width=lParams.height*130/24;lParams.topMargin=lParams.height*20/24;

        ((ImageView)confirmDialog.findViewById(ResourceIds.imgTitle)).setImageResource(PopupType.PURCHASE.getImageId());

        TextView messageText = confirmDialog.findViewById(ResourceIds.tvMessage);

        // Values from scaleWidth serve as pixel sizes for every layout parameter here, so text
        // sizes use COMPLEX_UNIT_PX to stay on the same scale.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        messageText.setTypeface(GamePreferences.font);
        // The message reads itemNames at the row's index, so the lists must still be aligned when
        // the popup opens.
        messageText.setText("Are you sure you want to purchase a " + (String)itemNames.get(index));

        TextView keepButton = confirmDialog.findViewById(ResourceIds.btnLeft);
        keepButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        keepButton.setTypeface(GamePreferences.font);
        keepButton.setText("KEEP");keepButton.setBackgroundResource(ResourceIdsFirst.btnBackgroundPrimary);

        (confirmDialog.findViewById(ResourceIds.btnClose)).setVisibility(View.GONE);
        (confirmDialog.findViewById(ResourceIds.btnClose)).setOnClickListener(new View.OnClickListener(){
            // The close button is hidden above but still gets a listener that closes the popup
            // through the shared debounce.
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {
                    return;
                }
                ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                confirmDialog.dismiss();
            }
        });
        (confirmDialog.findViewById(ResourceIds.btnLeft)).setOnClickListener(new View.OnClickListener(){public void onClick(View v) {
            // KEEP leaves counts and coins untouched and only closes the popup.
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;} ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            confirmDialog.dismiss();
        }});

        TextView confirmButton = confirmDialog.findViewById(ResourceIds.btnRight);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        confirmButton.setTypeface(GamePreferences.font);
        confirmButton.setText("BUY");
        (confirmDialog.findViewById(ResourceIds.btnRight)).setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;}ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            // With enough coins: the stored count under the row's key rises by one, the gold
            // counter goes through update, any unlocked banner and a congratulation popup are
            // shown, the price is deducted and the row label is rebuilt.
            if (item.getPrice() <= GamePreferences.getCoins()) {
                GamePreferences.setIntPref(((String)ShopDialog.this.itemIds.get(index)),GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index))+1);

                ArrayList<String> unlockedBanners = new ArrayList<String>();
                // update reports whether the new total unlocks something. Only then
                // is a banner name passed on, and an empty list is passed otherwise.
                if(GamePreferences.update(GamePreferences.getGold()+1)){
                    unlockedBanners.add("a-BUY LUXURY COLLECTIONS");
                }
                utility.GameUtils.showUnlockedBannersInDialog(activity, unlockedBanners,ShopDialog.this);
                new AdDialog(activity)
                        .setMessage("Congratulations! You have just purchased a " + (String)itemNames.get(index))
                        .setImage(PopupType.CONGRATS)
                        .addSecondaryButton(ResourceIdsFirst.btnBackgroundPrimary, activity.getString(ResourceIdsFifth.okText), ()->{

                        });
                // Coins are deducted only in this branch, where the check above already ensured
                // the price fits within the balance.
                GamePreferences.setCoins(GamePreferences.getCoins()-item.getPrice());
                // Replaces the ShopItem at index with the same price and icon and a label built
                // from the freshly stored count, so the row text matches the preference once
                // refreshLayout redraws it.
                items.set(index,new ShopItem(item.getPrice(),item.getIconId(),"YOU OWN " + GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index)) + (String)ShopDialog.this.itemNames.get(index)));
            } else {
                // each diamond is worth 3000 coins
                if (GamePreferences.getCoins()+(GamePreferences.getDiamonds()*3000) >= item.getPrice()){
                    // When coins plus diamonds cover the price, the diamond converter opens with
                    // the diamonds needed for the shortfall, rounded up: price 10000 with 5000
                    // coins gives 5000/3000 = 1.67, so 2 are preselected. Nothing is bought in
                    // this branch.
                    new DiamondConvertDialog(activity).setOnDismissListener2(new DismissCallback() {
                        public void onDismiss() {
                        }
                    }).setSelectedAmount((int) Math.ceil(Double.valueOf((item.getPrice()-GamePreferences.getCoins())/3000.0F)));
                }else{
                    // Otherwise a failure popup offers the coin store or cancel, and counts and
                    // coins stay unchanged.
                    new AdDialog(activity)
                            .setMessage("You do not have enough coins to purchase a " + (String)itemNames.get(index))
                            .setImage(PopupType.PURCHASEFAILED)
                            .addSecondaryButton(ResourceIdsFirst.btnBackgroundPrimary, activity.getString(ResourceIdsFifth.buyCoinsText), () -> {
                                Intent intent = new Intent(activity,CoinMarket.class);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(AnimRes.enterPopup,0);
                            })
                            .addButton(ResourceIdsFirst.btnBackgroundSecondary, activity.getString(ResourceIdsFifth.cancelText), ()->{

                            });
                }
            }
            // Runs for every accepted BUY tap, whether or not the purchase happened, so the list
            // is redrawn before the confirm popup closes.
            refreshLayout();
            confirmDialog.dismiss();
        }});

        // Nothing is shown while the activity is finishing, and a popup that is already showing is
        // not shown again.
        if(!activity.isFinishing()){
            if(!confirmDialog.isShowing()){
                // The dialog is shown unfocusable, given the
                // activity's system UI visibility, and then made focusable again. This keeps the
                // activity's hidden-bar mode from being reset when the popup appears.
                confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                confirmDialog.show();
                confirmDialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                confirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                activity.overridePendingTransition(AnimRes.enterPopup,0);
            }
        }
    }
    /**
     * Builds and shows the sell confirmation for the row at index. Sizing matches the purchase
     * popup except for a wider title ratio (155:24), and a charge note is added under the message.
     */
    private void showSellDialog(final ShopItem item, final int index,boolean owned) {
        final Dialog confirmDialog = new Dialog(activity, ResourceIdsSixth.popupTheme);
        confirmDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(ResourceIdsSecond.confirmPopup);
        confirmDialog.setCancelable(true);
        confirmDialog.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        int popupWidth= GameUtils.scaleWidth(425);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.popupRoot).getLayoutParams();
        lParams.width = popupWidth;

        int size= GameUtils.scaleWidth(266);
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.popupBackground).getLayoutParams();
        lParams.height = size;lParams.width=lParams.height*400/266;
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.popupBody).getLayoutParams();
        lParams.bottomMargin= size*12/266;

        size= GameUtils.scaleWidth(145);
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.messageContainer).getLayoutParams();
        lParams.height = size;lParams.width=lParams.height*330/145;lParams.bottomMargin=lParams.height*5/145;


        size= GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams lLParams = (LinearLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.btnLeft).getLayoutParams();
        lLParams.height = size;lLParams.width=lLParams.height*129/43;lLParams.rightMargin=lLParams.height*10/43;
        size= GameUtils.scaleWidth(43);
        lLParams = (LinearLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.btnRight).getLayoutParams();
        lLParams.height = size;lLParams.width=size*129/43;

        size= GameUtils.scaleWidth(65);
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.btnClose).getLayoutParams();
        lParams.height = size;lParams.width=lParams.height;
        size= GameUtils.scaleWidth(24);
        lParams = (FrameLayout.LayoutParams)confirmDialog.findViewById(ResourceIds.imgTitle).getLayoutParams();
        lParams.height = size;lParams.width=lParams.height*155/24;lParams.topMargin=lParams.height*18/24;

        ((ImageView)confirmDialog.findViewById(ResourceIds.imgTitle)).setImageResource(PopupType.SELL.getImageId());

        TextView messageText = confirmDialog.findViewById(ResourceIds.tvMessage);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        messageText.setTypeface(GamePreferences.font);

        messageText.setText("ARE YOU SURE,YOU WANT To SELL A"+ (String)itemNames.get(index));
        // The note TextView is created in code and appended to the message container with bottom
        // gravity, so each sell popup gets its own copy.
        TextView label=new TextView(context);
        // The note sits at the bottom of the message container with a scaled
        // 10-unit left and bottom margin.
        FrameLayout.LayoutParams noteParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        noteParams.leftMargin=noteParams.bottomMargin= GameUtils.scaleWidth(10);
        ((LinearLayout) confirmDialog.findViewById(ResourceIds.messageContainer)).addView(label, noteParams);
        label.setText("*10% CHARGE WILL BE APPLY FOR SELLING ANY ITEM.");
        label.setTypeface(GamePreferences.font);label.setTextColor(context.getResources().getColor(ColorRes.noteText));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(11));

        TextView keepButton = confirmDialog.findViewById(ResourceIds.btnLeft);keepButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        keepButton.setTypeface(GamePreferences.font);keepButton.setText("KEEP");keepButton.setBackgroundResource(ResourceIdsFirst.btnBackgroundPrimary);

        (confirmDialog.findViewById(ResourceIds.btnClose)).setVisibility(View.GONE);
        (confirmDialog.findViewById(ResourceIds.btnClose)).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {
                    return;
                }
                ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                confirmDialog.dismiss();
            }
        });
        (confirmDialog.findViewById(ResourceIds.btnLeft)).setOnClickListener(new View.OnClickListener(){public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;} ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            confirmDialog.dismiss();
        }});

        TextView confirmButton = confirmDialog.findViewById(ResourceIds.btnRight);confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        confirmButton.setTypeface(GamePreferences.font);
        confirmButton.setText("SELL");
        (confirmDialog.findViewById(ResourceIds.btnRight)).setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {
                return;
            }
            ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            // The refund is the price times 0.9f, computed in float and truncated to whole coins;
            // a 1000-coin item returns 900.
            long refund=(long)(item.getPrice()*0.9f);
            GamePreferences.setCoins(GamePreferences.getCoins()+ refund);
            // The count is lowered by one before the check; at zero or below, the row is removed
            // from all three lists at the same index so they stay aligned.
            GamePreferences.setIntPref(((String)ShopDialog.this.itemIds.get(index)),GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index))-1);
            
            if (GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index)) <= 0) {
                items.remove(index);
                ShopDialog.this.itemNames.remove(index);
                ShopDialog.this.itemIds.remove(index);
                // Keeps at least three rows: when a removal leaves two, one zero-price "NO ITEM"
                // row with key "None" is appended, which bindItem draws with a disabled button.
                if (items.size() < 3 ) {
                    items.add(new ShopItem(0L, ResourceIdsFirst.iconNoItem,"NO ITEM"));
                    ShopDialog.this.itemIds.add("None");
                    ShopDialog.this.itemNames.add("None");
                }
                    
            } else {
                // With copies left, the row keeps its price and icon and its label shows the new
                // count.
                items.set(index,new ShopItem(item.getPrice(),item.getIconId(),"YOU OWN " + GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index)) + (String)ShopDialog.this.itemNames.get(index)));
            }
            // The result popup reports the refund as formatted by GameUtils.formatScore.
            new AdDialog(activity)
                    .setMessage("Congratulations! "+GameUtils.formatScore(true, refund) + " Coins added in your account")
                    .setImage(PopupType.CONGRATS)
                    .addSecondaryButton(ResourceIdsFirst.btnBackgroundPrimary, activity.getString(ResourceIdsFifth.okText), ()->{

                    });
            refreshLayout();
            confirmDialog.dismiss();
        }});

        if(!activity.isFinishing()){
            if(!confirmDialog.isShowing()){
                // Same unfocusable show sequence as the purchase popup, for the same reason.
                confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                confirmDialog.show();
                confirmDialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                confirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                activity.overridePendingTransition(AnimRes.enterPopup,0);
            }
        }
    }
    /**
     * Binds items to the sideways list. Rows come from the shopItem layout, and every size is set
     * again on each bind, so a recycled row view always gets the sizes for the item it now shows.
     */
    public class ItemAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return  items.size();
        }
        @Override
        public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder)holder, position);
        }
        /**
         * Styles the row at index in one of two ways. With owned false every row is an inert
         * placeholder: name as title, empty subtitle, disabled button, no click listener.
         * Otherwise the icon box depends on the item key, the title shows the price, the subtitle
         * the label, and the button opens the purchase popup in win mode or the sell popup in lose
         * mode.
         */
        public void bindItem(ItemViewHolder holder, final int index) {
            final ShopItem item = (ShopItem)ShopDialog.this.items.get(index);
            // Every row gets a 110:111 box with a right gap of 5/111 of its height; a height of
            // 222 gives width 220 and a gap of 10.
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams)holder.container.getLayoutParams();
            int size = GameUtils.scaleWidth(111);
            params.height = size;params.width = params.height*110/111;params.rightMargin = size*5/111;
            if(!owned){
                size= GameUtils.scaleWidth(42);
                params = (android.widget.FrameLayout.LayoutParams)holder.iconView.getLayoutParams();
                params.height = size;params.width=params.height*45/42;params.bottomMargin = size*8/42;
                holder.iconView.setBackgroundResource(item.getIconId());
                params = (android.widget.FrameLayout.LayoutParams)holder.titleView.getLayoutParams();
                size= GameUtils.scaleWidth(20);params.height = size;
                holder.titleView.setText(item.getName());
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
                holder.titleView.setTypeface(GamePreferences.font);
                params = (android.widget.FrameLayout.LayoutParams)holder.subtitleView.getLayoutParams();
                size= GameUtils.scaleWidth(26);params.height = size;params.bottomMargin = GameUtils.scaleWidth(6);
                holder.subtitleView.setText("");
                holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
                holder.subtitleView.setTypeface(GamePreferences.font);
                size= GameUtils.scaleWidth(38);
                params = (android.widget.FrameLayout.LayoutParams)holder.actionButton.getLayoutParams();
                // The button sits below the icon by 120/38 of its height; a height of 76 gives a
                // 240-pixel top margin.
                params.height = size;params.width=params.height*100/38;params.topMargin = size*120/38;
                holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
                holder.actionButton.setTypeface(GamePreferences.font);
                holder.actionButton.setBackgroundResource(ResourceIdsFirst.btnBackgroundDisabled);
                holder.actionButton.setText("");
            }else {
                params = (android.widget.FrameLayout.LayoutParams)holder.iconView.getLayoutParams();

                // Icon boxes follow each item's artwork ratio; if scaleWidth(43) returned 86, the
                // "itemRolex" box would be 86*54/43 = 108 wide. Keys not listed here, including
                // "None", fall through to the default 45:42 box.
                if((((String)ShopDialog.this.itemIds.get(index)).equals("itemRolex")) ){
                    size= GameUtils.scaleWidth(43);
                    params.height = size;params.width=params.height*54/43;params.bottomMargin = size*8/43;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemPendent")) ){
                    size= GameUtils.scaleWidth(48);
                    params.height = size;params.width=params.height*33/48;params.bottomMargin = size*10/48;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemShuttle")) ){
                    size= GameUtils.scaleWidth(40);
                    params.height = size;params.width=params.height*27/40;params.bottomMargin = size*8/40;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemMansion")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemGolf")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemisland"))){
                    size= GameUtils.scaleWidth(45);
                    params.height = size;params.width=params.height*55/45;params.bottomMargin = size*8/45;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemBike")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemLimo")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemyacht")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemJet"))){
                    size= GameUtils.scaleWidth(42);
                    params.height = size;params.width=params.height*72/42;params.bottomMargin = size*8/42;
                }else {
                    size= GameUtils.scaleWidth(42);
                    params.height = size;params.width=params.height*45/42;params.bottomMargin = size*8/42;
                }
                holder.iconView.setBackgroundResource(item.getIconId());
                params = (android.widget.FrameLayout.LayoutParams)holder.titleView.getLayoutParams();
                size= GameUtils.scaleWidth(20);params.height = size;
                // The price is the title for real items; for zero-price placeholders it is
                // replaced by the name further down.
                holder.titleView.setText(GameUtils.formatScore(false, item.getPrice()));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
                holder.titleView.setTypeface(GamePreferences.font);
                params = (android.widget.FrameLayout.LayoutParams)holder.subtitleView.getLayoutParams();
                size= GameUtils.scaleWidth(26);params.height = size;params.bottomMargin = GameUtils.scaleWidth(6);
                holder.subtitleView.setText(item.getName());
                holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));
                holder.subtitleView.setTypeface(GamePreferences.font);
                size= GameUtils.scaleWidth(38);
                params = (android.widget.FrameLayout.LayoutParams)holder.actionButton.getLayoutParams();
                params.height = size;params.width=params.height*100/38;params.topMargin = size*120/38;
                holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
                holder.actionButton.setTypeface(GamePreferences.font);
                if(coins > 0L)holder.actionButton.setText("BUY");
                // The listener captures index at bind time; since refreshLayout calls
                // notifyDataSetChanged after each change, rows are rebound and the captured index
                // follows the edited lists.
                holder.actionButton.setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
                    if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;} ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                    // Each tap re-reads the coins field to choose between purchase and sell, the
                    // same test that set the button text.
                    if(coins > 0L){
                        showPurchaseDialog(item, index,GamePreferences.getIntPref(GameUtils.itemNames[index]) > 0);
                    }else{
                        showSellDialog(item, index,GamePreferences.getIntPref(GameUtils.itemNames[index]) > 0);
                    }

                }});
                // Zero price marks a placeholder row. setClickable(false) must come after
                // setOnClickListener, which makes the view clickable again, and a non-clickable
                // button doesn't fire its listener on touch. A recycled view later bound to a real
                // item becomes clickable again through setOnClickListener.
                if(item.getPrice() == 0L){
                	holder.titleView.setText(item.getName());
                	holder.subtitleView.setText("");
                	holder.actionButton.setBackgroundResource(ResourceIdsFirst.btnBackgroundDisabled);
                	holder.actionButton.setText("");
                	holder.actionButton.setClickable(false);
                }
            }
        }
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsSecond.shopItem, parent, false);
            return new ItemViewHolder(itemView);
        }
        /**
         * Looks up the row's five child views once per inflated row so bindItem can style them
         * without repeated searches.
         */
        public class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;
            public ImageView iconView;
            public Button actionButton;public FrameLayout container;
            public ItemViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(ResourceIds.tvItemTitle);
                this.subtitleView = itemView.findViewById(ResourceIds.tvItemSubtitle);
                this.iconView = itemView.findViewById(ResourceIds.imgItemIcon);
                this.actionButton = itemView.findViewById(ResourceIds.btnItemAction);
                this.container = itemView.findViewById(ResourceIds.itemContainer);
            }
        }
    }
    /**
     * Row data: price in coins, a drawable id for the icon and the text used as the row's name.
     * Rows are replaced with new ShopItem objects rather than edited, and a price of 0 marks a
     * placeholder.
     */
    private class ShopItem {
        long price;
        int iconId;
        String name;

        public ShopItem(long price,int iconId,String name) {
            this.price = price;
            this.iconId = iconId;
            this.name = name;
        }
        public long getPrice() {
            return this.price;
        }
        public int getIconId() {
            return this.iconId;
        }
        public String getName() {
            return this.name;
        }
    }
    /**
     * Lays out and shows the dialog at once: setupViews ends by calling show() unless the activity
     * is finishing, so callers don't show it themselves. mode must not be null because it is
     * upper-cased here.
     */
    public ShopDialog(Activity activity,String mode,long coins) {
        super(activity, ResourceIdsSixth.popupTheme);
        Dialog d = new Dialog(activity, ResourceIdsSixth.popupTheme);
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.setContentView(ResourceIdsSecond.shopDialog);
        this.setCancelable(true);
        this.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        // context, activity and mode are assigned before setupViews, which reads all three for the
        // sound player, network check, layout manager, title choice and showing.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.mode=mode.toUpperCase();
        this.coins=coins;
        this.setupViews(coins);
    }
    /**
     * Fills the inflated native ad view. A null ad shows the placeholder and hides the content.
     * Otherwise the views are sized, the headline, call-to-action, icon and rating views are
     * registered with the NativeAdView, each optional asset is hidden when the ad lacks it, and
     * setNativeAd comes last so the registered views are in place when the ad is bound.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        if (nativeAd == null) {
            adView.findViewById(ResourceIds.adPlaceholder).setVisibility(View.VISIBLE);
            adView.findViewById(ResourceIds.adContent).setVisibility(View.INVISIBLE);
        } else {
            adView.findViewById(ResourceIds.adContent).setVisibility(View.VISIBLE);
            adView.findViewById(ResourceIds.adPlaceholder).setVisibility(View.GONE);
            FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams)adView.findViewById(ResourceIds.adPlaceholder).getLayoutParams();
            lparams.height = GameUtils.scaleWidth(40);
            lparams.width = lparams.height;
            // The content area keeps a 260:95 ratio, the same as the adHolder frame sized in
            // setupViews.
            lparams = (FrameLayout.LayoutParams)adView.findViewById(ResourceIds.adContent).getLayoutParams();
            lparams.height = GameUtils.scaleWidth(95);
            lparams.width = lparams.height*260/95;
            lparams = (FrameLayout.LayoutParams)adView.findViewById(ResourceIds.tvAdLabel).getLayoutParams();
            lparams.height = GameUtils.scaleWidth(15);lparams.width = lparams.height;
            lparams.bottomMargin= GameUtils.scaleWidth(3);

            LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams)adView.findViewById(ResourceIds.adIcon).getLayoutParams();
            llparams.height= GameUtils.scaleWidth(68);llparams.width= llparams.height;
            llparams.leftMargin= llparams.height*5/68;llparams.rightMargin= llparams.height*5/68;
            llparams = (LinearLayout.LayoutParams)adView.findViewById(ResourceIds.adTextContainer).getLayoutParams();
            llparams.setMargins(GameUtils.scaleWidth(5),GameUtils.scaleWidth(5),GameUtils.scaleWidth(5),GameUtils.scaleWidth(5));
            llparams = (LinearLayout.LayoutParams)adView.findViewById(ResourceIds.adCallToAction).getLayoutParams();
            llparams.height= GameUtils.scaleWidth(25);llparams.rightMargin= llparams.height*3/25;


            ((TextView)adView.findViewById(ResourceIds.tvAdLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));
            ((TextView)adView.findViewById(ResourceIds.adHeadline)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
            ((Button)adView.findViewById(ResourceIds.adCallToAction)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));

            adView.setHeadlineView(adView.findViewById(ResourceIds.adHeadline));
            adView.setCallToActionView(adView.findViewById(ResourceIds.adCallToAction));
            adView.setIconView(adView.findViewById(ResourceIds.adIcon));
            adView.setStarRatingView(adView.findViewById(ResourceIds.adStars));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // Icon, call-to-action and star rating may be absent from a native ad, so each is
            // hidden when null rather than left empty.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd);
        }
    }
    /**
     * Sizes every view from scaled base values, picks title and result text from mode, picks the
     * option images and fills the lists from coins, then wires the list and option images and
     * shows the dialog. The constructor passes the same value it stored in the coins field.
     */
    private void setupViews(long coins) {
        SoundPlayer.getInstance(this.context);
        int size= GameUtils.scaleWidth(630);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)findViewById(ResourceIds.mainContainer).getLayoutParams();
        lParams.width = size;

        size= GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.dialogBackground).getLayoutParams();
        // Width follows the background's 610:350 design ratio; if scaleWidth(350) returned 700,
        // the width would be 700*610/350 = 1220.
        fParams.width = size*610/350;fParams.height=size;

        size= GameUtils.scaleWidth(27);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.imgTitle).getLayoutParams();
        fParams.width = size*205/27;fParams.height=size;
        fParams.topMargin = size*25/27;

        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.tvResult).getLayoutParams();
        fParams.topMargin =  GameUtils.scaleWidth(63);
        ((TextView)findViewById(ResourceIds.tvResult)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        ((TextView)findViewById(ResourceIds.tvResult)).setTypeface(GamePreferences.font);

        size= GameUtils.scaleWidth(250);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.contentFrame).getLayoutParams();
        fParams.width = size*560/250;fParams.bottomMargin=size*20/250;fParams.height=size;

        size= GameUtils.scaleWidth(240);
        android.widget.LinearLayout.LayoutParams lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.optionsColumn).getLayoutParams();
        lLParams.width = size*180/240;lLParams.height=size;

        size= GameUtils.scaleWidth(70);
        // The three option images share a 158:70 ratio; the first two get a bottom gap of 5/70 of
        // their height to space the column.
        lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.imgOption1).getLayoutParams();
        lLParams.width = size*158/70;lLParams.bottomMargin=size*5/70;lLParams.height=size;
        size= GameUtils.scaleWidth(70);
        lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.imgOption2).getLayoutParams();
        lLParams.width = size*158/70;lLParams.bottomMargin=size*5/70;lLParams.height=size;
        size= GameUtils.scaleWidth(70);
        lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.imgOption3).getLayoutParams();
        lLParams.width = size*158/70;lLParams.height=size;

        size= GameUtils.scaleWidth(240);
        lLParams = (LinearLayout.LayoutParams)findViewById(ResourceIds.itemsPanel).getLayoutParams();
        lLParams.width = size*370/240;lLParams.height=size;

        size= GameUtils.scaleWidth(220);
        // The items frame and the ad frame get the same size, so whichever one is visible fills
        // the same space.
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.itemsFrame).getLayoutParams();
        fParams.width = size*350/220;fParams.height=size;
        size= GameUtils.scaleWidth(220);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.adFrame).getLayoutParams();
        fParams.width = size*350/220;fParams.height=size;

        size= GameUtils.scaleWidth(95);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.adHolder).getLayoutParams();
        fParams.height = size;fParams.width = size*260/95;fParams.topMargin=size*2/95;

        TextView noItemsText = findViewById(ResourceIds.tvNoItems);
        noItemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(16));
        noItemsText.setTypeface(GamePreferences.font);
        size= GameUtils.scaleWidth(65);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.btnClose).getLayoutParams();
        fParams.height = size;fParams.width=fParams.height;
        size= GameUtils.scaleWidth(20);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.fastScroller).getLayoutParams();
        fParams.bottomMargin = size*8/20;fParams.height=size;
        
        // mode picks the title image and result line, with coins printed through formatScore. Any
        // other mode, including "OutOfCoins", keeps the layout's defaults.
        if(mode.equalsIgnoreCase("Congratulations")){


            size= GameUtils.scaleWidth(25);
            fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.imgTitle).getLayoutParams();
            fParams.width = size*136/25;fParams.height=size;
            fParams.topMargin = size*25/25;
            ((ImageView)findViewById(ResourceIds.imgTitle)).setImageResource(ResourceIdsFirst.titleCongratulations);

            ((TextView)findViewById(ResourceIds.tvResult)).setText(
                    "YOU WON " + GameUtils.formatScore(true, coins) + " COINS IN YOUR LAST GAME");

        }else if(mode.equalsIgnoreCase("Ohhno")){

            size= GameUtils.scaleWidth(30);
            fParams = (android.widget.FrameLayout.LayoutParams)findViewById(ResourceIds.imgTitle).getLayoutParams();
            fParams.width = size*97/30;fParams.height=size;
            fParams.topMargin = size*24/30;
            ((ImageView)findViewById(ResourceIds.imgTitle)).setImageResource(ResourceIdsFirst.titleOhNo);
            ((TextView)findViewById(ResourceIds.tvResult)).setText("YOU LOSS  " +GameUtils.formatScore(true, coins) + "  COINS IN YOUR LAST GAME");

        }else if(mode.equalsIgnoreCase("OutOfCoins")){
        }
        
        // Option images follow coins rather than mode: greater than zero uses the win set,
        // otherwise the lose set, matching the branches in touchListener.
        if(coins > 0L){
            ((ImageView)findViewById(ResourceIds.imgOption1)).setImageResource(ResourceIdsFirst.optionOneWin);

            ((ImageView)findViewById(ResourceIds.imgOption2)).setImageResource(ResourceIdsFirst.optionTwoWin);

            ((ImageView)findViewById(ResourceIds.imgOption3)).setImageResource(ResourceIdsFirst.optionThreeWin);
            
        }else{
            ((ImageView)findViewById(ResourceIds.imgOption1)).setImageResource(ResourceIdsFirst.optionOneLose);
            ((ImageView)findViewById(ResourceIds.imgOption2)).setImageResource(ResourceIdsFirst.optionTwoLose);
            ((ImageView)findViewById(ResourceIds.imgOption3)).setImageResource(ResourceIdsFirst.optionThreeLose);

        }

        // Win mode lists every table entry except the last two, owned or not, each labelled with
        // its stored count, and owned becomes true once any row is added. Row index here equals
        // table index.
        if(coins > 0L){
            for(int i=0;i < (GameUtils.itemPrices.length-2);i++){

                items.add(new ShopItem(GameUtils.itemPrices[i],GameUtils.itemIconIds[i],"YOU OWN " + GamePreferences.getIntPref(GameUtils.itemNames[i]) + GameUtils.itemLabels[i]));
                this.itemIds.add(GameUtils.itemNames[i]);
                this.itemNames.add(GameUtils.itemLabels[i]);
                this.owned = true;
            }
        }else{
            // Lose mode lists only items whose stored count is above zero, so row indexes no
            // longer match table indexes; itemIds keeps the key for each row.
            for(int i=0;i <GameUtils.itemPrices.length;i++){

                if(GamePreferences.getIntPref(GameUtils.itemNames[i]) > 0){
                    items.add(new ShopItem(GameUtils.itemPrices[i],GameUtils.itemIconIds[i],"YOU OWN " + GamePreferences.getIntPref(GameUtils.itemNames[i]) + GameUtils.itemLabels[i]));
                    this.itemIds.add(GameUtils.itemNames[i]);
                    this.itemNames.add(GameUtils.itemLabels[i]);
                    this.owned = true;
                }
            }
            // Fewer than three rows leads to padding; with none at all, a native ad may take the
            // list's place first.
            if(items.size() < 3){
                if(items.size() == 0){
                    // The ad is tried only when notifications are off, the network is up and the
                    // ad manager reports an ad ready; the items frame is then made INVISIBLE,
                    // which keeps its space, and the ad frame is shown.
                    if(!GamePreferences.isNotificationOn() && GamePreferences.isNetworkAvailable(context)){
                        if(GamePreferences.getInstance().adManager.isNativeAdReady()){
                            findViewById(ResourceIds.adFrame).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.itemsFrame).setVisibility(View.INVISIBLE);
                            final FrameLayout container = findViewById(ResourceIds.adHolder);
                            (findViewById(ResourceIds.adHolder)).setVisibility(View.VISIBLE);
                            // Inflated without a parent; the callback adds it to the holder once
                            // the ad manager answers.
                            final NativeAdView adView = (NativeAdView)this.activity.getLayoutInflater().inflate(ResourceIdsSecond.nativeAdLayout, null);
                            // Registered on the shared ad manager. A non-null ad sets adLoaded so
                            // closing or leaving the dialog resets it, is populated and replaces
                            // whatever the holder contains. A null ad shows only the placeholder
                            // and appends the view without clearing the holder.
                            GamePreferences.getInstance().adManager.setNativeAdCallback(new NativeAdCallback(){
                                public void onNativeAdReady(NativeAd nativeAd) {
                                    if(nativeAd != null){
                                        adLoaded=true;
                                        populateNativeAd(nativeAd, adView);
                                        container.removeAllViews();
                                        container.addView(adView);
                                    }else{
                                        adView.findViewById(ResourceIds.adContent).setVisibility(View.GONE);
                                        adView.findViewById(ResourceIds.adPlaceholder).setVisibility(View.VISIBLE);
                                        container.addView(adView);
                                    }
                                }
                            });
                        
                        }    
                    }
                }
                // Pads with zero-price "NO ITEM" rows and "None" keys until there are three, so
                // one owned item gets two placeholders. owned is left unchanged, so a list of only
                // placeholders still shows the "no items" label.
                for(int i= items.size();i<3;i++){
                    items.add(new ShopItem(0,ResourceIdsFirst.iconNoItem,"NO ITEM"));
                    this.itemIds.add("None");
                    this.itemNames.add("None");
                    int w= GameUtils.scaleWidth(220);
                    
                }
            }
        }

        this.recyclerView = this.findViewById(ResourceIds.recyclerView);
        // The rows scroll sideways.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        
        // Returning true consumes every touch that reaches the RecyclerView's own listener, so its
        // built-in touch handling doesn't run on them; the FastScroller set up below is given the
        // list to scroll.
        this.recyclerView.setOnTouchListener(new OnTouchListener(){ public boolean onTouch(View v, MotionEvent event) {
            return true;
        }});
        // The adapter is set before refreshLayout, which notifies only when an adapter is present.
        this.recyclerView.setAdapter(adapter);
        ((FastScroller)this.findViewById(ResourceIds.fastScroller)).setRecyclerView(recyclerView);
        this.refreshLayout();

        // One listener serves all three option images and tells them apart by view identity.
        findViewById(ResourceIds.imgOption1).setOnTouchListener(touchListener);
        findViewById(ResourceIds.imgOption2).setOnTouchListener(touchListener);
        findViewById(ResourceIds.imgOption3).setOnTouchListener(touchListener);
            // Same unfocusable show sequence as the confirm popups, applied to this dialog;
            // skipped when the activity is finishing or the dialog is already showing.
            if(!activity.isFinishing()){
            if(!this.isShowing()){
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                this.show();
                this.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                activity.overridePendingTransition(AnimRes.enterPopup,0);
            }
        }
    }
    /**
     * Gives the close button its only listener, so it must be called for the close button to act.
     * A tap passes the shared debounce, plays a sound, resets a loaded native ad, dismisses if
     * still showing and then calls callback when it is not null. Returns this so it can be chained
     * after the constructor.
     */
    public ShopDialog setDismissCallback(final DismissCallback callback) {
        findViewById(ResourceIds.btnClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1_000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer soundPlayer = SoundPlayer.getInstance(activity);
                soundPlayer.playSound(SoundPlayer.soundShuffle);
                if(adLoaded)
                {
                    adLoaded=false;
                    GamePreferences.getInstance().adManager.resetNativeAd();
                }
                // Dismissal is skipped while the activity is finishing, but the callback still
                // runs.
                if(!activity.isFinishing()){
            		if(ShopDialog.this.isShowing()){
                        dismiss();
                	}
            	}
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        return this;
    }
    /**
     * Popup shown from win-mode options one and two when no diamonds are held. It reuses the
     * confirm layout with its own title ratio (85:25) and message; CANCEL and close only cancel
     * it, while BUY DIAMONDS also opens CoinMarket with extra "store" set to false.
     */
    private void showNoDiamondsDialog() {
        final Dialog noDiamondsDialog = new Dialog(activity, ResourceIdsSixth.popupTheme);
        noDiamondsDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        noDiamondsDialog.setContentView(ResourceIdsSecond.confirmPopup);
        noDiamondsDialog.setCancelable(true);
        noDiamondsDialog.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        int popupWidth = GameUtils.scaleWidth(425);
        FrameLayout.LayoutParams lParams = (android.widget.FrameLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.popupRoot).getLayoutParams();
        lParams.width = popupWidth;
        int size = GameUtils.scaleWidth(266);
        lParams = (FrameLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.popupBackground).getLayoutParams();
        lParams.height = size;
        lParams.width = lParams.height * 400 / 266;
        lParams = (FrameLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.popupBody).getLayoutParams();
        lParams.bottomMargin = size * 12 / 266;
        size = GameUtils.scaleWidth(145);
        lParams = (FrameLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.messageContainer).getLayoutParams();
        lParams.height = size;
        lParams.width = lParams.height * 330 / 145;
        lParams.bottomMargin = lParams.height * 5 / 145;
        size = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams lLParams = (LinearLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.btnLeft).getLayoutParams();
        lLParams.height = size;
        lLParams.width = lLParams.height * 129 / 43;
        lLParams.rightMargin = lLParams.height * 10 / 43;
        size = GameUtils.scaleWidth(43);
        lLParams = (LinearLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.btnRight).getLayoutParams();
        lLParams.height = size;
        lLParams.width = lLParams.height * 129 / 43;
        size = GameUtils.scaleWidth(65);
        lParams = (FrameLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.btnClose).getLayoutParams();
        lParams.height = size;
        lParams.width = lParams.height;
        size = GameUtils.scaleWidth(25);
        lParams = (FrameLayout.LayoutParams) noDiamondsDialog.findViewById(ResourceIds.imgTitle).getLayoutParams();
        lParams.height = size;
        lParams.width = lParams.height * 85 / 25;
        lParams.topMargin = lParams.height * 20 / 25;

        TextView messageText = noDiamondsDialog.findViewById(ResourceIds.tvMessage);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        messageText.setTypeface(GamePreferences.font);
        messageText.setText(
			    "Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");

        TextView buttonText = noDiamondsDialog.findViewById(ResourceIds.btnLeft);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        buttonText.setTypeface(GamePreferences.font);
        buttonText.setText("CANCEL");

        buttonText = noDiamondsDialog.findViewById(ResourceIds.btnRight);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        buttonText.setTypeface(GamePreferences.font);
        buttonText.setText("BUY DIAMONDS");

        // All three buttons share the debounce clock with the shop dialog and play a sound before
        // cancelling.
        noDiamondsDialog.findViewById(ResourceIds.btnClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1_000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(context).playSound(SoundPlayer.soundShuffle);
                noDiamondsDialog.cancel();
            }
        });
        noDiamondsDialog.findViewById(ResourceIds.btnLeft).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1_000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(context).playSound(SoundPlayer.soundShuffle);
                noDiamondsDialog.cancel();
            }
        });
        noDiamondsDialog.findViewById(ResourceIds.btnRight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1_000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(context).playSound(SoundPlayer.soundShuffle);
                noDiamondsDialog.cancel();
                // The popup is cancelled before the store starts, so it is gone when the user
                // comes back.
                Intent intent = new Intent(activity, CoinMarket.class);
                intent.putExtra("store", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(AnimRes.enterPopup, AnimRes.exitStore);
            }
        });

        // GameUtils.hideSystemUi runs on this window before it is shown, in addition to the
        // activity's visibility flags copied onto it after show.
        GameUtils.hideSystemUi(noDiamondsDialog.getWindow());

        if (!activity.isFinishing()) {
            if (!noDiamondsDialog.isShowing()) {
                noDiamondsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                noDiamondsDialog.show();
                noDiamondsDialog.getWindow().getDecorView()
                        .setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                noDiamondsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                activity.overridePendingTransition(AnimRes.enterPopup, 0);
            }
        }
    }
}
