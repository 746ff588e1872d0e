/*
 * Sets up the home screen: the shared ad manager, leaderboard sign-in, uiHandler, a button for
 * every feature and the daily bonus. Games start in startGame, which records the balance in
 * coinsStarted and opens Playing under GAME_REQUEST. onActivityResult then disables the home and
 * passes the coin difference to the interstitial's callback. Other screens post numbered messages
 * to uiHandler to refresh balances or open a quest's feature. restartIfNewProcess runs first in
 * both onCreate and onResume, so a restarted process goes back through Splash.
 */
package com.dorlario.rummygold;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

import Popups.DailyRewardDialog;
import Popups.DailyRewardDialog2;
import Popups.InviteSharePopup;
import Popups.AdDialog;
import Popups.OnConfirmListener;
import Popups.PopupType;
import Popups.RemoveAdsPopup;
import ads.AdManager;
import app.guess.ResourceIds;
import app.guess.ResourceIdsFifth;
import app.guess.ResourceIdsFirst;
import utility.GamePreferences;
import utility.GameUtils;
import utility.LeaderboardLogin;

/**
 * Home screen: the header shows the player's avatar, name, coins and diamonds. Other screens
 * reach it through the static members below.
 */
public class HomeScreen_new extends Activity {
    public static HomeScreen_new instance;
    /**
     * Runs on the main thread and handles messages 7, 41, 45 and 46; any other message is ignored.
     */
    public static Handler uiHandler;

    // Targets of the achievement and quest counters in GamePreferences.
    public static int baseCoinsE = 100;
    public static int baseCoinsG = 100;
    public static int maxSpinStep = 10;
    public static int minLevelStep = 3;
    public static int minSpinStep = 1;
    public static int defaultStepK = 5;
    public static int roundGoalTarget = 3;
    public static int missionTwoTarget = 5;
    public static int goalsTarget = 8;

    public static boolean showLevelUp = false;
    // Coin balance when a rummy game starts; the game's result is the balance less this.
    public static long coinsStarted = 0;
    /**
     * When true, onResume reloads the header's avatar and name and then resets the flag.
     */
    public static boolean profileOpened = false;
    public static boolean showAdOnResume = true;
    /**
     * Read here only by showDailyReward, which returns early when it is true.
     */
    public static boolean isDailyRewardShown = false;
    // Request code of the invite share intent, apart from the sign-in and leaderboard codes.
    public static int loginRequestCode = 1005;
    // Request code of the rummy table; its return starts the post-game result.
    private static final int GAME_REQUEST = 1010;

