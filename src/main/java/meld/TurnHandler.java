/*
 * Plays one turn for a computer player. takeTurn picks the top discard when canUseCard approves it
 * and hasMatchingCard does not, and otherwise draws from the closed pile; either way it then calls
 * advanceTurn. advanceTurn uses the player's melds and a MeldPlanner to decide between running
 * NextRound and laying melds, then schedules flipCard on a chosen card, whose animation chain
 * (RobotTurnListener, RobotTurnRunnable) passes the card to animateCardToDiscard. The static
 * pendingMelds list holds meld groups found while judging cards, and each new handler replaces it.
 * Every delayed step goes through context.handler2 and is dropped when that is null.
 */
package meld;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;
import java.util.HashMap;

import utility.Card;
import utility.CardFrame;
import utility.GamePreferences;
import utility.SoundPlayer;

public class TurnHandler {
    /**
     * Seat index into Playing.players, passed to each context call made for this robot.
     */
    int playerID;
    /**
     * The list passed in, not a copy: takeTurn adds the taken card to it, and it is handed on to
     * MeldPlanner, NextRound and animateCardToDiscard.
     */
    ArrayList<Card> handCards;
    Playing context;
    /**
     * Static, so all TurnHandler instances share one list: canUseCard appends to it, takeTurn
     * clears and refills it on a closed-pile draw, and advanceTurn clears it after autoMeld.
     */
    static  ArrayList<ArrayList<Card>> pendingMelds=new ArrayList<>();
    public TurnHandler(int playerId, ArrayList<Card> handCards, Playing context)
    {
        // Replacing the list here drops any groups left by an earlier handler.
        pendingMelds=new ArrayList<>();
        this.playerID=playerId;
        this.handCards=handCards;
        this.context=context;
    }

    /**
     * Turns the card on its Y axis in two steps of 200*speed each (speed 1.5 gives 300): -180 to
     * -90 degrees, then on to 0. The face is swapped at -90, where the card is edge-on. The
     * RobotTurnListener on the set continues the turn once both steps end.
     */
    private void flipCard(final Card card, final boolean advance){
        ObjectAnimator backToFront = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180f, -90f);
        backToFront.setDuration((long) (200* GamePreferences.getSpeed()));
        // Only an end value is given, so this step starts from the rotationY the first step left,
        // -90.
        ObjectAnimator frontToBack = ObjectAnimator.ofFloat(card, View.ROTATION_Y, 0f);
        frontToBack.setDuration((long) (200*GamePreferences.getSpeed()));
        // bring the card on top and reset its rotation before flipping
        card.bringToFront();
        // setRotation clears the in-plane rotation; rotationY is set by the animators themselves.
        card.setRotation(0f);

