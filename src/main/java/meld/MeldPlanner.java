/*
 * Lays a player's hand cards onto that player's existing meld groups and checks related meld
 * conditions. autoMeld walks each hand card over every group in the player's melds. For each card
 * it tries, in a fixed order, to swap it for a wild card inside a run or set, then to extend a run
 * or set at an end. Each helper edits the group list in place and returns true on success. The
 * extend helpers read the static GameUtils flags and the player's init-meld flag, which
 * tryOpenMeld sets from TurnHandler.pendingMelds, so wild cards can be laid under meldWithPure
 * only after that call succeeds.
 */
package meld;

import android.util.Log;

import com.dorlario.rummygold.Playing;

import java.util.ArrayList;
import java.util.Collection;

import utility.Card;
import utility.GameUtils;

public class MeldPlanner {

        
    /**
     * Index into the static Playing.players list; every player lookup in this class goes through
     * it.
     */
    private int playerIndex;
    /**
     * Card list given at construction; only tryOpenMeld reads it, as the base for its
     * half-the-cards rule.
     */
    private ArrayList cards;
    /**
     * Game whose removeCard is handed a wild card a natural card has displaced, and hand
     * duplicates in autoMeld.
     */
    private Playing game;
    

    
    public MeldPlanner(Playing game,int playerIndex, ArrayList cards){
    
    this.playerIndex = playerIndex;
    this.cards = cards;
    this.game = game;
    
    }
    
    
    /**
     * Tries to add card at an end of a run judged by getTempRank, editing group in place; the back
     * end is tried before the front.
     */
    private boolean extendSequence(ArrayList group, Card card){
    
        // A rank-20 card is treated as wild here: it is refused while meldWithPure is on and the
        // player has not yet made the initial meld recorded by tryOpenMeld.
        if(card.getRank()==20 && GameUtils.meldWithPure && !Playing.players.get(playerIndex).isInitMeld()) return false;

        if(GameUtils.limitJokers && card.getRank()==20 && Card.getJokers(group).size() > 0) return false;
       
        // Refuses a wild card when the group already has no more natural cards than wild ones,
        // e.g. two naturals and two wilds.
        if(card.getRank()==20 && Card.getNaturalCards(group).size() <= Card.getJokers(group).size()) return false;

        // tempMeld.size() equals group.size() at each insert, so group.add(tempMeld.size(), card)
        // appends.
        ArrayList tempMeld = new ArrayList();
        tempMeld.addAll(group);

        if(isSequence(group)){
        
        Card firstCard = (Card)tempMeld.get(0);
        Card lastCard = (Card)tempMeld.get(tempMeld.size()-1);
        
        if(lastCard.getRank()==20){
        
        if(card.getRank()!=20){
        if(tempMeld.size()>1){
        Card next = (Card)tempMeld.get(tempMeld.size()-2);
        // With a wild at the end, the card must be two above the card before the wild and share
        // its suit: after 5♥ and a wild, 7♥ is appended, the wild standing for 6♥.
        if(next.getTempRank()==card.getTempRank()-2 && next.getSuit().equals(card.getSuit())){
        group.add(tempMeld.size(),card);
        return true;
        }
        }else{
        Card next = (Card)tempMeld.get(tempMeld.size()-1);
        if(next.getRank()==card.getRank()+1 && next.getSuit().equals(card.getSuit())){
        group.add(tempMeld.size(),card);
        return true;
        }
        }
        }
        
        }else{
        
        // A natural one step above the last card in the same suit is appended, e.g. 7♥ after 6♥.
        if(lastCard.getTempRank()==card.getTempRank()-1 && lastCard.getSuit().equals(card.getSuit())){
        group.add(tempMeld.size(),card);
        return true;
        }

        // A wild card is appended unless the run ends in rank 1.
        if((card.getRank()==20 && !(lastCard.getRank()==1)) || tempMeld.indexOf(lastCard)==0){
            group.add(tempMeld.size(),card);
            return true;
        }

        }
        
        // Reached only when no back-end case returned; the same checks are made at the front,
        // inserting at index 0.
        if(firstCard.getRank()==20){
        
        if(card.getRank()!=20){
        if(tempMeld.size()>1){
        Card next = (Card)tempMeld.get(1);
        // Wild at the front: the card must be two below the card after it, e.g. 5♥ goes before a
        // wild and 7♥.
        if(next.getTempRank()==card.getTempRank()+2 && next.getSuit().equals(card.getSuit())){
        group.add(0,card);
        return true;
        }
        }else{
        Card next = (Card)tempMeld.get(0);
        if(next.getRank()==card.getRank()+1 && next.getSuit().equals(card.getSuit())){
        group.add(0,card);
        return true;
        }
        }
        }
        
        }else{
        
        if(firstCard.getTempRank()==card.getTempRank()+1 && firstCard.getSuit().equals(card.getSuit())){
        group.add(0,card);
        return true;
        }
        
        // A wild card not appended above, because the run ends in rank 1 or in a wild, goes to the
        // front here when the first card is natural.
        if(card.getRank()==20){
        group.add(0,card);
        return true;
        }
        
        }
        }
    
    return false;
    }


