/*
 * Builds and immediately shows a non-cancelable dialog that offers one in-app product. Its Dialog
 * is kept in a static field, which each new instance overwrites. The constructor wires the buy
 * button, starts a BillingCallback for the single product id, then sizes the views and shows the
 * dialog. Later billing callbacks write the price onto the buy button and report a cancelled or
 * already-owned result through an AdDialog. The close button gets its click handler only from
 * setOnCloseListener, which also releases the billing helper. Buy and close share one 1000 ms
 * debounce timestamp.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.guess.AnimRes;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;

import billing.BillingCallback;
import billing.ProductInfo;

import com.dorlario.rummygold.HomeScreen_new;

import java.util.ArrayList;
import java.util.List;

import utility.Buttonstroke;
import utility.GameUtils;
import utility.GamePreferences;
import utility.SoundPlayer;

public class RemoveAdsPopup {
    protected String tag = "__RemoveAdsPopup__";
    /**
     * Static, so it always refers to the dialog of the most recently constructed popup.
     */
    public static Dialog dialog;
    private BillingCallback purchaseHelper;
    /**
     * Stays null until onSkuDetailsResponse arrives; until then a buy tap shows the unavailable
     * toast.
     */
    private ProductInfo purchaseProduct;
    private long lastClickTime = 0;
    Activity activity;

    public RemoveAdsPopup(Activity activity) {
        dialog = new Dialog(activity, ResourceIdsSixth.c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceIdsSecond.removeAdsPopup);
        // Back and outside taps do not dismiss it; only the close handler set through
        // setOnCloseListener does.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = ResourceIdsSixth.b;
        this.activity = activity;
        setupClickListeners();
        setupPurchase();
        setupLayout();
    }

    /**
     * The OK button is given an empty action, so it adds no behaviour beyond whatever AdDialog
     * does itself.
     */
    private void showResultPopup(PopupType type, String message) {
        new AdDialog(activity)
                .setImage(type)
                .setMessage(message)
                .addSecondaryButton(ResourceIdsFirst.okButton, GameUtils.appContext.getString(ResourceIdsFifth.ok), () -> {
                });
    }

    private void setupClickListeners() {
        // Steps run in this order: debounce, sound, click tracking, network check, then purchase.
        // The click is therefore tracked even when offline.
        dialog.findViewById(ResourceIds.buyButton).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            SoundPlayer soundPlayer = SoundPlayer.getInstance(activity);
            soundPlayer.playSound(SoundPlayer.soundShuffle);
            GamePreferences.trackPurchaseClick();
            if (!GamePreferences.isNetworkAvailable(activity)) {
                Toast.makeText(activity, activity.getString(ResourceIdsFifth.noInternetMessage), Toast.LENGTH_SHORT).show();
                return;
            }
            // A purchase needs the helper, the product and its details all present; the helper is
            // null after close, and the product is null before details load.
            if (purchaseHelper != null && purchaseProduct != null && purchaseProduct.getProductDetails() != null)
                purchaseHelper.purchase(purchaseProduct);
            else
                Toast.makeText(activity, activity.getString(ResourceIdsFifth.productUnavailable), Toast.LENGTH_SHORT).show();
        });
    }

    private void setupPurchase() {
        Log.d(tag, "setPurchaseData: ------->   ");
        purchaseHelper = null;
        purchaseHelper = new BillingCallback() {
            @Override
            public void onSkuDetailsResponse(List<com.android.billingclient.api.e_2> productDetails) {
                // Ignores late details once the dialog is no longer showing.
                if (!dialog.isShowing()) {
                    return;
                }
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(Popup_Purchase_share): -------->  ");
                // Only one product is requested, so the list holds just that one.
                com.android.billingclient.api.e_2 productDetail = productDetails.get(0);
                String price = productDetail.a().a();
                // Uses the same product id that was passed to initialize, and takes its price from
                // the returned details; that price then becomes the buy button's label.
                purchaseProduct = new ProductInfo("rummygoldremoveads", 0L, price, 0, productDetail);
                ((TextView) (dialog.findViewById(ResourceIds.buyButton))).setText(String.valueOf(purchaseProduct.getPrice()));
            }

            @Override
            public void onPurchasesUpdated(final ProductInfo product, int responseCode) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(RemoveAds): ");
            }

            @Override
            public void onPurchasesCanceled() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(RemoveAds): ");
                // A cancelled purchase shows an alert-style result popup with the cancelled
                // message.
                showResultPopup(PopupType.ALERT, activity.getResources().getString(ResourceIdsFifth.purchaseCanceled));
            }

            @Override
            public void onPurchasesAlreadyOwned() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(RemoveAds): ");
                // An already-owned product is handled like a completed removal: it turns off
                // HomeScreen_new.showAdOnResume, sets the notification preference, and may unlock
                // a banner.
                HomeScreen_new.showAdOnResume = false;
                GamePreferences.setNotificationOn(true);
                ArrayList<String> bannerIds = new ArrayList<>();
                // The banner id is added only when updateXp returns true; showUnlockedBanners
                // receives the list even when it is empty.
                if (GamePreferences.updateXp(GamePreferences.getXp() + 1))
                    bannerIds.add("a-Remove Ads");
                GameUtils.showUnlockedBanners(activity, bannerIds);

                showResultPopup(PopupType.ENJOY, activity.getResources().getString(ResourceIdsFifth.removeAdsSuccess));
            }
        };
        // Requests details for exactly one product id, which is why onSkuDetailsResponse reads the
        // first entry.
        purchaseHelper.initialize(activity, new String[]{"rummygoldremoveads"});

    }

    private void setupLayout() {
        int ypos = GameUtils.scaleWidth(507);
        FrameLayout.LayoutParams popupContainerParams = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds.popupContainer).getLayoutParams();
        popupContainerParams.width = ypos;

        int ypos1 = GameUtils.scaleWidth(318);
        FrameLayout.LayoutParams popupContainerParams2 = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds.contentPanel).getLayoutParams();
        // With a scaled base of 636, the panel is 636*477/318 = 954 wide and 636 high.
        popupContainerParams2.width = ypos1 * 477 / 318;
        popupContainerParams2.height = ypos1;

        int titleHeight = GameUtils.scaleWidth(27);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds.titleImage). getLayoutParams();
        titleParams.width = titleHeight * 177 / 27;
        titleParams.topMargin = titleHeight * 25 / 27;
        titleParams.height = titleHeight;

        int ch = GameUtils.scaleWidth(170);
        FrameLayout.LayoutParams cardsParams = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds.cardsImage).getLayoutParams();
        // With a scaled base of 340, the cards image is 340*380/170 = 760 wide with a bottom
        // margin of 340*10/170 = 20.
        cardsParams.width = ch * 380 / 170;
        cardsParams.bottomMargin = ch * 10 / 170;
        cardsParams.height = ch;

        int iconSize = GameUtils.scaleWidth(132);
        LinearLayout.LayoutParams camreasParams = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds.iconImage).getLayoutParams();
        camreasParams.height = iconSize;
        camreasParams.width = iconSize;

        int ch_btn = GameUtils.scaleWidth(50);
        LinearLayout.LayoutParams aiBtnParams = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds.wideImage).getLayoutParams();
        aiBtnParams.width = ch_btn * 222 / 50;
        aiBtnParams.height = ch_btn;

        int ch_btn2 = GameUtils.scaleWidth(50);
        LinearLayout.LayoutParams icon1Params = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds.smallImage).getLayoutParams();
        icon1Params.width = ch_btn2 * 113 / 50;
        icon1Params.height = ch_btn2;

        ((TextView) dialog.findViewById(ResourceIds.descriptionText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(15));
        ((TextView) dialog.findViewById(ResourceIds.descriptionText)).setTypeface(GamePreferences.font);

        int ch_btn1 = GameUtils.scaleWidth(47);
        FrameLayout.LayoutParams btnParams = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds.buyButton).getLayoutParams();
        btnParams.width = ch_btn1 * 135 / 47;
        btnParams.bottomMargin = ch_btn1 * 15 / 47;
        btnParams.height = ch_btn1;
        ((Buttonstroke) dialog.findViewById(ResourceIds.buyButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(17));
        ((Buttonstroke) dialog.findViewById(ResourceIds.buyButton)).setTypeface(GamePreferences.font);
        int cross_height = GameUtils.scaleWidth(65);
        FrameLayout.LayoutParams paramscross = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds.closeButton).getLayoutParams();
        paramscross.height = cross_height;
        paramscross.width = cross_height;

        // System UI is hidden before the first show, so the dialog starts without bars.
        GameUtils.hideSystemUi(dialog.getWindow());
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // Showing while the window is not focusable, copying the activity's visibility flags
            // and only then clearing the flag keeps the bars from reappearing as the dialog gains
            // focus; after the clear the buttons accept taps.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AnimRes.dialogEnter, 0);
        }
    }

    /**
     * Must be called for the close button to work at all. It returns this so it can be chained
     * after the constructor, and a null listener just closes the dialog.
     */
    public RemoveAdsPopup setOnCloseListener(OnConfirmListener listener) {
        dialog.findViewById(ResourceIds.closeButton).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
            // Releases the billing connection and nulls the helper, so any later buy tap finds no
            // helper and shows the unavailable toast.
            if (purchaseHelper != null) {
                purchaseHelper.release();
                purchaseHelper = null;
            }
            dialog.dismiss();
            // The listener runs only after the dialog has been dismissed.
            if (listener != null)
                listener.onConfirm();
        });
        return this;
    }

}
