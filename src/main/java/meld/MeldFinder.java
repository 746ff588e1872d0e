/*
 * Finds and checks rummy melds, meaning runs of one suit with consecutive ranks and sets of one
 * rank in different suits, with or without jokers. findMelds copies a hand and calls the finders
 * in a fixed order. Each finder returns the first meld it can build from the cards still left, or
 * null; findMelds removes those cards, calls again, and files the results under Stage constants.
 * The isValid*Hand methods judge one chosen hand, and may reorder the caller's list and set points
 * on joker cards. The frame checks test whether a card can join a meld already on the table;
 * shared state read here is Playing.players and the GameUtils.meldWithPure and limitJokers flags,
 * and canReplaceCardInMelds also fills TurnHandler.pendingMelds.
 */
package meld;

import android.util.Log;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import utility.Card;
import utility.CardFrame;
import utility.GameUtils;

/**
 * Holds only static helpers. Being abstract, it cannot be instantiated directly, and no method
 * reads instance state.
 */
public abstract class MeldFinder {

   /**
    * Works on a copy, so the caller's list is not changed. The finders run in a fixed order and
    * each claims its cards before the next one looks, so a card ends up in at most one meld of the
    * result. A key is put only when its list is non-empty, so callers must null-check every get.
    * The map itself is never null but may be empty.
    */
   public static HashMap findMelds(ArrayList<Card> cards, int playerId) {

        ArrayList<Card> remCards = new ArrayList<>();
        remCards.addAll(cards);

        // Runs only once the player has made the initial meld and has melds. The loop walks a
        // snapshot, so removals from remCards do not shift the cards still to be checked.
        if(Playing.players.get(playerId).isInitMeld() && Playing.players.get(playerId).getMelds() != null) {
            ArrayList<Card> remCardsSnapshot = new ArrayList<>();
            remCardsSnapshot.addAll(remCards);

            // drop hand cards that duplicate cards already in the player's melds
            for (int k=0; k<remCardsSnapshot.size(); k++) {
                for (int i = 0; i < Playing.players.get(playerId).getMelds().size(); i++) {
                    for (int j = 0; j < Playing.players.get(playerId).getMelds().get(i).size(); j++) {
                        // Each match removes at most one hand card, matched on rank, suit and deck
                        // type. The removal is called inside the log statement below, so dropping
                        // that log call would drop the removal too.
                        if (Playing.players.get(playerId).getMelds().get(i).get(j).isDuplicateOf(remCardsSnapshot.get(k)))
                            Log.d("specialcase", "specialcase: "+removeCard(remCardsSnapshot.get(k), remCards));

                    }
                }
            }
        }


       // Maps a Stage constant to the melds of one kind: natural runs, natural sets, joker runs or
       // joker sets.
       HashMap<Integer, ArrayList<ArrayList<Card>>> found_melds = new HashMap<>();

       ArrayList<ArrayList<Card>> plainRuns = new ArrayList<>();
       ArrayList<Card> subCards;
       // Runs ordered by temp rank are pulled first, so the rank-ordered search below cannot take
       // their cards.
       subCards = findAceHighSequence(remCards);
       while (subCards != null) {
           plainRuns.add(subCards);
           // Each finder works on its own copy and returns the card objects it used. Removing them
           // here makes the next call see only what is left, and the loop ends when the finder
           // returns null.
           remCards.removeAll(subCards);
           subCards = findAceHighSequence(remCards);
       }

       // Runs by plain rank, searched only among the cards that the temp-rank runs did not take.
       subCards = GetPossibleRunNoWild(remCards);
       while (subCards != null) {
           plainRuns.add(subCards);
           remCards.removeAll(subCards);
           subCards = GetPossibleRunNoWild(remCards);
       }

       if(plainRuns.size() > 0){
           // Both kinds of natural run share this key.
           found_melds.put(Stage.unset,plainRuns);
       }

       // Sets are searched only after all natural runs, so a card that fits both goes to the run.
       ArrayList<ArrayList<Card>> plainSets = new ArrayList<>();
       subCards = GetPossibleSetNoWild(remCards);
       while (subCards != null) {
           plainSets.add(subCards);
           remCards.removeAll(subCards);
           subCards = GetPossibleSetNoWild(remCards);
       }
       if(plainSets.size() > 0 ){
           found_melds.put(Stage.third, plainSets);
       }


       // Under GameUtils.meldWithPure, joker cards are dropped before an undeclared player reaches the
       // joker steps. This matches isValid*Hand rejecting jokers in the same state.
       if(GameUtils.meldWithPure && !Playing.players.get(playerId).isInitMeld() ){
           remCards.removeAll(Card.getJokers(remCards));
       }

       // melds that need jokers
        if (hasJokers(remCards)) {
           // Joker runs are tried by temp rank first, then by plain rank; both kinds share the
           // Stage.first key.
           ArrayList<ArrayList<Card>> wildRuns = new ArrayList<>();
           subCards = findSequenceWithWild(remCards);
           while (subCards != null) {
               wildRuns.add(subCards);
               remCards.removeAll(subCards);
               subCards = findSequenceWithWild(remCards);
           }

           subCards = getSequenceWith2Cards(remCards);
           while (subCards != null) {
               wildRuns.add(subCards);
               remCards.removeAll(subCards);
               subCards = getSequenceWith2Cards(remCards);
           }

           if(wildRuns.size() > 0){
               found_melds.put(Stage.first, wildRuns);
           }

           // Joker sets come last and see only the jokers the runs left over; GetPossibleSet
           // returns null once no joker remains.
           ArrayList<ArrayList<Card>> wildSets = new ArrayList<>();
           subCards = GetPossibleSet(remCards);
           while (subCards != null) {
               wildSets.add(subCards);
               remCards.removeAll(subCards);
               subCards = GetPossibleSet(remCards);
           }
           if(wildSets.size() > 0 ){
               found_melds.put(Stage.second, wildSets);
           }
        }

       // Cards that fit no meld are simply absent from every list in the map.
       return found_melds;
   }

    /**
     * Sorts the caller's list in place. Returns the first card of each neighbouring pair with the
     * same rank and suit, skipping rank-20 cards, or null when there is none. Only neighbours
     * after Card.sortCards are compared. Three equal cards in a row give two entries, because each
     * of the first two matches its successor.
     */
    public static ArrayList<Card> findPairs(ArrayList<Card> remCards) {
        Card.sortCards(remCards);

        ArrayList<Card> pairs = new ArrayList<>();

        for (int i = 0; i < remCards.size() - 1; i++) {

            if (remCards.get(i).getRank() == remCards.get(i + 1).getRank() && remCards.get(i).getSuitInt() == remCards.get(i + 1).getSuitInt() && remCards.get(i).getRank() != 20) {

                pairs.add(remCards.get(i));

            }
        }
        if(pairs.size() > 0){
            return pairs;
        }else{
            return null;
        }

    }