    /**
     * Same end extension as extendSequence, but ranks come from getRank and the run is tested with
     * isSequenceByRank.
     */
    private boolean extendSequenceByRank(ArrayList group, Card card){
    
        if(card.getRank()==20 && GameUtils.meldWithPure && !Playing.players.get(playerIndex).isInitMeld()) return false;

        if(GameUtils.limitJokers && card.getRank()==20 && Card.getJokers(group).size() > 0) return false;
       
        if(card.getRank()==20 && Card.getNaturalCards(group).size() <= Card.getJokers(group).size()) return false;

        ArrayList tempMeld = new ArrayList();
        tempMeld.addAll(group);

        if(isSequenceByRank(group)){
        
        Card firstCard = (Card)tempMeld.get(0);
        Card lastCard = (Card)tempMeld.get(tempMeld.size()-1);
        
        if(lastCard.getRank()==20){
        
        if(card.getRank()!=20){
        if(tempMeld.size()>1){
        Card next = (Card)tempMeld.get(tempMeld.size()-2);
        if(next.getRank()==card.getRank()-2 && next.getSuit().equals(card.getSuit())){
        group.add(tempMeld.size(),card);
        return true;
        }
        }else{
        // A lone wild card takes any natural card after it.
        group.add(tempMeld.size(),card);
        return true;
        }
        }
        
        }else{
        
        if(lastCard.getRank()==card.getRank()-1 && lastCard.getSuit().equals(card.getSuit())){
        group.add(tempMeld.size(),card);
        return true;
        }
        
        // Unlike extendSequence, a wild card is appended here whatever the last rank is.
        if(card.getRank()==20){
        group.add(tempMeld.size(),card);
        return true;
        }

        }
        
        if(firstCard.getRank()==20){
        
        if(card.getRank()!=20){
        if(tempMeld.size()>1){
        Card next = (Card)tempMeld.get(1);
        if(next.getRank()==card.getRank()+2 && next.getSuit().equals(card.getSuit())){
        group.add(0,card);
        return true;
        }
        }else{
        Card next = (Card)tempMeld.get(tempMeld.size()-1);
        if(next.getRank()==card.getRank()+1 && next.getSuit().equals(card.getSuit())){
        group.add(0,card);
        return true;
        }
        }
        }
        
        }else{
        
        if(firstCard.getRank()==card.getRank()+1 && firstCard.getSuit().equals(card.getSuit())){
        group.add(0,card);
        return true;
        }
        
        if(card.getRank()==20 && !(firstCard.getRank()==1) && tempMeld.indexOf(firstCard)!=0){
        group.add(0,card);
        return true;
        }
        
        }
        }
    
    return false;
    
    }


    
    
    /**
     * Adds card to a set of fewer than four cards: a wild card is appended once past the guards, a
     * natural only if it matches the rank of every natural card and differs in suit from each.
     */
    private boolean extendSet(ArrayList group, Card card){
    
        if(card.getRank()==20 && GameUtils.meldWithPure && !Playing.players.get(playerIndex).isInitMeld()) return false;

        if(GameUtils.limitJokers && card.getRank()==20 && Card.getJokers(group).size() > 0) return false;
       
        if(card.getRank()==20 && Card.getNaturalCards(group).size() <= Card.getJokers(group).size()) return false;        
        
        ArrayList tempMeld = new ArrayList();
        tempMeld.addAll(group);
    
        if(tempMeld.size()<4 && isSet(group)) {
        
            if(card.getRank()==20){
            group.add(card);
            return true;
            }
            
            // Wild cards are dropped from the copy so only naturals are compared with the new
            // card.
            for(int i = 0 ; i<tempMeld.size();i++)
            if(((Card)tempMeld.get(i)).getRank()==20) tempMeld.remove(i);
                
            for(int i=0; i<tempMeld.size(); i++){
                
                Card  comparisonCard = (Card)tempMeld.get(i);
                // Any rank mismatch or repeated suit rejects the card at once: 8♦ joins 8♠ 8♥, but
                // 8♠ does not.
                if(comparisonCard.getRank()!=card.getRank() || comparisonCard.getSuit().equals(card.getSuit())) return false;
                if(i==tempMeld.size()-1 && card.getRank()==((Card)tempMeld.get(i)).getRank()) {
                    group.add(card);
                    // The grown group is then passed to Card.setpointsOfTrio.
                    Card.setpointsOfTrio(group);
                    return true;
                }
                
                
            }
            
        }
        
        return false;
    }

    
    
