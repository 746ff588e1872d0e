/*
 * Runs one mini game full screen and keeps the balance labels current. onCreate reads the game
 * number, sets that game's layout, starts its controller and binds the matching close control to
 * finish. onResume re-reads both balances from GamePreferences into the labels of whichever layout
 * was set, so changes made elsewhere show on return.
 */
package com.dorlario.rummygold;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.guess.GuessGame;
import app.guess.HighLowGame;
import app.guess.ResourceIds;
import utility.GamePreferences;
import utility.GameUtils;

/**
 * Hosts one mini game, picked by the int extra "imgt": 0 high/low and 1 scratch card (each
 * costs a diamond), 2 seven up/down (coins only). The game controller binds the views of its
 * layout; the host closes on its close control or back and keeps the balances current.
 */
public class MiniGame extends Activity {
    /**
     * The extra's value, 0 when the intent has none; any value other than 0 or 1 opens the guess
     * layout.
     */
    private int game;
    HighLowGame highLowGame;
    ScratchCardScreen scratchCardScreen;
    GuessGame guessGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameUtils.hideSystemUi(getWindow());
        // Set again in onResume, so GameUtils points back here after another screen has been on
        // top.
        GameUtils.currentActivity = this;
        game = getIntent().getIntExtra("imgt", 0);
        int close;
        if (game == 0) {
            setContentView(R.layout.mini_game_high_low);
            close = R.id.N1;
            highLowGame = new HighLowGame(this);
            highLowGame.startGame();
        } else if (game == 1) {
            setContentView(R.layout.mini_game_scratch);
            close = ResourceIds.closeButton;
            scratchCardScreen = new ScratchCardScreen(this);
            scratchCardScreen.reset();
        } else {
            setContentView(R.layout.mini_game_guess);
            close = ResourceIds.closeButton;
            guessGame = new GuessGame(this);
            guessGame.startGame();
        }
        // close holds the id chosen with the layout above, so a single listener serves all three
        // games.
        findViewById(close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUtils.currentActivity = this;
        // The label ids follow the same game value as onCreate, so each lookup finds a view of the
        // layout that was actually set.
        int coins = game == 0 ? R.id.ua : game == 1 ? ResourceIds.coinBalanceText : ResourceIds.coinText;
        int diamonds = game == 0 ? R.id.wa : game == 1 ? ResourceIds.cardCountText : ResourceIds.diamondText;
        ((TextView) findViewById(coins)).setText(GameUtils.formatScore(false, GamePreferences.getCoins()));
        ((TextView) findViewById(diamonds)).setText(GameUtils.formatScore(false, GamePreferences.getDiamonds()));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