    private TextView coinsText;
    private TextView diamondsText;
    private LeaderboardLogin leaderboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        // Runs before instance, the handler and the ad manager are set, so a stale process goes to
        // Splash without installing any of them.
        if (restartIfNewProcess()) {
            return;
        }
        instance = this;
        GameUtils.currentActivity = this;
        GameUtils.hideSystemUi(getWindow());
        // Every onCreate installs a new shared ad manager, replacing the previous one.
        GamePreferences.getInstance().adManager = new AdManager(this);
        leaderboard = new LeaderboardLogin(this);
        coinsText = (TextView) findViewById(R.id.homeCoins);
        diamondsText = (TextView) findViewById(R.id.homeDiamonds);
        coinsText.setTypeface(GamePreferences.font);
        diamondsText.setTypeface(GamePreferences.font);
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 7) {
                    // A new best balance: show it and submit it to the leaderboard.
                    updateBalances();
                    // Only the balance display changes here; the new best balance is already in
                    // stored preferences.
                    leaderboard.submitChips();
                } else if (msg.what == 41) {
                    // The daily reward collected: {"coins": amount, "ADS": doubled by a video}.
                    try {
                        // Example: {"coins": 500} adds 500 to the stored coins. The "ADS" key is
                        // not read here. A missing "coins" key throws, and the exception is
                        // printed, leaving the balance unchanged, though the display still
                        // refreshes.
                        GamePreferences.setCoins(GamePreferences.getCoins() + ((JSONObject) msg.obj).getLong("coins"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    updateBalances();
                } else if (msg.what == 45) {
                    // Diamonds converted to coins.
                    updateBalances();
                } else if (msg.what == 46) {
                    // GO on an achievement (QG false) or daily quest (QG true) row QN: open its feature.
                    try {
                        // A missing "QG" or "QN" key throws, and the exception is only printed, so
                        // nothing opens.
                        openQuestTarget(((JSONObject) msg.obj).getBoolean("QG"), ((JSONObject) msg.obj).getInt("QN"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        findViewById(R.id.homeLeaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap signs in with false; the start of the screen signs in with true.
                if (leaderboard.isSignedIn()) {
                    leaderboard.showLeaderboards(leaderboard.getAccount());
                } else {
                    leaderboard.signIn(false);
                }
            }
        });
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeScreen_new.this, UserProfile.class));
            }
        };
        findViewById(R.id.homeAvatar).setOnClickListener(openProfile);
        findViewById(R.id.homeName).setOnClickListener(openProfile);
        // The coin balance leads to the coin market.
        coinsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeScreen_new.this, CoinMarket.class));
            }
        });
        // The index passed here selects the game in openMiniGame: 0 high/low, 1 scratch card, 2
        // seven up/down.
        findViewById(R.id.homeHighLow).setOnClickListener(view -> openMiniGame(0));
        findViewById(R.id.homeScratch).setOnClickListener(view -> openMiniGame(1));
        findViewById(R.id.homeSevenUpDown).setOnClickListener(view -> openMiniGame(2));
        findViewById(R.id.homeSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeScreen_new.this, Rummy_Setting.class));
            }
        });
        findViewById(R.id.homeInvite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new InviteSharePopup(HomeScreen_new.this, HomeScreen_new.this, getString(R.string.home_invite));
            }
        });
        findViewById(R.id.homeAchievements).setOnClickListener(view -> openQuests(true));
        findViewById(R.id.homeQuests).setOnClickListener(view -> openQuests(false));
        findViewById(R.id.homeSpinner).setOnClickListener(view -> startActivity(new Intent(this, MySpinnerClass1.class)));
        // Fills the header before the balances. onResume repeats this only when profileOpened is
        // set.
        showProfile((RoundedImageView) findViewById(R.id.homeAvatar), (TextView) findViewById(R.id.homeName));
        updateBalances();
        leaderboard.signIn(true);
        // GameUtils holds the stored rules before any game or quest can start one.
        loadRules();
        // The index maps to players by min(i + 2, 4): 0 gives 2, 1 gives 3, 2 gives 4, and 3 gives
        // 4 with elimination.
        int[] playButtons = {R.id.homePlay2, R.id.homePlay3, R.id.homePlay4, R.id.homePlayElimination};
        for (int i = 0; i < playButtons.length; i++) {
            final int players = Math.min(i + 2, 4);
            final boolean elimination = i == 3;
            findViewById(playButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startGame(players, elimination);
                }
            });
        }
        // Offered last, after the whole screen is wired.
        showDailyReward();
    }

    /**
     * The daily bonus, once a run, on a day other than the last one it was shown (nothing stored
     * reads as today: it is kept, so the bonus begins the day after the first start). The day index
     * goes on after a bonus collected yesterday (isGdr is set until it is collected), else day 1.
     */
    private void showDailyReward() {
        Calendar day = Calendar.getInstance();
        int today = day.get(Calendar.DAY_OF_YEAR);
        int year = day.get(Calendar.YEAR);
        if (isDailyRewardShown) {
            return;
        }
        // Same day: no bonus. Writing back the same day leaves the stored value unchanged.
        if (today == GamePreferences.getLastDay()) {
            GamePreferences.setLastDay(today);
            return;
        }
        // Going back one day handles a new year. On 1 January, yesterday is day 365 or 366, and
        // YEAR gives the previous year, which getDepth must match for a streak.
        day.add(Calendar.DAY_OF_YEAR, -1);
        // Example: bonus last shown on day 100 of the same year, today is day 101, and it was
        // collected, so the streak goes on from getDailyCounter(). A missed day or an uncollected
        // bonus starts again at 0.
        boolean streak = !GamePreferences.isGdr() && GamePreferences.getLastDay() == day.get(Calendar.DAY_OF_YEAR)
                && GamePreferences.getDepth() == day.get(Calendar.YEAR);
        int index = streak ? GamePreferences.getDailyCounter() : 0;
        // Marks the bonus as uncollected before the dialog opens; closing the app without
        // collecting breaks tomorrow's streak.
        GamePreferences.setGdr(true);
        // Quests reset on every new day the bonus is offered, whether or not it is collected.
        resetDailyQuests();
        // Stored beside the day: the year (read back above) and the day index.
        new DailyRewardDialog2(this, index, today, year, index);
    }

    /**
     * A new day opens the daily quests again (AchivementClass's second list): their counters go
     * back to zero, and their claimed and once-reached flags to false. Achievements are kept.
     */
    private static void resetDailyQuests() {
        GamePreferences.updateGoalFour(0);
        GamePreferences.updateDailyGift(0);
        GamePreferences.updateGoalTwo(0);
        GamePreferences.updateGoalThree(0);
        GamePreferences.updateRoundsPlayed(0);
        GamePreferences.updateRoundGoal(0);
        GamePreferences.updateLimit(0);
        GamePreferences.updateRank(0);
        GamePreferences.updateGoalsCompleted(0, false);
        GamePreferences.setAutoPlay(false);
        GamePreferences.setFirstBet(false);
        GamePreferences.setGoalTwoDone(false);
        GamePreferences.setGoalThreeDone(false);
        GamePreferences.setRewardOne(false);
        GamePreferences.setDoubleReward(false);
        GamePreferences.setAdWatched(false);
        GamePreferences.setExtraTurn(false);
        GamePreferences.setAllGoalsDone(false);
        GamePreferences.setFastMode(false);
        GamePreferences.setRoundWon(false);
        GamePreferences.setGoalTwoRewarded(false);
        GamePreferences.setGoalThreeRewarded(false);
        GamePreferences.setBonusTwoEnabled(false);
        GamePreferences.setLuckyMode(false);
        GamePreferences.setPromoShown(false);
        GamePreferences.setQuickPlay(false);
        GamePreferences.setAllGoalsRewarded(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 and 1004 are the sign-in results of LeaderboardLogin.
        if (requestCode == 1000 || requestCode == 1004) {
            // LeaderboardLogin handles its own sign-in results, and these codes never match
            // GAME_REQUEST.
            leaderboard.onActivityResult(data, requestCode);
        }
        // Back from a game: the interstitial, then the result popups, with the home disabled
        // until they close.
        if (requestCode == GAME_REQUEST) {
            setEnabledRecursive(findViewById(ResourceIds.layout_home), false);
            // Example: coinsStarted 10000 and 10500 after the game passes +500; a loss down to
            // 9800 passes -200.
            GamePreferences.getInstance().adManager.showInterstitial(new ResultCallback(this, GamePreferences.getCoins() - coinsStarted));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen can also happen in a restarted process, so the same check
        // runs here.
        if (restartIfNewProcess()) {
            return;
        }
        if (profileOpened) {
            profileOpened = false;
            showProfile((RoundedImageView) findViewById(R.id.homeAvatar), (TextView) findViewById(R.id.homeName));
        }
        // Refreshed on every resume, so changes made by other screens show.
        updateBalances();
    }

    /**
     * The table's rules from the stored settings, as the settings screen computes them: opening
     * points by the chips choice, end points (and the boot) by the bet level, the joker rules.
     */
    private static void loadRules() {
        // Both arrays are indexed by stored choices; getChips() 0, for example, takes
        // openingPoints[0]. An index outside an array throws.
        GameUtils.openingPoints = Rummy_Setting.openingPoints[GamePreferences.getChips()];
        GameUtils.endPoints = Rummy_Setting.endPoints[GamePreferences.getSelectedMode()];
        // The two joker rules are stored under the speaker and sound flags.
        GameUtils.meldWithPure = GamePreferences.isSpeakerOn();
        GameUtils.limitJokers = GamePreferences.isSoundOn();
    }

    /** A table for 2-4 players (elimination: 4); each seat pays the boot, the winner takes them all. */
    private void startGame(int players, boolean elimination) {
        // A table left in play opens as it was: its seats, boot and start balance come back with it.
        if (GamePreferences.isNightMode()) {
            // A resumed table skips loadRules, the coin check and the boot setup.
            startActivityForResult(new Intent(this, Playing.class), GAME_REQUEST);
            return;
        }
        // A resumed table leaves its own rules in GameUtils: a new one takes the settings again.
        loadRules();
        // The boot is the end-points value of the stored bet level.
        long boot = GameUtils.endPoints;
        // Example: a boot of 500 with 400 coins shows the out-of-coins popup and no game starts.
        // With exactly 500 coins the game starts.
        if (GamePreferences.getCoins() < boot) {
            showOutOfCoins(this);
            return;
        }
        GameUtils.playerCount = players;
        GameUtils.bootValue = boot;
        // Stores eliminationGame for an elimination table and 0 for any other.
        GamePreferences.setFourPlayerGame(elimination ? GameUtils.eliminationGame : 0);
        // Recorded after every check passes and just before the table opens, so the result
        // measures this game only.
        coinsStarted = GamePreferences.getCoins();
        startActivityForResult(new Intent(this, Playing.class), GAME_REQUEST);
    }

    @Override
    public void onBackPressed() {
        // OK finishes the home screen; passing null as the close listener leaves any other close
        // without an action here.
        new AdDialog(this).setImage(PopupType.Exit).setMessage("Do you want to exit the game?")
                .addSecondaryButton(ResourceIdsFirst.okButton, getString(ResourceIdsFifth.ok), new OnConfirmListener() {
                    public void onConfirm() {
                        finish();
                    }
                }).setCloseListener(null);
    }

    /**
     * A stored pid from another process means the app was restarted behind this screen: start
     * again from the splash.
     */
    private boolean restartIfNewProcess() {
        // A stored pid of 0 means none was recorded, so no restart. Example: stored 1234 while
        // running as 5678 restarts the app.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            // Clears the whole task first, so Splash starts with nothing behind it.
            finishAffinity();
            startActivity(new Intent(this, Splash.class));
            return true;
        }
        return false;
    }

    private void openQuests(boolean achievements) {
        startActivity(new Intent(this, AchivementClass.class).putExtra("isAchievements", achievements));
    }

    /**
     * The feature of a GO row (titles in AchivementClass.loadQuestData). The table rows: achievements
     * 5/6/7 and quests 2/3/4 are 2/3/4 players, achievement 8 and quest 0 elimination, the other
     * game rows any table. Quest 9 has no feature.
     */
    private void openQuestTarget(boolean quest, int row) {
        // Rows are checked in order, and the earlier branches take priority. Achievement rows 5–8
        // and 10 would also fit the last any-game test if they were not matched first. Quest rows
        // 1 and 9 and achievement rows 1 and above 18 open nothing.
        if (quest ? row == 7 : row == 16) {
            startActivity(new Intent(this, MySpinnerClass1.class));
        } else if (!quest && row == 17) {
            new InviteSharePopup(this, this, getString(R.string.home_invite));
        } else if (!quest && row == 18) {
            new RemoveAdsPopup(this).setOnCloseListener(null);
        } else if (quest ? row == 6 : row == 10) {
            openMiniGame(2);
        } else if (!quest && row == 14) {
            startActivity(new Intent(this, GiftStore.class));
        } else if (quest ? row == 8 : row == 15) {
            // Watch video, closed while its cooldown runs (as the shop's way in).
            if (GamePreferences.isRewardEnabled()) {
                new DailyRewardDialog(this, this);
            } else {
                Toast.makeText(this, getString(ResourceIdsFifth.unavailableMessage), Toast.LENGTH_SHORT).show();
            }
        } else if (quest ? row == 0 : row == 8) {
            startGame(4, true);
        } else if (quest ? row >= 2 && row <= 4 : row >= 5 && row <= 7) {
            // Quest rows 2–4 are the player count itself. Achievement rows 5, 6 and 7 subtract 3,
            // giving 2, 3 and 4 players.
            startGame(quest ? row : row - 3, false);
        } else if (quest ? row == 5 : row != 1 && row <= 13) {
            // Any game: the two-player table.
            startGame(2, false);
        }
    }

    /**
     * A mini game (MiniGame's "imgt"): 0 high/low and 1 scratch card need a diamond, as in the
     * shop after a game; without one the diamond market opens. 2 is seven up/down, for coins.
     */
    private void openMiniGame(int game) {
        // Example: with 0 diamonds, game 1 opens the diamond market ("store" false). Game 2 never
        // checks diamonds.
        if (game < 2 && GamePreferences.getDiamonds() <= 0) {
            startActivity(new Intent(this, CoinMarket.class).putExtra("store", false));
        } else {
            startActivity(new Intent(this, MiniGame.class).putExtra("imgt", game));
        }
    }

    private void updateBalances() {
        // Coins are shown in compact form and diamonds as a plain number.
        coinsText.setText(GameUtils.formatCompact(GamePreferences.getCoins()));
        diamondsText.setText(String.valueOf(GamePreferences.getDiamonds()));
    }

    /** Too few coins for the boot: the popup's button leads to the coin market. */
    public static void showOutOfCoins(final Activity activity) {
        // Static so any screen can show it with its own activity. OK opens the coin market from
        // that activity.
        new AdDialog(activity).setImage(PopupType.OUT_OF_COINS).setMessage("You don't have enough coins to play.")
                .addSecondaryButton(ResourceIdsFirst.okButton, activity.getString(ResourceIdsFifth.ok), new OnConfirmListener() {
                    public void onConfirm() {
                        activity.startActivity(new Intent(activity, CoinMarket.class));
                    }
                }).setCloseListener(null);
    }

    /**
     * Walks the whole subtree depth-first, so every descendant gets the same state, for both
     * enabling and disabling.
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * The name shown is getAvatar. A guest's picture is the drawable named by getPlayerName,
     * anyone else's is the image file at that path.
     */
    public static void showProfile(RoundedImageView avatar, TextView name) {
        name.setText(GamePreferences.getAvatar());
        try {
            if (GamePreferences.isGuest()) {
                // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
                // throws. The exception is caught and printed, and the avatar keeps its old image.
                int id = avatar.getResources().getIdentifier(GamePreferences.getPlayerName(), "drawable", avatar.getContext().getPackageName());
                avatar.setImageDrawable(avatar.getResources().getDrawable(id));
            } else {
                // A path that cannot be decoded makes createFromPath return null, which clears the
                // avatar image.
                avatar.setImageDrawable(Drawable.createFromPath(GamePreferences.getPlayerName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