    /**
     * Lets a natural card take a wild card's place inside a run checked with getTempRank; the card
     * goes in at the wild's index and the wild is then handed to game.removeCard with the group.
     */
    private boolean insertIntoSequence(ArrayList group, Card card){
    if(isSequence(group)){
        
        ArrayList jokers = Card.getJokers(group);
        
        for(int i = 0; i < jokers.size();i++){
            
        int position = group.indexOf(jokers.get(i));
        
            // A wild at the front is matched against the card after it: the card must be one step
            // below it in the same suit.
            if(position==0 && group.size()>1){
        
                Card comparator = (Card)group.get(position+1);
                if(card.getTempRank()==comparator.getTempRank()-1 && card.getSuit().equals(comparator.getSuit())){
                    if(card.getRank()!=20){
                        // Inserting at position pushes the wild one slot right, so the card holds
                        // the wild's place before the wild is removed.
                        group.add(position,card);
                        game.removeCard(((Card)jokers.get(i)),group);
                        return true;
                    }
                }       
        
            }else{
        
                // Otherwise the card must be one step above the card before the wild; a one-card
                // group has no neighbour and is skipped.
                if(!(group.size()>1) || position==0) continue;
                Card comparator = (Card)group.get(position-1);
                if(card.getTempRank()==comparator.getTempRank()+1 && card.getSuit().equals(comparator.getSuit())){
                    if(card.getRank()!=20){
                        group.add(position,card);
                        game.removeCard(((Card)jokers.get(i)),group);
                        return true;
                    }
                }
            
            }
            
        }
        
    }    
    return false;
    }
    
    
    
    /**
     * Same wild swap as insertIntoSequence, with ranks compared by getRank and the run tested by
     * isSequenceByRank.
     */
    private boolean insertIntoSequenceByRank(ArrayList group, Card card){
    if(isSequenceByRank(group)){
        
        ArrayList jokers = Card.getJokers(group);
        
        for(int i = 0; i < jokers.size();i++){
            
        int position = group.indexOf(jokers.get(i));
        
            if(position==0 && group.size()>1){
        
                Card comparator = (Card)group.get(position+1);
                if(card.getRank()==comparator.getRank()-1 && card.getSuit().equals(comparator.getSuit())){
                    if(card.getRank()!=20){
                        group.add(position,card);
                        game.removeCard(((Card)jokers.get(i)),group);
                        return true;
                    }
                }       
        
            }else{
        
                if(!(group.size()>1) || position==0) continue;
                Card comparator = (Card)group.get(position-1);
                if(card.getRank()==comparator.getRank()+1 && card.getSuit().equals(comparator.getSuit())){
                    if(card.getRank()!=20){
                        group.add(position,card);
                        game.removeCard(((Card)jokers.get(i)),group);
                        return true;
                    }
                }
            
            }
            
        }
        
    }    
    return false;
    }
    
    
    /**
     * Swaps a natural card for the first wild card of a set when the card matches the rank of
     * every natural card and has a suit none of them has.
     */
    private boolean replaceJokerInSet(ArrayList group, Card card){
    
        
        if(group.size()>1 && isSet(group) && card.getRank()!=20){
        
            ArrayList tempMeld = new ArrayList();
            tempMeld.addAll(group);
        
            ArrayList jokers = Card.getJokers(tempMeld);
            tempMeld.removeAll(jokers);
        
            // With no wild card in the set there is nothing to replace, so the method returns
            // false.
            if(jokers.size()>0){
        
            Card.sortCards(tempMeld);
        
            for(int i = 0; i<tempMeld.size();i++){
            
                Card comparator = (Card)tempMeld.get(i);
                if(card.getRank()!=comparator.getRank() || comparator.getSuit().equals(card.getSuit())) return false;
            
            }
        
            // The card goes in at the first wild's index, then that wild is handed to
            // game.removeCard.
            group.add(group.indexOf(jokers.get(0)),card);
            game.removeCard(((Card)jokers.get(0)),group);
        
            return true;
        
        
            }
        
        
        }
    
    return false;
    }
    
    
    