    /**
     * Reorders a copy of the hand so that cards able to grow into a meld come first and lone cards
     * follow, the lone ones in the reverse of Card.sortByPoints order. The first pass groups the
     * current head card with any card of its suit one or two below it (by rank or temp rank), or
     * any card of its rank in another suit. The second pass chains more same-suit cards onto those
     * groups. The caller's list is not changed.
     */
    public static ArrayList<Card> arrangeForThrees(ArrayList<Card> cards) {

            ArrayList<Card> ValuableCards = new ArrayList<>();
            ArrayList<Card> FiredCards = new ArrayList<>();
            ArrayList<Card> TempCardForUse = new ArrayList<>();

            TempCardForUse.addAll(cards);
            Card.sortCards(TempCardForUse);

            // Example: if the sorted copy starts 9♥, 8♥, 5♠, 5♦, K♣, the head 9♥ takes 8♥, then 5♠
            // takes 5♦, and K♣ finds no partner. The result is 8♥, 9♥, 5♦, 5♠, K♣.
            while (!TempCardForUse.isEmpty()) {
                Card firstCard = TempCardForUse.get(0);
                boolean isFound = false;

                // The head card is in the scanned list too but never matches itself: its rank is
                // not one or two below its own, and the other-suit branch needs a different suit.
                for (Card otherCard : TempCardForUse) {

                    if((otherCard.getSuitInt() == firstCard.getSuitInt()
                            && (otherCard.getRank() == firstCard.getRank() - 1
                            || otherCard.getRank() == firstCard.getRank() - 2
                            || otherCard.getTempRank() == firstCard.getTempRank() - 1
                            || otherCard.getTempRank() == firstCard.getTempRank() - 2))
                            ||(otherCard.getSuitInt() != firstCard.getSuitInt()
                            && otherCard.getRank() == firstCard.getRank())){

                        ValuableCards.add(otherCard);

                        // The head joins the group only once, right after its first partner.
                        if (!isFound) {
                            ValuableCards.add(firstCard);
                            isFound = true;
                        }
                        Log.d("TESTING", "111: ValuableCards = { "+ValuableCards.toString()+" }");
                    }
                }
                // Every pass removes the head, either to FiredCards or along with its group, so
                // the loop ends.
                if (!isFound) {
                    TempCardForUse.remove(firstCard);
                    FiredCards.add(firstCard);
                } else {
                    TempCardForUse.removeAll(ValuableCards);
                    continue;
                }

            }

            // The pool now holds every card that found no partner in the first pass.
            TempCardForUse.addAll(cards);
            TempCardForUse.removeAll(ValuableCards);

            if(ValuableCards.size() > 0) {
                int index = 0;
                // ValuableCards grows while it is walked, so cards added here are themselves
                // checked for further same-suit cards one or two below. The loop stops when the
                // pool is empty or every group card has been visited. Only same-suit links count
                // in this pass, not same rank.
                while (!TempCardForUse.isEmpty()) {
                    Card firstCard = ValuableCards.get(index);
                    Log.d("TESTING", "TempCardForUse 222 Size = "+TempCardForUse.size() + " firstCard = " +firstCard.toString());
                    for (Card otherCard : TempCardForUse) {
                        if (otherCard.getSuitInt() == firstCard.getSuitInt()
                                && (otherCard.getRank() == firstCard.getRank() - 1
                                || otherCard.getRank() == firstCard.getRank() - 2
                                || otherCard.getTempRank() == firstCard.getTempRank() - 1
                                || otherCard.getTempRank() == firstCard.getTempRank() - 2)) {

                            ValuableCards.add(otherCard);

                            Log.d("TESTING", "222: ValuableCards = { "+ValuableCards.toString()+" }");
                        }
                    }
                    TempCardForUse.removeAll(ValuableCards);
                    index++;
                    if(index >= ValuableCards.size()){
                        break;
                    }
                }
            }
            Log.d("TESTING", "GetPossibleListSetToMakeThrees:  ValuableCards = { "+ValuableCards.toString()+" }");
            // The first pass put every card in ValuableCards or FiredCards, so these removals
            // leave the pool empty. It is then rebuilt with groups first and lone cards after.
            TempCardForUse.removeAll(ValuableCards);
            TempCardForUse.removeAll(FiredCards);
            Log.d("TESTING", "GetPossibleListSetToMakeThrees:  FiredCards = { "+FiredCards.toString()+" }");
            TempCardForUse.addAll(0, ValuableCards);
            // Fired cards pulled into a group by the second pass are dropped here so no card
            // appears twice.
            FiredCards.removeAll(ValuableCards);
            Card.sortByPoints(FiredCards);
            Collections.reverse(FiredCards);
            TempCardForUse.addAll(FiredCards);
            Log.d("TESTING", "GetPossibleListSetToMakeThrees:  addAll = { "+TempCardForUse.toString()+" }");

            return TempCardForUse;

    }

    /**
     * Treats a null result from Card.getJokers as having no jokers.
     */
    private static boolean hasJokers(ArrayList<Card> remCards){
       ArrayList<Card> jokers = Card.getJokers(remCards);
        return jokers != null && jokers.size() > 0;
    }

