/*
 * Shows the score table after a round, marks the winner and leads into the next step of the game.
 * onCreate first checks for a recreated process, then sizes the layout and reads the intent
 * extras. It then styles the header, fills the total row and the per-round list, shows an optional
 * chip reward popup and schedules a delayed rating check. Everything is read from shared static
 * state rather than passed in: Playing.allCards and Playing.players, GameUtils.playerCount and
 * endPoints, and the GamePreferences values. The three buttons report the user's choice by handing
 * a Message to Playing.messageHandler, then finish this activity with an exit animation.
 */
package com.dorlario.rummygold;

import Popups.ChipRewardDialog;
import Popups.CutoutHelper;
import Popups.ResultCallback;

import ads.ActionCallback;
import ads.AdCallback;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

import rating.RatingManager;
import rating.RatingManagerFactory;
import rating.RatingResult;

import app.guess.AnimRes;
import app.guess.ColorRes;
import resources.DrawableRes;
import resources.IconRes;
import resources.IdRes;
import resources.LayoutRes;
import resources.StringRes;
import resources.StyleRes;

import themes.AlertTheme;

import utility.GamePreferences;
import utility.GameUtils;
import utility.PlayerScore;
import utility.SoundPlayer;

/**
 * Scoreboard shown after each round. It reads the static game state in Playing: allCards holds one
 * PlayerScore per round, and players holds up to four seats. Seat 0 is the local user and seats 1
 * to 3 are the others. GameUtils.playerCount (2, 3 or 4) decides how many seat columns are shown.
 */
public class ScoreBoard extends Activity implements View.OnClickListener {
    ListView scoreList;
    ImageView winnerCrown;
    /**
     * Filled in at the end of setupViews and read by the adapter, which sets the two-player cell
     * backgrounds again only when this is 21 or higher.
     */
    int sdkVersion;
    Typeface typeface;
    /**
     * The number of recorded rounds. The adapter uses it to tell real rows from blank padding rows.
     */
    private int roundCount;
    private int systemUiSdkVersion;
    RatingManager ratingManager;
    /**
     * Seat index 0 to 3 of the game winner, taken from the "winnerseat" intent extra, or -1 while
     * the game goes on. It chooses between the Exit/Play Again buttons and Continue, places the
     * crown, and is the argument to scheduleRateCheck.
     */
    int winnerSeat = -1;
    /**
     * Holds every recorded round followed by blank PlayerScore padding rows, so the list always
     * shows at least five rows.
     */
    ArrayList scoreRows = new ArrayList<>();
    private boolean winner = false;
    /**
     * From the "click" extra; when true, Continue finishes without showing the interstitial and
     * without sending message 28.
     */
    private boolean clickedRate = false;
    /**
     * Time of the last accepted click on the elapsedRealtime clock, used by onClick to drop taps
     * less than one second apart.
     */
    private long lastClickTime = 0L;

    /**
     * Puts the local user's picture into imgUserAvatar, resolving GamePreferences.getPlayerName()
     * one of two ways depending on the guest flag.
     */
    private void loadAvatar() {
        try {
            // For a guest the stored name is looked up as a drawable resource name in this
            // package; otherwise the same string is read as a file path with
            // Drawable.createFromPath.
            if (GamePreferences.isGuest()) {
                ((RoundedImageView) findViewById(IdRes.imgUserAvatar)).setImageDrawable(getResources().getDrawable(getResources().getIdentifier(GamePreferences.getPlayerName(), "drawable", getPackageName())));
                ((RoundedImageView) findViewById(IdRes.imgUserAvatar)).setBackgroundResource(DrawableRes.avatarFrame);
            } else {
                ((RoundedImageView) findViewById(IdRes.imgUserAvatar)).setImageDrawable(Drawable.createFromPath(GamePreferences.getPlayerName()));
                ((RoundedImageView) findViewById(IdRes.imgUserAvatar)).setBackgroundResource(DrawableRes.avatarFrame);
            }
        } catch (Exception | OutOfMemoryError e) {
            // Any exception or OutOfMemoryError while loading is printed and swallowed, so a bad
            // name or path leaves the avatar unset instead of crashing the screen.
            e.printStackTrace();
        }
    }

