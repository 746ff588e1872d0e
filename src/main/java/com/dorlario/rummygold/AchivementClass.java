/*
 * Shows a grid of achievements or daily quests, chosen by the "isAchievements" intent extra
 * (default true), and lets the player claim coin and diamond rewards. onCreate sizes the views and
 * builds collectHandler, and 150 ms later loadQuestData fills parallel arrays from GamePreferences
 * and attaches AchievementAdapter. For each row, getView shows a completed label, claim buttons or
 * a go button, and it turns row 1 into a native ad slot. A claim tap first stores its row index
 * and views in selectedIndex and the button fields, and every payout path (ClaimClickListener,
 * showCollectPopup's popup chain, or message 40 on collectHandler) ends in collectReward, which
 * reads that stored row. The close, go, claim and double-claim buttons share one debounce time in
 * lastClickTime.
 */
package com.dorlario.rummygold;

import Popups.CutoutHelper;

import ads.NativeAdCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.guess.AnimRes;
import res.DrawableIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsSecond;
import res.StyleIds;
import res.ViewIds;

import utility.Buttonstroke;
import utility.GamePreferences;
import utility.GameUtils;
import utility.SoundPlayer;

public class AchivementClass extends Activity {
    /**
     * Time of the last accepted tap, shared by the close, go, claim and double-claim listeners. A
     * tap within 1000 ms of it (2000 ms for the go button) is ignored, so a tap on one button also
     * blocks the others for that window.
     */
    long lastClickTime = 0;
    /**
     * Parallel arrays filled by loadQuestData: entry i of titles, descriptions, coinRewards,
     * progressValues, diamondRewards and claimedFlags all describe grid row i. They hold 19 rows
     * in achievements mode and 10 in quests mode, and row 1 is the native-ad slot with zero
     * rewards and a false claimed flag.
     */
    String[] titles, descriptions;
    long[] coinRewards;
    /**
     * Percent complete per row. getView treats 100 or more as claimable and casts the value to int
     * for the progress bar.
     */
    float[] progressValues;
    int[] diamondRewards;
    /**
     * Seeded from GamePreferences when the data loads; setClaimedData sets an entry to true after
     * a payout, so a later redraw of that row shows the completed label.
     */
    boolean[] claimedFlags;
    /**
     * Set in onCreate from the intent extra. It picks the data set, the tab image and size, the
     * collect message, and the QG value sent by the go button.
     */
    boolean isAchievements;
    /**
     * The buttons and label of the row whose claim or double-claim button was tapped last.
     * collectReward hides and shows these, so a tap must set them before any payout reaches it.
     */
    Buttonstroke primaryButton, secondaryButton, tertiaryButton;
    TextView completedLabel;
    /**
     * Each row view inflated by getView is appended here.
     */
    ArrayList adFrames = new ArrayList();
    /**
     * Row index of the last claim or double-claim tap; it stays -1 until one happens.
     * collectReward hands it to setClaimedData to choose which achievement or quest to persist.
     */
    int selectedIndex = -1;
    /**
     * True once a native ad has been bound into row 1. The close and go buttons then clear it and
     * call resetNativeAd before finishing.
     */
    boolean adShown = false;
    /**
     * Static, so code outside this activity can post to the live screen; each onCreate that
     * reaches initCollectHandler replaces it.
     */
    public static Handler collectHandler;

    /**
     * Adds the coins and diamonds to the balances, stores the claimed flag for
     * selectedIndex, then hides the row's buttons. It grants whatever amounts it is given; the
     * double-claim path passes twice the base reward.
     */
    final void collectReward(long coins, int diamonds) {
        Log.d("Chips", "CollectBootValueOfUser: " + coins);
        // Each balance is read and written back through GamePreferences; for example, 2000 coins
        // plus a reward of 5000 stores 7000.
        GamePreferences.setCoins(GamePreferences.getCoins() + coins);
        GamePreferences.setDiamonds(GamePreferences.getDiamonds() + diamonds);
        // Reads the same extra as isAchievements, with the same default of true, and passes
        // selectedIndex, so both the stored preference and the claimedFlags entry belong to the
        // last tapped row.
        setClaimedData(getIntent().getBooleanExtra("isAchievements", true), selectedIndex);
        // Switches the tapped row to its completed state in place, matching what getView draws for
        // a claimed row, without rebuilding the grid.
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        tertiaryButton.setVisibility(View.GONE);
        completedLabel.setVisibility(View.VISIBLE);
    }

    // Scale the screen's views (tab size depends on the mode) and set up the close button
    private void resizeViews() {
        // Each size is GameUtils.scaleWidth of a design value, and dependent sides keep the design
        // ratio with integer math. These lookups use findViewById, so this must run after
        // setContentView.
        int gridWidth = GameUtils.scaleWidth(645);
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) findViewById(ViewIds.mainPanel).getLayoutParams();
        bgParams.width = gridWidth;