    /**
     * Returns the first run it can close in a copy sorted by temp rank, most often by adding a
     * joker, or null. The checks read the sorted list as descending, so each next card of a run is
     * one temp rank below the previous one. Jokers are taken off the copy and used from its front
     * as fillers. Returned runs get their points set by a Card helper before return.
     */
    public static ArrayList<Card> findSequenceWithWild(ArrayList<Card> tempCards) {
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(tempCards);
        Card.sortByTempRank(cards);

        ArrayList<Card> jokers = Card.getJokers(cards);

        // Without jokers nothing is searched and the method returns null.
        if (jokers.size() > 0) {
            cards.removeAll(jokers);

            ArrayList<Card> run = new ArrayList<>();
            Card prevCard = null;
            int count = 0;

            for (int index = 0; index < cards.size(); index++) {

                if (index == 0) { // for first card

                    prevCard = cards.get(index);
                    run.add(prevCard);
                    count = 1; // set counter to 1
                    continue;

                } else {

                    Card currCard = cards.get(index);

                    // A card equal to the previous one is skipped without moving prevCard, so
                    // duplicates do not break a run.
                    if (currCard.isDuplicateOf(prevCard)) continue;// to avoid duplicates
                    else if (currCard.getSuitInt() == prevCard.getSuitInt()){
                       // current Card & Previous Card are same suit
                        if (currCard.getTempRank() == prevCard.getTempRank() - 1) {

                            run.add(currCard);
                            count++;

                            // A run of three or more naturals is returned here only when it ends
                            // at the last card.
                            if (count >= 3 && index == cards.size() - 1) {
                                Card.setPointsOfAKQSeq(run);
                                return run;
                            }

                            // With two in a row and at least two cards still after the current
                            // one, the run stays open if the next card continues it or no joker is
                            // left. Otherwise a joker is appended, and the run is returned if the
                            // current card is the last.
                            if(count == 2 && (index + 1) < cards.size()-1){
                                if(cards.get(index+1).getTempRank() == currCard.getTempRank()-1 || !(jokers.size() > 0) ){
                                  count = 2;
                                }else {
                                    run.add(jokers.get(0));
                                    jokers.remove(0);
                                    count += 2;

                                    if (count >= 3 && index == cards.size() - 1) {
                                        Card.setPointsOfAKQSeq(run);
                                        return run;
                                    }
                                }

                            }else if (count == 2 && cards.size() == 2 && jokers.size() > 0) {

                                // With only two naturals in the copy, a joker completes the pair
                                // as a three-card run. Example: 8♣, 7♣ and one joker give 8♣, 7♣,
                                // joker.
                                run.add(jokers.get(0));
                                jokers.remove(0);
                                count += 2;

                                if (count >= 3 && index == cards.size() - 1) {
                                    Card.setPointsOfAKQSeq(run);
                                    return run;
                                }
                            }else if (count == 2 && index == cards.size() - 1 && jokers.size() > 0) {

                                // Reached when other cards came before the pair, so the pair ends
                                // a longer list; a joker closes it and it is returned.
                                run.add(jokers.get(0));
                                jokers.remove(0);
                                Card.setPointsOfAKQSeq(run);
                                return run;
                            }
                            prevCard = currCard;

                        } else if (currCard.getTempRank() == prevCard.getTempRank() - 2 && jokers.size() > 0) {
                            // fill the gap with a joker
                            run.add(jokers.get(0));
                            jokers.remove(0);
                            run.add(currCard);
                            // count is at least one before this step, so it always reaches three
                            // here and a filled gap is returned at once. Example: 9♠ then 7♠ with
                            // a joker gives 9♠, joker, 7♠.
                            count += 2;

                            if (count >= 3) {
                                Card.setPointsOfAKQSeq(run);
                                return run;
                            }

                            prevCard = currCard;

                        } else if (currCard.getTempRank() < prevCard.getTempRank() - 1) {
                            // A larger gap, or a two-rank gap with no joker left, starts a new run
                            // at the current card. A same-suit card with an equal temp rank that
                            // is not a duplicate matches no branch and is skipped.
                            run.clear();
                            run.add(currCard);
                            count = 1;
                            prevCard = currCard;
                        }
                    } else { // current card and  prev Card are different suits
                        // A suit change ends the run: a pair collected so far is closed with a
                        // joker and returned, and otherwise the run restarts at the current card.
                        if (count == 2 && cards.size() == 2 && jokers.size() > 0) {
                            run.add(jokers.get(0));
                            jokers.remove(0);
                            count++;
                            if (count >= 3 && index == cards.size() - 1) {
                                Card.setPointsOfAKQSeq(run);
                                return run;
                            }

                        } else if (count == 2 && jokers.size() > 0) {
                            run.add(jokers.get(0));
                            jokers.remove(0);

                            count++;
                            if (count >= 3) {
                                // This branch sets points with Card.setPointsOfSeq, not the AKQ
                                // variant used elsewhere in this method.
                                Card.setPointsOfSeq(run);
                                return run;
                            }
                        }
                        run.clear();
                        run.add(currCard);
                        count = 1;
                        prevCard = currCard;
                    }
                }

            }

        }
        return null;
    }