    /**
     * Checks that the natural cards form a run in list order by getTempRank; suits are not
     * compared. Leading wild cards are skipped. After the first natural card, next counts
     * positions from it, and each later natural must equal its rank plus next, while a wild only
     * advances next. Example: 4, wild, 6 passes since 6 = 4 + 2. An empty or all-wild group
     * returns false, and a single natural returns true.
     */
    private boolean isSequence(ArrayList group){
    
        ArrayList tempMeld = new ArrayList();
        tempMeld.addAll(group);
        Card current = null;
        int next = 1;
        
        for(int i = 0 ; i<tempMeld.size();i++){
        
            if(current==null){
            
                if(!(((Card)tempMeld.get(i)).getTempRank()==20)){
                    current =(Card)tempMeld.get(i);
                    if(tempMeld.size()-1==i) return true;
                }
                continue;
            
            }else{
                
                if(!(((Card)tempMeld.get(i)).getTempRank()==20)){
                    
                    Card comparison =(Card)tempMeld.get(i);
                    
                    if(current.getTempRank()==comparison.getTempRank()-next){
                        next++;
                        if(tempMeld.size()-1==i){
                        return true;
                        }
                        continue;
                    }else{
                        return false;
                    }    
                    
                }else{
                next++;
                
                if(tempMeld.size()-1==i){
                 return true;
                }
                continue;
                }
                   
            }
        
        }
    
    return false;
    }
    
    
    
    
    
    /**
     * Same walk as isSequence but reads getRank, so the cards skipped as wild are those of rank 20
     * by getRank.
     */
    private boolean isSequenceByRank(ArrayList group){
    
        ArrayList tempMeld = new ArrayList();
        tempMeld.addAll(group);
        Card current = null;
        int next = 1;
        
        for(int i = 0 ; i<tempMeld.size();i++){
        
            if(current==null){
            
                if(!(((Card)tempMeld.get(i)).getRank()==20)){
                    current =(Card)tempMeld.get(i);
                    if(tempMeld.size()-1==i) return true;
                }
                continue;
            
            }else{
                
                if(!(((Card)tempMeld.get(i)).getRank()==20)){
                    
                    Card comparison =(Card)tempMeld.get(i);
                    
                    if(current.getRank()==comparison.getRank()-next){
                        next++;
                        if(tempMeld.size()-1==i){
                        return true;
                        }
                        continue;
                    }else{
                        return false;
                    }    
                    
                }else{
                next++;
                
                if(tempMeld.size()-1==i){
                 return true;
                }
                continue;
                }
                   
            }
        
        }
    
    return false;
    }
    
    
    
    
    
    /**
     * True only for groups of under four cards whose natural cards, at least two of them, all
     * share one rank; suits are not checked. Example: 9♣, wild, 9♦ passes, but one natural with a
     * wild fails because the loop never runs.
     */
    private boolean isSet(ArrayList group){
    
        ArrayList tempMeld = new ArrayList();
        tempMeld.addAll(group);
        
        tempMeld.removeAll(Card.getJokers(tempMeld));
        
        if(group.size()<4){
        
            for(int i = 0 ; i < tempMeld.size()-1; i++){
            
                if(!(((Card)tempMeld.get(i)).getRank()==((Card)tempMeld.get(i+1)).getRank())) return false;
                if(tempMeld.size()-2==i) return true;
                
            
            }
        
        
        }
    
    return false;
    }
    
    
    
    /**
     * Adds a new list per pending group to the player's melds, so swaps made later by autoMeld
     * leave the pending lists unchanged; the Card objects themselves are shared.
     */
    public void copyMeldGroups(){
        ArrayList cardGroups = new ArrayList();
        cardGroups.addAll(TurnHandler.pendingMelds);
        
        for(int i = 0 ; i<cardGroups.size();i++){
            
            ArrayList meld = new ArrayList();
            meld.addAll(((Collection)cardGroups.get(i)));
            Playing.players.get(playerIndex).getMelds().add(meld);
        }
    }
    
    
    public boolean hasMelds(){
        return !TurnHandler.pendingMelds.isEmpty();
    }

