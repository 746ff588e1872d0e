/*
 * Builds and immediately shows a non-cancelable popup whose sizes all derive from
 * GameUtils.scaleWidth, then lets callers configure it through chained setters that each return
 * the dialog. The constructor inflates the layout and sizes its views in layoutViews. It then
 * shows the dialog while it is briefly non-focusable, so it can copy the host activity's system UI
 * flags. The close, primary and secondary buttons share one lastClickTime, so an accepted tap on
 * any of them blocks taps on all of them for clickIntervalMs; each accepted tap releases the ad,
 * dismisses, then runs its listener. showNativeAd registers a callback with the shared ad manager
 * that fills a NativeAdView through populateNativeAd and sets adShown, so releaseAd resets the
 * manager's ad once.
 */
package Popups;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.NativeAdCallback;
import app.guess.ResourceIds;
import app.guess.ResourceIdsSecond;
import app.guess.ResourceIdsSixth;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class AdDialog extends Dialog
{
    /**
     * Host activity, used for sound playback, finishing checks and the network check before
     * loading an ad.
     */
    Activity activity;
    /**
     * Minimum gap in milliseconds between accepted taps, compared against
     * SystemClock.elapsedRealtime, which keeps counting regardless of wall-clock changes.
     */
    public final long clickIntervalMs = 1000;
    /**
     * Shared by all three button listeners, so a close tap also blocks a primary or secondary tap
     * for the next 1000 ms; starting at 0 lets the first tap through once more than a second has
     * passed since boot.
     */
    public long lastClickTime = 0;
    /**
     * Set only when a non-null ad arrives in the callback and cleared by releaseAd, so the
     * manager's ad is reset at most once per displayed ad.
     */
    boolean adShown = false;

    public AdDialog(Activity context) {
        super(context, ResourceIdsSixth.c);
        setContentView(ResourceIdsSecond.O);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = ResourceIdsSixth.b;
        activity = context;
        // Must follow setContentView because it looks views up in the inflated layout; before that
        // findViewById returns null and the layout-param casts fail.
        layoutViews();

        // When the activity is finishing the dialog is still built and configurable but no window
        // is shown for it.
        if (!context.isFinishing()) {
            if (!isShowing()) {
                // Keeps the window non-focusable while show() runs, so the dialog does not take
                // focus before the activity's system UI flags are copied onto it.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                show();
                Window window = getWindow();
                // Copies the host activity's system UI flags so the dialog matches its immersive
                // state; the listener restores them whenever the fullscreen flag clears.
                int systemUiVisibility = context.getWindow().getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                View decorView = getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
                        }
                    }
                });
                // Clearing the flag after the flags are copied lets the dialog take focus and key
                // input again.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Sizes the ad template's children from scaled widths, registers the headline, call-to-action,
     * icon and star-rating views with the NativeAdView, fills them, and hides each optional asset
     * the ad lacks; a null ad instead shows the view under ResourceIds.m8 and hides P3.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        if (nativeAd != null) {


            adView.findViewById(ResourceIds.P3).setVisibility(View.VISIBLE);
            adView.findViewById(ResourceIds.m8).setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.findViewById(ResourceIds.m8).getLayoutParams();
            // m8 is hidden on this path but still gets its 40-unit square size, so it is already
            // sized if shown later.
            params.width = params.height = GameUtils.scaleWidth(40);

            params = (FrameLayout.LayoutParams) adView.findViewById(ResourceIds.P3).getLayoutParams();
            params.height = GameUtils.scaleWidth(90);
            // Width keeps a 256:90 ratio with the height; for example scaleWidth(90) = 180 gives
            // 180 * 256 / 90 = 512, with integer division truncating any fraction.
            params.width = params.height * 256 / 90;
            params.setMargins(0, 0, GameUtils.scaleWidth(4), GameUtils.scaleWidth(4));

            params = (FrameLayout.LayoutParams) adView.findViewById(ResourceIds.Ea).getLayoutParams();
            params.width = params.height = GameUtils.scaleWidth(15);
            params.bottomMargin = GameUtils.scaleWidth(3);

            LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) adView.findViewById(ResourceIds.o0).getLayoutParams();
            adParams.height = adParams.width = GameUtils.scaleWidth(68);
            // Margin scales with the icon: if scaleWidth(68) = 136, the margin is 136 * 5 / 68 =
            // 10.
            adParams.leftMargin = adParams.width * 5 / 68;

            adParams = (LinearLayout.LayoutParams) adView.findViewById(ResourceIds.u7).getLayoutParams();
            adParams.leftMargin = GameUtils.scaleWidth(5);

            adParams = (LinearLayout.LayoutParams) adView.findViewById(ResourceIds.p0).getLayoutParams();
            adParams.height = GameUtils.scaleWidth(25);
            // Unlike the icon margin, this one derives from the width the layout already gave the
            // call-to-action view, not from the height just set.
            adParams.leftMargin = adParams.width * 3 / 25;
            ((TextView) adView.findViewById(ResourceIds.Ea)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(10));
            ((TextView) adView.findViewById(ResourceIds.q0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(13));
            adParams = (LinearLayout.LayoutParams) adView.findViewById(ResourceIds.q0).getLayoutParams();
            adParams.setMargins(GameUtils.scaleWidth(8), 0, GameUtils.scaleWidth(20), 0);

            ((Button) adView.findViewById(ResourceIds.p0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(12));

            // Asset views are registered before setNativeAd so the ads SDK can attribute clicks
            // and impressions to them.
            adView.setHeadlineView(adView.findViewById(ResourceIds.q0));
            adView.setCallToActionView(adView.findViewById(ResourceIds.p0));
            adView.setIconView(adView.findViewById(ResourceIds.o0));
            adView.setStarRatingView(adView.findViewById(ResourceIds.r0));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // Without an icon the headline gets a 10-unit top margin, replacing the margins set a
            // few lines above.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);

                adParams = (LinearLayout.LayoutParams) adView.findViewById(ResourceIds.q0).getLayoutParams();
                adParams.setMargins(GameUtils.scaleWidth(10), GameUtils.scaleWidth(10), GameUtils.scaleWidth(20), 0);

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
            // Called last, after every asset view is registered and filled, so the ad is bound to
            // a complete view.
            adView.setNativeAd(nativeAd);
        } else {
            // Fallback for a null ad: the view under m8 becomes visible and P3 is made invisible,
            // so it still keeps its space in the layout.
            adView.findViewById(ResourceIds.m8).setVisibility(View.VISIBLE);
            adView.findViewById(ResourceIds.P3).setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Sizes the frame, header image, close button, content area and both buttons from scaleWidth;
     * each width derives from its height by a fixed ratio, so the dialog keeps its shape on any
     * screen.
     */
    private void layoutViews() {
        int dialog_width = GameUtils.scaleWidth(425);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds.n4).getLayoutParams();
        params.width = dialog_width;

        int crosspromo_height = GameUtils.scaleWidth(267);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.u0).getLayoutParams();
        params.height = crosspromo_height;
        // For example, scaleWidth(267) = 534 gives a width of 534 * 400 / 267 = 800.
        params.width = params.height * 400 / 267;

        int top_height = GameUtils.scaleWidth(25);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.A0).getLayoutParams();
        params.height = top_height;
        params.width = params.height * 180 / 25;
        // The top margin is 19/25 of the header height; a 50-pixel header gets a 38-pixel margin.
        params.topMargin = params.height * 19 / 25;

        int close_button = GameUtils.scaleWidth(60);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.v0).getLayoutParams();
        params.width = close_button;
        params.height = close_button;

        int dialog_content_height = GameUtils.scaleWidth(145);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.t0).getLayoutParams();
        params.height = dialog_content_height;
        params.width = params.height * 330 / 145;
        params.bottomMargin = params.height * 7 / 145;

        ((TextView) findViewById(ResourceIds.x0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(18));
        ((TextView) findViewById(ResourceIds.x0)).setTypeface(GamePreferences.font);

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds.w0).getLayoutParams();
        params.bottomMargin = GameUtils.scaleWidth(13);


        int primaryButtonHeight = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams primaryParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.y0).getLayoutParams();
        primaryParams.height = primaryButtonHeight;
        // Both buttons use a 129:43 ratio; at 86 high that is 258 wide, and this right margin of
        // 86 * 10 / 43 = 20 is the only gap between the two buttons.
        primaryParams.width = primaryParams.height * 129 / 43;
        primaryParams.rightMargin = primaryParams.height * 10 / 43;

        ((Button) findViewById(ResourceIds.y0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((Button) findViewById(ResourceIds.y0)).setTypeface(GamePreferences.font);


        int secondaryButtonHeight = GameUtils.scaleWidth(43);
        LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) findViewById(ResourceIds.z0).getLayoutParams();
        secondaryParams.height = secondaryButtonHeight;
        // The secondary button gets the same size but no margin, because the gap comes from the
        // primary button's right margin.
        secondaryParams.width = secondaryParams.height * 129 / 43;

        ((Button) findViewById(ResourceIds.z0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleWidth(20));
        ((Button) findViewById(ResourceIds.z0)).setTypeface(GamePreferences.font);

    }

    /**
     * Sets the header image from the popup type's image resource; returns the dialog for chaining.
     */
    public AdDialog setImage(PopupType popupType) {
        ((ImageView) findViewById(ResourceIds.A0)).setImageResource(popupType.getImageId());

        return this;
    }

    /**
     * Makes the close button visible and attaches its tap handler; with a null listener the tap
     * only plays the sound, releases the ad and closes.
     */
    public AdDialog setCloseListener(final OnConfirmListener onConfirmListener) {

        findViewById(ResourceIds.v0).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.v0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ignore repeated taps within the click interval
                if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                    return;
                }
                // The tap time is recorded before the sound and dismissal, so a second tap
                // arriving during them is dropped.
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                // Release and dismiss run only while the dialog can still be closed, but the
                // listener below runs either way, so callers get onConfirm even when the activity
                // is finishing.
                if (!activity.isFinishing() && isShowing()) {
                    releaseAd();
                    dismiss();
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        return this;
    }

    /**
     * Same as addButtonFull with the click sound enabled.
     */
    public AdDialog addButton(int backgroundResId, String text, OnConfirmListener onConfirmListener) {
        addButtonFull(backgroundResId, text, true, onConfirmListener);

        return this;
    }

    /**
     * Shows and configures the primary button; calling it again replaces the background, text and
     * listener, since a view holds one click listener.
     */
    public AdDialog addButtonFull(int backgroundResId, String text, boolean playClickSound, OnConfirmListener onConfirmListener) {
        findViewById(ResourceIds.y0).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.y0).setBackgroundResource(backgroundResId);
        ((TextView) findViewById(ResourceIds.y0)).setText(text);
        findViewById(ResourceIds.y0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(playClickSound) {
                    SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                }
                if (!activity.isFinishing() && isShowing()) {
                    // The ad is released before dismissal, then the caller's listener runs last,
                    // after the dialog is gone.
                    releaseAd();
                    dismiss();
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        return this;
    }

    /**
     * Same as addSecondaryButtonFull with the click sound enabled.
     */
    public AdDialog addSecondaryButton(int backgroundResId, String text, OnConfirmListener onConfirmListener) {
        addSecondaryButtonFull(backgroundResId, text, true, onConfirmListener);

        return this;
    }

    /**
     * Mirrors addButtonFull for the secondary button, with the same shared debounce and the same
     * release, dismiss, then listener order.
     */
    public AdDialog addSecondaryButtonFull(int backgroundResId, String text, boolean playClickSound, OnConfirmListener onConfirmListener) {
        findViewById(ResourceIds.z0).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.z0).setBackgroundResource(backgroundResId);
        ((TextView) findViewById(ResourceIds.z0)).setText(text);
        findViewById(ResourceIds.z0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if(playClickSound) {
                    SoundPlayer.getInstance(activity).playSound(SoundPlayer.soundShuffle);
                }
                if (!activity.isFinishing() && isShowing()) {
                    releaseAd();
                    dismiss();
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        return this;
    }

    /**
     * Sets the message text; returns the dialog for chaining.
     */
    public AdDialog setMessage(String message) {
        ((TextView) findViewById(ResourceIds.x0)).setText(message);
        return this;
    }


    /**
     * Resets the shared manager's native ad only if this dialog displayed one, and clears the
     * flag, so calls from several buttons reset it once.
     */
    public void releaseAd() {
        if (adShown) {
            GamePreferences.getInstance().adManager.resetNativeAd();
            adShown = false;
        }
    }

    /**
     * Shows the ad slot only when the manager reports an ad ready, the isNotificationOn preference
     * is off and the network is available; otherwise the slot is hidden. The ad view is inflated
     * now but is added to the container only when the callback fires.
     */
    public AdDialog showNativeAd() {
        if (GamePreferences.getInstance().adManager.isNativeAdReady() && !GamePreferences.isNotificationOn() && GamePreferences.isNetworkAvailable(activity)) {
            int adHeight = GameUtils.scaleWidth(95);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(ResourceIds.g8).getLayoutParams();
            params.height = adHeight;
            // For example, with an ad height of 190 the slot is 190 * 260 / 95 = 520 wide with a
            // top margin of 190 * 3 / 95 = 6.
            params.width = adHeight * 260 / 95;
            params.topMargin = adHeight * 3 / 95;
            findViewById(ResourceIds.g8).setVisibility(View.VISIBLE);
            final FrameLayout container = findViewById(ResourceIds.g8);
            final NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(ResourceIdsSecond.M, null);
            // Until the manager invokes this callback, the container stays visible but empty.
            GamePreferences.getInstance().adManager.setNativeAdCallback(new NativeAdCallback() {
                @Override
                public void onNativeAdReady(NativeAd nativeAd) {
                    if (nativeAd != null) {
                        // Set before populating, so releaseAd resets the ad once any button is
                        // tapped after this point.
                        adShown = true;
                        populateNativeAd(nativeAd,adView);
                        // Removing existing children first keeps the container at one ad view if
                        // the callback fires more than once.
                        container.removeAllViews();
                        container.addView(adView);
                    } else {
                        // Null ad: P3 is hidden and the unbound template is added; adShown stays
                        // false, so releaseAd leaves the manager alone.
                        adView.findViewById(ResourceIds.P3).setVisibility(View.GONE);
                        container.addView(adView);
                    }
                }
            });
        } else {
            findViewById(ResourceIds.g8).setVisibility(View.GONE);
        }
        return this;
    }

}