        backToFront.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // showFaceUp runs through handler2.runNow; without handler2 it is not called and
                // the second half shows the old face.
                if(context.handler2!=null){
                    context.handler2.runNow(new Runnable() {
                        @Override
                        public void run() {
                            card.showFaceUp();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet back=new AnimatorSet();
        // before() makes frontToBack wait until backToFront ends, so the face change falls between
        // the two halves.
        back.play(backToFront).before(frontToBack);
        back.start();
        // The listener sits on the whole set, so the next step waits for both halves; advance
        // travels with it to RobotTurnRunnable.
        back.addListener(new RobotTurnListener(this,advance,card));
    }

    /**
     * Chooses the robot's next step after a pick and schedules it through handler2. Players
     * flagged tryRummy or initMeld are first checked for a full count of melded cards, while the
     * others try an opening meld. NextRound gets the advance flag unchanged, but flipCard is
     * always called with true.
     */
    private void advanceTurn(final boolean advance) {
        MeldPlanner meldPlanner=new MeldPlanner(context,playerID,handCards);
        // Taken when the player is flagged tryRummy or has already laid an initial meld.
        if(Playing.players.get(playerID).isTryRummy() || Playing.players.get(playerID).isInitMeld()){
            // Sum of the card counts of all the player's melds; melds of 4, 4, 3 and 3 cards give
            // 14.
            int meldedCards=0;
            for(int i=0;i<Playing.players.get(playerID).getMelds().size();i++){
                meldedCards=meldedCards+ Playing.players.get(playerID).getMelds().get(i).size();
            }
            // At 14, index 0 of the first meld with four or more cards is removed, taking the sum
            // to 13 when such a meld exists, before NextRound is scheduled.
            if(meldedCards==14){
                for(int i=0;i<Playing.players.get(playerID).getMelds().size();i++){
                    if(Playing.players.get(playerID).getMelds().get(i).size()>=4){
                        Playing.players.get(playerID).getMelds().get(i).remove(0);
                        break;
                    }
                }
                if(context.handler2!=null){
                    // The delay is 1000 scaled by GamePreferences.getSpeed(); speed 0.5 gives 500.
                    context.handler2.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new NextRound(context,playerID,handCards,advance).execute();
                        }
                    },(long) (1000* GamePreferences.getSpeed()));
                }
            }
            else if(meldedCards==13){
                // Exactly 13 melded cards: NextRound is scheduled and no card is removed.
                if(context.handler2!=null){
                    context.handler2.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new NextRound(context,playerID,handCards,advance).execute();
                        }
                    },(long) (1000* GamePreferences.getSpeed()));
                }
            }
            else if(meldPlanner.hasMelds() && !Playing.players.get(playerID).isInitMeld()){
                // Reached only by a tryRummy player with no initial meld who holds melds. The
                // planner copies and auto-lays the groups, pendingMelds is emptied, and after
                // 4000*speed the card from chooseRobotCard is flipped.
                meldPlanner.copyMeldGroups();
                meldPlanner.autoMeld();
                pendingMelds.clear();
                if(context.handler2!=null){
                    context.handler2.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TurnHandler.this.flipCard(context.chooseRobotCard(playerID),true);
                        }
                    },(long) (4000*GamePreferences.getSpeed()));
                }
            }
            else {
                // Neither 13 nor 14 melded cards and nothing to lay, so the turn passes to
                // NextRound.
                if(context.handler2!=null){
                    context.handler2.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new NextRound(context,playerID,handCards,advance).execute();
                        }
                    },(long) (1000* GamePreferences.getSpeed()));
                }
            }

        }
        else if(meldPlanner.hasMelds() && meldPlanner.tryOpenMeld()){
            // Player has not opened yet, and the short-circuit && means tryOpenMeld is consulted
            // only when hasMelds is true. On success the groups are copied and a chosen card is
            // flipped after 4000*speed.
            meldPlanner.copyMeldGroups();
            if(context.handler2!=null){
                context.handler2.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TurnHandler.this.flipCard(context.chooseRobotCard(playerID),true);
                    }
                },(long) (4000*GamePreferences.getSpeed()));
            }
        }
        else{
            // No opening meld possible: NextRound runs after 1000*speed with the advance flag from
            // takeTurn.
            if(context.handler2!=null){
                context.handler2.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new NextRound(context,playerID,handCards,advance).execute();
                    }
                },(long) (1000* GamePreferences.getSpeed()));
            }
        }
    }

    /**
     * Tells whether the robot can use the card in a meld. A null card, as with an empty discard
     * pile, is never usable. Meld groups found here are added to pendingMelds and never cleared in
     * this method.
     */
    private boolean canUseCard(Card card) {
        if(card==null){
            return false;
        }
        // Trial hand made of the current hand plus the candidate, used by every meld search below;
        // handCards itself is left unchanged.
        ArrayList<Card> newHand=new ArrayList<>();
        newHand.addAll(handCards);
        newHand.add(card);
        HashMap<Integer, ArrayList<ArrayList<Card>>> melds = MeldFinder.findMelds(newHand, playerID);
        // Groups are appended in unset, first, third, second order, and only when the trial hand
        // holds more than two cards.
        if(melds!=null &&newHand.size()>2){
            if (melds.get(Stage.unset) != null) {
                pendingMelds.addAll(melds.get(Stage.unset));
            }
            if (melds.get(Stage.first) != null) {
                pendingMelds.addAll(melds.get(Stage.first));
            }
            if (melds.get(Stage.third) != null) {
                pendingMelds.addAll(melds.get(Stage.third));
            }
            if (melds.get(Stage.second) != null) {
                pendingMelds.addAll(melds.get(Stage.second));
            }
        }
        // The candidate is usable at once if any pending group holds it, including groups gathered
        // before this call.
        for(int i=0;i<pendingMelds.size();i++){
            MeldFinder.isValidTrioHand(pendingMelds.get(i),playerID);
            MeldFinder.isValidSequenceHand(pendingMelds.get(i),playerID);
            MeldFinder.isValidAceHighSequenceHand(pendingMelds.get(i),playerID);

            if (pendingMelds.get(i).contains(card)){
                return true;
            }
        }
        // Once the player has laid an initial meld, the card may also go onto melds already on the
        // table in context.frames.
        if(Playing.players.get(playerID).isInitMeld()){
            Card wildCard = null;
            boolean placeAble=false;
            // First pass asks whether the card can take a joker's slot in a table frame. A joker
            // at index 0 needs the card one rank below the next card; any other joker needs it one
            // rank above the previous card, same suit. For example, [joker, 6♥, 7♥] accepts 5♥.
            for(int i=0;i<context.frames.size();i++){
                CardFrame frame=context.frames.get(i);
                if(MeldFinder.containsWild(frame)){
                    ArrayList<Card> wild = Card.getJokers(frame.getCards());
                    for(int j=0;j<wild.size();j++){
                        // wildCard keeps the joker this loop stopped on, or the frame's last joker
                        // when none matched; the later passes do not change it.
                        wildCard=wild.get(j);
                        int index=frame.getCards().indexOf(wild.get(j));
                        if(index==0){
                            if(card.getRank()==frame.getCards().get(index+1).getRank()-1 &&(card.getSuit().equals(frame.getCards().get(index+1).getSuit()))){
                                placeAble=true;
                                break;
                            }
                        }
                        else {
                            if(card.getRank()== frame.getCards().get(index-1).getRank()+1 &&(card.getSuit().equals(frame.getCards().get(index-1).getSuit()))){
                                placeAble=true;
                                break;
                            }
                        }
                    }
                    // Second pass makes the same slot test with getTempRank.
                    if(!placeAble){
                        for(int j=0;j<wild.size();j++){
                            int index=frame.getCards().indexOf(wild.get(j));
                            if(index==0){
                                if(card.getTempRank()==frame.getCards().get(index+1).getTempRank()-1 &&(card.getSuit().equals(frame.getCards().get(index+1).getSuit()))){
                                    placeAble=true;
                                    break;
                                }
                            }
                            else{
                                if(card.getTempRank()== frame.getCards().get(index-1).getTempRank()+1 &&(card.getSuit().equals(frame.getCards().get(index-1).getSuit()))){
                                    placeAble=true;
                                    break;
                                }
                            }
                        }
                    }
                    // Third pass, for set-like frames: after rank-20 cards are stripped from a
                    // sorted copy, the card qualifies only if every remaining card shares its rank
                    // and none shares its suit. So [7♠, 7♦, joker] accepts 7♥ but not 7♠.
                    if(!placeAble){
                        ArrayList<Card> ranks=new ArrayList<>();
                        ranks.addAll(frame.getCards());
                        Card.sortCards(ranks);
                        for(int j=0;j<ranks.size();j++){
                            if(ranks.get(j).getRank()==20){
                                ranks.remove(j);
                            }
                        }
                        for(int k=0;k<ranks.size();k++){
                            if(ranks.get(k).getRank()==card.getRank()){
                                if(!ranks.get(k).getSuit().equals(card.getSuit())){
                                    if(ranks.size()-1==k){
                                        placeAble=true;
                                    }
                                }else{
                                    break;
                                }
                            }else{
                                break;
                            }
                        }
                    }
                }
                if(placeAble){
                    break;
                }
            }
            // For a placeable card, tries the trade: the card leaves the trial hand, the found
            // joker joins it, and melds are sought again.
            if(placeAble && wildCard!=null){
                newHand.remove(card);
                newHand.add(wildCard);
                HashMap<Integer, ArrayList<ArrayList<Card>>> swappedMelds = MeldFinder.findMelds(newHand, playerID);
                ArrayList<ArrayList<Card>> swappedMeldGroups=new ArrayList<>();
                if(swappedMelds!=null){
                    if (swappedMelds.get(Stage.unset) != null) {
                        swappedMeldGroups.addAll(swappedMelds.get(Stage.unset));
                    }
                    if (swappedMelds.get(Stage.first) != null) {
                        swappedMeldGroups.addAll(swappedMelds.get(Stage.first));
                    }
                    if (swappedMelds.get(Stage.third) != null) {
                        swappedMeldGroups.addAll(swappedMelds.get(Stage.third));
                    }
                    if (swappedMelds.get(Stage.second) != null) {
                        swappedMeldGroups.addAll(swappedMelds.get(Stage.second));
                    }
                }

                // Any non-null group from the swapped hand makes the card usable.
                if(swappedMeldGroups.size()>0){
                    for(int i=0;i<swappedMeldGroups.size();i++){
                        if(swappedMeldGroups.get(i)!=null){
                            swappedMeldGroups.get(i).contains(card);
                            return true;
                        }
                    }
                }
                // Otherwise the freed joker counts if it could extend a table run or join a table
                // set.
                for(int k=0;k<context.frames.size();k++){
                    CardFrame frame=context.frames.get(k);
                    if (canExtendRunByRank(frame, wildCard) || canExtendRunByTempRank(frame, wildCard)||canAddToSet(frame,wildCard)){
                        return true;
                    }
                }
            }

            // Direct lay-off: the card itself extends a table run or joins a table set.
            for(int i=0;i<context.frames.size();i++){
                CardFrame frame=context.frames.get(i);

                if (canExtendRunByTempRank(frame, card) || canExtendRunByRank(frame,card)||canAddToSet(frame,card)) {
                    return true;
                }
            }
            // a joker (rank 20) can always be used
            return card.getRank()==20;
        }
        // Not yet laid down: cards already in a pendingMelds group are removed, then partial melds
        // are built from what is left.
        ArrayList<Card> meldCards=new ArrayList<>();
        // meldTemp ends up as the trial hand minus every card already in a pending group.
        ArrayList<Card> meldTemp=new ArrayList<>();
        meldTemp.addAll(newHand);
        for(int i=0;i<pendingMelds.size();i++){
            for(int j=0;j<pendingMelds.get(i).size();j++){
                meldTemp.removeAll(pendingMelds.get(i));
            }
        }

        // meldTempCopy keeps those free cards, copied before sorting, for the leftover pass.
        ArrayList<Card> meldTempCopy=new ArrayList<>();
        meldTempCopy.addAll(meldTemp);
        Card.sortCards(meldTemp);
        // Greedy grouping. Each pass takes the first card and collects every card of its suit one
        // or two ranks (or tempRanks) below it, plus every card of another suit with the same
        // rank. A first card with no partner is dropped alone, so each pass shrinks meldTemp and
        // the loop ends. For example, a first card 7♥ with 6♥, 5♥ and 7♠ gathers all four.
        while(!meldTemp.isEmpty()) {
            Card firstCard = meldTemp.get(0);
            boolean inRun=false;
            for(Card c:meldTemp)
            {
                if(	(c.getSuitInt() == firstCard.getSuitInt()) &&
                    (
                        (c.getRank() == firstCard.getRank() -1 ||
                            c.getRank() == firstCard.getRank() -2) ||
                            (c.getTempRank() == firstCard.getTempRank() -1 ||
                                c.getTempRank() == firstCard.getTempRank()-2)
                    )
                    ||
                    (((c.getSuitInt() != firstCard.getSuitInt()) &&
                        (c.getRank() == firstCard.getRank())))
                )
                {
                    meldCards.add(c);

                    if(!inRun) {
                        meldCards.add(firstCard);
                    }
                    inRun = true;
                }
            }
            if(!inRun) {
                meldTemp.remove(firstCard);
            }
            else {
                meldTemp.removeAll(meldCards);
            }
        }
        // Rebuilds the free cards from the copy, minus those already grouped, leaving the
        // leftovers.
        meldTemp.addAll(meldTempCopy);
        meldTemp.removeAll(meldCards);
        if(!meldCards.isEmpty()){
            // A leftover joins the groups when it has the suit of a grouped card and is one or two
            // ranks (or tempRanks) below it; a grouped 6♥ takes a leftover 5♥ or 4♥. meldCards
            // grows inside the loop, so newly joined cards are checked too, until no leftovers
            // remain.
            for(int i = 0;i < meldCards.size();i++){
                if(meldTemp.isEmpty()){
                    break;
                }
                Card meldedCard=meldCards.get(i);
                for(Card leftover:meldTemp){
                    if((leftover.getSuitInt() == meldedCard.getSuitInt()) &&((leftover.getRank() == meldedCard.getRank() -1 || leftover.getRank() == meldedCard.getRank() -2) ||(leftover.getTempRank() == meldedCard.getTempRank() -1 || leftover.getTempRank() == meldedCard.getTempRank()-2))){
                        meldCards.add(leftover);
                    }
                }
                meldTemp.removeAll(meldCards);
            }
        }
        // Usable if the card ended up in a group; a joker (rank 20) is usable regardless.
        if(meldCards.contains(card)){
            return true;
        }
        if(card.getRank()==20){
            return true;
        }
        return false;
    }

    /**
     * For a frame that MeldFinder.isSequence accepts, checks by getTempRank whether the card fits
     * at either end. It must be one below a non-joker first card or one above a non-joker last
     * card, same suit; next to an end joker it must be two below the second card or two above the
     * second-to-last. So [5♣, 6♣, 7♣] takes 4♣ or 8♣, and [joker, 6♣, 7♣] takes 4♣.
     */
    private boolean canExtendRunByTempRank(CardFrame frame, Card card) {
        ArrayList<Card> frameCards = new ArrayList<>();
        frameCards.addAll(frame.getCards());
        if(MeldFinder.isSequence(frame)){
            Card firstCard = frameCards.get(0);
            Card lastCard = frameCards.get(frameCards.size()-1);

            if(firstCard.getRank()!=20){
                if(firstCard.getTempRank()==card.getTempRank()+1 && (firstCard.getSuit().equals(card.getSuit()))){
                    return true;
                }else if(card.getRank()==20){
                    return true;
                }
            }else if(card.getRank()!=20){
                if(frameCards.get(1).getTempRank()==card.getTempRank()+2 && (frameCards.get(1).getSuit().equals(card.getSuit()))){
                    return true;
                }
            }

            if(lastCard.getRank()!=20){
                if(lastCard.getTempRank()==card.getTempRank()-1 && (lastCard.getSuit().equals(card.getSuit()))){
                    return true;
                }else if(card.getRank()==20 && lastCard.getRank()!=1){
                    return true;
                }else if(frameCards.indexOf(lastCard)==0){
                    return true;
                }
            }else if(card.getRank()!=20){
                if(frameCards.get(frameCards.size()-2).getTempRank()==card.getTempRank()-2 && (frameCards.get(frameCards.size()-2).getSuit().equals(card.getSuit()))){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Same end checks as canExtendRunByTempRank, but by getRank and for frames that
     * MeldFinder.isPureSequence accepts. Here a joker card fits at either non-joker end with no
     * rank-1 exception, and there is no index-0 case.
     */
    private boolean canExtendRunByRank(CardFrame frame, Card card) {
        ArrayList<Card> frameCards = new ArrayList<>();
        frameCards.addAll(frame.getCards());
        if(MeldFinder.isPureSequence(frame)){
            Card firstCard = frameCards.get(0);
            Card lastCard = frameCards.get(frameCards.size()-1);


            if(firstCard.getRank()!=20){
                if(firstCard.getRank()==card.getRank()+1 && (firstCard.getSuit().equals(card.getSuit()) )){
                    return true;
                }else if(card.getRank()==20){
                    return true;
                }
            }else if(card.getRank()!=20){
                if(frameCards.get(1).getRank()==card.getRank()+2 && (frameCards.get(1).getSuit().equals(card.getSuit()))){
                    return true;
                }
            }

            if(lastCard.getRank()!=20){
                if(lastCard.getRank()==card.getRank()-1 && (lastCard.getSuit().equals(card.getSuit()))){
                    return true;
                }else if(card.getRank()==20){
                    return true;
                }
            }else if(card.getRank()!=20){
                if(frameCards.get(frameCards.size()-2).getRank()==card.getRank()-2 && (frameCards.get(frameCards.size()-2).getSuit().equals(card.getSuit()))){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Checks whether the card can join a same-rank frame of fewer than four cards. A joker always
     * can; any other card must share the rank of every non-joker card and the suit of none, so
     * [7♠, 7♦] takes 7♥ but not 7♠ or 8♥. A frame left empty once its jokers are stripped gives
     * false.
     */
    private boolean canAddToSet(CardFrame frame, Card card){
        ArrayList<Card> frameCards = new ArrayList<>();
        frameCards.addAll(frame.getCards());
        boolean sameRankGroup = MeldFinder.isSameRankGroup(frame);
        // Frames of four or more cards never take a card here.
        if(frameCards.size()<4&& sameRankGroup){
            if(card.getRank()==20){
                return true;
            }else{
                for(int i=0;i<frameCards.size();i++){
                    if(frameCards.get(i).getRank()==20)
                    {
                        frameCards.remove(i);
                    }
                }
                for(int i=0;i<frameCards.size();i++){
                    if(frameCards.get(i).getRank()==card.getRank()){
                        if(!frameCards.get(i).getSuit().equals(card.getSuit())){
                            if(frameCards.size()-1==i){
                                if(card.getRank()==frameCards.get(i).getRank())
                                {
                                    return true;
                                }
                            }
                        }else{
                            break;
                        }
                    }else {
                        break;
                    }
                }
            }
        }

        return false;
    }
    /**
     * Takes the top discard (the pile's last element) when it is usable and hasMatchingCard is
     * false. Otherwise it takes a card through drawFromClosedPile and rebuilds pendingMelds from the
     * hand's melds.
     */
    public void takeTurn() {
        boolean turnAdvance=true;
        Card cardTaken=null;
        // An empty discard pile leaves cardTaken null, which canUseCard rejects.
        if(context.discardPile.size()>0){
            cardTaken =context.discardPile.get(context.discardPile.size()-1);
        }
        // canUseCard runs first and may add to pendingMelds; hasMatchingCard is asked only when it
        // returns true.
        if(canUseCard(cardTaken) && !context.hasMatchingCard(cardTaken,playerID)){
            // Discard pick: the card is recorded as picked, moved from the pile into the hand, and
            // the seat is rearranged; turnAdvance stays true.
            Playing.players.get(playerID).setPickedCard(cardTaken);
            handCards.add(cardTaken);
            context.removeCard(cardTaken,context.discardPile);
            context.arrangeSeatCards(playerID,cardTaken,500);
            SoundPlayer.getInstance(context).playSound(SoundPlayer.soundDeal);
        }else{
            // Closed-pile draw: old pending groups are dropped, then the hand's own groups are
            // gathered again, this time in unset, first, second, third order.
            pendingMelds.clear();
            cardTaken=context.drawFromClosedPile();
            handCards.add(cardTaken);
            Playing.players.get(playerID).setPickedCard(null);
            SoundPlayer.getInstance(context).playSound(SoundPlayer.soundDeal);
            context.rearrangeSeat(playerID);
            HashMap<Integer, ArrayList<ArrayList<Card>>> melds = MeldFinder.findMelds(handCards, playerID);
            if(melds!=null){
                if (melds.get(Stage.unset) != null) {
                    pendingMelds.addAll(melds.get(Stage.unset));
                }
                if (melds.get(Stage.first) != null) {
                    pendingMelds.addAll(melds.get(Stage.first));
                }
                if (melds.get(Stage.second) != null) {
                    pendingMelds.addAll(melds.get(Stage.second));
                }
                if (melds.get(Stage.third) != null) {
                    pendingMelds.addAll(melds.get(Stage.third));
                }
            }

            // false reaches NextRound only, since flipCard is still called with true.
            turnAdvance=false;
        }
        advanceTurn(turnAdvance);
    }
}