        int bottomHeight = GameUtils.scaleWidth(350);
        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) findViewById(ViewIds.boardFrame).getLayoutParams();
        bottomParams.height = bottomHeight;
        // If scaleWidth(350) returned 700, the board frame would be 700 high and 700*630/350 =
        // 1260 wide.
        bottomParams.width = bottomHeight * 630 / 350;

        // The achievements and quests tabs use different artwork, so each keeps its own aspect
        // ratio (223:28 or 185:31) and a top margin of 22 design units scaled to its height.
        if (isAchievements) {
            int tabHeight = GameUtils.scaleWidth(28);
            FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) findViewById(ViewIds.titleTab).getLayoutParams();
            tabParams.height = tabHeight;
            tabParams.width = tabHeight * 223 / 28;
            tabParams.topMargin = tabHeight * 22 / 28;
        } else {
            int tabHeight = GameUtils.scaleWidth(31);
            FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) findViewById(ViewIds.titleTab).getLayoutParams();
            tabParams.height = tabHeight;
            tabParams.width = tabHeight * 185 / 31;
            tabParams.topMargin = tabHeight * 22 / 31;
        }

        // The close button is square, and its top margin is 6/60 of its side, for example 6 for a
        // side of 60.
        int closeSize = GameUtils.scaleWidth(60);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(ViewIds.closeButton).getLayoutParams();
        closeParams.height = closeSize;
        closeParams.width = closeSize;
        closeParams.topMargin = closeSize * 6 / 60;

        // The grid keeps a 560:255 box with a top margin of 17/255 of its height; a height of 255
        // gives width 560 and margin 17.
        int gridHeight = GameUtils.scaleWidth(255);
        FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) findViewById(ViewIds.achievementGrid).getLayoutParams();
        gridParams.height = gridHeight;
        gridParams.width = gridHeight * 560 / 255;
        gridParams.topMargin = gridHeight * 17 / 255;

        findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close: debounced at 1000 ms against the shared lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                // If an ad was bound into row 1, it is released through resetNativeAd before
                // finish, and the exit animation replaces the default transition.
                if (adShown) {
                    adShown = false;
                    GamePreferences.getInstance().adManager.resetNativeAd();
                }
                finish();
                overridePendingTransition(0, AnimRes.exitAnim);
            }
        });
    }

    // Handler that receives collected coins and diamonds (message 40) as JSON
    private void initCollectHandler() {
        // Handler() with no Looper binds to the calling thread's looper. onCreate calls this on
        // the main thread, so handleMessage may touch the row views that collectReward updates.
        collectHandler = new Handler() {
            public void handleMessage(Message message) {
                // Only message 40 pays out. For example, {"coins":500,"diams":2} grants 500 coins
                // and 2 diamonds to the row in selectedIndex.
                if (message.what == 40) {
                    long coins = 0;
                    int diamonds = 0;
                    try {
                        // toString lets obj be either JSON text or an object such as JSONObject
                        // whose toString yields JSON.
                        JSONObject json = new JSONObject(message.obj.toString());
                        coins = json.getLong("coins");
                        diamonds = json.getInt("diams");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not parsing succeeded. On a JSONException the amounts keep
                    // what was read before the failure: zero for both, or the coins alone if only
                    // "diams" failed.
                    collectReward(coins, diamonds);
                }
                removeMessages(0);
            }
        };
    }

    // Bind native ad data (headline, icon, stars, CTA) onto the NativeAdView layout
    private void bindNativeAd(NativeAd ad, NativeAdView adView) {
        // With an ad, the content strip is shown and the placeholder hidden. With null it is the
        // reverse, and INVISIBLE keeps the content's space in the layout.
        if (ad != null) {
            adView.findViewById(ViewIds.adContent).setVisibility(View.VISIBLE);
            adView.findViewById(ViewIds.adPlaceholder).setVisibility(View.GONE);

            FrameLayout.LayoutParams crossBtnParams = (FrameLayout.LayoutParams) adView.findViewById(ViewIds.adPlaceholder).getLayoutParams();
            crossBtnParams.height = crossBtnParams.width = GameUtils.scaleWidth(30);

            // The content strip keeps a 555:61 ratio; a scaled height of 61 gives a width of 555.
            FrameLayout.LayoutParams adAttributeParams = (FrameLayout.LayoutParams) adView.findViewById(ViewIds.adContent).getLayoutParams();
            adAttributeParams.height = GameUtils.scaleWidth(61);
            adAttributeParams.width = adAttributeParams.height * 555 / 61;

            LinearLayout.LayoutParams adTagParams = (LinearLayout.LayoutParams) adView.findViewById(ViewIds.adBadge).getLayoutParams();
            adTagParams.height = GameUtils.scaleWidth(17);
            adTagParams.width = adTagParams.height * 22 / 17;
            adTagParams.rightMargin = adTagParams.height * 2 / 17;

            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) adView.findViewById(ViewIds.adIcon).getLayoutParams();
            // The icon is square, with side margins of 3/55 and 5/55 of its side.
            iconParams.height = GameUtils.scaleWidth(55);
            iconParams.width = iconParams.height;
            iconParams.leftMargin = iconParams.height * 3 / 55;
            iconParams.rightMargin = iconParams.height * 5 / 55;

            LinearLayout.LayoutParams ctaParams = (LinearLayout.LayoutParams) adView.findViewById(ViewIds.adCallToAction).getLayoutParams();
            ctaParams.height = GameUtils.scaleWidth(40);
            ctaParams.width = ctaParams.height * 120 / 40;

            ((TextView) adView.findViewById(ViewIds.adBadge)).setTextSize(0, GameUtils.scaleWidth(11));
            ((TextView) adView.findViewById(ViewIds.adHeadline)).setTextSize(0, GameUtils.scaleWidth(13));
            ((Button) adView.findViewById(ViewIds.adCallToAction)).setTextSize(0, GameUtils.scaleWidth(15));
            ((TextView) adView.findViewById(ViewIds.adStore)).setTextSize(0, GameUtils.scaleWidth(12));
            ((LinearLayout.LayoutParams) adView.findViewById(ViewIds.adStore).getLayoutParams()).leftMargin = GameUtils.scaleWidth(4);

            // The asset views are registered on the NativeAdView before setNativeAd at the end, so
            // the SDK can tie clicks and impressions to them.
            adView.setHeadlineView(adView.findViewById(ViewIds.adHeadline));
            adView.setCallToActionView(adView.findViewById(ViewIds.adCallToAction));
            adView.setIconView(adView.findViewById(ViewIds.adIcon));
            adView.setStarRatingView(adView.findViewById(ViewIds.adStars));
            adView.setStoreView(adView.findViewById(ViewIds.adStore));

            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getStoreView()).setText(ad.getStore());

            // Icon, call-to-action and star rating are optional in a NativeAd and may be null, so
            // each missing one is hidden rather than shown empty.
            if (ad.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (ad.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            }

            if (ad.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // Called last, after every asset view is filled, to attach the ad to this view.
            adView.setNativeAd(ad);
        } else {
            adView.findViewById(ViewIds.adPlaceholder).setVisibility(View.VISIBLE);
            adView.findViewById(ViewIds.adContent).setVisibility(View.INVISIBLE);
        }
    }

    // Hide system UI (immersive mode) so the screen is full-screen
    private void hideSystemUi() {
        // Applies flag set 5894 at once, and the listener below applies it again when the system
        // changes the UI state. onWindowFocusChanged applies it again too.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Reapplies only when bit 4 of the reported flags is clear; a change that leaves
                // that bit set is ignored.
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    // Mark the achievement or quest at the given index as claimed
    private void setClaimedData(boolean isAchievement, int index) {
        // Each index maps to the GamePreferences setter whose getter fills claimedFlags at the
        // same position in loadQuestData (index 0 to isMissionFiveDone, index 9 to
        // isMissionFourDone), so a claim survives a reload. Index 1, the ad slot, and any index
        // past the table set no preference.
        Log.d("Achievements", "setClaimedData: " + isAchievement + " " + index);
        if (isAchievement) {
            if (index == 0) {
                GamePreferences.setMissionFiveDone(true);
            } else if (index == 2) {
                GamePreferences.setLastRound(true);
            } else if (index == 3) {
                GamePreferences.setMissionTwoDone(true);
            } else if (index == 4) {
                GamePreferences.setBonusThree(true);
            } else if (index == 5) {
                GamePreferences.setStakesDone(true);
            } else if (index == 6) {
                GamePreferences.setRetriesDone(true);
            } else if (index == 7) {
                GamePreferences.setMissionOneDone(true);
            } else if (index == 8) {
                GamePreferences.setRoundDone(true);
            } else if (index == 9) {
                GamePreferences.setMissionFourDone(true);
            } else if (index == 10) {
                GamePreferences.setDailyBonus(true);
            } else if (index == 11) {
                GamePreferences.setStartupDone(true);
            } else if (index == 12) {
                GamePreferences.setBonusClaimed(true);
            } else if (index == 13) {
                GamePreferences.setTutorialDone(true);
            } else if (index == 14) {
                GamePreferences.setPremium(true);
            } else if (index == 15) {
                GamePreferences.setMissionSixDone(true);
            } else if (index == 16) {
                GamePreferences.setMissionThreeDone(true);
            } else if (index == 17) {
                GamePreferences.setHintShown(true);
            } else if (index == 18) {
                GamePreferences.setBonusOne(true);
            }
            // Marks the row in memory too. The only caller passes selectedIndex as index, so both
            // refer to the same row.
            claimedFlags[selectedIndex] = true;
        } else {
            // Quest indices follow the same pairing with the quest claimedFlags, from isAutoPlay
            // at 0 to isAllGoalsDone at 9, again skipping index 1.
            if (index == 0) {
                GamePreferences.setAutoPlay(true);
            } else if (index == 2) {
                GamePreferences.setFirstBet(true);
            } else if (index == 3) {
                GamePreferences.setGoalTwoDone(true);
            } else if (index == 4) {
                GamePreferences.setGoalThreeDone(true);
            } else if (index == 5) {
                GamePreferences.setRewardOne(true);
            } else if (index == 6) {
                GamePreferences.setDoubleReward(true);
            } else if (index == 7) {
                GamePreferences.setAdWatched(true);
            } else if (index == 8) {
                GamePreferences.setExtraTurn(true);
            } else if (index == 9) {
                GamePreferences.setAllGoalsDone(true);
            }
            claimedFlags[selectedIndex] = true;
        }
    }

    // Load titles, rewards and progress for achievements or daily quests, then fill the grid
    private void loadQuestData(boolean isAchievement) {
        // Both branches rebuild all six arrays with equal lengths, and getView indexes each by
        // position. Adding a row therefore means adding an entry to every array at the same slot,
        // and to setClaimedData.
        if (isAchievement) {
            titles = new String[]{
                "Welcome to Rummy GOLD",
                "NATIVE AD",
                "Win Three Game In Row",
                "Win Five Game In Row",
                "Win Ten Game In Row",
                "Be a winner in 2 players game",
                "Be a winner in 3 players game",
                "Be a winner in 4 players game",
                "Be a winner in elimination",
                "Going out with Rummy",
                "Play mini games",
                "reach level 7",
                "reach level 25",
                "reach level 50",
                "Buy any 5 luxury collections",
                "Watch Video",
                "Spin the Wheel",
                "invite friends",
                "Remove ads"};
            // Each description shows the raw counter against its target, read once here, so the
            // text doesn't change while the screen stays open.
            descriptions = new String[]{
                "win a game",
                "AD",
                "(won " + GamePreferences.getRating() + " of 3)",
                "(won " + GamePreferences.getMissionTwoProgress() + " of 5)",
                "(Won " + GamePreferences.getSpinCount() + " of 10)",
                "(Won " + GamePreferences.getStakes() + " of 100)",
                "(Won " + GamePreferences.getRetries() + " of 100)",
                "(Won " + GamePreferences.getMissionOneProgress() + " of 100)",
                "(Won " + GamePreferences.getRoundsWon() + " of 100)",
                "(Won " + GamePreferences.getMissionFourProgress() + " of 100)",
                "(Played " + GamePreferences.getWins() + " of 100)",
                "(Reached " + GamePreferences.getStageOneCount() + " of 7)",
                "(Reached " + GamePreferences.getStageTwoCount() + " of 25)",
                "(Reached " + GamePreferences.getStageThreeCount() + " of 50)",
                "(purchased " + GamePreferences.getGold() + " of 5)",
                "(Watched " + GamePreferences.getMissionSixProgress() + " of 100)",
                "(Completed " + GamePreferences.getMissionThreeProgress() + " of 100)",
                "(invited " + GamePreferences.getScore() + " of 100)",
                "get rid out of ads!"};
            // Rewards in row order; row 1 pays nothing because it is the ad slot.
            coinRewards = new long[]{100, 0, 5000, 5000, 10000, 30000, 30000, 30000, 25000, 40000, 20000, 2000, 5000, 10000, 5000, 20000, 25000, 30000, 5000};
            diamondRewards = new int[]{1, 0, 3, 5, 5, 5, 5, 5, 5, 7, 5, 1, 3, 5, 5, 5, 5, 5, 1};
            // Converted to a percent of each target. Counters whose target is 100 are used as they
            // are, and the others are scaled; for example, 2 wins of 3 gives 2*100/3, which
            // getView shows as 66. Rows 0 and 18 multiply by 100, so a value of 1 reaches the 100
            // needed to claim.
            progressValues = new float[]{
                GamePreferences.getMissionFiveProgress() * 100,
                0,
                GamePreferences.getRating() * 100 / 3,
                GamePreferences.getMissionTwoProgress() * 100 / 5,
                GamePreferences.getSpinCount() * 100 / 10,
                GamePreferences.getStakes(),
                GamePreferences.getRetries(),
                GamePreferences.getMissionOneProgress(),
                GamePreferences.getRoundsWon(),
                GamePreferences.getMissionFourProgress(),
                GamePreferences.getWins(),
                GamePreferences.getStageOneCount() * 100 / 7,
                GamePreferences.getStageTwoCount() * 100 / 25,
                GamePreferences.getStageThreeCount() * 100 / 50,
                GamePreferences.getGold() * 100 / 5,
                GamePreferences.getMissionSixProgress(),
                GamePreferences.getMissionThreeProgress(),
                GamePreferences.getScore(),
                GamePreferences.getXp() * 100};
            // Row 1 is fixed as unclaimed; the other rows come from the flags setClaimedData
            // writes.
            claimedFlags = new boolean[]{
                GamePreferences.isMissionFiveDone(),
                false,
                GamePreferences.isLastRound(),
                GamePreferences.isMissionTwoDone(),
                GamePreferences.isBonusThree(),
                GamePreferences.isStakesDone(),
                GamePreferences.isRetriesDone(),
                GamePreferences.isMissionOneDone(),
                GamePreferences.isRoundDone(),
                GamePreferences.isMissionFourDone(),
                GamePreferences.isDailyBonus(),
                GamePreferences.isStartupDone(),
                GamePreferences.isBonusClaimed(),
                GamePreferences.isTutorialDone(),
                GamePreferences.isPremium(),
                GamePreferences.isMissionSixDone(),
                GamePreferences.isMissionThreeDone(),
                GamePreferences.isHintShown(),
                GamePreferences.isBonusOne()};
        } else {
            titles = new String[]{
                "win game in elimination",
                "NATIVE AD",
                "Win game in 2 player",
                "Win game in 3 player",
                "Win game in 4 player",
                "Going Out With Rummy",
                "Play mini games",
                "Spin the wheel",
                "Watch Video",
                "Complete all the daily quest"};
            descriptions = new String[]{
                "(Won  " + GamePreferences.getGoalFourProgress() + " of 5)",
                "AD",
                "(Won " + GamePreferences.getDailyGift() + " of 5)",
                "(Won " + GamePreferences.getGoalTwoProgress() + " of 5)",
                "(Won " + GamePreferences.getGoalThreeProgress() + " of 5)",
                "(Won " + GamePreferences.getRoundsPlayed() + " of 3)",
                "(Completed " + GamePreferences.getRound() + " of 3)",
                "(Completed " + GamePreferences.getLimit() + " of 5)",
                "(Completed " + GamePreferences.getRank() + " of 5)",
                "(Completed " + GamePreferences.getGoalsCompleted() + " of 8)"};
            // Quest rewards are 1000 coins and 1 diamond for most rows, 500 coins for rows 6 to 8,
            // and 2000 for the final row.
            coinRewards = new long[]{1000, 0, 1000, 1000, 1000, 1000, 500, 500, 500, 2000};
            diamondRewards = new int[]{1, 0, 1, 1, 1, 1, 1, 1, 1, 1};
            // Each quest counter is scaled by its target; 4 of 5 gives 80, and 8 of 8 gives 100.
            progressValues = new float[]{
                GamePreferences.getGoalFourProgress() * 100 / 5,
                0,
                GamePreferences.getDailyGift() * 100 / 5,
                GamePreferences.getGoalTwoProgress() * 100 / 5,
                GamePreferences.getGoalThreeProgress() * 100 / 5,
                GamePreferences.getRoundsPlayed() * 100 / 3,
                GamePreferences.getRound() * 100 / 3,
                GamePreferences.getLimit() * 100 / 5,
                GamePreferences.getRank() * 100 / 5,
                GamePreferences.getGoalsCompleted() * 100 / 8};
            claimedFlags = new boolean[]{
                GamePreferences.isAutoPlay(),
                false,
                GamePreferences.isFirstBet(),
                GamePreferences.isGoalTwoDone(),
                GamePreferences.isGoalThreeDone(),
                GamePreferences.isRewardOne(),
                GamePreferences.isDoubleReward(),
                GamePreferences.isAdWatched(),
                GamePreferences.isExtraTurn(),
                GamePreferences.isAllGoalsDone()};
        }

        // The adapter reads the arrays through the outer instance, so it is attached only after
        // they are assigned, and titles.length sets the row count.
        AchievementAdapter adapter = new AchievementAdapter();
        ((GridView) findViewById(ViewIds.achievementGrid)).setAdapter(adapter);
        LayoutAnimationController animController = AnimationUtils.loadLayoutAnimation(this, AnimRes.gridLayoutAnim);
        ((GridView) findViewById(ViewIds.achievementGrid)).setLayoutAnimation(animController);
    }

    // Show the confirm dialog; on confirmation a reward popup leads to collectReward()
    public void showCollectPopup(long coins, int diamonds) {
        // The dialog opens only while GameUtils.adShowing is false.
        if (!GameUtils.adShowing) {
            // Only the title and message go to showConfirmDialog. The amounts travel in
            // ClaimPopupAction, which opens the reward popup on confirmation and reaches
            // collectReward through PopupDismissCallback and ResultDisplayRunnable.
            GameUtils utils = GameUtils.getInstance();
            String title = getResources().getString(ResourceIdsFifth.collectTitle);
            // The message depends on the mode; the title is the same for both.
            String message = isAchievements ? getResources().getString(ResourceIdsFifth.achievementCollectMessage) : getResources().getString(ResourceIdsFifth.questCollectMessage);

            utils.showConfirmDialog(this, title, message, new ClaimPopupAction(this, coins, diamonds));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme overrides are applied before super.onCreate and setContentView. API 26 gets
        // its own style, and API 19 and 20 get a translucent full-screen one.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == 26) {
            getTheme().applyStyle(StyleIds.api26Theme, true);
        } else if (sdk == 19 || sdk == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsSecond.activityAchievements);
        // Restart from the splash screen when the stored process id is not this process
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            // finishAffinity closes this task's activities and Splash is started. The return skips
            // all setup, so no field or handler is initialised on this path.
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        TextView titleTab = (TextView) findViewById(ViewIds.titleTab);
        hideSystemUi();
        // The assignment inside the condition stores the extra (default true) in isAchievements
        // and picks the tab image in one step. resizeViews and loadQuestData depend on it being
        // set here.
        if (isAchievements = getIntent().getBooleanExtra("isAchievements", true)) {
            titleTab.setBackgroundResource(DrawableIds.achievementsTitle);
        } else {
            titleTab.setBackgroundResource(DrawableIds.questsTitle);
        }
        resizeViews();
        initCollectHandler();
        // loadQuestData runs 150 ms later on this thread's looper; until then the grid has no
        // adapter and shows no rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadQuestData(isAchievements);
            }
        }, 150);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same process-id check as onCreate, repeated on every resume; here the method just
        // ends after starting Splash.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int sdk = Build.VERSION.SDK_INT;
        if (hasFocus) {
            // Each time the window regains focus, the same flags as in hideSystemUi are applied
            // again.
            getWindow().getDecorView().setSystemUiVisibility(5894);
            // On API 28 and above, cutout mode 2 is also written into the window attributes
            // through CutoutHelper.
            if (sdk >= 28) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }

    // ========================= AchievementAdapter =========================

    class AchievementAdapter extends BaseAdapter {
        public int getCount() {
            // Row count comes from titles, so it is 19 or 10 depending on the mode.
            return titles.length;
        }

        public Object getItem(int position) {
            // Rows are identified only by position; getItem and getItemId return the position
            // itself.
            return position;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        // Inflate and bind each achievement/quest grid item view
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row
            // starts from the layout's default visibility with no listeners attached.
            convertView = getLayoutInflater().inflate(ResourceIdsSecond.achievementItem, parent, false);
            adFrames.add((FrameLayout) convertView);

            final Buttonstroke primary = (Buttonstroke) convertView.findViewById(ViewIds.claimButton);
            final Buttonstroke secondary = (Buttonstroke) convertView.findViewById(ViewIds.claimDoubleButton);
            final Buttonstroke tertiary = (Buttonstroke) convertView.findViewById(ViewIds.goButton);
            final TextView completedTxt = (TextView) convertView.findViewById(ViewIds.completedText);
            final ProgressBar progressBar = (ProgressBar) convertView.findViewById(ViewIds.progressBar);

            // The row and the ad frame share the same 560:65 box with a bottom gap of 10/65 of the
            // height; height 65 gives width 560 and gap 10.
            int itemHeight = GameUtils.scaleWidth(65);
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) convertView.findViewById(ViewIds.itemFrame).getLayoutParams();
            itemParams.height = itemHeight;
            itemParams.width = itemHeight * 560 / 65;
            itemParams.bottomMargin = itemHeight * 10 / 65;
            convertView.findViewById(ViewIds.itemFrame).setPadding(0, GameUtils.scaleWidth(3), GameUtils.scaleWidth(15), 0);

            FrameLayout.LayoutParams adFrameParams = (FrameLayout.LayoutParams) convertView.findViewById(ViewIds.adFrame).getLayoutParams();
            adFrameParams.height = itemHeight;
            adFrameParams.width = itemHeight * 560 / 65;
            adFrameParams.bottomMargin = itemHeight * 10 / 65;

            int userIconHeight = GameUtils.scaleWidth(36);
            LinearLayout.LayoutParams userIconParams = (LinearLayout.LayoutParams) convertView.findViewById(ViewIds.itemIcon).getLayoutParams();
            userIconParams.height = userIconHeight;
            userIconParams.width = userIconHeight * 57 / 36;
            userIconParams.leftMargin = userIconHeight * 13 / 36;

            // The progress bar's height and top margin come from the 185-unit column width on a
            // base of 320, giving 185*15/320 = 8 and 185*2/320 = 1 at design scale.
            int progressWidth = GameUtils.scaleWidth(185);
            ((LinearLayout.LayoutParams) convertView.findViewById(ViewIds.progressLayout).getLayoutParams()).width = progressWidth;

            LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            progressParams.height = progressWidth * 15 / 320;
            progressParams.topMargin = progressWidth * 2 / 320;

            int userImgSize = GameUtils.scaleWidth(38);
            LinearLayout.LayoutParams userImgParams = (LinearLayout.LayoutParams) convertView.findViewById(ViewIds.coinLayout).getLayoutParams();
            userImgParams.width = userImgSize;
            userImgParams.height = userImgSize;

            int editSize = GameUtils.scaleWidth(13);
            FrameLayout.LayoutParams editParams = (FrameLayout.LayoutParams) convertView.findViewById(ViewIds.coinIcon).getLayoutParams();
            editParams.height = editSize;
            editParams.width = editSize;
            editParams.bottomMargin = editSize * 8 / 13;

            // The coin and diamond value labels sit 9/12 of their height below the top of their
            // boxes.
            int statusHeight = GameUtils.scaleWidth(12);
            FrameLayout.LayoutParams statusParams = (FrameLayout.LayoutParams) convertView.findViewById(ViewIds.coinText).getLayoutParams();
            statusParams.height = statusHeight;
            statusParams.topMargin = statusHeight * 9 / 12;

            int coinIconSize = GameUtils.scaleWidth(38);
            LinearLayout.LayoutParams coinIconParams = (LinearLayout.LayoutParams) convertView.findViewById(ViewIds.diamondLayout).getLayoutParams();
            coinIconParams.width = coinIconSize;
            coinIconParams.height = coinIconSize;
            coinIconParams.leftMargin = coinIconSize * 5 / 38;

            int coinEditSize = GameUtils.scaleWidth(15);
            FrameLayout.LayoutParams coinEditParams = (FrameLayout.LayoutParams) convertView.findViewById(ViewIds.diamondIcon).getLayoutParams();
            coinEditParams.width = coinEditSize * 20 / 15;
            coinEditParams.height = coinEditSize;
            coinEditParams.bottomMargin = coinEditSize * 8 / 15;

            int coinStatusHeight = GameUtils.scaleWidth(12);
            FrameLayout.LayoutParams coinStatusParams = (FrameLayout.LayoutParams) convertView.findViewById(ViewIds.diamondText).getLayoutParams();
            coinStatusParams.height = coinStatusHeight;
            coinStatusParams.topMargin = coinStatusHeight * 9 / 12;

            // All three buttons share a 38-unit height and a 100:38 width; the double-claim button
            // gets extra right padding.
            int btnHeight = GameUtils.scaleWidth(38);
            LinearLayout.LayoutParams primaryParams = (LinearLayout.LayoutParams) primary.getLayoutParams();
            primaryParams.height = btnHeight;
            primaryParams.width = btnHeight * 100 / 38;
            primaryParams.leftMargin = btnHeight * 5 / 38;
            primary.setTypeface(GamePreferences.font);
            primary.setTextSize(0, GameUtils.scaleWidth(16));

            LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) secondary.getLayoutParams();
            secondaryParams.height = btnHeight;
            secondaryParams.width = btnHeight * 100 / 38;
            secondaryParams.leftMargin = btnHeight * 5 / 38;
            secondary.setTypeface(GamePreferences.font);
            secondary.setTextSize(0, GameUtils.scaleWidth(16));
            secondary.setPadding(0, 0, GameUtils.scaleWidth(15), 0);

            LinearLayout.LayoutParams tertiaryParams = (LinearLayout.LayoutParams) tertiary.getLayoutParams();
            tertiaryParams.height = btnHeight;
            tertiaryParams.width = btnHeight * 100 / 38;
            tertiaryParams.leftMargin = btnHeight * 5 / 38;
            tertiary.setTypeface(GamePreferences.font);
            tertiary.setTextSize(0, GameUtils.scaleWidth(17));

            ((TextView) convertView.findViewById(ViewIds.completedText)).setTypeface(GamePreferences.font);
            ((TextView) convertView.findViewById(ViewIds.completedText)).setTextSize(0, GameUtils.scaleWidth(18));

            TextView titleView = (TextView) convertView.findViewById(ViewIds.titleText);
            titleView.setTypeface(GamePreferences.font);
            titleView.setTextSize(0, GameUtils.scaleWidth(14));
            // Titles are shown in upper case whatever case the array holds.
            titleView.setText(titles[position].toUpperCase());

            TextView descView = (TextView) convertView.findViewById(ViewIds.descriptionText);
            descView.setTypeface(GamePreferences.font);
            descView.setTextSize(0, GameUtils.scaleWidth(12));
            descView.setText(descriptions[position]);

            float progress = progressValues[position];
            Log.d("Quest", "setItemLayout: " + progress);
            // The fraction is dropped here, so 66.67 shows as 66.
            progressBar.setProgress((int) progress);

            TextView coinValueView = (TextView) convertView.findViewById(ViewIds.coinText);
            coinValueView.setTypeface(GamePreferences.font);
            coinValueView.setTextSize(0, GameUtils.scaleWidth(10));
            // Amounts go through GameUtils.formatCompact before display.
            coinValueView.setText(GameUtils.formatCompact(coinRewards[position]));

            TextView diamondValueView = (TextView) convertView.findViewById(ViewIds.diamondText);
            diamondValueView.setTypeface(GamePreferences.font);
            diamondValueView.setTextSize(0, GameUtils.scaleWidth(10));
            diamondValueView.setText(GameUtils.formatCompact(diamondRewards[position]));

            primary.setTag(position);
            secondary.setTag(position);

            // Row state: a claimed row shows only the completed label, an unclaimed row at 100 or
            // more shows claim and double-claim, and anything lower shows only the go button. For
            // example, progress 66 with claimed false shows go.
            if (claimedFlags[position]) {
                primary.setVisibility(View.GONE);
                secondary.setVisibility(View.GONE);
                tertiary.setVisibility(View.GONE);
                completedTxt.setVisibility(View.VISIBLE);
            } else if (progress >= 100) {
                primary.setVisibility(View.VISIBLE);
                primary.setEnabled(true);
                secondary.setVisibility(View.VISIBLE);
                secondary.setEnabled(true);
                tertiary.setVisibility(View.GONE);
                completedTxt.setVisibility(View.GONE);
            } else {
                primary.setVisibility(View.GONE);
                secondary.setVisibility(View.GONE);
                tertiary.setVisibility(View.VISIBLE);
                completedTxt.setVisibility(View.GONE);
            }

            if (position == 1) {
                // Native ad slot
                convertView.findViewById(ViewIds.adFrame).setVisibility(View.VISIBLE);
                // The whole row is hidden when no ad is ready, when isNotificationOn() is true, or
                // when there is no network. The early return skips the click listeners below for
                // this row.
                if (!GamePreferences.getInstance().adManager.isNativeAdReady()
                    || GamePreferences.isNotificationOn()
                    || !GamePreferences.isNetworkAvailable(AchivementClass.this)) {
                    convertView.findViewById(ViewIds.adFrame).setVisibility(View.GONE);
                    convertView.findViewById(ViewIds.itemFrame).setVisibility(View.GONE);
                    return convertView;
                }

                FrameLayout adContainer = (FrameLayout) convertView.findViewById(ViewIds.adFrame);
                // Inflated with no parent; it is added to adContainer only when the callback
                // fires.
                final NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(ResourceIdsSecond.nativeAdLayout, null);

                // A new callback, bound to this row's container and adView, is registered each
                // time row 1 is drawn.
                GamePreferences.getInstance().adManager.setNativeAdCallback(new NativeAdCallback() {
                    @Override
                    public void onNativeAdReady(NativeAd ad) {
                        // A non-null ad sets adShown so that closing releases it. A null result
                        // shows the placeholder instead, without clearing the container first.
                        if (ad != null) {
                            adShown = true;
                            bindNativeAd(ad, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        } else {
                            adView.findViewById(ViewIds.adContent).setVisibility(View.GONE);
                            adView.findViewById(ViewIds.adPlaceholder).setVisibility(View.VISIBLE);
                            adContainer.addView(adView);
                        }
                    }
                });
            } else {
                // Every row other than 1 hides the ad frame and shows its item frame.
                convertView.findViewById(ViewIds.adFrame).setVisibility(View.GONE);
                convertView.findViewById(ViewIds.itemFrame).setVisibility(View.VISIBLE);
            }

            // Claim pays the base amounts through ClaimClickListener, which also stores this row
            // in the activity's fields.
            primary.setOnClickListener(new ClaimClickListener(AchivementClass.this, position, primary, secondary, tertiary, completedTxt));

            tertiary.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Go uses a longer 2000 ms debounce than the other buttons.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
                    if (adShown) {
                        adShown = false;
                        GamePreferences.getInstance().adManager.resetNativeAd();
                    }
                    finish();
                    overridePendingTransition(0, AnimRes.exitAnim);
                    // After finishing, message 46 goes to HomeScreen_new.uiHandler with QG true
                    // for quests (false for achievements) and QN the row; quest row 3 sends
                    // {"QG":true,"QN":3}.
                    Message message = new Message();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("QG", !isAchievements);
                        json.put("QN", position);
                        message.obj = json;
                        message.what = 46;
                        HomeScreen_new.uiHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            secondary.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Stores this row in the activity's fields, as ClaimClickListener does, before
                    // the popup can pay out.
                    selectedIndex = position;
                    primaryButton = primary;
                    secondaryButton = secondary;
                    tertiaryButton = tertiary;
                    completedLabel = completedTxt;
                    if (!GamePreferences.isNetworkAvailable(getApplicationContext())) {
                        // A Toast duration of 0 is LENGTH_SHORT; with no network, nothing is
                        // claimed.
                        Toast.makeText(AchivementClass.this, getResources().getString(ResourceIdsFifth.noInternetMessage), 0).show();
                    } else {
                        // Asks for twice the base reward; achievements row 2 goes from 5000 coins
                        // and 3 diamonds to 10000 and 6.
                        showCollectPopup(coinRewards[position] * 2, diamondRewards[position] * 2);
                    }
                }
            });

            return convertView;
        }
    }
}