    /**
     * Sizes the panels, header, avatars, list and buttons through GameUtils.scaleWidth, and loads
     * the typeface that setupViews and the adapter both use, so it must run before either of them.
     */
    private void setupLayout() {
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/FontNormal.ttf");
        // Any playerCount other than 2, 3 or 4 keeps this default width.
        int listWidth = GameUtils.scaleWidth(520);
        // Example: with three players the panel width is scaleWidth(470); with two it is
        // scaleWidth(350), which leaves room for only two score columns.
        int columns = GameUtils.playerCount;
        if (columns == 4) {
            listWidth = GameUtils.scaleWidth(520);
        } else if (columns == 3) {
            listWidth = GameUtils.scaleWidth(470);
        } else if (columns == 2) {
            listWidth = GameUtils.scaleWidth(350);
        }
        ((FrameLayout.LayoutParams) findViewById(IdRes.frmScorePanel).getLayoutParams()).width = listWidth;
        int rowHeight = GameUtils.scaleWidth(40);
        LinearLayout.LayoutParams row0 = ((LinearLayout.LayoutParams) findViewById(IdRes.imgTitle).getLayoutParams());
        row0.height = rowHeight;
        // Width and bottom margin keep the 220:40 and 5:40 proportions of the title height. With
        // integer division a height of 48 gives width 48*220/40 = 264 and margin 48*5/40 = 6.
        row0.width = (rowHeight * 220) / 40;
        row0.bottomMargin = (rowHeight * 5) / 40;
        int barHeight = GameUtils.scaleWidth(90);
        FrameLayout.LayoutParams footer = (FrameLayout.LayoutParams) findViewById(IdRes.frmHeader).getLayoutParams();
        footer.height = barHeight;
        // Example: a bar height of 90 gives a bottom margin of 3*90/90 = 3, and a height of 100
        // gives 300/90 = 3 after truncation.
        footer.bottomMargin = 3 * barHeight / 90;
        findViewById(IdRes.frmHeader).setPadding(GameUtils.scaleWidth(10), 0, GameUtils.scaleWidth(10), 0);
        // The two-player game uses its own header artwork, and in that layout the round and user
        // cells are restyled as a pair.
        if (GameUtils.playerCount == 2) {
            findViewById(IdRes.frmHeader).setBackgroundResource(DrawableRes.headerTwoPlayers);
        }
        // Brings the title and seat 1 frame above the other header children, so they are drawn on
        // top in the two-column layout.
        if (GameUtils.playerCount == 2) {
            findViewById(IdRes.tvHeaderTitle).bringToFront();
            findViewById(IdRes.frmPlayer1).bringToFront();
            ((TextView) findViewById(IdRes.tvUserColumn)).setBackgroundResource(DrawableRes.cellUser);
            ((TextView) findViewById(IdRes.tvRoundColumn)).setBackgroundResource(DrawableRes.cellRound);
        }
        // Each of the four header avatars gets the same square size with an equal padding inset on
        // all sides.
        LinearLayout.LayoutParams avatar = (LinearLayout.LayoutParams) findViewById(IdRes.imgUserAvatar).getLayoutParams();
        avatar.width = GameUtils.scaleWidth(50);
        avatar.height = GameUtils.scaleWidth(50);
        findViewById(IdRes.imgUserAvatar).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        ((LinearLayout.LayoutParams) findViewById(IdRes.tvUserName).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        LinearLayout.LayoutParams p1avatar = (LinearLayout.LayoutParams) findViewById(IdRes.imgPlayer1Avatar).getLayoutParams();
        p1avatar.width = GameUtils.scaleWidth(50);
        p1avatar.height = GameUtils.scaleWidth(50);
        findViewById(IdRes.imgPlayer1Avatar).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        ((LinearLayout.LayoutParams) findViewById(IdRes.tvPlayer1Name).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        LinearLayout.LayoutParams p2avatar = (LinearLayout.LayoutParams) findViewById(IdRes.imgPlayer2Avatar).getLayoutParams();
        p2avatar.width = GameUtils.scaleWidth(50);
        p2avatar.height = GameUtils.scaleWidth(50);
        findViewById(IdRes.imgPlayer2Avatar).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        ((LinearLayout.LayoutParams) findViewById(IdRes.tvPlayer2Name).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        LinearLayout.LayoutParams p3avatar = (LinearLayout.LayoutParams) findViewById(IdRes.imgPlayer3Avatar).getLayoutParams();
        p3avatar.width = GameUtils.scaleWidth(50);
        p3avatar.height = GameUtils.scaleWidth(50);
        findViewById(IdRes.imgPlayer3Avatar).setPadding(GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5), GameUtils.scaleWidth(5));
        ((LinearLayout.LayoutParams) findViewById(IdRes.tvPlayer2Name).getLayoutParams()).topMargin = GameUtils.scaleWidth(1);
        // The score table is given a fixed scaled height, and the list inside it is slightly
        // shorter so the header row fits above it.
        LinearLayout.LayoutParams scorePanel = (LinearLayout.LayoutParams) findViewById(IdRes.lnrScoreTable).getLayoutParams();
        scorePanel.height = GameUtils.scaleWidth(218);
        scorePanel.leftMargin = GameUtils.scaleWidth(10);
        scorePanel.rightMargin = GameUtils.scaleWidth(10);
        ((FrameLayout.LayoutParams) findViewById(IdRes.lvScores).getLayoutParams()).height = GameUtils.scaleWidth(183);
        ((FrameLayout.LayoutParams) findViewById(IdRes.frmRow).getLayoutParams()).height = GameUtils.scaleWidth(35);
        int winW = GameUtils.scaleWidth(75);
        LinearLayout.LayoutParams wonthree = (LinearLayout.LayoutParams) findViewById(IdRes.btnExit).getLayoutParams();
        wonthree.height = winW;
        wonthree.width = winW;
        // The Exit button's right margin is 3/75 of its size, and the Play Again button's left
        // margin copies it so the gap around the pair stays even.
        wonthree.rightMargin = (winW * 3) / 75;
        LinearLayout.LayoutParams wontwo = (LinearLayout.LayoutParams) findViewById(IdRes.btnPlayAgain).getLayoutParams();
        wontwo.height = winW;
        wontwo.width = winW;
        wontwo.leftMargin = wonthree.rightMargin;
        int ebW = GameUtils.scaleWidth(65);
        FrameLayout.LayoutParams ebRate = (FrameLayout.LayoutParams) findViewById(IdRes.btnContinue).getLayoutParams();
        ebRate.height = ebW;
        ebRate.width = ebW;
        // Continue keeps a 10:65 ratio for its top and right margins; a size of 65 gives 10 for
        // each.
        ebRate.rightMargin = (ebW * 10) / 65;
        ebRate.topMargin = (ebW * 10) / 65;
    }

    /**
     * Applies the typeface and pixel text sizes (unit 0) to the header texts, turns on marquee
     * scrolling for the long names, and shows only the seat columns and buttons that fit the
     * player count and game state. It reads typeface and winnerSeat, so setupLayout and the intent
     * extras must come first.
     */
    private void setupViews() {
        // Seats 2 and 3 start hidden (GONE) and are only made VISIBLE below when playerCount
        // allows them.
        findViewById(IdRes.frmPlayer2).setVisibility(8);
        findViewById(IdRes.tvScorePlayer2).setVisibility(8);
        findViewById(IdRes.frmPlayer3).setVisibility(8);
        findViewById(IdRes.tvScorePlayer3).setVisibility(8);
        ((TextView) findViewById(IdRes.tvHeaderTitle)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvHeaderTitle)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(IdRes.tvUserName)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvUserName)).setTextSize(0, GameUtils.scaleWidth(13));
        GameUtils.enableMarquee((TextView) findViewById(IdRes.tvUserName));
        ((TextView) findViewById(IdRes.tvPlayer1Name)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvPlayer1Name)).setTextSize(0, GameUtils.scaleWidth(13));
        GameUtils.enableMarquee((TextView) findViewById(IdRes.tvPlayer1Name));
        ((TextView) findViewById(IdRes.tvPlayer2Name)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvPlayer2Name)).setTextSize(0, GameUtils.scaleWidth(13));
        GameUtils.enableMarquee((TextView) findViewById(IdRes.tvPlayer2Name));
        ((TextView) findViewById(IdRes.tvPlayer3Name)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvPlayer3Name)).setTextSize(0, GameUtils.scaleWidth(13));
        GameUtils.enableMarquee((TextView) findViewById(IdRes.tvPlayer3Name));
        ((TextView) findViewById(IdRes.tvRoundColumn)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvRoundColumn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(IdRes.tvRoundColumn)).setPadding(0, 0, 0, GameUtils.scaleWidth(5));
        ((TextView) findViewById(IdRes.tvUserColumn)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvUserColumn)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(IdRes.tvUserColumn)).setPadding(0, 0, 0, GameUtils.scaleWidth(5));
        ((TextView) findViewById(IdRes.tvScorePlayer1)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvScorePlayer1)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(IdRes.tvScorePlayer1)).setPadding(0, 0, 0, GameUtils.scaleWidth(5));
        ((TextView) findViewById(IdRes.tvScorePlayer2)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvScorePlayer2)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(IdRes.tvScorePlayer2)).setPadding(0, 0, 0, GameUtils.scaleWidth(5));
        ((TextView) findViewById(IdRes.tvScorePlayer3)).setTypeface(this.typeface);
        ((TextView) findViewById(IdRes.tvScorePlayer3)).setTextSize(0, GameUtils.scaleWidth(15));
        ((TextView) findViewById(IdRes.tvScorePlayer3)).setPadding(0, 0, 0, GameUtils.scaleWidth(5));
        // Three players reveal seat 2, and four players also reveal seat 3 below; a two-player
        // game keeps both hidden.
        if (GameUtils.playerCount >= 3) {
            findViewById(IdRes.frmPlayer2).setVisibility(0);
            findViewById(IdRes.tvScorePlayer2).setVisibility(0);
        }
        if (GameUtils.playerCount == 4) {
            findViewById(IdRes.frmPlayer3).setVisibility(0);
            findViewById(IdRes.tvScorePlayer3).setVisibility(0);
        }
        ((Button) findViewById(IdRes.btnContinue)).setTypeface(this.typeface);
        ((Button) findViewById(IdRes.btnContinue)).setTextSize(0, GameUtils.scaleWidth(25));
        // When there is a game winner only Exit and Play Again stay visible; otherwise those two
        // are hidden and Continue is the only way forward.
        if (this.winnerSeat != -1) {
            ((Button) findViewById(IdRes.btnContinue)).setVisibility(8);
        } else {
            findViewById(IdRes.btnExit).setVisibility(8);
            findViewById(IdRes.btnPlayAgain).setVisibility(8);
            ((Button) findViewById(IdRes.btnContinue)).setVisibility(0);
        }
        // Re-enables Continue, since onClick turns its clicking off after the first tap.
        findViewById(IdRes.btnContinue).setClickable(true);
        this.sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Clearing rateFlowRunning lets a later round start the rating flow again.
     */
    private static void onRateFlowComplete(Task task) {
        // Runs after the launched rating flow ends; the task's result is not read.
        GameUtils.rateFlowRunning = false;
        Log.d("TAG", "showRateApp: COMPLETE");
    }

    private void onRateRequestComplete(Task task) {
        // rateFlowRunning is set before launching and cleared on completion or failure, so only one rating
        // flow runs at a time. A finishing activity cannot host the flow.
        if (task.isSuccessful() && !GameUtils.rateFlowRunning && !isFinishing()) {
            Log.d("TAG", "showRateApp: IN");
            GameUtils.rateFlowRunning = true;
            // The result of the request task is the handle that launchRatingFlow needs in order to
            // open the flow.
            RatingResult result = (RatingResult) task.getResult();
            Task flow = this.ratingManager.launchRatingFlow(this, result);
            // Completion and failure each clear rateFlowRunning, here through onRateFlowComplete
            // and there through ScoreBoardFailureListener.
            flow.addOnCompleteListener(t -> onRateFlowComplete(t));
            flow.addOnFailureListener(new ScoreBoardFailureListener(this));
        }
    }

    /**
     * Hides the system bars, and keeps them hidden by re-applying the same flags whenever the
     * system changes their visibility.
     */
    private void hideSystemUi() {
        this.systemUiSdkVersion = Build.VERSION.SDK_INT;
        // 5894: immersive sticky fullscreen with hidden navigation
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Bit 4 is View.SYSTEM_UI_FLAG_FULLSCREEN; once the system clears it and the bars
                // come back, the flags are set again.
                if ((i & 4) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    private void setClickListeners() {
        findViewById(IdRes.btnExit).setOnClickListener(this);
        findViewById(IdRes.btnPlayAgain).setOnClickListener(this);
        findViewById(IdRes.btnContinue).setOnClickListener(this);
    }

    /**
     * Writes the header: avatars, names and the running total of each seat, taken from the last
     * recorded round. It then highlights the lowest total, places the crown and builds the padded
     * list of rounds. With no recorded rounds the header keeps its layout values, but the crown
     * and the list still go ahead, giving five blank rows.
     */
    private void fillScores() {
        if (Playing.allCards.size() > 0) {
            ArrayList rounds = Playing.allCards;
            // The last round's PlayerScore holds each seat's running total, so the header uses
            // getTotalScore, not getRoundScore.
            PlayerScore playerScore = (PlayerScore) rounds.get(rounds.size() - 1);
            updateHeader((ImageView) findViewById(IdRes.imgUserAvatar), (TextView) findViewById(IdRes.tvUserName));
            // In the two-player layout the two left cells swap roles: tvUserColumn becomes a
            // "Total" label and tvRoundColumn shows the user's total. With three or four players
            // tvUserColumn holds the total directly.
            if (GameUtils.playerCount == 2) {
                ((LinearLayout.LayoutParams) findViewById(IdRes.tvUserColumn).getLayoutParams()).weight = 0.6f;
                ((LinearLayout.LayoutParams) findViewById(IdRes.tvRoundColumn).getLayoutParams()).weight = 1.0f;
                ((TextView) findViewById(IdRes.tvUserColumn)).setText("Total");
                // A positive total is shown with a leading minus sign, for example 45 as "-45";
                // zero or a negative total is shown as "0".
                if (playerScore.getTotalScore(0) > 0) {
                    ((TextView) findViewById(IdRes.tvRoundColumn)).setText("-" + playerScore.getTotalScore(0));
                } else {
                    ((TextView) findViewById(IdRes.tvRoundColumn)).setText("0");
                }
            } else if (playerScore.getTotalScore(0) > 0) {
                ((TextView) findViewById(IdRes.tvUserColumn)).setText("-" + playerScore.getTotalScore(0));
            } else {
                ((TextView) findViewById(IdRes.tvUserColumn)).setText("0");
            }
            ((ImageView) findViewById(IdRes.imgPlayer1Avatar)).setImageDrawable(getResources().getDrawable(Playing.players.get(1).getImage()));
            ((TextView) findViewById(IdRes.tvPlayer1Name)).setText(Playing.players.get(1).getName().toUpperCase());
            // For the other seats a zero total is "0", unless that player is eliminated, in which
            // case the cell shows "-".
            if (playerScore.getTotalScore(1) > 0) {
                ((TextView) findViewById(IdRes.tvScorePlayer1)).setText("-" + playerScore.getTotalScore(1));
            } else if (Playing.players.get(1).isEliminated()) {
                ((TextView) findViewById(IdRes.tvScorePlayer1)).setText("-");
            } else {
                ((TextView) findViewById(IdRes.tvScorePlayer1)).setText("0");
            }
            // Seats 2 and 3 are read from Playing.players only when playerCount includes them, so
            // players.get never reaches past the seats in play.
            if (GameUtils.playerCount >= 3) {
                ((ImageView) findViewById(IdRes.imgPlayer2Avatar)).setImageDrawable(getResources().getDrawable(Playing.players.get(2).getImage()));
                ((TextView) findViewById(IdRes.tvPlayer2Name)).setText(Playing.players.get(2).getName().toUpperCase());
                if (playerScore.getTotalScore(2) > 0) {
                    ((TextView) findViewById(IdRes.tvScorePlayer2)).setText("-" + playerScore.getTotalScore(2));
                } else if (Playing.players.get(2).isEliminated()) {
                    ((TextView) findViewById(IdRes.tvScorePlayer2)).setText("-");
                } else {
                    ((TextView) findViewById(IdRes.tvScorePlayer2)).setText("0");
                }
            }
            if (GameUtils.playerCount == 4) {
                ((ImageView) findViewById(IdRes.imgPlayer3Avatar)).setImageDrawable(getResources().getDrawable(Playing.players.get(3).getImage()));
                ((TextView) findViewById(IdRes.tvPlayer3Name)).setText(Playing.players.get(3).getName().toUpperCase());
                if (playerScore.getTotalScore(3) > 0) {
                    ((TextView) findViewById(IdRes.tvScorePlayer3)).setText("-" + playerScore.getTotalScore(3));
                } else if (Playing.players.get(3).isEliminated()) {
                    ((TextView) findViewById(IdRes.tvScorePlayer3)).setText("-");
                } else {
                    ((TextView) findViewById(IdRes.tvScorePlayer3)).setText("0");
                }
            }
            // Highlight the player with the lowest total
            ArrayList totals = new ArrayList();
            // One total is collected per entry of Playing.players, which can differ from
            // playerCount.
            for (int i = 0; i < Playing.players.size(); i++) {
                totals.add(Integer.valueOf(playerScore.getTotalScore(i)));
            }
            ArrayList sortedTotals = new ArrayList();
            sortedTotals.addAll(totals);
            Collections.sort(sortedTotals);
            // indexOf returns the first seat with the smallest total, so a tie goes to the lower
            // seat. Totals [10, 5, 5] sort to [5, 5, 10], and indexOf(5) gives seat 1.
            int lowestSeat = totals.indexOf(sortedTotals.get(0));
            // Seat 0's total sits in tvRoundColumn in the two-player layout and in tvUserColumn
            // otherwise, so the highlight follows the same swap as the header.
            if (lowestSeat != 0) {
                if (lowestSeat != 1) {
                    if (lowestSeat != 2) {
                        if (lowestSeat == 3) {
                            ((TextView) findViewById(IdRes.tvScorePlayer3)).setTextColor(getResources().getColor(ColorRes.lowestScore));
                        }
                    } else {
                        ((TextView) findViewById(IdRes.tvScorePlayer2)).setTextColor(getResources().getColor(ColorRes.lowestScore));
                    }
                } else {
                    ((TextView) findViewById(IdRes.tvScorePlayer1)).setTextColor(getResources().getColor(ColorRes.lowestScore));
                }
            } else if (GameUtils.playerCount == 2) {
                ((TextView) findViewById(IdRes.tvRoundColumn)).setTextColor(getResources().getColor(ColorRes.lowestScore));
            } else {
                ((TextView) findViewById(IdRes.tvUserColumn)).setTextColor(getResources().getColor(ColorRes.lowestScore));
            }
        }
        // Runs whether or not any rounds exist, so the crown depends only on winnerSeat.
        showWinnerCrown();
        // roundCount is taken before padding is added, and it tells the adapter which rows have
        // data.
        this.roundCount = Playing.allCards.size();
        for (int i = 0; i < this.roundCount; i++) {
            this.scoreRows.add((PlayerScore) Playing.allCards.get(i));
        }
        // Pad the list to at least five rows
        for (int i = 0; i < 5 - this.roundCount; i++) {
            // Example: 2 rounds add 3 blank rows for 5 in all; 7 rounds make the loop bound
            // negative, so no rows are added.
            this.scoreRows.add(new PlayerScore());
        }
        // The adapter gets scoreRows, but it reads a real row's scores from Playing.allCards by
        // the same index; the two match because real rows were copied in order.
        ScoreAdapter scoreAdapter = new ScoreAdapter(this.scoreRows);
        this.scoreList.setAdapter(scoreAdapter);
    }

    /**
     * Shows the chip reward popup only while the swipe flag is set, and in every case goes on to
     * the delayed rating check.
     */
    private void showRewardPopup() {
        if (GamePreferences.isSwipeEnabled()) {
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundWin);
            Log.d("popup", "openScoreCard1: " + GamePreferences.isSwipeEnabled() + ":" + (int) GamePreferences.getVolume());
            // The reward is the volume value cut to an int and multiplied by 100: a volume of 3.7
            // gives 300 chips, and the doubled path pays 600.
            final ChipRewardDialog chipRewardDialog = new ChipRewardDialog(false, this, ChipRewardDialog.MODE_INTRO, ((int) GamePreferences.getVolume()) * 100, 0);
            chipRewardDialog.setOnFirstButtonClick(new ResultCallback() {
                @Override
                public void onResult(ChipRewardDialog dialog) {
                    SoundPlayer.getInstance(ScoreBoard.this).playSound(SoundPlayer.soundDiscard);
                    // Collecting adds the single reward and clears the swipe flag, so the popup
                    // does not come back on later boards until something sets the flag again.
                    GamePreferences.setCoins(GamePreferences.getCoins() + (((int) GamePreferences.getVolume()) * 100));
                    GamePreferences.setSwipeEnabled(false);
                    dialog.dismiss();
                }
            });
            chipRewardDialog.setOnSecondButtonClick(new ResultCallback() {
                @Override
                public void onResult(ChipRewardDialog dialog) {
                    // The swipe flag is cleared right after the confirm dialog is requested, so it
                    // stays cleared even if the user turns the doubled reward down.
                    ScoreBoard.this.confirmDoubleReward(dialog);
                    GamePreferences.setSwipeEnabled(false);
                }
            });
        }
        // The rating check runs for every board, but it does anything only when winnerSeat is 0.
        scheduleRateCheck(this.winnerSeat);
    }

    /**
     * Adds a blinking crown over the winning seat's frame, or hides a crown that already exists
     * when there is no winner.
     */
    private void showWinnerCrown() {
        if (this.winnerSeat != -1) {
            this.winnerCrown = new ImageView(this);
            // A wrap-content crown centred with gravity 17 (Gravity.CENTER) in the seat frame,
            // lifted by a scaled bottom margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
            this.winnerCrown.setImageResource(DrawableRes.winnerCrown);
            layoutParams.bottomMargin = GameUtils.scaleWidth(10);
            this.winnerCrown.setLayoutParams(layoutParams);
            // A winnerSeat outside 0 to 3 leaves the crown unattached, though the animation below
            // still starts on it.
            int i = this.winnerSeat;
            if (i == 0) {
                ((FrameLayout) findViewById(IdRes.frmUser)).addView(this.winnerCrown);
            } else if (i == 1) {
                ((FrameLayout) findViewById(IdRes.frmPlayer1)).addView(this.winnerCrown);
            } else if (i == 2) {
                ((FrameLayout) findViewById(IdRes.frmPlayer2)).addView(this.winnerCrown);
            } else if (i == 3) {
                ((FrameLayout) findViewById(IdRes.frmPlayer3)).addView(this.winnerCrown);
            }
            // Alpha goes from 0.1 to 1 in 300 ms, and then reverses (mode 2) with no end (count
            // -1), so the crown pulses for as long as it is shown.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.winnerCrown, View.ALPHA, 0.1f, 1.0f);
            ofFloat.setRepeatMode(2);
            ofFloat.setRepeatCount(-1);
            ofFloat.setDuration(300L);
            ofFloat.start();
            return;
        }
        ImageView imageView = this.winnerCrown;
        if (imageView != null) {
            imageView.setVisibility(8);
        }
    }

    /**
     * Asks the user to rate the app in a dialog that cannot be cancelled, offering later and now.
     */
    private void showRateDialog() {
        // A finishing activity cannot host a dialog, so the prompt is dropped.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, AlertTheme.dialog));
        builder.setMessage(getResources().getString(StringRes.rateMessage)).setCancelable(false).setNegativeButton(getResources().getString(StringRes.rateLater), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SoundPlayer.getInstance(ScoreBoard.this).playSound(SoundPlayer.soundShuffle);
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }).setPositiveButton(getResources().getString(StringRes.rateNow), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SoundPlayer.getInstance(ScoreBoard.this).playSound(SoundPlayer.soundShuffle);
                // Choosing rate now sets the double-win preference before the store is opened,
                // whether or not the user goes on to rate.
                GamePreferences.setDoubleWin(true);
                try {
                    // Opens the store app's page for this package with a market URI; if no app can
                    // take it, the web store page for the same package is opened.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ScoreBoard.this.getPackageName()));
                    ScoreBoard.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // No store app installed: fall back to the web page
                    Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + ScoreBoard.this.getPackageName()));
                    ScoreBoard.this.startActivity(webIntent);
                }
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.setIcon(IconRes.appIcon);
        AlertDialog rateDialog = builder.create();
        rateDialog.setTitle(getResources().getString(StringRes.rateTitle));
        // The dialog is shown only while the activity has an intent.
        if (getIntent() != null) {
            rateDialog.show();
        }
    }

    /**
     * Backs the score list; the rows before roundCount are real rounds and the rest are blank
     * padding.
     */
    private class ScoreAdapter extends BaseAdapter {
        ArrayList rows;

        @Override
        public long getItemId(int i) {
            return i;
        }

        ScoreAdapter(ArrayList arrayList) {
            this.rows = arrayList;
        }

        // Marks the player who declared rummy in this round
        String rummyMark(int row, int seat) {
            // Returns " ( R )" only when the row's round is flagged as rummy and seat is that
            // round's win seat, and an empty string otherwise.
            return (((PlayerScore) this.rows.get(row)).isRummy() && seat == ((PlayerScore) this.rows.get(row)).getWinSeat()) ? " ( R )" : "";
        }

        @Override
        public int getCount() {
            return this.rows.size();
        }

        @Override
        public Object getItem(int i) {
            return this.rows.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row and styles it from scratch, with pixel text sizes
            // scaled to the screen.
            View inflate = ScoreBoard.this.getLayoutInflater().inflate(LayoutRes.itemScoreRow, viewGroup, false);
            RowViewHolder holder = new RowViewHolder();
            ((FrameLayout.LayoutParams) inflate.findViewById(IdRes.frmRow).getLayoutParams()).height = GameUtils.scaleWidth(37);
            holder.roundColumn = (TextView) inflate.findViewById(IdRes.tvRoundColumn);
            holder.roundColumn.setTextSize(0, GameUtils.scaleWidth(17));
            holder.roundColumn.setTypeface(ScoreBoard.this.typeface);
            holder.roundColumn.setPadding(0, 0, 0, GameUtils.scaleWidth(5));
            holder.userColumn = (TextView) inflate.findViewById(IdRes.tvUserColumn);
            holder.userColumn.setTextSize(0, GameUtils.scaleWidth(17));
            holder.userColumn.setTypeface(ScoreBoard.this.typeface);
            holder.userColumn.setPadding(0, 0, 0, GameUtils.scaleWidth(5));
            holder.player1Column = (TextView) inflate.findViewById(IdRes.tvScorePlayer1);
            holder.player1Column.setTextSize(0, GameUtils.scaleWidth(17));
            holder.player1Column.setTypeface(ScoreBoard.this.typeface);
            holder.player1Column.setPadding(0, 0, 0, GameUtils.scaleWidth(5));
            holder.player2Column = (TextView) inflate.findViewById(IdRes.tvScorePlayer2);
            holder.player2Column.setPadding(0, 0, 0, GameUtils.scaleWidth(5));
            // Seat 2 and 3 cells start GONE and are turned back on below according to playerCount.
            inflate.findViewById(IdRes.tvScorePlayer2).setVisibility(8);
            inflate.findViewById(IdRes.tvScorePlayer3).setVisibility(8);
            // The two-player row uses the same swap as the header: userColumn carries the round
            // label and roundColumn carries the user's score, with weights 0.6 and 1.0.
            if (GameUtils.playerCount == 2) {
                holder.userColumn.setBackgroundResource(DrawableRes.cellUser);
                holder.roundColumn.setBackgroundResource(DrawableRes.cellRound);
                ((LinearLayout.LayoutParams) holder.roundColumn.getLayoutParams()).weight = 1.0f;
                ((LinearLayout.LayoutParams) holder.userColumn.getLayoutParams()).weight = 0.6f;
            }
            if (GameUtils.playerCount >= 3) {
                ((TextView) inflate.findViewById(IdRes.tvScorePlayer2)).setTextSize(0, GameUtils.scaleWidth(17));
                ((TextView) inflate.findViewById(IdRes.tvScorePlayer2)).setTypeface(ScoreBoard.this.typeface);
                inflate.findViewById(IdRes.tvScorePlayer2).setVisibility(0);
            }
            if (GameUtils.playerCount == 4) {
                ((TextView) inflate.findViewById(IdRes.tvScorePlayer3)).setTextSize(0, GameUtils.scaleWidth(17));
                ((TextView) inflate.findViewById(IdRes.tvScorePlayer3)).setTypeface(ScoreBoard.this.typeface);
                inflate.findViewById(IdRes.tvScorePlayer3).setVisibility(0);
            }
            // Only real rounds get text and the holder tag; padding rows keep their styling and
            // stay blank.
            if (i < ScoreBoard.this.roundCount) {
                // player3Column is bound only here, so the seat 3 text is set only for real rows
                // in a four-player game.
                TextView textView = (TextView) inflate.findViewById(IdRes.tvScorePlayer3);
                holder.player3Column = textView;
                if (GameUtils.playerCount == 4) {
                    textView.setTextSize(0, GameUtils.scaleWidth(17));
                    holder.player3Column.setTypeface(ScoreBoard.this.typeface);
                    holder.player3Column.setPadding(0, 0, 0, GameUtils.scaleWidth(5));
                } else {
                    textView.setVisibility(8);
                }
                inflate.setTag(holder);
                // Rounds are labelled from 1, so row index 0 shows "#1".
                if (GameUtils.playerCount == 2) {
                    holder.userColumn.setText("#" + (i + 1));
                    if (ScoreBoard.this.sdkVersion >= 21) {
                        holder.userColumn.setBackgroundResource(DrawableRes.cellUser);
                        holder.roundColumn.setBackgroundResource(DrawableRes.cellRound);
                    }
                    // A positive round score shows as "-n". Zero or less shows the raw number plus
                    // the rummy mark; for example, the seat that declared rummy with 0 points
                    // shows "0 ( R )".
                    if (((PlayerScore) Playing.allCards.get(i)).getRoundScore(0) > 0) {
                        holder.roundColumn.setText("-" + ((PlayerScore) Playing.allCards.get(i)).getRoundScore(0));
                    } else {
                        holder.roundColumn.setText(((PlayerScore) Playing.allCards.get(i)).getRoundScore(0) + rummyMark(i, 0));
                    }
                } else {
                    holder.roundColumn.setText("#" + (i + 1));
                    if (((PlayerScore) Playing.allCards.get(i)).getRoundScore(0) > 0) {
                        holder.userColumn.setText("-" + ((PlayerScore) Playing.allCards.get(i)).getRoundScore(0));
                    } else {
                        holder.userColumn.setText(((PlayerScore) Playing.allCards.get(i)).getRoundScore(0) + rummyMark(i, 0));
                    }
                }
                // A player already at the limit in this mode is shown as out
                if (((PlayerScore) Playing.allCards.get(i)).getRoundScore(1) > 0) {
                    holder.player1Column.setText("-" + ((PlayerScore) Playing.allCards.get(i)).getRoundScore(1));
                } else if (((PlayerScore) Playing.allCards.get(i)).getTotalScore(1) >= GameUtils.endPoints && ((PlayerScore) Playing.allCards.get(i)).getWinSeat() != 1 && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                    holder.player1Column.setText("-");
                } else {
                    holder.player1Column.setText(((PlayerScore) Playing.allCards.get(i)).getRoundScore(1) + rummyMark(i, 1));
                }
                // Seat 2 and seat 3 follow the same three cases as seat 1, and are filled only
                // when playerCount includes them.
                if (GameUtils.playerCount >= 3) {
                    if (((PlayerScore) Playing.allCards.get(i)).getRoundScore(2) > 0) {
                        holder.player2Column.setText("-" + ((PlayerScore) Playing.allCards.get(i)).getRoundScore(2));
                    } else if (((PlayerScore) Playing.allCards.get(i)).getTotalScore(2) >= GameUtils.endPoints && ((PlayerScore) Playing.allCards.get(i)).getWinSeat() != 2 && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                        holder.player2Column.setText("-");
                    } else {
                        holder.player2Column.setText(((PlayerScore) Playing.allCards.get(i)).getRoundScore(2) + rummyMark(i, 2));
                    }
                }
                if (GameUtils.playerCount == 4) {
                    if (((PlayerScore) Playing.allCards.get(i)).getRoundScore(3) > 0) {
                        holder.player3Column.setText("-" + ((PlayerScore) Playing.allCards.get(i)).getRoundScore(3));
                    } else if (((PlayerScore) Playing.allCards.get(i)).getTotalScore(3) >= GameUtils.endPoints && ((PlayerScore) Playing.allCards.get(i)).getWinSeat() != 3 && GamePreferences.getFourPlayerGame() == GameUtils.eliminationGame) {
                        holder.player3Column.setText("-");
                    } else {
                        holder.player3Column.setText(((PlayerScore) Playing.allCards.get(i)).getRoundScore(3) + rummyMark(i, 3));
                    }
                }
            }
            return inflate;
        }

        class RowViewHolder {
            TextView roundColumn;
            TextView userColumn;
            TextView player1Column;
            TextView player2Column;
            TextView player3Column;

            RowViewHolder() {
            }
        }
    }

    /**
     * Runs the setup in an order that matters. Extras must be read before setupViews and
     * fillScores, which use winnerSeat, and scoreList must be bound before fillScores sets its
     * adapter.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        int sdk = Build.VERSION.SDK_INT;
        // Android 8.0 (API 26) gets its theme before super.onCreate; for API 19 and 20 the
        // translucent fullscreen style is applied afterwards.
        if (sdk == 26) {
            getTheme().applyStyle(StyleRes.oreoTheme, true);
        }
        super.onCreate(bundle);
        if (sdk == 19 || sdk == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        // Restart from the splash screen if the process was recreated
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            // Returning here skips setContentView and all setup, so a stale board from an earlier
            // process is never drawn.
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return;
        }
        setContentView(LayoutRes.activityScoreBoard);
        setupLayout();
        this.scoreList = (ListView) findViewById(IdRes.lvScores);
        // Without the extras the defaults are: no winner flag, clickedRate false, and winnerSeat
        // -1, so Continue is shown.
        this.winner = getIntent().getBooleanExtra("winner", false);
        this.clickedRate = getIntent().getBooleanExtra("click", false);
        this.winnerSeat = getIntent().getIntExtra("winnerseat", -1);
        setupViews();
        fillScores();
        setClickListeners();
        hideSystemUi();
        // Must follow fillScores, because the rating check it schedules reads winnerSeat.
        showRewardPopup();
        if (Playing.allCards.size() > 0) {
            // Setting the selection to the round count scrolls the list so that the newest rounds
            // are in view.
            this.scoreList.setSelection(Playing.allCards.size());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the process-id check from onCreate for an activity resumed after the process
        // changed.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
        }
    }

    /**
     * Back is consumed without calling super, so the board can be left only through its buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each time the window regains focus, the immersive flags are applied again.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        int sdk = Build.VERSION.SDK_INT;
        if (z) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            // On API 28 and later, mode 2 is also passed to CutoutHelper for the window
            // attributes.
            if (sdk >= 28) {
                CutoutHelper.setDisplayCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }

    /**
     * Each button plays a sound and then finishes with the exit animation; what differs is the
     * message handed to Playing.messageHandler.
     */
    @Override
    public void onClick(View view) {
        // Ignore clicks within one second of the previous one
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
            return;
        }
        // The timestamp is updated only for accepted clicks, so a burst of taps passes just the
        // first one in each second.
        this.lastClickTime = SystemClock.elapsedRealtime();
        // Buttons are identified by comparing the clicked view with the result of findViewById.
        if (view == findViewById(IdRes.btnExit)) {
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            try {
                Message message = new Message();
                message.what = 29;
                Playing.messageHandler.send(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The send is wrapped, so a failure is printed and the board still closes.
            finish();
            overridePendingTransition(0, AnimRes.exitAnimation);
        } else if (view == findViewById(IdRes.btnPlayAgain)) {
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            // This picks message 32 when getCoins() is below GameUtils.bootValue, and
            // message 27 otherwise.
            if (GamePreferences.getCoins() < GameUtils.bootValue) {
                try {
                    Message message = new Message();
                    message.what = 32;
                    Playing.messageHandler.send(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Message message = new Message();
                    message.what = 27;
                    Playing.messageHandler.send(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
            overridePendingTransition(0, AnimRes.exitAnimation);
        } else if (view == findViewById(IdRes.btnContinue)) {
            // Clicking is turned off at once, so Continue cannot fire a second time while the ad
            // path runs.
            findViewById(IdRes.btnContinue).setClickable(false);
            SoundPlayer.getInstance(getApplicationContext()).playSound(SoundPlayer.soundShuffle);
            if (!this.clickedRate) {
                // Message 28 is sent only from the ad's close callback, which can run after this
                // activity has already finished below.
                GamePreferences.getInstance().adManager.showInterstitial(new AdCallback() {
                    @Override
                    public void onAdClosed(boolean userClosed) {
                        super.onAdClosed(userClosed);
                        try {
                            Message message = new Message();
                            message.what = 28;
                            Playing.messageHandler.send(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            finish();
            overridePendingTransition(0, AnimRes.exitAnimation);
        }
    }

    /**
     * Sets the name view to GamePreferences.getAvatar() and loads the local avatar through
     * loadAvatar.
     */
    public void updateHeader(ImageView imageView, TextView textView) {
        textView.setText(GamePreferences.getAvatar());
        loadAvatar();
    }

    /**
     * Asks the user to confirm the doubled reward; it is granted only if they accept.
     */
    public void confirmDoubleReward(final ChipRewardDialog chipRewardDialog) {
        // While adShowing is set, nothing happens and the reward popup stays open.
        if (!GameUtils.adShowing) {
            GameUtils.getInstance().showConfirmDialog(this, getResources().getString(StringRes.doubleRewardTitle), getResources().getString(StringRes.doubleRewardMessage), new ActionCallback() {
                @Override
                public void onAction() {
                    // Accepting closes the reward popup and credits twice the single reward, for
                    // example 600 chips for a volume of 3.
                    chipRewardDialog.dismiss();
                    SoundPlayer.getInstance(ScoreBoard.this).playSound(SoundPlayer.soundDiscard);
                    ScoreBoard.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GamePreferences.setCoins(GamePreferences.getCoins() + (((int) GamePreferences.getVolume()) * 200));
                        }
                    });
                }
            });
        }
    }

    /**
     * After 700 ms, and only when the winner is seat 0, uses the lives count to choose between the
     * in-app rating flow and the rating dialog.
     */
    public void scheduleRateCheck(final int i) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (i == 0) {
                    int livesCount = GamePreferences.getLives();
                    Log.d("TAG", "showRateApp: " + livesCount);
                    // Counts of 0, 3, 30 and 60 start the in-app flow; the manager is created
                    // first, because requestRateFlow uses it.
                    if (livesCount % 30 == 0 || livesCount == 3) {
                        ScoreBoard scoreBoard = ScoreBoard.this;
                        scoreBoard.ratingManager = RatingManagerFactory.create(scoreBoard);
                        ScoreBoard.this.requestRateFlow();
                    }
                    // Counts of 15, 45 and 75 show the rating dialog instead, so for a given count
                    // at most one of the two prompts runs.
                    if (livesCount % 30 == 15 || livesCount == 15) {
                        ScoreBoard.this.showRateDialog();
                    }
                }
            }
        }, 700L);
    }

    /**
     * Needs ratingManager to be set already; scheduleRateCheck does that before calling it.
     */
    public void requestRateFlow() {
        Log.d("TAG", "showRateApp: CALL");
        // Below API 21 no request is made, and the rate-flow flag is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            final ScoreBoard scoreBoard = this;
            this.ratingManager.requestRatingFlow().addOnCompleteListener(task -> scoreBoard.onRateRequestComplete(task));
        }
    }
}