    /**
     * Returns the first run of at least three same-suit cards whose temp ranks fall by one each
     * step, in a copy sorted by temp rank, or null. A run is returned when the next card breaks it
     * or when it reaches the last card, so it may be longer than three. Cards repeating the
     * previous card's rank or temp rank in the same suit are skipped. Example: temp ranks 13, 12,
     * 11, 9 in one suit return the first three cards when the 9 breaks the chain.
     */
    private static ArrayList<Card> findAceHighSequence(ArrayList<Card> cards) {
        ArrayList<Card> TempCardForUse = new ArrayList<>();
        TempCardForUse.addAll(cards);
        Card.sortByTempRank(TempCardForUse);

        ArrayList<Card> run = new ArrayList<>();

        Card prevCard = null;
        int count = 0; // counter to check for Sequence Of 3

        for (int index = 0; index < TempCardForUse.size(); index++) { // Loop until all cards traversed

            if (index == 0) { // for first card

                prevCard = TempCardForUse.get(index);
                run.add(prevCard);
                count = 1; // set counter to 1
                continue;

            } else {
                Card currCard = TempCardForUse.get(index); // store current card at Index

                // To avoid duplicates incl. Normal A
                if (currCard.isDuplicateOf(prevCard) ||
                        (currCard.getRank() == prevCard.getRank() && currCard.getSuitInt() == prevCard.getSuitInt())
                        ||  (currCard.getTempRank() == prevCard.getTempRank() && currCard.getSuitInt() == prevCard.getSuitInt()))
                    continue;

                    // Checking for Consecutive Sequence
                else if ((currCard.getTempRank() == prevCard.getTempRank() - 1) && currCard.getSuitInt() == prevCard.getSuitInt()) {

                    run.add(currCard); // add current card to run
                    count++; // increment counter

                    // if Sequence is 3 and reaching to last card
                    if (count >= 3 && index == TempCardForUse.size() - 1) {
                        return run;
                    }

                    prevCard = currCard; // set current card as prev card as along if found then would be traversed

                } else {
                    // A run is kept only if it already holds three cards when the chain breaks;
                    // shorter runs restart at the current card.
                    if (count >= 3) return run; // return sequence of 3
                    run.clear(); //  else reset counter, prevCard & currCard and start again
                    run.add(currCard);
                    count = 1;
                    prevCard = currCard;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findSequenceWithWild, but the copy is ordered by Card.sortCards and compared
     * on plain rank instead of temp rank. Points are set with Card.setPointsOfSeq. Returns null
     * when there is no joker or no run it can close.
     */
    private static ArrayList<Card> getSequenceWith2Cards( ArrayList<Card> tempCards) {

        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(tempCards);
        Card.sortCards(cards);

        ArrayList<Card> jokers = Card.getJokers(cards);
        if (jokers.size() > 0) {
            cards.removeAll(jokers);

            ArrayList<Card> run = new ArrayList<>();
            Card prevCard = null;
            int count = 0;

            for (int index = 0; index < cards.size(); index++) {

                if (index == 0) {
                    prevCard = cards.get(index);
                    run.add(prevCard);
                    count = 1; // set counter to 1
                    continue;

                } else {
                    Card currCard = cards.get(index);

                    // Equal cards and same-rank, same-suit cards are skipped so that repeats do
                    // not break a run.
                    if (currCard.isDuplicateOf(prevCard) ||
                            (currCard.getRank() == prevCard.getRank() && currCard.getSuitInt() == prevCard.getSuitInt()))
                        continue;

                    if(currCard.getSuitInt() == prevCard.getSuitInt()){
                        if (currCard.getRank() == prevCard.getRank() - 1) {

                            run.add(currCard);
                            count++;

                            // Two in a row with at least two cards still after: the run stays open
                            // if the next card continues it. Otherwise a joker makes it three and
                            // it is returned at once.
                            if(count == 2 && (index + 1) < cards.size()-1){
                                if(cards.get(index+1).getRank() == currCard.getRank()-1 || !(jokers.size() > 0) ){
                                    count = 2;
                                }else {
                                    run.add(jokers.get(0));
                                    jokers.remove(0);
                                    count += 2;

                                    if (count >= 3) {
                                        Card.setPointsOfSeq(run);
                                        return run;
                                    }
                                }

                            }else if (count == 2 && cards.size() == 2 && jokers.size() > 0) {

                                run.add(jokers.get(0));
                                jokers.remove(0);
                                count += 2;

                                if (count >= 3) {
                                    Card.setPointsOfSeq(run);
                                    return run;
                                }
                            }else if (count == 2 && index == cards.size() - 1 && jokers.size() > 0) {

                                run.add(jokers.get(0));
                                jokers.remove(0);
                                Card.setPointsOfSeq(run);
                                return run;
                            }


                            prevCard = currCard;


                        } else if (currCard.getRank() == prevCard.getRank() - 2 && jokers.size() > 0) {
                            // A one-rank gap inside the suit is filled with a joker and returned
                            // at once, since count is then at least three.
                            run.add(jokers.get(0));
                            jokers.remove(0);
                            run.add(currCard);
                            count += 2;

                            if (count >= 3) {
                                Card.setPointsOfSeq(run);
                                return run;
                            }
                            prevCard = currCard;


                        } else if (currCard.getRank() < prevCard.getRank() - 1) {
                            run.clear();
                            run.add(currCard);
                            count = 1;
                            prevCard = currCard;
                        }
                    }else {
                        // A suit change ends the run: a pair collected so far is closed with a
                        // joker and returned, and otherwise the run restarts at the current card.
                        if (count == 2 && cards.size() == 2 && jokers.size() > 0) {
                            run.add(jokers.get(0));
                            jokers.remove(0);
                            count++;

                            if (count >= 3 && index == cards.size() - 1) {
                                Card.setPointsOfSeq(run);
                                return run;
                            }
                        } else if (count == 2 && jokers.size() > 0) {
                            run.add(jokers.get(0));
                            jokers.remove(0);

                            count++;
                            if (count >= 3) {
                                Card.setPointsOfSeq(run);
                                return run;
                            }
                        }
                        run.clear();
                        run.add(currCard);
                        count = 1;
                        prevCard = currCard;
                    }

                }

            }

        }
        return null;
    }

    /**
     * Looks for one group of a single rank in different suits, completed with a joker, in a copy
     * sorted by rank only. Suits are tracked in a four-slot array indexed by getSuitInt, so suit
     * values must be 0 to 3. Every joker addition leads straight to a return, so each call uses at
     * most one joker. Returns null without jokers or when no group closes.
     */
    private static ArrayList<Card> GetPossibleSet(ArrayList<Card> tempCards) {

        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(tempCards);
        Card.sortByRankOnly(cards);
        ArrayList<Card> jokers = Card.getJokers(cards);

        if (jokers.size() > 0) {

            cards.removeAll(jokers);

            ArrayList<Card> run = new ArrayList<>();
            boolean[] suits = {false, false, false, false};
            Card prevCard = null;
            int count = 0;

            for (int i = 0; i < cards.size(); i++) {

                if (i == 0) {

                    prevCard = cards.get(i);
                    run.add(prevCard);
                    count = 1; // set counter to 1
                    suits[prevCard.getSuitInt()] = true;

                } else {

                    Card currCard = cards.get(i);

                    int suitCurr = currCard.getSuitInt();

                    if (!suits[suitCurr]) {
                        // Same rank, new suit: the card joins. Three naturals already form a set
                        // and are returned without a joker.
                        if (currCard.getRank() == prevCard.getRank()) {
                            suits[suitCurr] = true;
                            count++;

                            run.add(currCard);

                            if (count == 3 || count == 4) {
                                Card.setpointsOfTrio(run);
                                return run;
                            }

                            // At the last card a pair takes a joker. count then jumps from two to
                            // four, which still passes the three-or-four check.
                            if (i == cards.size() - 1) {

                                if (!(run.size() >= 3)) {
                                    if (jokers.size() > 0) {

                                        run.add(jokers.get(0));
                                        jokers.remove(0);
                                        count += 2;
                                    }
                                }
                                if (count == 3 || count == 4) {
                                    Card.setpointsOfTrio(run);
                                    return run;
                                }
                            }
                            prevCard = currCard;


                        } else {
                            // Rank changed: a pair is closed with a joker and returned, and
                            // anything shorter restarts at the current card. Example: 5♣, 5♦, 9♥
                            // with a joker returns 5♣, 5♦, joker.
                            if (count == 3 || count == 4) {
                                Card.setpointsOfTrio(run);
                                return run;
                            } else if (count == 2) {

                                if (jokers.size() > 0) {
                                    run.add(jokers.get(0));
                                    jokers.remove(0);

                                    count++;

                                    if (count == 3 || count == 4) {
                                        Card.setpointsOfTrio(run);
                                        return run;
                                    }
                                }

                            }

                            Arrays.fill(suits, false);
                            count = 1;
                            prevCard = currCard;

                            run.clear();
                            suits[prevCard.getSuitInt()] = true;
                            run.add(prevCard);

                        }

                    } else {

                        // The suit is already marked, either by a repeated suit of the same rank
                        // or by a new rank in a seen suit. A pair closes with a joker and is
                        // returned; a single card restarts the run here. Example: 7♥, 7♠, then 8♥
                        // returns 7♥, 7♠, joker.
                        if (count >= 3) {
                            Card.setpointsOfTrio(run);
                            return run;
                        } else if (count == 2) {
                            if (jokers.size() > 0) {

                                run.add(jokers.get(0));
                                jokers.remove(0);
                                count++;

                                if (count >= 3) {
                                    Card.setpointsOfTrio(run);
                                    return run;
                                }
                            }
                            continue;

                        }

                        Arrays.fill(suits, false);
                        count = 1;
                        prevCard = currCard;

                        run.clear();
                        suits[prevCard.getSuitInt()] = true;
                        run.add(prevCard);

                    }
                }

            }

        }
        return null;
    }

    /**
     * Returns the first run of at least three same-suit cards falling by one rank each step, in a
     * copy ordered by Card.sortCards, or null. It mirrors findAceHighSequence but compares plain
     * rank. The returned run may be longer than three, and the caller's list is untouched.
     */
    public static ArrayList<Card> GetPossibleRunNoWild(ArrayList<Card> tempCards) {

        ArrayList<Card> tempCardsForUse = new ArrayList<>();
        tempCardsForUse.addAll(tempCards);
        Card.sortCards(tempCardsForUse);

        ArrayList<Card> run = new ArrayList<>();
        Card prevCard = null;
        int count = 0;

        for (int index = 0; index < tempCardsForUse.size(); index++) {

            if (index == 0) {

                prevCard = tempCardsForUse.get(index);
                run.add(prevCard);
                count = 1; // set counter to 1
                continue;

            } else {
                Card currCard = tempCardsForUse.get(index);

                if (currCard.isDuplicateOf(prevCard) ||
                        (currCard.getRank() == prevCard.getRank() && currCard.getSuitInt() == prevCard.getSuitInt()))
                    continue;

                else if ((currCard.getRank() == prevCard.getRank() - 1) && currCard.getSuitInt() == prevCard.getSuitInt()) {

                    run.add(currCard);
                    count++;

                    if (count >= 3 && index == tempCardsForUse.size() - 1) {
                        return run;
                    }

                    prevCard = currCard;

                } else {
                    if (count >= 3) return run;
                    run.clear();
                    run.add(currCard);
                    count = 1;
                    prevCard = currCard;
                }
            }
        }

        return null;
    }

    // group of 3 or 4 cards of the same rank and different suits, without jokers
    private static ArrayList<Card> GetPossibleSetNoWild(ArrayList<Card> tempCards) {

        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(tempCards);
        Card.sortByRankOnly(cards);

        ArrayList<Card> run = new ArrayList<>();
        boolean[] suits = {false, false, false, false};
        Card prevCard = null;
        int count = 0;

        for (int i = 0; i < cards.size(); i++) {

            if (i == 0) {

                prevCard = cards.get(i);
                run.add(prevCard);
                count = 1; // set counter to 1
                suits[prevCard.getSuitInt()] = true;

            } else {

                Card currCard = cards.get(i);

                int suitCurr = currCard.getSuitInt();

                // A card joins only with the same rank and a suit not yet seen. The group is
                // returned here only at the last card, because a fourth card may still follow.
                if (!suits[suitCurr] && currCard.getRank() == prevCard.getRank()) {
                    suits[suitCurr] = true;
                    count++;

                    run.add(currCard);

                    if ((count == 3 || count == 4) && i == cards.size() - 1) {
                        Card.setpointsOfTrio(run);
                        return run;
                    }
                    continue;
                }

                // Any other card ends the group: three or four cards are returned, and fewer
                // restart the search at this card. Example: 8♠, 8♥, 8♦, 9♣ returns the three
                // eights when 9♣ is reached.
                if (count == 3 || count == 4) {
                    Card.setpointsOfTrio(run);
                    return run;
                }

                Arrays.fill(suits, false);
                count = 1;
                prevCard = currCard;

                run.clear();
                suits[prevCard.getSuitInt()] = true;
                run.add(prevCard);
            }

        }
        return null;
    }


    /**
     * Tells whether card can go at either end of a frame that isSequence accepts, comparing temp
     * ranks. isSequence needs temp ranks rising along the frame, so the first card is the low end.
     * A rank-20 end card is looked past to its neighbour, which must then be two temp ranks from
     * the card, so the frame needs at least two cards in that case.
     */
    private static boolean canExtendLowRun(CardFrame frame, Card card) {

        ArrayList<Card> frameCards = new ArrayList<>();
        frameCards.addAll(frame.getCards());

        if(isSequence(frame)) {
            Card firstGroupCard = frameCards.get(0);
            Card lastGroupCard = frameCards.get(frameCards.size() - 1);

            if (firstGroupCard.getRank() != 20) {

                // A same-suit card one temp rank below the first card fits at the low end. A
                // rank-20 card is always accepted there when the first card is not rank 20.
                if ((firstGroupCard.getTempRank() == card.getTempRank() + 1) && (firstGroupCard.getSuit().equals(card.getSuit())))
                    return true;
                else if(card.getRank() == 20)
                    return true;

            } else {
                if(card.getRank() != 20){
                    Card secondGroupCard = frameCards.get(1);
                    if ((secondGroupCard.getTempRank() == card.getTempRank() + 2) && (secondGroupCard.getSuit().equals(card.getSuit())))
                        return true;
                }
            }

            if (lastGroupCard.getRank() != 20) {
                // A same-suit card one temp rank above the last card fits at the high end. In the
                // rank-20 test that follows, Java binds && before ||, so it also returns true for
                // any card whenever the last card is found at index 0, as in a one-card frame.
                if ((lastGroupCard.getTempRank() == card.getTempRank() - 1) && (lastGroupCard.getSuit().equals(card.getSuit())))
                    return true;
                else if (card.getRank() == 20 && !(lastGroupCard.getRank() == 1) || frameCards.indexOf(lastGroupCard) == 0)
                    return true;
            } else {
                if(card.getRank() != 20) {
                    Card secondGroupCard = frameCards.get(frameCards.size() - 2);
                    if ((secondGroupCard.getTempRank() == card.getTempRank() - 2) && (secondGroupCard.getSuit().equals(card.getSuit())))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Same end checks as canExtendLowRun, but on a frame that isPureSequence accepts and compared
     * on plain rank, so the first card has the lowest rank. A rank-20 card is always accepted
     * after a last card that is not rank 20.
     */
    private static boolean canExtendHighRun(CardFrame frame, Card card) {
        ArrayList<Card> frameCards = new ArrayList<>();
        frameCards.addAll(frame.getCards());

        if(isPureSequence(frame)) {
            Card firstGroupCard = frameCards.get(0);
            Card lastGroupCard = frameCards.get(frameCards.size() - 1);

            if (firstGroupCard.getRank() != 20) {
                // A same-suit card one rank below the first card fits at the low end.
                if ((firstGroupCard.getRank() == card.getRank() + 1) && (firstGroupCard.getSuit().equals(card.getSuit())))
                    return true;
                else if (card.getRank() == 20 && !(firstGroupCard.getRank() == 1) && frameCards.indexOf(firstGroupCard) != 0)
                    return true;
            } else {
                if(card.getRank() != 20) {
                    Card secondGroupCard = frameCards.get(1);
                    if ((secondGroupCard.getRank() == card.getRank() + 2) && (secondGroupCard.getSuit().equals(card.getSuit())))
                        return true;
                }
            }

            if (lastGroupCard.getRank() != 20) {
                if ((lastGroupCard.getRank() == card.getRank() - 1) && (lastGroupCard.getSuit().equals(card.getSuit())))
                    return true;
                else if(card.getRank() == 20)
                    return true;
            } else {
                if(card.getRank() != 20) {
                    Card secondGroupCard = frameCards.get(frameCards.size() - 2);
                    if ((secondGroupCard.getRank() == card.getRank() - 2) && (secondGroupCard.getSuit().equals(card.getSuit())))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Tells whether card can join a frame of fewer than four cards that isSameRankGroup accepts. A
     * rank-20 card is accepted at once. Otherwise every remaining card must share the card's rank
     * and differ from its suit, and true is returned on reaching the last one. Example: a frame of
     * 4♠, 4♥ takes 4♦ but not 4♠.
     */
    private static boolean canAddToSameRankGroup(CardFrame frame, Card card) {
        ArrayList<Card> frameCards = new ArrayList<>();
        frameCards.addAll(frame.getCards());
        boolean sameRankGroup = isSameRankGroup(frame);

        if (frameCards.size() < 4 && sameRankGroup) {
            if (card.getRank() == 20)
                return true;
            for (int i = 0; i < frameCards.size(); i++) {
                if (frameCards.get(i).getRank() == 20) {
                    frameCards.remove(i);
                }
            }

            for (int i = 0; i < frameCards.size(); i++) {
                Card cCard = frameCards.get(i);

                // The first card with another rank or the same suit fails the whole check.
                if ((cCard.getRank() == card.getRank()) && (!cCard.getSuit().equals(card.getSuit()))) {
                    if (i == frameCards.size() - 1 && card.getRank() == frameCards.get(i).getRank()) {
                        return true;
                    }
                } else return false;
            }

        }

        return false;
    }

    /**
     * True when any card in the frame has rank 20; an empty frame gives false.
     */
    static boolean containsWild(CardFrame cardFrame) {
        for (int i= 0;i< cardFrame.getCards().size(); i++){
            if(cardFrame.getCards().get(i).getRank() == 20){
                return true;
            }
        }
        return false;
    }

    /**
     * Validates the hand as one run and may rewrite it. On success at the last card it clears
     * tempCards (the caller's list) and refills it with the cards in meld order. It also sets
     * points on joker cards (those from Card.getJokers); these are the same objects the caller
     * holds. It fails when GameUtils.meldWithPure is set, jokers are present and the player has not
     * declared; when GameUtils.limitJokers is set and there is more than one joker; or when there are
     * fewer natural cards than jokers.
     */
    public static boolean isValidSequenceHand(ArrayList<Card> tempCards, int playerId) {

        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(tempCards);
        // Sorted by rank only. The loop then expects ranks to fall by one per position from the
        // first natural card.
        Card.sortByRankOnly(cards);

        ArrayList<Card> jokers = Card.getJokers(cards);

        if(GameUtils.meldWithPure && jokers.size() >0){
            if (!Playing.players.get(playerId).isInitMeld() ) {
                return false;
            }
        }

        // Under limitJokers a meld may hold at most one joker.
        if(GameUtils.limitJokers && jokers.size() > 1){
            return false;
        }

        // Jokers may not outnumber natural cards; for example, one natural with two jokers fails.
        ArrayList<Card> naturals = Card.getNaturalCards(tempCards);

        if (naturals.size() < Card.getJokers(tempCards).size()) {
            return false;
        }

        cards.removeAll(jokers);

        // With a single natural the loop below does nothing, so the hand passes without being
        // reordered or given joker points.
        if (cards.size() > 0 && cards.size() >= jokers.size()) {
            int initialValue = 1;
            boolean breakLoop = false;
            for (int i = 0; i < cards.size(); i++) {
                if (i == 0) continue;

                // Every card is compared with the first natural offset by initialValue, which
                // grows by one per filled position. So the check is rank at position i equals the
                // first rank minus i.
                Card prvcard = cards.get(0);

                Card curCard = cards.get(i);
                if (prvcard.getSuit().equals(curCard.getSuit())) {
                    if (prvcard.getRank() != (curCard.getRank()) + initialValue) {
                        // A one-rank gap takes a joker inserted before the current card. The loop
                        // index then reaches the shifted card, which is checked again against the
                        // next position. Example: 9♥, 7♥ with a joker becomes 9♥, joker, 7♥, and
                        // the hand is later rewritten as 7♥, joker, 9♥.
                        if (jokers.size() > 0) {
                            int index = cards.indexOf(curCard);
                            if(index != 0){
                                // A mismatch right after a rank-20 card ends the check with
                                // failure.
                                if(cards.get(index - 1).getRank() == 20){
                                    breakLoop = true;
                                    break;
                                }
                            }

                            // The filler joker's point is 10 after a card ranked above 10;
                            // otherwise it is the previous card's point minus one.
                            if (cards.get(i - 1).getRank() > 10) {
                                jokers.get(0).setPoint(10);
                            } else {
                                jokers.get(0).setPoint((cards.get(i - 1).getPoint()) - 1);
                            }
                            cards.add(index, jokers.get(0));
                            jokers.remove(0);
                            initialValue++;

                        } else {
                            breakLoop = true;
                            break;
                        }

                    } else {
                        // The last natural fits, so leftover jokers are placed and the caller's
                        // list is rewritten. With two jokers left, one goes below the lowest card,
                        // which is refused when that card has rank 1 or 20. More than two left
                        // fails.
                        if (i == cards.size() - 1) {

                            if (jokers.size() == 2) {

                                if (curCard.getRank() == 1 || curCard.getRank() == 20) {
                                    breakLoop = true;
                                    break;
                                }

                                // Points for the joker below: 10 under a card ranked above 10, 11
                                // under a rank-2 card, and otherwise the previous card's point
                                // plus one.
                                if (cards.get(i).getRank() > 10) {
                                    jokers.get(0).setPoint(10);
                                } else if (cards.get(i).getRank() == 2) {
                                    jokers.get(0).setPoint(11);
                                } else {
                                    jokers.get(0).setPoint((cards.get(i - 1).getPoint()) + 1);
                                }
                                cards.add(cards.size(), jokers.get(0));
                                jokers.remove(0);
                            } else if (jokers.size() > 2) {
                                breakLoop = true;
                                break;
                            }

                            // rewrite the caller's hand in meld order
                            tempCards.clear();
                            // Any joker still left gets a point here and, after the reversal, sits
                            // above the highest card. Example: 5♣, 4♣ with one joker becomes 4♣,
                            // 5♣, joker, and the joker gets 5♣'s point plus one.
                            for (int jIndex = 0; jIndex < jokers.size(); jIndex++) {

                                if (cards.get(i).getRank() > 10) {
                                    if (cards.get(0).getRank() == 13) {
                                        jokers.get(jIndex).setPoint(11);
                                    } else {
                                        jokers.get(jIndex).setPoint(10);
                                    }
                                } else {
                                    jokers.get(jIndex).setPoint((cards.get(i - 1).getPoint()) + 1);
                                }
                            }
                            tempCards.addAll(jokers);
                            tempCards.addAll(cards);

                            // The list was built from the high end down, so reversing gives
                            // ascending order.
                            Collections.reverse(tempCards);

                            // Emptying cards ends the loop, since its bound is cards.size().
                            cards.clear();

                        }
                        initialValue++;
                    }
                } else {
                    breakLoop = true;
                    break;
                }
            }
            // Passes unless some step set breakLoop.
            if(!breakLoop)
                return true;
            else
                return false;

        } else if (jokers.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Accepts up to four cards forming a set: naturals of one rank in different suits, plus jokers
     * within the shared limits. Neighbouring naturals in Collections.sort order are compared. With
     * two or more naturals, success sets points on the caller's list through Card.setpointsOfTrio;
     * a single natural with jokers passes without that call. Example: 7♠, 7♥ with a joker passes,
     * and 7♠, 7♠ fails.
     */
    public static boolean isValidTrioHand(ArrayList<Card> cards, int playerId) {

        // More than four cards never form a set here.
        if (cards.size() > 4) return false;

        ArrayList<Card> TempCardForUse = new ArrayList<>();
        TempCardForUse.addAll(cards);
        Collections.sort(TempCardForUse);

        ArrayList<Card> jokers = Card.getJokers(TempCardForUse);

        if(GameUtils.meldWithPure && jokers.size() >0){
            if (!Playing.players.get(playerId).isInitMeld() ) {
                return false;
            }
        }

        if(GameUtils.limitJokers && jokers.size() > 1){
            return false;
        }

        ArrayList<Card> naturals = Card.getNaturalCards(cards);

        if (naturals.size() < Card.getJokers(cards).size()) {
            return false;
        }

        TempCardForUse.removeAll(jokers);

        // Each step compares a natural with its successor; any rank or suit clash returns false at
        // once.
        for (int i = 0; i < TempCardForUse.size() - 1; i++) {

            Card firstCard = TempCardForUse.get(i);
            Card afterCurentCard = TempCardForUse.get(i + 1);

            if (firstCard.getRank() == (afterCurentCard.getRank())) {
                if (!(firstCard.getSuit().equals(afterCurentCard.getSuit()))) {
                    if (!(TempCardForUse.size() > 4)) {
                        // True is returned on reaching the last neighbouring pair.
                        if (i == TempCardForUse.size() - 2) {
                            if (TempCardForUse.get(i).getRank() == TempCardForUse.get(i + 1).getRank()) {
                                Card.setpointsOfTrio(cards);
                                return true;
                            }
                        }

                    } else return false;
                } else return false;
            } else {
                return false;
            }
        }

            // Reached only with fewer than two naturals, so a lone natural passes and an empty one
            // fails.
            return TempCardForUse.size() == 1;
    }


    /**
     * Like isValidSequenceHand, but the naturals are ordered and compared by temp rank, and each
     * rank-1 card the loop reaches gets point 11 on the caller's card object. At the last natural,
     * the caller's list is cleared and rebuilt. Jokers first fill from the top card up toward temp
     * rank 14, and any others go at the low end. A single natural passes without a rewrite.
     */
    public static boolean isValidAceHighSequenceHand(ArrayList<Card> tempCards, int playerId) {
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(tempCards);

        ArrayList<Card> jokers = Card.getJokers(cards);
        if(GameUtils.meldWithPure && jokers.size() >0){
            if (!Playing.players.get(playerId).isInitMeld() ) {
                return false;
            }
        }

        if(GameUtils.limitJokers && jokers.size() > 1){
            return false;
        }

        ArrayList<Card> naturals = Card.getNaturalCards(tempCards);

        if (naturals.size() < Card.getJokers(tempCards).size()) {
            return false;
        }

        cards.removeAll(jokers);
        Card.sortByRankOnly(cards);
        Card.sortByTempRank(cards);

        if (cards.size() > 0) {
            int initialValue = 1;
            boolean breakLoop = false;
            for (int i = 0; i < cards.size(); i++) {

                // The point is set before the i == 0 skip, so the first card is covered too.
                if(cards.get(i).getRank() == 1){
                    cards.get(i).setPoint(11);
                }

                if (i == 0) continue;

                Card prvcard = cards.get(0);

                Card curCard = cards.get(i);
                if (prvcard.getSuit().equals(curCard.getSuit())) {
                    // Gap handling and filler-joker points mirror isValidSequenceHand, using temp
                    // rank.
                    if (prvcard.getTempRank() != (curCard.getTempRank()) + initialValue) {
                        if (jokers.size() > 0) {

                            int index = cards.indexOf(curCard);
                            if(index != 0){
                                if(cards.get(index - 1).getRank() == 20){
                                    breakLoop = true;
                                    break;
                                }
                            }

                            if (cards.get(i - 1).getTempRank() > 10) {
                                jokers.get(0).setPoint(10);
                            } else {
                                jokers.get(0).setPoint((cards.get(i - 1).getPoint()) - 1);
                            }

                            cards.add(index, jokers.get(0));
                            jokers.remove(0);
                            initialValue++;

                        } else {
                            breakLoop = true;
                            break;
                        }
                    } else {
                        if (i == cards.size() - 1) {
                            // Jokers fill upward from the top natural until temp rank 14 is
                            // reached or none remain. Example: with a top temp rank of 12 and two
                            // jokers left, 14 − 12 allows two steps, so both go above it.
                            int First = 14;

                            // rewrite the caller's hand in meld order
                            tempCards.clear();
                            while (First - prvcard.getTempRank() != 0 && jokers.size() > 0) {
                                // Top-end joker points: 11 when the top natural has temp rank 13,
                                // 10 otherwise for a high card, else the previous card's point
                                // minus one.
                                if (cards.get(i).getTempRank() > 10) {
                                    if (prvcard.getTempRank() == 13) {
                                        jokers.get(0).setPoint(11);
                                    } else {
                                        jokers.get(0).setPoint(10);
                                    }
                                } else {
                                    jokers.get(0).setPoint((cards.get(i - 1).getPoint()) - 1);
                                }
                                tempCards.add(jokers.get(0));
                                jokers.remove(0);
                                First--;
                            }

                            // Jokers still left after the climb get their points and are appended
                            // after the naturals; after the reversal they sit below the lowest
                            // card.
                            for (int jIndex = 0; jIndex<jokers.size(); jIndex++) {
                                if (cards.get(i).getTempRank() > 10) {
                                    jokers.get(jIndex).setPoint(10);
                                } else {
                                    jokers.get(jIndex).setPoint((cards.get(i - 1).getPoint()) - 1);
                                }
                            }

                            tempCards.addAll(cards);
                            tempCards.addAll(jokers);

                            // Before reversing, the list runs top-end jokers, naturals high to
                            // low, then the other jokers; reversing gives ascending meld order.
                            Collections.reverse(tempCards);

                        }

                        initialValue++;
                    }
                } else {
                    breakLoop = true;
                    break;
                }
            }
            if(!breakLoop)
                return true;
            else
                return false;

        } else if (jokers.size() == 1) {
            return true;
        }

        return false;
    }

    /**
     * Removes only the first card matching r_card on rank, suit and deck type, then stops; returns
     * whether one was found. Because it matches by value rather than by object, a different card
     * object with the same face can be removed.
     */
    public static boolean removeCard(Card r_card, ArrayList<Card> tempCards) {
        boolean found = false;
        for (int i = 0; i < tempCards.size(); i++) {
            Card card = tempCards.get(i);
            if (card.getRank() == r_card.getRank() && card.getSuit().equals(r_card.getSuit()) && card.getCarddeckType()==r_card.getCarddeckType()) {
                tempCards.remove(i);
                found = true;
                Log.d("trytoremove", "removeElement: true");
                break;
            }
        }
        if (!found) {
            Log.d("trytoremove", "removeElement: false");
        }
        return found;
    }


    /**
     * Tells whether the frame's cards rise by one temp rank per position, ignoring cards of temp
     * rank 20. Wild cards before the first natural are skipped without counting, and each one
     * after it takes a position. Example: wild, 5, wild, 7 passes, since 7 − 2 = 5. A single card
     * passes; an empty frame, or one holding only two or more wild cards, fails.
     */
    public static boolean isSequence(CardFrame cardFrame) {
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(cardFrame.getCards());
        Card PreCard = null;
        int cardCount = 1;

        for (int i = 0; i < cards.size(); i++) {
            if (PreCard == null) {
                if ((cards.get(i).getTempRank()) != 20) {
                    PreCard = cards.get(i);
                } else {
                    continue;
                }

            } else if ((cards.get(i).getTempRank()) != 20) {
                // compared against the first non-wild card, offset by position
                if ((PreCard.getTempRank()) != (cards.get(i).getTempRank()) - cardCount) {
                    return false;
                }
                cardCount++;

            } else {
                cardCount++;
            }

            if (cards.size() - 1 == i) {
                return true;
            }
        }

        return cards.size() == 1;
    }

    /**
     * Same check as isSequence on plain rank instead of temp rank, skipping rank-20 cards.
     */
    public static boolean isPureSequence(CardFrame cardFrame) {
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(cardFrame.getCards());
        Card PreCard = null;
        int cardCount = 1;

        for (int i = 0; i < cards.size(); i++) {
            if (PreCard == null) {
                if ((cards.get(i).getRank()) != 20) {
                    PreCard = cards.get(i);
                } else {
                    continue;
                }

            } else if ((cards.get(i).getRank()) != 20) {
                // compared against the first non-wild card, offset by position
                if ((PreCard.getRank()) != (cards.get(i).getRank()) - cardCount) {
                    return false;
                }
                cardCount++;

            } else {
                cardCount++;
            }

            if (cards.size() - 1 == i) {
                return true;
            }
        }

        return cards.size() == 1;
    }


    /**
     * Tells whether a frame of at most three cards, jokers included, has one rank among its
     * naturals; suits are not checked. One natural passes, no naturals pass only with exactly one
     * joker, and four or more cards fail.
     */
    public static boolean isSameRankGroup(CardFrame cardFrame) {
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(cardFrame.getCards());

        cards.removeAll(Card.getJokers(cards));

        // The size limit counts jokers, because it reads the frame rather than the joker-free
        // copy.
        if (cardFrame.getCards().size() >= 4) {
            return false;
        }
        for (int i = 0; i < cards.size() - 1; i++) {
            int nextRank = (cards.get(i + 1).getRank());
            int currRank = (cards.get(i).getRank());
            if (currRank != nextRank)
                return false;

            if (cards.size() - 2 == i) {
                return true;
            }

        }
        if (cards.size() == 1) return true;

        return Card.getJokers(cardFrame.getCards()).size() == 1 && cards.size() == 0;
    }

    /**
     * Clears and refills the shared TurnHandler.pendingMelds with the melds found after swapping
     * discardedCard for replacingCard. The list keeps those melds after the call. Returns true
     * when any of them holds replacingCard.
     */
    static boolean canReplaceCardInMelds(Card discardedCard, Card replacingCard, ArrayList<Card> cards, int playerId) {

        // Clearing first means that even a false return leaves the list holding this call's melds.
        TurnHandler.pendingMelds.clear();
        ArrayList<Card> TempListForSuggCard = new ArrayList<>();
        TempListForSuggCard.addAll(cards);
        // remove drops only the first card equal to discardedCard.
        TempListForSuggCard.remove(discardedCard);
        TempListForSuggCard.add(replacingCard);

        HashMap<Integer, ArrayList<ArrayList<Card>>> melds = MeldFinder.findMelds(TempListForSuggCard, playerId);

        if (melds != null) {

            // Melds are appended in the order natural runs, joker runs, natural sets, joker sets.
            if (melds.get(Stage.unset) != null) {
              TurnHandler.pendingMelds.addAll(melds.get(Stage.unset));
            }
            if (melds.get(Stage.first) != null) {
                TurnHandler.pendingMelds.addAll(melds.get(Stage.first));
            }

            if (melds.get(Stage.third) != null) {
                TurnHandler.pendingMelds.addAll(melds.get(Stage.third));
            }

            if (melds.get(Stage.second) != null) {
                TurnHandler.pendingMelds.addAll(melds.get(Stage.second));
            }

        }

        for (int i = 0; i < TurnHandler.pendingMelds.size(); i++)  {
            if(TurnHandler.pendingMelds.get(i).contains(replacingCard)) {
                return true;
            }
        }
        return false;

    }

    /**
     * True on the first table frame that the card can extend or join. Under GameUtils.limitJokers,
     * frames holding any joker card are skipped.
     */
    static boolean canPlayOnAnyGroup(Card card, ArrayList<CardFrame> tableCards) {
        for (int i=0;i<tableCards.size() ; i++){
            // Under limitJokers, a frame holding any joker is not a target.
            if (GameUtils.limitJokers  && Card.getJokers(tableCards.get(i).getCards()).size() > 0) continue;
            // Checks run in order (high-run ends, low-run ends, then same-rank group), and the
            // first true ends the search.
            if(canExtendHighRun(tableCards.get(i), card)
                    || canExtendLowRun(tableCards.get(i), card)
                    || canAddToSameRankGroup(tableCards.get(i), card)){

                return true;
            }
        }
        return false;
    }

}
