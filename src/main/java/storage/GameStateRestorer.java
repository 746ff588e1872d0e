/*
 * Moves a rummy game's state between the live Playing instance and two JSON files.
 * restoreGameState reads a parsed object back into static fields of GameUtils, Playing and
 * HomeScreen_new, into fields of the given Playing, and into newly created Card and CardFrame
 * views on cardLayer. saveGameState reads the same fields and writes the score history and the
 * game data through SavedGameWriter. Both directions use the same JsonKeys constants. Each card
 * list is stored as a pair of parallel arrays, card strings and deck-type enum names, matched by
 * index. Restore needs the pile and seat views to be present in the layout, because new cards are
 * positioned at those views' window locations.
 */
package storage;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.guess.ResourceIds;

import com.dorlario.rummygold.HomeScreen_new;
import com.dorlario.rummygold.Playing;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.Card;
import utility.CardFrame;
import utility.GamePreferences;
import utility.GameUtils;
import utility.Player;

/**
 * Restores the full game state from a saved JSON object and persists it back
 * to disk when the game enters a pause/exit/finish phase.
 *
 * <p><b>Restore path</b> ({@link #restoreGameState}): rebuilds all game
 * properties, deck cards, discard piles, player hands with their coordinates
 * and deck-type, and the centre meld frames.</p>
 *
 * <p><b>Save path</b> ({@link #saveGameState(int)}): runs the save synchronously,
 * serialises all of the above into a JSON file via {@link SavedGameWriter},
 * and (for mode {@link MeldType#CLOSE}) instead resets the night-mode flag.</p>
 */
public class GameStateRestorer {

    /** Reference back to the main game engine; all state is read from here. */
    private Playing playing;

    /**
     * @param activity Main game engine instance.
     */
    public GameStateRestorer(Playing activity) {
        // The stored instance supplies the context for every new Card and CardFrame and the
        // cardLayer they are added to, so it has to be the game object whose state is being
        // restored or saved.
        this.playing = activity;
    }

    /**
     * Dynamically creates a new {@link CardFrame} filled with the given cards.
     * Used to re-render all saved melds when resuming a mid-game session.
     */
    private CardFrame createMeldView(JSONArray cardNames, JSONArray cardTypes) {
        CardFrame frame = new CardFrame(playing);
        // The frame joins cardLayer before its cards do. Each card is then added to cardLayer
        // itself, not nested inside the frame, and is tied to the frame through appendCard.
        playing.cardLayer.addView(frame);

        // The list can be shorter than cardNames, because buildCards drops any card whose name or
        // type entry cannot be read. An unknown deck-type name instead throws out of this method
        // to the caller's catch.
        ArrayList cards = buildCards(cardNames, cardTypes);
        // The card size as floats; they are truncated back to int for the layout params.
        float cardWidth = GameUtils.cardWidth;
        float cardHeight = GameUtils.cardHeight;

        for (int i = 0; i < cards.size(); i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
            ((Card) cards.get(i)).setVisibility(View.VISIBLE);
            playing.cardLayer.addView((View) cards.get(i), params);
            frame.appendCard((Card) cards.get(i));
        }

        // Every frame rebuilt from a save becomes Old_Frame, because saveGameState stores only
        // each frame's card names and types, not its frame type.
        frame.setFrameType(CardFrame.FrameType.Old_Frame);
        return frame;
    }

    /** Returns all card names for the given seat as a JSON array (for serialization). */
    private static JSONArray getCardNames(int seat) {
        // The name array and the type array are built by separate loops over the same hand, so
        // element i of each describes the same card; restore relies on that pairing.
        JSONArray names = new JSONArray();
        for (int i = 0; i < Playing.players.get(seat).getCards().size(); i++) {
            names.put(Playing.players.get(seat).getCards().get(i).toString());
        }
        return names;
    }

    /** Returns all deck-type names for the given seat as a JSON array (for serialization). */
    private static JSONArray getCardTypeNames(int seat) {
        JSONArray types = new JSONArray();
        for (int i = 0; i < Playing.players.get(seat).getCards().size(); i++) {
            // name() yields the exact enum constant text, which Card.DeckType.valueOf turns back
            // into the constant on restore.
            types.put(Playing.players.get(seat).getCards().get(i).getCarddeckType().name());
        }
        return types;
    }