    /**
     * True only if every player holds more than five cards and each opponent has a pick count
     * under five. The loop breaks at the first player that fails, leaving i short of the player
     * count; an opponent with pick count 5 makes it false.
     */
    public boolean canDeclare(){
        
        int i = 0;
        for(i = 0 ; i<Playing.players.size();i++){
            
            if(Playing.players.get(i).getCards().size()>5 && (i==playerIndex || Playing.players.get(i).getPickCount()<5)) continue;
            else break;
            
        }
    
    if(i == Playing.players.size()) return true;
    
    return false;
    }
    
    
    /**
     * Opens melding when the pending groups together hold at least half of cards: with 13 cards
     * the bar is 6.5, so 7 melded cards pass and 6 fail. Success sets the init-meld flag, which
     * lifts the meldWithPure block on wild cards in the extend helpers.
     */
    public boolean tryOpenMeld(){
        ArrayList meldedCards = new ArrayList();
        
        for(int i = 0 ; i<TurnHandler.pendingMelds.size();i++)
        {
        meldedCards.addAll(TurnHandler.pendingMelds.get(i));
        }
        
        if((0.5*cards.size())<=meldedCards.size()){
        Playing.players.get(playerIndex).setInitMeld(true);
        return true;
        }
    
        
        return false;
    
    }
    
    
    
    
    public void autoMeld(){
        
         ArrayList hand = new ArrayList();
         hand.addAll(Playing.players.get(playerIndex).getCards());
         
         // In try-rummy mode, hand cards that duplicate a card already in a meld are handed to
         // game.removeCard with the local hand; the loop walks handCopy so removals from hand do
         // not shift its indices.
         if(Playing.players.get(playerIndex).isTryRummy() && Playing.players.get(playerIndex).getMelds()!=null){
             ArrayList handCopy = new ArrayList();
             handCopy.addAll(hand);
             
             for(int i = 0; i < handCopy.size(); i++)
                 for(int j = 0; j < Playing.players.get(playerIndex).getMelds().size(); j++)
                     for(int k = 0 ; k<Playing.players.get(playerIndex).getMelds().get(j).size(); k++)
                         if(Playing.players.get(playerIndex).getMelds().get(j).get(k).isDuplicateOf(((Card)handCopy.get(i))))
                             Log.d("specialcase","specialcase: " + game.removeCard(((Card)handCopy.get(i)), hand));
         
         }
        
         
        // Each hand card is tried against every group in turn; the || chains stop at the first
        // helper that succeeds, so at most one edit is made per group.
        for(int x = 0 ; x<hand.size();x++){
            
        Card cur = (Card)hand.get(x);    
            
        for(int i = 0; i<Playing.players.get(playerIndex).getMelds().size();i++){
            
        
        ArrayList group = Playing.players.get(playerIndex).getMelds().get(i);
            
            // These validity checks only feed the log line below and do not affect placement.
            boolean isSequence = MeldFinder.isValidSequenceHand(group,playerIndex);
            boolean isSameAceSequence = MeldFinder.isValidAceHighSequenceHand(group,playerIndex);
            boolean isSet = MeldFinder.isValidTrioHand(group,playerIndex);
            if(isSequence || isSameAceSequence || isSet) Log.d("setseq","swapCardForUse: true");
            else Log.d("setseq","swapCardForUse: false");
            
            // cards already placed in a meld group are left where they are
            boolean alreadyMelded = false;
        // A card placed into an earlier group during this same loop is caught here too, so each
        // hand card is added at most once.
        for(int j = 0 ; j<Playing.players.get(playerIndex).getMelds().size() ; j++)
            if(Playing.players.get(playerIndex).getMelds().get(j).contains(cur)){
                alreadyMelded = true;
                break;
            }
            
            if(alreadyMelded) continue;

                    // The swap helpers all refuse a rank-20 card, so a wild card can only be
                    // placed by the extend helpers, and those are tried only when the hand copy
                    // has three or fewer cards.
                    if(cur.getRank()==20){
                        
                        if(insertIntoSequenceByRank(group,cur) || insertIntoSequence(group, cur) || (replaceJokerInSet(group,cur)) || (hand.size()<=3 && (extendSequenceByRank(group,cur) || extendSequence(group,cur) || extendSet(group,cur)))){
                    
                    
                        }
                    
                    }else if(insertIntoSequenceByRank(group,cur) || insertIntoSequence(group, cur) || replaceJokerInSet(group,cur) || extendSequenceByRank(group,cur) || extendSequence(group,cur) || extendSet(group,cur)){ 
                                
                        
                        
                        }
        
        }

        }
            
        }
    
    }
