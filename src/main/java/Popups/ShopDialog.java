package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
    private final Context context;
    private final Activity activity;
    private final String mode;
    /**
     * The sign of coins chooses the whole mode. Above zero lists catalog items to buy, and zero or
     * below lists only owned items to sell.
     */
    private long coins;
    
    RecyclerView recyclerView;
    /**
     * items, itemIds and itemNames are parallel lists. Every add, set and remove must touch all
     * three at the same index.
     */
    public ArrayList itemIds=new ArrayList();
    public ArrayList itemNames=new ArrayList();
    /**
     * This becomes true once any real item row is added. It drives the "no items" label and the
     * row style in bindItem.
     */
    boolean owned=false;
    
    ArrayList items = new ArrayList();
    ItemAdapter adapter = new ItemAdapter();
    
    private long lastClickTime = 0L;
    /**
     * This is true only after a native ad has been populated into the view. It guards
     * resetNativeAd so the ad is released exactly once.
     */
    boolean adLoaded=false;
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                // Returning true on ACTION_DOWN is what makes the framework deliver the later
                // ACTION_UP and ACTION_CANCEL to this listener. If it returned false here, no
                // option would ever fire.
                case android.view.MotionEvent.ACTION_DOWN: {
                    try {
                        ((ImageView) v).setColorFilter(context.getResources().getColor(ColorRes.pressedTint), PorterDuff.Mode.SRC_ATOP);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return true;
                }
                case android.view.MotionEvent.ACTION_UP: {
                    try {
                        ((ImageView) v).clearColorFilter();
                        // One shared lastClickTime debounces every button in this dialog and in
                        // the popups it opens, so a second tap anywhere within 1000 ms is dropped.
                        // The tint is already cleared, so a dropped tap leaves no pressed look
                        // behind.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1_000) {
                            return false;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundPlayer soundPlayer = SoundPlayer.getInstance(GameUtils.appContext);
                        soundPlayer.playSound(SoundPlayer.soundShuffle);
                        // The option is told apart by view identity against the three option
                        // ImageViews. A view that matches none of them only plays the sound.
                        if (v == findViewById(ResourceIds.imgOption1)) {
                            // The native ad is released before the dialog goes away, and adLoaded
                            // is reset so the close path cannot release it a second time.
                            if (adLoaded) {
                                adLoaded = false;
                                GamePreferences.getInstance().adManager.resetNativeAd();
                            }
                            dismiss();
                            // The coin sign set at construction picks the branch. Above zero is
                            // the win layout, where options 1 and 2 launch MiniGame with "imgt" 0
                            // or 1 but only with at least one diamond. Zero or below is the lose
                            // layout, where they lead to CoinMarket or to reward coins.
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
                            if (adLoaded) {
                                adLoaded = false;
                                GamePreferences.getInstance().adManager.resetNativeAd();
                            }
                            dismiss();
                            if (coins > 0L) {

                                if (GamePreferences.getDiamonds() > 0) {
                                    Intent intent2 = new Intent(context, MiniGame.class);
                                    intent2.putExtra("imgt", 1);
                                    activity.startActivity(intent2);
                                    activity.overridePendingTransition(AnimRes.enterGame, AnimRes.stay);
                                } else {
                                    showNoDiamondsDialog();
                                }
                            } else {
                                // A reward dialog needs both the reward feature and a network
                                // connection. Opening it returns early, so no toast is shown.
                                // Otherwise a short toast (duration 0) explains which condition
                                // failed.
                                if (GamePreferences.isRewardEnabled()) {
                                    if (GamePreferences.isNetworkAvailable(context)) {
                                        new DailyRewardDialog(context,activity);
                                        return true;
                                    }
                                    Toast.makeText(context, activity.getString(ResourceIdsFifth.noConnectionMessage), 0).show();
                                } else {
                                    Toast.makeText(context, activity.getResources().getString(ResourceIdsFifth.unavailableMessage), 0).show();
                                }
                            }
                        } else if (v == findViewById(ResourceIds.imgOption3)) {
                            if (adLoaded) {
                                adLoaded = false;
                                GamePreferences.getInstance().adManager.resetNativeAd();
                            }
                            dismiss();
                            // Option 3 has no diamond check. With coins it opens MiniGame with
                            // "imgt" 2, and without coins it opens the spinner screen.
                            if (coins > 0) {
                                Intent intent3 = new Intent(context, MiniGame.class);
                                intent3.putExtra("imgt", 2);
                                activity.startActivity(intent3);
                                activity.overridePendingTransition(AnimRes.enterGame, AnimRes.stay);
                            } else {
                                Intent intent = new Intent(context, MySpinnerClass1.class);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(AnimRes.enterSpinner, AnimRes.exitSpinner);
                            }
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    return true;
                }
                // A cancelled gesture, such as a finger sliding off or a parent taking the touch,
                // only removes the pressed tint and never runs an option.
                case android.view.MotionEvent.ACTION_CANCEL: {
                    try {
                        ((ImageView) v).clearColorFilter();
                    } catch (Exception e4) {
                        e4.printStackTrace();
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
     * This syncs the empty label, the fast scroller and the list with the current rows. It must
     * run after any change to items.
     */
    private void refreshLayout() {
        // visibility 0 is VISIBLE and 8 is GONE. The "no items" label shows whenever no real item
        // was added, even though placeholder rows fill the list.
        if (!owned) {
            findViewById(ResourceIds.tvNoItems).setVisibility(0);
        } else {
            findViewById(ResourceIds.tvNoItems).setVisibility(8);
        }
        // Three rows fit without scrolling, so the scroller is hidden at three or fewer. With more
        // rows, only the list's bottom margin is set to make room for it. For example, if
        // scaleWidth(220) is 440, the margin is 440 * 10 / 220 = 20 px.
        if (items.size() <= 3) {
            findViewById(ResourceIds.fastScroller).setVisibility(8);
        } else {
            FrameLayout.LayoutParams f1 = (android.widget.FrameLayout.LayoutParams) findViewById(ResourceIds.recyclerView).getLayoutParams();
            f1.bottomMargin = GameUtils.scaleWidth(220) * 10 / 220;
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * This builds and shows the buy confirmation popup for row index. Sizes are given in design
     * units and scaled, so each width is its height times a fixed ratio.
     */
    private void showPurchaseDialog(final ShopItem item, final int index, boolean owned) {
        final Dialog d = new Dialog(activity, ResourceIdsSixth.popupTheme);
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        d.setContentView(ResourceIdsSecond.confirmPopup);
        d.setCancelable(true);
        d.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        int layoutwid= GameUtils.scaleWidth(425);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.popupRoot).getLayoutParams();
        lParams.width = layoutwid;

        int imgi= GameUtils.scaleWidth(266);
        lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.popupBackground).getLayoutParams();
        // The width keeps the 400:266 artwork ratio. For example, if scaleWidth(266) is 532, the
        // width is 532 * 400 / 266 = 800.
        lParams.height = imgi;lParams.width=lParams.height*400/266;
        lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.popupBody).getLayoutParams();
        lParams.bottomMargin= imgi*12/266;

        imgi= GameUtils.scaleWidth(145);
        lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.messageContainer).getLayoutParams();
        lParams.height = imgi;lParams.width=lParams.height*330/145;lParams.bottomMargin=lParams.height*5/145;

        imgi= GameUtils.scaleWidth(43);
        android.widget.LinearLayout.LayoutParams lLParams = (android.widget.LinearLayout.LayoutParams)d.findViewById(ResourceIds.btnLeft).getLayoutParams();
        lLParams.height = imgi;lLParams.width=lLParams.height*129/43;lLParams.rightMargin=lLParams.height*10/43;

        imgi= GameUtils.scaleWidth(43);
        lLParams = (LinearLayout.LayoutParams)d.findViewById(ResourceIds.btnRight).getLayoutParams();
        lLParams.height = imgi;lLParams.width=lLParams.height*129/43;

        imgi= GameUtils.scaleWidth(65);
        lParams = (android.widget.FrameLayout.LayoutParams)d.findViewById(ResourceIds.btnClose).getLayoutParams();
        lParams.height = imgi;lParams.width=lParams.height;
        imgi= GameUtils.scaleWidth(24);
        lParams = (android.widget.FrameLayout.LayoutParams)((ImageView)d.findViewById(ResourceIds.imgTitle)).getLayoutParams();
        lParams.height = imgi;lParams.width=lParams.height*130/24;lParams.topMargin=lParams.height*20/24;

        ((ImageView)d.findViewById(ResourceIds.imgTitle)).setImageResource(PopupType.PURCHASE.getImageId());

        TextView tvTitle = (TextView)d.findViewById(ResourceIds.tvMessage);

        tvTitle.setTextSize(0, GameUtils.scaleWidth(20));
        tvTitle.setTypeface(GamePreferences.font);
        tvTitle.setText("Are you sure you want to purchase a " + (String)itemNames.get(index));

        TextView tvDia = (TextView)d.findViewById(ResourceIds.btnLeft);
        tvDia.setTextSize(0, GameUtils.scaleWidth(17));
        tvDia.setTypeface(GamePreferences.font);
        tvDia.setText("KEEP");tvDia.setBackgroundResource(ResourceIdsFirst.btnBackgroundPrimary);

        (d.findViewById(ResourceIds.btnClose)).setVisibility(View.GONE);
        (d.findViewById(ResourceIds.btnClose)).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {
                    return;
                }
                ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                d.dismiss();
            }
        });
        (d.findViewById(ResourceIds.btnLeft)).setOnClickListener(new View.OnClickListener(){public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;} ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            d.dismiss();
        }});

        TextView tvREstart = (TextView) d.findViewById(ResourceIds.btnRight);
        tvREstart.setTextSize(0, GameUtils.scaleWidth(17));
        tvREstart.setTypeface(GamePreferences.font);
        tvREstart.setText("BUY");
        (d.findViewById(ResourceIds.btnRight)).setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;}ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            // The buy succeeds only when the price is covered by coins alone. A price exactly
            // equal to the balance is allowed and leaves 0 coins.
            if (item.getPrice() <= GamePreferences.getCoins()) {
                // The owned count is raised before coins are deducted. Both are written to
                // GamePreferences, so the row text built below reads the new count.
                GamePreferences.setIntPref(((String)ShopDialog.this.itemIds.get(index)),GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index))+1);

                ArrayList<String> GAMENAMES = new ArrayList<String>();
                // update reports whether the new total unlocks something. Only then
                // is a banner name passed on, and an empty list is passed otherwise.
                if(GamePreferences.update(GamePreferences.getGold()+1)){
                    GAMENAMES.add("a-BUY LUXURY COLLECTIONS");
                }
                utility.GameUtils.showUnlockedBannersInDialog(activity, GAMENAMES,ShopDialog.this);
                new AdDialog(activity)
                        .setMessage("Congratulations! You have just purchased a " + (String)itemNames.get(index))
                        .setImage(PopupType.CONGRATS)
                        .addSecondaryButton(ResourceIdsFirst.btnBackgroundPrimary, activity.getString(ResourceIdsFifth.okText), ()->{

                        });
                GamePreferences.setCoins(GamePreferences.getCoins()-item.getPrice());
                // The row is replaced in place at the same index, which keeps items, itemIds and
                // itemNames aligned. The price and icon stay and only the owned count in the label
                // changes.
                items.set(index,new ShopItem(item.getPrice(),item.getIconId(),"YOU OWN " + GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index)) + (String)ShopDialog.this.itemNames.get(index)));
            } else {
                // each diamond is worth 3000 coins
                if (GamePreferences.getCoins()+(GamePreferences.getDiamonds()*3000) >= item.getPrice()){
                    // The preselected diamond count is the shortfall divided by 3000, rounded up.
                    // For example, with price 10000 and 4500 coins, 5500 / 3000 = 1.83, which
                    // becomes 2 diamonds. The purchase itself is not completed here.
                    new DiamondConvertDialog(activity).setOnDismissListener2(new DismissCallback() {
                        public void onDismiss() {
                        }
                    }).setSelectedAmount((int) Math.ceil(Double.valueOf((item.getPrice()-GamePreferences.getCoins())/3000.0F)));
                }else{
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
            // This runs after both branches, so the list is rebound even when nothing was bought.
            refreshLayout();
            d.dismiss();
        }});

        // Showing a dialog for a finishing activity would fail, so the popup is only shown while
        // the activity is alive and not already showing it.
        if(!activity.isFinishing()){
            if(!d.isShowing()){
                // Flag 8 is FLAG_NOT_FOCUSABLE. The dialog is shown unfocusable, given the
                // activity's system UI visibility, and then made focusable again. This keeps the
                // activity's hidden-bar mode from being reset when the popup appears.
                d.getWindow().setFlags(8, 8);
                d.show();
                d.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                d.getWindow().clearFlags(8);
                activity.overridePendingTransition(AnimRes.enterPopup,0);
            }
        }
    }
    /**
     * This builds and shows the sell confirmation popup for row index. It uses the same layout as
     * the buy popup, plus a note about the charge added under the message.
     */
    private void showSellDialog(final ShopItem item, final int index,boolean owned) {
        final Dialog d = new Dialog(activity, ResourceIdsSixth.popupTheme);
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        d.setContentView(ResourceIdsSecond.confirmPopup);
        d.setCancelable(true);
        d.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        int layoutwid= GameUtils.scaleWidth(425);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.popupRoot).getLayoutParams();
        lParams.width = layoutwid;

        int imgi= GameUtils.scaleWidth(266);
        lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.popupBackground).getLayoutParams();
        lParams.height = imgi;lParams.width=lParams.height*400/266;
        lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.popupBody).getLayoutParams();
        lParams.bottomMargin= imgi*12/266;

        imgi= GameUtils.scaleWidth(145);
        lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.messageContainer).getLayoutParams();
        lParams.height = imgi;lParams.width=lParams.height*330/145;lParams.bottomMargin=lParams.height*5/145;


        imgi= GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams lLParams = (LinearLayout.LayoutParams)d.findViewById(ResourceIds.btnLeft).getLayoutParams();
        lLParams.height = imgi;lLParams.width=lLParams.height*129/43;lLParams.rightMargin=lLParams.height*10/43;
        imgi= GameUtils.scaleWidth(43);
        lLParams = (LinearLayout.LayoutParams)d.findViewById(ResourceIds.btnRight).getLayoutParams();
        lLParams.height = imgi;lLParams.width=imgi*129/43;

        imgi= GameUtils.scaleWidth(65);
        lParams = (FrameLayout.LayoutParams)d.findViewById(ResourceIds.btnClose).getLayoutParams();
        lParams.height = imgi;lParams.width=lParams.height;
        imgi= GameUtils.scaleWidth(24);
        lParams = (FrameLayout.LayoutParams)((ImageView)d.findViewById(ResourceIds.imgTitle)).getLayoutParams();
        lParams.height = imgi;lParams.width=lParams.height*155/24;lParams.topMargin=lParams.height*18/24;

        ((ImageView)d.findViewById(ResourceIds.imgTitle)).setImageResource(PopupType.SELL.getImageId());

        TextView tvTitle = (TextView)d.findViewById(ResourceIds.tvMessage);
        tvTitle.setTextSize(0, GameUtils.scaleWidth(20));
        tvTitle.setTypeface(GamePreferences.font);

        tvTitle.setText("ARE YOU SURE,YOU WANT To SELL A"+ (String)itemNames.get(index));
        TextView label=new TextView(context);
        // -2 is WRAP_CONTENT. The note sits at the bottom of the message container with a scaled
        // 10-unit left and bottom margin.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM);
        params1.leftMargin=params1.bottomMargin= GameUtils.scaleWidth(10);
        ((LinearLayout) d.findViewById(ResourceIds.messageContainer)).addView(label, params1);
        label.setText("*10% CHARGE WILL BE APPLY FOR SELLING ANY ITEM.");
        label.setTypeface(GamePreferences.font);label.setTextColor(context.getResources().getColor(ColorRes.noteText));
        label.setTextSize(0, GameUtils.scaleWidth(11));

        TextView tvDia = (TextView)d.findViewById(ResourceIds.btnLeft);tvDia.setTextSize(0, GameUtils.scaleWidth(17));
        tvDia.setTypeface(GamePreferences.font);tvDia.setText("KEEP");tvDia.setBackgroundResource(ResourceIdsFirst.btnBackgroundPrimary);

        (d.findViewById(ResourceIds.btnClose)).setVisibility(View.GONE);
        (d.findViewById(ResourceIds.btnClose)).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {
                    return;
                }
                ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                d.dismiss();
            }
        });
        (d.findViewById(ResourceIds.btnLeft)).setOnClickListener(new View.OnClickListener(){public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;} ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            d.dismiss();
        }});

        TextView tvREstart = (TextView)d.findViewById(ResourceIds.btnRight);tvREstart.setTextSize(0, GameUtils.scaleWidth(17));
        tvREstart.setTypeface(GamePreferences.font);
        tvREstart.setText("SELL");
        (d.findViewById(ResourceIds.btnRight)).setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
            if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {
                return;
            }
            ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
            // The sale refund is 90% of the price, truncated to a whole coin. For example, a price
            // of 1000 pays 900 and a price of 2500 pays 2250.
            long selectedmoney=(long)(item.getPrice()*0.9f);
            GamePreferences.setCoins(GamePreferences.getCoins()+ selectedmoney);
            GamePreferences.setIntPref(((String)ShopDialog.this.itemIds.get(index)),GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index))-1);
            
            // When the last unit is sold, the row is removed from all three parallel lists at the
            // same index. Removing it from only one list would shift every later row's id and
            // name.
            if (GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index)) <= 0) {
                items.remove(index);
                ShopDialog.this.itemNames.remove(index);
                ShopDialog.this.itemIds.remove(index);
                // The row count is kept at three or more by appending one "NO ITEM" placeholder
                // with price 0 and id "None". bindItem renders such rows as disabled.
                if (items.size() < 3 ) {
                    items.add(new ShopItem(0L, ResourceIdsFirst.iconNoItem,"NO ITEM"));
                    ShopDialog.this.itemIds.add("None");
                    ShopDialog.this.itemNames.add("None");
                }
                    
            } else {
                items.set(index,new ShopItem(item.getPrice(),item.getIconId(),"YOU OWN " + GamePreferences.getIntPref((String)ShopDialog.this.itemIds.get(index)) + (String)ShopDialog.this.itemNames.get(index)));
            }
            new AdDialog(activity)
                    .setMessage("Congratulations! "+GameUtils.formatScore(true, selectedmoney) + " Coins added in your account")
                    .setImage(PopupType.CONGRATS)
                    .addSecondaryButton(ResourceIdsFirst.btnBackgroundPrimary, activity.getString(ResourceIdsFifth.okText), ()->{

                    });
            // refreshLayout rebinds all rows, so removed indices and the appended placeholder show
            // up at once.
            refreshLayout();
            d.dismiss();
        }});

        if(!activity.isFinishing()){
            if(!d.isShowing()){
                d.getWindow().setFlags(8, 8);
                d.show();
                d.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                d.getWindow().clearFlags(8);
                activity.overridePendingTransition(AnimRes.enterPopup,0);
            }
        }
    }
    /**
     * The adapter reads the dialog's items list live. Any change must be followed by
     * notifyDataSetChanged, which refreshLayout does.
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
        public void bindItem(ItemViewHolder holder, final int index) {
            final ShopItem item = (ShopItem)ShopDialog.this.items.get(index);
            android.widget.FrameLayout.LayoutParams f = (android.widget.FrameLayout.LayoutParams)holder.container.getLayoutParams();
            int imgw = GameUtils.scaleWidth(111);
            f.height = imgw;f.width = f.height*110/111;f.rightMargin = imgw*5/111;
            // When no real item exists, every row gets the disabled button background and empty
            // texts, and no click listener is attached in this branch.
            if(!owned){
                imgw= GameUtils.scaleWidth(42);
                f = (android.widget.FrameLayout.LayoutParams)holder.iconView.getLayoutParams();
                f.height = imgw;f.width=f.height*45/42;f.bottomMargin = imgw*8/42;
                holder.iconView.setBackgroundResource(item.getIconId());
                f = (android.widget.FrameLayout.LayoutParams)holder.titleView.getLayoutParams();
                imgw= GameUtils.scaleWidth(20);f.height = imgw;
                holder.titleView.setText(item.getName());
                holder.titleView.setTextSize(0, GameUtils.scaleWidth(13));
                holder.titleView.setTypeface(GamePreferences.font);
                f = (android.widget.FrameLayout.LayoutParams)holder.subtitleView.getLayoutParams();
                imgw= GameUtils.scaleWidth(26);f.height = imgw;f.bottomMargin = GameUtils.scaleWidth(6);
                holder.subtitleView.setText("");
                holder.subtitleView.setTextSize(0, GameUtils.scaleWidth(12));
                holder.subtitleView.setTypeface(GamePreferences.font);
                imgw= GameUtils.scaleWidth(38);
                f = (android.widget.FrameLayout.LayoutParams)holder.actionButton.getLayoutParams();
                f.height = imgw;f.width=f.height*100/38;f.topMargin = imgw*120/38;
                holder.actionButton.setTextSize(0, GameUtils.scaleWidth(12));
                holder.actionButton.setTypeface(GamePreferences.font);
                holder.actionButton.setBackgroundResource(ResourceIdsFirst.btnBackgroundDisabled);
                holder.actionButton.setText("");
            }else {
                f = (android.widget.FrameLayout.LayoutParams)holder.iconView.getLayoutParams();

                // Icon boxes depend on the item id string so each artwork keeps its own aspect
                // ratio. For example, "itemRolex" at height 43 units is 54 wide, and ids not
                // listed fall back to 45:42.
                if((((String)ShopDialog.this.itemIds.get(index)).equals("itemRolex")) ){
                    imgw= GameUtils.scaleWidth(43);
                    f.height = imgw;f.width=f.height*54/43;f.bottomMargin = imgw*8/43;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemPendent")) ){
                    imgw= GameUtils.scaleWidth(48);
                    f.height = imgw;f.width=f.height*33/48;f.bottomMargin = imgw*10/48;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemShuttle")) ){
                    imgw= GameUtils.scaleWidth(40);
                    f.height = imgw;f.width=f.height*27/40;f.bottomMargin = imgw*8/40;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemMansion")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemGolf")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemisland"))){
                    imgw= GameUtils.scaleWidth(45);
                    f.height = imgw;f.width=f.height*55/45;f.bottomMargin = imgw*8/45;
                }else if((((String)ShopDialog.this.itemIds.get(index)).equals("itemBike")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemLimo")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemyacht")) ||
                        (((String)ShopDialog.this.itemIds.get(index)).equals("itemJet"))){
                    imgw= GameUtils.scaleWidth(42);
                    f.height = imgw;f.width=f.height*72/42;f.bottomMargin = imgw*8/42;
                }else {
                    imgw= GameUtils.scaleWidth(42);
                    f.height = imgw;f.width=f.height*45/42;f.bottomMargin = imgw*8/42;
                }
                holder.iconView.setBackgroundResource(item.getIconId());
                f = (android.widget.FrameLayout.LayoutParams)holder.titleView.getLayoutParams();
                imgw= GameUtils.scaleWidth(20);f.height = imgw;
                // For real rows, the title shows the price and the subtitle shows the "YOU OWN"
                // label. Placeholder rows overwrite both below.
                holder.titleView.setText(GameUtils.formatScore(false, item.getPrice()));
                holder.titleView.setTextSize(0, GameUtils.scaleWidth(13));
                holder.titleView.setTypeface(GamePreferences.font);
                f = (android.widget.FrameLayout.LayoutParams)holder.subtitleView.getLayoutParams();
                imgw= GameUtils.scaleWidth(26);f.height = imgw;f.bottomMargin = GameUtils.scaleWidth(6);
                holder.subtitleView.setText(item.getName());
                holder.subtitleView.setTextSize(0, GameUtils.scaleWidth(12));
                holder.subtitleView.setTypeface(GamePreferences.font);
                imgw= GameUtils.scaleWidth(38);
                f = (android.widget.FrameLayout.LayoutParams)holder.actionButton.getLayoutParams();
                f.height = imgw;f.width=f.height*100/38;f.topMargin = imgw*120/38;
                holder.actionButton.setTextSize(0, GameUtils.scaleWidth(16));
                holder.actionButton.setTypeface(GamePreferences.font);
                // The button text is only set to "BUY" in buy mode. The listener below sends the
                // tap to the buy popup when coins are above zero and to the sell popup otherwise.
                if(coins > 0L)holder.actionButton.setText("BUY");
                holder.actionButton.setOnClickListener(new View.OnClickListener(){ public void onClick(View v) {
                    if ((SystemClock.elapsedRealtime() - ShopDialog.this.lastClickTime) < 1000) {return;} ShopDialog.this.lastClickTime = SystemClock.elapsedRealtime();
                    if(coins > 0L){
                        showPurchaseDialog(item, index,GamePreferences.getIntPref(GameUtils.itemNames[index]) > 0);
                    }else{
                        showSellDialog(item, index,GamePreferences.getIntPref(GameUtils.itemNames[index]) > 0);
                    }

                }});
                // A price of 0 marks a "NO ITEM" placeholder. setClickable(false) has to come
                // after setOnClickListener, because setting a listener makes the view clickable
                // again.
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
            // Rows are inflated with attachToRoot false, as RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsSecond.shopItem, parent, false);
            return new ItemViewHolder(itemView);
        }
        public class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;
            public ImageView iconView;
            public Button actionButton;public FrameLayout container;
            public ItemViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView)itemView.findViewById(ResourceIds.tvItemTitle);
                this.subtitleView = (TextView)itemView.findViewById(ResourceIds.tvItemSubtitle);
                this.iconView = (ImageView)itemView.findViewById(ResourceIds.imgItemIcon);
                this.actionButton = (Button)itemView.findViewById(ResourceIds.btnItemAction);
                this.container = (FrameLayout)itemView.findViewById(ResourceIds.itemContainer);
            }
        }
    }
    /**
     * This holds one list row. A price of 0 is used only for "NO ITEM" placeholders.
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
     * Constructing the dialog also lays it out and shows it through setupViews. mode must not be
     * null, because it is upper-cased right away.
     */
    public ShopDialog(Activity activity,String mode,long coins) {
        super(activity, ResourceIdsSixth.popupTheme);
        Dialog d = new Dialog(activity, ResourceIdsSixth.popupTheme);
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.setContentView(ResourceIdsSecond.shopDialog);
        this.setCancelable(true);
        this.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        // The application context is used for resources, sounds and the layout manager. Popups and
        // activity starts go through the activity.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.mode=mode.toUpperCase();
        this.coins=coins;
        this.setupViews(coins);
    }
    /**
     * This fills the native ad view, or shows the placeholder when nativeAd is null. Sizes are
     * scaled design units.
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


            ((TextView)adView.findViewById(ResourceIds.tvAdLabel)).setTextSize(0, GameUtils.scaleWidth(10));
            ((TextView)adView.findViewById(ResourceIds.adHeadline)).setTextSize(0, GameUtils.scaleWidth(13));
            ((Button)adView.findViewById(ResourceIds.adCallToAction)).setTextSize(0, GameUtils.scaleWidth(12));

            // The asset views are registered with the NativeAdView before setNativeAd, so the SDK
            // can attach the ad's click handling to them.
            adView.setHeadlineView(adView.findViewById(ResourceIds.adHeadline));
            adView.setCallToActionView(adView.findViewById(ResourceIds.adCallToAction));
            adView.setIconView(adView.findViewById(ResourceIds.adIcon));
            adView.setStarRatingView(adView.findViewById(ResourceIds.adStars));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // The icon, call to action and star rating are optional in a native ad. Each view is
            // hidden when its asset is null.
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
     * This sizes every view from design units, fills the item list for the current mode, wires the
     * handlers and shows the dialog.
     */
    private void setupViews(long coins) {
        SoundPlayer.getInstance(this.context);
        int lwit= GameUtils.scaleWidth(630);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)findViewById(ResourceIds.mainContainer).getLayoutParams();
        lParams.width = lwit;

        lwit= GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.dialogBackground).getLayoutParams();
        fParams.width = lwit*610/350;fParams.height=lwit;

        lwit= GameUtils.scaleWidth(27);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.imgTitle).getLayoutParams();
        fParams.width = lwit*205/27;fParams.height=lwit;
        fParams.topMargin = lwit*25/27;

        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.tvResult).getLayoutParams();
        fParams.topMargin =  GameUtils.scaleWidth(63);
        ((TextView)findViewById(ResourceIds.tvResult)).setTextSize(0, GameUtils.scaleWidth(16));
        ((TextView)findViewById(ResourceIds.tvResult)).setTypeface(GamePreferences.font);

        lwit= GameUtils.scaleWidth(250);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.contentFrame).getLayoutParams();
        fParams.width = lwit*560/250;fParams.bottomMargin=lwit*20/250;fParams.height=lwit;

        lwit= GameUtils.scaleWidth(240);
        android.widget.LinearLayout.LayoutParams lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.optionsColumn).getLayoutParams();
        lLParams.width = lwit*180/240;lLParams.height=lwit;

        lwit= GameUtils.scaleWidth(70);
        lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.imgOption1).getLayoutParams();
        lLParams.width = lwit*158/70;lLParams.bottomMargin=lwit*5/70;lLParams.height=lwit;
        lwit= GameUtils.scaleWidth(70);
        lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.imgOption2).getLayoutParams();
        lLParams.width = lwit*158/70;lLParams.bottomMargin=lwit*5/70;lLParams.height=lwit;
        lwit= GameUtils.scaleWidth(70);
        lLParams = (android.widget.LinearLayout.LayoutParams)findViewById(ResourceIds.imgOption3).getLayoutParams();
        lLParams.width = lwit*158/70;lLParams.height=lwit;

        lwit= GameUtils.scaleWidth(240);
        lLParams = (LinearLayout.LayoutParams)findViewById(ResourceIds.itemsPanel).getLayoutParams();
        lLParams.width = lwit*370/240;lLParams.height=lwit;

        lwit= GameUtils.scaleWidth(220);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.itemsFrame).getLayoutParams();
        fParams.width = lwit*350/220;fParams.height=lwit;
        lwit= GameUtils.scaleWidth(220);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.adFrame).getLayoutParams();
        fParams.width = lwit*350/220;fParams.height=lwit;

        lwit= GameUtils.scaleWidth(95);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.adHolder).getLayoutParams();
        fParams.height = lwit;fParams.width = lwit*260/95;fParams.topMargin=lwit*2/95;

        TextView tvTitle = (TextView)findViewById(ResourceIds.tvNoItems);
        tvTitle.setTextSize(0, GameUtils.scaleWidth(16));
        tvTitle.setTypeface(GamePreferences.font);
        lwit= GameUtils.scaleWidth(65);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.btnClose).getLayoutParams();
        fParams.height = lwit;fParams.width=fParams.height;
        lwit= GameUtils.scaleWidth(20);
        fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.fastScroller).getLayoutParams();
        fParams.bottomMargin = lwit*8/20;fParams.height=lwit;
        
        // Modes are matched case-insensitively. The title art and result line differ only for
        // "Congratulations" and "Ohhno", and any other mode keeps the layout defaults.
        if(mode.equalsIgnoreCase("Congratulations")){


            lwit= GameUtils.scaleWidth(25);
            fParams = (FrameLayout.LayoutParams)findViewById(ResourceIds.imgTitle).getLayoutParams();
            fParams.width = lwit*136/25;fParams.height=lwit;
            fParams.topMargin = lwit*25/25;
            ((ImageView)findViewById(ResourceIds.imgTitle)).setImageResource(ResourceIdsFirst.titleCongratulations);

            ((TextView)findViewById(ResourceIds.tvResult)).setText(
                    "YOU WON " + GameUtils.formatScore(true, coins) + " COINS IN YOUR LAST GAME");

        }else if(mode.equalsIgnoreCase("Ohhno")){

            lwit= GameUtils.scaleWidth(30);
            fParams = (android.widget.FrameLayout.LayoutParams)findViewById(ResourceIds.imgTitle).getLayoutParams();
            fParams.width = lwit*97/30;fParams.height=lwit;
            fParams.topMargin = lwit*24/30;
            ((ImageView)findViewById(ResourceIds.imgTitle)).setImageResource(ResourceIdsFirst.titleOhNo);
            ((TextView)findViewById(ResourceIds.tvResult)).setText("YOU LOSS  " +GameUtils.formatScore(true, coins) + "  COINS IN YOUR LAST GAME");

        }else if(mode.equalsIgnoreCase("OutOfCoins")){
        }
        
        // The option artwork follows the same coin-sign split as the touch handler, so each image
        // matches the action it triggers.
        if(coins > 0L){
            ((ImageView)findViewById(ResourceIds.imgOption1)).setImageResource(ResourceIdsFirst.optionOneWin);

            ((ImageView)findViewById(ResourceIds.imgOption2)).setImageResource(ResourceIdsFirst.optionTwoWin);

            ((ImageView)findViewById(ResourceIds.imgOption3)).setImageResource(ResourceIdsFirst.optionThreeWin);
            
        }else{
            ((ImageView)findViewById(ResourceIds.imgOption1)).setImageResource(ResourceIdsFirst.optionOneLose);
            ((ImageView)findViewById(ResourceIds.imgOption2)).setImageResource(ResourceIdsFirst.optionTwoLose);
            ((ImageView)findViewById(ResourceIds.imgOption3)).setImageResource(ResourceIdsFirst.optionThreeLose);

        }

        if(coins > 0L){
            // The buy list takes every catalog entry except the last two, in catalog order,
            // whatever the current owned count.
            for(int i=0;i < (GameUtils.itemPrices.length-2);i++){

                items.add(new ShopItem(GameUtils.itemPrices[i],GameUtils.itemIconIds[i],"YOU OWN " + GamePreferences.getIntPref((String)GameUtils.itemNames[i]) + GameUtils.itemLabels[i]));
                this.itemIds.add(GameUtils.itemNames[i]);
                this.itemNames.add(GameUtils.itemLabels[i]);
                this.owned = true;
            }
        }else{
            // The sell list scans the full catalog and keeps only entries with an owned count
            // above zero.
            for(int i=0;i <GameUtils.itemPrices.length;i++){

                if(GamePreferences.getIntPref((String)GameUtils.itemNames[i]) > 0){
                    items.add(new ShopItem(GameUtils.itemPrices[i],GameUtils.itemIconIds[i],"YOU OWN " + GamePreferences.getIntPref((String)GameUtils.itemNames[i]) + GameUtils.itemLabels[i]));
                    this.itemIds.add(GameUtils.itemNames[i]);
                    this.itemNames.add(GameUtils.itemLabels[i]);
                    this.owned = true;
                }
            }
            // Fewer than three owned items are padded to three with placeholders below. With none
            // at all, a native ad may replace the list.
            if(items.size() < 3){
                if(items.size() == 0){
                    // The ad is shown only for users who are not ad-free, are online, and have an
                    // ad ready. The item frame is made invisible rather than gone, so the layout
                    // keeps its size.
                    if(!GamePreferences.isNotificationOn() && GamePreferences.isNetworkAvailable(context)){
                        if(GamePreferences.getInstance().adManager.isNativeAdReady()){
                            findViewById(ResourceIds.adFrame).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.itemsFrame).setVisibility(View.INVISIBLE);
                            final FrameLayout container = ((FrameLayout)findViewById(ResourceIds.adHolder));
                            (findViewById(ResourceIds.adHolder)).setVisibility(View.VISIBLE);
                            final NativeAdView adView = (NativeAdView)this.activity.getLayoutInflater().inflate(ResourceIdsSecond.nativeAdLayout, null);
                            GamePreferences.getInstance().adManager.setNativeAdCallback(new NativeAdCallback(){
                                public void onNativeAdReady(NativeAd nativeAd) {
                                    // adLoaded is set only for a real ad. A null result shows the
                                    // placeholder and leaves nothing to destroy.
                                    if(nativeAd != null){
                                        adLoaded=true;
                                        populateNativeAd(nativeAd, adView);
                                        container.removeAllViews();
                                        container.addView(adView);
                                    }else{
                                        ((NativeAdView)adView).findViewById(ResourceIds.adContent).setVisibility(View.GONE);
                                        ((NativeAdView)adView).findViewById(ResourceIds.adPlaceholder).setVisibility(View.VISIBLE);
                                        container.addView(adView);
                                    }
                                }
                            });
                        
                        }    
                    }
                }
                // Placeholder rows with id "None" fill the list up to three. Each is added to all
                // three parallel lists.
                for(int i= items.size();i<3;i++){
                    items.add(new ShopItem(0,ResourceIdsFirst.iconNoItem,"NO ITEM"));
                    this.itemIds.add("None");
                    this.itemNames.add("None");
                    int w= GameUtils.scaleWidth(220);
                    
                }
            }
        }

        this.recyclerView = ((androidx.recyclerview.widget.RecyclerView)this.findViewById(ResourceIds.recyclerView));
        // 0 is HORIZONTAL, so the rows scroll sideways.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        
        // Consuming every touch on the list blocks drag-scrolling. Buttons inside the rows still
        // receive their clicks, and the FastScroller bound below is what moves the list.
        this.recyclerView.setOnTouchListener(new OnTouchListener(){ public boolean onTouch(View v, MotionEvent event) {
            return true;
        }});
        this.recyclerView.setAdapter(adapter);
        ((FastScroller)this.findViewById(ResourceIds.fastScroller)).setRecyclerView(recyclerView);
        // This must come after the adapter is set, since refreshLayout only notifies an adapter
        // that exists.
        this.refreshLayout();

        findViewById(ResourceIds.imgOption1).setOnTouchListener(touchListener);
        findViewById(ResourceIds.imgOption2).setOnTouchListener(touchListener);
        findViewById(ResourceIds.imgOption3).setOnTouchListener(touchListener);
            if(!activity.isFinishing()){
            if(!this.isShowing()){
                this.getWindow().setFlags(8, 8);
                this.show();
                this.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                this.getWindow().clearFlags(8);
                activity.overridePendingTransition(AnimRes.enterPopup,0);
            }
        }
    }
    /**
     * This installs the close button handler. It releases the ad, dismisses while the activity is
     * alive, and then calls callback, which may be null. The dialog is returned for chaining.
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
     * This popup appears when a win-mode option needs a diamond and none is held. Its right button
     * opens CoinMarket with "store" set to false.
     */
    private void showNoDiamondsDialog() {
        final Dialog dia = new Dialog(activity, ResourceIdsSixth.popupTheme);
        dia.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dia.setContentView(ResourceIdsSecond.confirmPopup);
        dia.setCancelable(true);
        dia.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.popupAnimation;
        int layoutwid = GameUtils.scaleWidth(425);
        FrameLayout.LayoutParams lParams = (android.widget.FrameLayout.LayoutParams) dia.findViewById(ResourceIds.popupRoot).getLayoutParams();
        lParams.width = layoutwid;
        int imgi = GameUtils.scaleWidth(266);
        lParams = (FrameLayout.LayoutParams) dia.findViewById(ResourceIds.popupBackground).getLayoutParams();
        lParams.height = imgi;
        lParams.width = lParams.height * 400 / 266;
        lParams = (FrameLayout.LayoutParams) dia.findViewById(ResourceIds.popupBody).getLayoutParams();
        lParams.bottomMargin = imgi * 12 / 266;
        imgi = GameUtils.scaleWidth(145);
        lParams = (FrameLayout.LayoutParams) dia.findViewById(ResourceIds.messageContainer).getLayoutParams();
        lParams.height = imgi;
        lParams.width = lParams.height * 330 / 145;
        lParams.bottomMargin = lParams.height * 5 / 145;
        imgi = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams lLParams = (LinearLayout.LayoutParams) dia.findViewById(ResourceIds.btnLeft).getLayoutParams();
        lLParams.height = imgi;
        lLParams.width = lLParams.height * 129 / 43;
        lLParams.rightMargin = lLParams.height * 10 / 43;
        imgi = GameUtils.scaleWidth(43);
        lLParams = (LinearLayout.LayoutParams) dia.findViewById(ResourceIds.btnRight).getLayoutParams();
        lLParams.height = imgi;
        lLParams.width = lLParams.height * 129 / 43;
        imgi = GameUtils.scaleWidth(65);
        lParams = (FrameLayout.LayoutParams) dia.findViewById(ResourceIds.btnClose).getLayoutParams();
        lParams.height = imgi;
        lParams.width = lParams.height;
        imgi = GameUtils.scaleWidth(25);
        lParams = (FrameLayout.LayoutParams) ((ImageView) dia.findViewById(ResourceIds.imgTitle)).getLayoutParams();
        lParams.height = imgi;
        lParams.width = lParams.height * 85 / 25;
        lParams.topMargin = lParams.height * 20 / 25;

        TextView tvTitle = (TextView) dia.findViewById(ResourceIds.tvMessage);
        tvTitle.setTextSize(0, GameUtils.scaleWidth(20));
        tvTitle.setTypeface(GamePreferences.font);
        tvTitle.setText(
			    "Sorry,You don't have enough Diamonds to continue/play this game.You need to have at least 1 Diamond to play");

        TextView tv1 = (TextView) dia.findViewById(ResourceIds.btnLeft);
        tv1.setTextSize(0, GameUtils.scaleWidth(17));
        tv1.setTypeface(GamePreferences.font);
        tv1.setText("CANCEL");

        tv1 = (TextView) dia.findViewById(ResourceIds.btnRight);
        tv1.setTextSize(0, GameUtils.scaleWidth(17));
        tv1.setTypeface(GamePreferences.font);
        tv1.setText("BUY DIAMONDS");

        dia.findViewById(ResourceIds.btnClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1_000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(context).playSound(SoundPlayer.soundShuffle);
                dia.cancel();
            }
        });
        dia.findViewById(ResourceIds.btnLeft).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1_000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(context).playSound(SoundPlayer.soundShuffle);
                dia.cancel();
            }
        });
        dia.findViewById(ResourceIds.btnRight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1_000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(context).playSound(SoundPlayer.soundShuffle);
                dia.cancel();
                Intent intent = new Intent(activity, CoinMarket.class);
                intent.putExtra("store", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(AnimRes.enterPopup, AnimRes.exitStore);
            }
        });

        // System bars are hidden on the popup window before it is shown, and the activity's flags
        // are copied again after show.
        GameUtils.hideSystemUi(dia.getWindow());

        if (!activity.isFinishing()) {
            if (!dia.isShowing()) {
                dia.getWindow().setFlags(8, 8);
                dia.show();
                dia.getWindow().getDecorView()
                        .setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                dia.getWindow().clearFlags(8);
                activity.overridePendingTransition(AnimRes.enterPopup, 0);
            }
        }
    }
}
