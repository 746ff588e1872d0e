/*
 * Three distinct int codes, 0 to 2, which callers pass and compare as plain ints.
 */
package storage;

/** Why GameStateRestorer.saveGameState runs: a round in play, a round's end, or a closed game. */
public class MeldType {
    public static final int PAUSE = 0;
    public static final int FINISH = 1;
    public static final int CLOSE = 2;
}