    /**
     * Rebuilds a list of {@link Card} objects from parallel JSON arrays of names
     * and deck-type strings (used when restoring table or hand cards).
     */
    private ArrayList buildCards(JSONArray cardNames, JSONArray cardTypes) {
        ArrayList list = new ArrayList();

        // Only JSONException is caught per card, so an unreadable entry is skipped and the loop
        // continues. If cardTypes is shorter than cardNames, every name past its end is skipped.
        // An unknown type name makes valueOf throw IllegalArgumentException, which leaves this
        // method.
        for (int i = 0; i < cardNames.length(); i++) {
            Card card = new Card(playing);
            try {
                card.setCardsParam(cardNames.get(i).toString());
                card.setCarddeckType(Card.DeckType.valueOf(cardTypes.get(i).toString()));
                list.add(card);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Rebuilds the full game state from {@code jsonData}.
     * Scalar state is read first, followed by card piles, then player hands,
     * and finally centre frames. If restoring the cards fails, the score history
     * and frames are reset and the card animation is posted after a delay.
     */
    public void restoreGameState(JSONObject jsonData) {
        // All scalar reads share one try, so the first missing or mistyped key ends the block.
        // Fields read before it take saved values and fields after it keep their current ones. For
        // example, a file lacking the dealing-over key still sets the player count through the
        // started coins, but leaves activeSeat, the meld and draw/discard flags, userTurn and
        // gameState unchanged.
        try {
            GameUtils.playerCount = jsonData.getInt(JsonKeys.playerKey);
            GameUtils.endPoints = jsonData.getLong(JsonKeys.endPointKey);
            GameUtils.openingPoints = jsonData.getInt(JsonKeys.initMPointKey);
            GameUtils.limitJokers = jsonData.getBoolean(JsonKeys.limitJokersKey);
            GameUtils.meldWithPure = jsonData.getBoolean(JsonKeys.meldWithPureKey);
            playing.turnIndex = jsonData.getInt(JsonKeys.currentTurnKey);
            playing.roundNumber = jsonData.getInt(JsonKeys.roundNoKey);
            GameUtils.bootValue = jsonData.getLong(JsonKeys.bootValKey);
            HomeScreen_new.coinsStarted = jsonData.getLong(JsonKeys.coinsStartedKey);
            playing.dealingOver = jsonData.getBoolean(JsonKeys.isDealingOverKey);
            playing.activeSeat = jsonData.getInt(JsonKeys.resumeGameKeysKey);
            playing.initMeldFinal = jsonData.getBoolean(JsonKeys.finalInitMeldFlagKey);
            playing.initialMeldPoints = jsonData.getInt(JsonKeys.bottomInitialMeldPointsKey);
            playing.hasDrawn = jsonData.getBoolean(JsonKeys.cardPickedKey);
            playing.discarding = jsonData.getBoolean(JsonKeys.cardThrownKey);
            playing.userTurn = jsonData.getBoolean(JsonKeys.isBottomUserTurnKey);
            playing.gameState = jsonData.getInt(JsonKeys.gamePhaseKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inner try blocks handle every pile, hand and frame failure locally, and restoring
        // then moves on to the next part. Only the clear() calls and the two view-location lookups
        // sit outside those blocks, so only they can reach the outer catch and its fresh-start
        // fallback.
        try {
            playing.deckCards.clear();

            try {
                // The loop stops at the first card whose type entry is missing or unknown. Cards
                // already added stay in deckCards and on the layer.
                JSONArray deckCards = jsonData.getJSONArray(JsonKeys.allCardsKey);
                JSONArray deckTypes = jsonData.getJSONArray(JsonKeys.cardsArrayTypeKey);

                for (int i = 0; i < deckCards.length(); i++) {
                    Card card = new Card(playing);
                    card.setCardsParam(deckCards.get(i).toString());
                    card.setCarddeckType(Card.DeckType.valueOf(deckTypes.get(i).toString()));
                    // No X or Y is set for deck cards. addView(card) without a params argument
                    // uses the layout params set on the card here.
                    card.setLayoutParams(new FrameLayout.LayoutParams(GameUtils.cardWidth, GameUtils.cardHeight));
                    playing.deckCards.add(card);
                    playing.cardLayer.addView(card);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            playing.discardPile.clear();
            // getLocationInWindow fills this two-element array with the open pile's x and y. The
            // array is reused below for the closed pile.
            int[] discardLoc = new int[2];
            playing.findViewById(ResourceIds.openPile).getLocationInWindow(discardLoc);

            try {
                JSONArray openNames = jsonData.getJSONArray(JsonKeys.openedAKey);
                JSONArray openTypes = jsonData.getJSONArray(JsonKeys.openArrayCardTypeKey);

                for (int i = 0; i < openNames.length(); i++) {
                    Card card = new Card(playing);
                    card.setCardsParam(openNames.get(i).toString());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(GameUtils.cardWidth, GameUtils.cardHeight);
                    card.setX(discardLoc[0]);
                    card.setY(discardLoc[1]);
                    // nextInt(10) yields 0 to 9 and the coin flip picks the sign, so the tilt runs
                    // from -9 to 9 degrees, with 0 reachable from either branch. The angle is not
                    // saved, so it changes on every restore.
                    card.setRotation(new Random().nextBoolean() ? -new Random().nextInt(10) : new Random().nextInt(10));
                    card.setCarddeckType(Card.DeckType.valueOf(openTypes.get(i).toString()));
                    card.showFaceUp();
                    playing.cardLayer.addView(card, params);
                    playing.discardPile.add(card);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            playing.closedPile.clear();
            // This overwrites discardLoc with the closed pile's location. The closed-pile cards
            // and, further down, every player's hand cards all start at that point.
            playing.findViewById(ResourceIds.closedPile).getLocationInWindow(discardLoc);

            try {
                JSONArray blindNames = jsonData.getJSONArray(JsonKeys.blindedAKey);
                JSONArray blindTypes = jsonData.getJSONArray(JsonKeys.blindArrayCardTypeKey);

                for (int i = 0; i < blindNames.length(); i++) {
                    float frameW = GameUtils.cardWidth;
                    float frameH = GameUtils.cardHeight;
                    Card card = new Card(playing);
                    card.setCardsParam(blindNames.get(i).toString());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) frameW, (int) frameH);
                    card.setX(discardLoc[0]);
                    card.setY(discardLoc[1]);
                    card.setRotation(new Random().nextBoolean() ? -new Random().nextInt(10) : new Random().nextInt(10));
                    card.setCarddeckType(Card.DeckType.valueOf(blindTypes.get(i).toString()));
                    // Closed-pile cards are face down like the hand cards below, while the discard
                    // pile above is shown face up.
                    card.showFaceDown();
                    playing.cardLayer.addView(card, params);
                    playing.closedPile.add(card);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Views are looked up for four seats only. A saved player array longer than four
                // makes avatars[4] throw, and the catch below ends the loop with seats 0 to 3
                // already stored.
                JSONArray playerDetails = jsonData.getJSONArray(JsonKeys.userDetailsMainKey);
                ImageView[] avatars = new ImageView[4];
                TextView[] nameTexts = new TextView[4];
                TextView[] coinTexts = new TextView[4];
                avatars[0] = playing.findViewById(ResourceIds.seat0Avatar);
                avatars[1] = playing.findViewById(ResourceIds.seat1Avatar);
                avatars[2] = playing.findViewById(ResourceIds.seat2Avatar);
                avatars[3] = playing.findViewById(ResourceIds.seat3Avatar);
                nameTexts[0] = playing.findViewById(ResourceIds.seat0Name);
                nameTexts[1] = playing.findViewById(ResourceIds.seat1Name);
                nameTexts[2] = playing.findViewById(ResourceIds.seat2Name);
                nameTexts[3] = playing.findViewById(ResourceIds.seat3Name);
                coinTexts[0] = playing.findViewById(ResourceIds.seat0Coins);
                coinTexts[1] = playing.findViewById(ResourceIds.seat1Coins);
                coinTexts[2] = playing.findViewById(ResourceIds.seat2Coins);
                coinTexts[3] = playing.findViewById(ResourceIds.seat3Coins);

                for (int i = 0; i < playerDetails.length(); i++) {
                    JSONObject playerObj = playerDetails.getJSONObject(i);
                    Player player = new Player(i, avatars[i], nameTexts[i], coinTexts[i]);
                    player.setName(playerObj.getString(JsonKeys.userNameKey));

                    // Seat 0's balance is taken from GamePreferences rather than the file, which
                    // matches the save side: it writes no coin key for seat 0.
                    if (i == 0) {
                        player.setCoins(GamePreferences.getCoins());
                    } else {
                        player.setCoins(playerObj.getLong(JsonKeys.userCoinsKey));
                    }

                    player.setImage(playerObj.getInt(JsonKeys.userImageKey));
                    player.setPickCount(playerObj.getInt(JsonKeys.userPickCountKey));
                    player.setInitMeld(playerObj.getBoolean(JsonKeys.userInitMeldKey));
                    player.setMakeRummy(playerObj.getBoolean(JsonKeys.userMakeRummyKey));
                    player.setEliminated(playerObj.getBoolean(JsonKeys.eliminateKey));
                    player.setTryRummy(playerObj.getBoolean(JsonKeys.userTryRummyKey));
                    player.setIndex(i);

                    JSONArray cardNames = playerObj.getJSONArray(JsonKeys.playerCardsKey);
                    JSONArray cardTypes = playerObj.getJSONArray(JsonKeys.saveUserCardsTypeKey);

                    // Any failure in this loop, such as a missing or unknown type entry, leaves
                    // the whole player loop through the catch below. This player is then never put
                    // into Playing.players, and no later seat is restored either.
                    for (int j = 0; j < cardNames.length(); j++) {
                        float frameW = GameUtils.cardWidth;
                        float frameH = GameUtils.cardHeight;
                        Card card = new Card(playing);
                        card.setCardsParam(cardNames.get(j).toString());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) frameW, (int) frameH);
                        card.setRotation(new Random().nextBoolean() ? -new Random().nextInt(10) : new Random().nextInt(10));
                        card.setCarddeckType(Card.DeckType.valueOf(cardTypes.get(j).toString()));
                        card.showFaceDown();
                        card.setX(discardLoc[0]);
                        card.setY(discardLoc[1]);
                        playing.cardLayer.addView(card, params);
                        player.getCards().add(card);
                    }

                    // The held melds are saved as names only: each takes the first hand cards of
                    // those names that no meld holds yet.
                    if (playerObj.has(JsonKeys.userRummyCardsKey)) {
                        JSONArray melds = playerObj.getJSONArray(JsonKeys.userRummyCardsKey);
                        ArrayList<Card> free = new ArrayList<>(player.getCards());
                        for (int m = 0; m < melds.length(); m++) {
                            ArrayList<Card> meld = new ArrayList<>();
                            for (int k = 0; k < melds.getJSONArray(m).length(); k++) {
                                // Breaking right after remove keeps the for-each valid, since
                                // continuing to iterate after removing from free would throw
                                // ConcurrentModificationException. A saved name with no free match
                                // adds nothing, so that meld comes back shorter. Example: two
                                // identical cards in hand, one in each of two saved melds, go one
                                // to each meld, because the first is already gone from free when
                                // the second meld searches.
                                for (Card card : free) {
                                    if (card.toString().equals(melds.getJSONArray(m).getString(k))) {
                                        meld.add(card);
                                        free.remove(card);
                                        break;
                                    }
                                }
                            }
                            // Melds are appended in saved order, including any that came back
                            // empty.
                            player.getMelds().add(meld);
                        }
                    }

                    // The player is stored only after its hand and melds are rebuilt, so a seat
                    // whose data fails to parse gets no Player from this restore.
                    Playing.players.put(i, player);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Unlike the piles, playing.frames is not cleared here, so restored frames are
                // appended to any it already holds. The success path and the catch both return, so
                // a frame failure never triggers the outer fallback, and frames added before the
                // failure stay.
                JSONArray frames = jsonData.getJSONArray(JsonKeys.centerFrameKey);
                for (int i = 0; i < frames.length(); i++) {
                    JSONObject frameObj = frames.getJSONObject(i);
                    CardFrame frame = createMeldView(frameObj.getJSONArray(JsonKeys.frameCardsKey), frameObj.getJSONArray(JsonKeys.frameCardsTypeKey));
                    playing.frames.add(frame);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Playing.allCards is the list that saveGameState passes to scoresToJson as score
            // history, so the fallback empties the history along with the frames. Cards and
            // players added before the failure are left in place. animateStartCards then runs
            // after getSpeed() * 2000 ms; for example, a speed of 0.5 gives 1000 ms. Nothing is
            // scheduled when handler2 is null.
            Playing.allCards = new ArrayList<>();
            playing.frames.clear();

            if (playing.handler2 != null) {
                playing.handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playing.animateStartCards();
                    }
                }, (long) (GamePreferences.getSpeed() * 2000.0F));
            }
        }
    }

    /**
     * Serialises the current game state to disk. The work runs on the calling thread.
     *
     * <p>When {@code mode} is {@link MeldType#CLOSE}, instead of saving,
     * the night-mode flag is reset.</p>
     *
     * @param mode The {@link MeldType} value indicating why the game is being saved.
     */
    public void saveGameState(final int mode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                JSONObject jsonData = new JSONObject();
                try {
                    // currentThreadTimeMillis reports this thread's CPU time, not wall-clock time.
                    Log.d("Time--->Staring", "" + SystemClock.currentThreadTimeMillis());
                    // CLOSE returns before anything is built or written, so neither file changes.
                    // Every other mode saves; all of them except FINISH also set the flag to true,
                    // while FINISH leaves it as it was.
                    if (mode == MeldType.CLOSE) {
                        GamePreferences.setNightMode(false);
                        return;
                    }
                    if (mode != MeldType.FINISH) {
                        GamePreferences.setNightMode(true);
                    }

                    // These five puts sit outside the inner try, so an exception here jumps to the
                    // outer catch and skips both file writes.
                    jsonData.put(JsonKeys.playerKey, GameUtils.playerCount);
                    jsonData.put(JsonKeys.endPointKey, GameUtils.endPoints);
                    jsonData.put(JsonKeys.initMPointKey, GameUtils.openingPoints);
                    jsonData.put(JsonKeys.limitJokersKey, GameUtils.limitJokers);
                    jsonData.put(JsonKeys.meldWithPureKey, GameUtils.meldWithPure);

                    // A failure inside this block leaves the remaining turn and pile keys out of
                    // jsonData, but saving still goes on to players and frames. Restore then meets
                    // the missing key and falls into that part's catch.
                    try {
                        jsonData.put(JsonKeys.currentTurnKey, playing.turnIndex);
                        jsonData.put(JsonKeys.roundNoKey, playing.roundNumber);
                        jsonData.put(JsonKeys.bootValKey, GameUtils.bootValue);
                        jsonData.put(JsonKeys.isDealingOverKey, playing.dealingOver);
                        jsonData.put(JsonKeys.resumeGameKeysKey, playing.activeSeat);
                        jsonData.put(JsonKeys.finalInitMeldFlagKey, playing.initMeldFinal);
                        jsonData.put(JsonKeys.bottomInitialMeldPointsKey, playing.initialMeldPoints);
                        jsonData.put(JsonKeys.cardPickedKey, playing.hasDrawn);
                        jsonData.put(JsonKeys.cardThrownKey, playing.discarding);
                        jsonData.put(JsonKeys.isBottomUserTurnKey, playing.userTurn);
                        jsonData.put(JsonKeys.gamePhaseKey, playing.gameState);
                        jsonData.put(JsonKeys.coinsStartedKey, HomeScreen_new.coinsStarted);

                        // Each pile is written as a name array and a type array of equal length,
                        // in pile order, which is the order restore rebuilds it in.
                        JSONArray deckCard = new JSONArray();
                        JSONArray deckCardType = new JSONArray();
                        for (int i = 0; i < playing.deckCards.size(); i++) {
                            deckCard.put(playing.deckCards.get(i).toString());
                            deckCardType.put(playing.deckCards.get(i).getCarddeckType().name());
                        }
                        jsonData.put(JsonKeys.allCardsKey, deckCard);
                        jsonData.put(JsonKeys.cardsArrayTypeKey, deckCardType);

                        JSONArray openCard = new JSONArray();
                        JSONArray openCardType = new JSONArray();
                        for (int i = 0; i < playing.discardPile.size(); i++) {
                            openCard.put(playing.discardPile.get(i).toString());
                            openCardType.put(playing.discardPile.get(i).getCarddeckType().name());
                        }
                        jsonData.put(JsonKeys.openedAKey, openCard);
                        jsonData.put(JsonKeys.openArrayCardTypeKey, openCardType);

                        JSONArray closedCard = new JSONArray();
                        JSONArray closedCardType = new JSONArray();
                        for (int i = 0; i < playing.closedPile.size(); i++) {
                            closedCard.put(playing.closedPile.get(i).toString());
                            closedCardType.put(playing.closedPile.get(i).getCarddeckType().name());
                        }
                        jsonData.put(JsonKeys.blindedAKey, closedCard);
                        jsonData.put(JsonKeys.blindArrayCardTypeKey, closedCardType);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONArray playerArr = new JSONArray();
                    for (int i = 0; i < Playing.players.size(); i++) {
                        JSONObject playerObj = new JSONObject();
                        try {
                            playerObj.put(JsonKeys.userNameKey, Playing.players.get(i).getName());
                            if (i != 0) {
                                playerObj.put(JsonKeys.userCoinsKey, Playing.players.get(i).getCoins());
                            }
                            playerObj.put(JsonKeys.userImageKey, Playing.players.get(i).getImage());
                            playerObj.put(JsonKeys.userPickCountKey, Playing.players.get(i).getPickCount());
                            playerObj.put(JsonKeys.userInitMeldKey, Playing.players.get(i).isInitMeld());
                            playerObj.put(JsonKeys.userMakeRummyKey, Playing.players.get(i).isMakeRummy());
                            playerObj.put(JsonKeys.userTryRummyKey, Playing.players.get(i).isTryRummy());
                            playerObj.put(JsonKeys.eliminateKey, Playing.players.get(i).isEliminated());
                            playerObj.put(JsonKeys.playerCardsKey, getCardNames(i));
                            playerObj.put(JsonKeys.saveUserCardsTypeKey, getCardTypeNames(i));

                            // Melds are written only for players whose isTryRummy is true, and
                            // empty melds are skipped. Restore rebuilds melds only when this key
                            // exists, so a player holding [[], [a, b]] comes back with one meld,
                            // and other players get none.
                            if (Playing.players.get(i).isTryRummy()) {
                                JSONArray meldArr = new JSONArray();
                                for (int j = 0; j < Playing.players.get(i).getMelds().size(); j++) {
                                    if (Playing.players.get(i).getMelds().get(j).size() > 0) {
                                        JSONArray cardArr = new JSONArray();
                                        for (int k = 0; k < Playing.players.get(i).getMelds().get(j).size(); k++) {
                                            cardArr.put(Playing.players.get(i).getMelds().get(j).get(k).toString());
                                        }
                                        meldArr.put(cardArr);
                                    }
                                }
                                playerObj.put(JsonKeys.userRummyCardsKey, meldArr);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally appends playerObj even when a put failed, so the array
                            // keeps one entry per seat index and restore's seat numbers line up. A
                            // partial entry then makes restore's player loop stop at its first
                            // missing key.
                            playerArr.put(playerObj);
                        }
                    }

                    try {
                        jsonData.put(JsonKeys.userDetailsMainKey, playerArr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONArray frameArr = new JSONArray();
                    int f = 0;

                    // The loop ends once f reaches playing.frames.size(), storing frameArr before
                    // breaking on either path. A frame with no cards still yields an object with
                    // two empty arrays, which restore turns into an empty CardFrame.
                    while (true) {
                        if (f >= playing.frames.size()) {
                            try {
                                jsonData.put(JsonKeys.centerFrameKey, frameArr);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }

                        JSONObject frameObj = new JSONObject();
                        JSONArray frameCards = new JSONArray();
                        JSONArray frameCardTypes = new JSONArray();

                        for (int j = 0; j < playing.frames.get(f).getCards().size(); j++) {
                            frameCards.put(playing.frames.get(f).getCards().get(j).toString());
                            frameCardTypes.put(playing.frames.get(f).getCards().get(j).getCarddeckType().name());
                        }

                        try {
                            frameObj.put(JsonKeys.frameCardsKey, frameCards);
                            frameObj.put(JsonKeys.frameCardsTypeKey, frameCardTypes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        frameArr.put(frameObj);
                        f++;
                    }

                    SavedGameWriter writer = new SavedGameWriter();
                    JSONObject scoreJson = SavedGameWriter.scoresToJson(Playing.allCards);
                    Log.d("LIS OF SCORE", "run:--> :" + scoreJson.toString());
                    // The score file is written before the game file. writeJsonFile skips a null
                    // object and ignores its own write errors, so a failed score write does not
                    // stop the game write.
                    writer.writeJsonFile(playing, scoreJson, true);
                    writer.writeJsonFile(playing, jsonData, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Calling run() directly executes the body on this thread, so both writes, if reached, are
        // done before join. join then returns at once, because the thread was never started.
        thread.run();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
