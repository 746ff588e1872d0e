// Stand-in for the Play Games score submission result (obfuscated names kept as the code calls
// them): a() = leaderboard id, b() = submitted score.
package f5;

public class b_2 {
    private final String leaderboardId;
    private final long score;

    public b_2(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    public String a() {
        return leaderboardId;
    }

    public long b() {
        return score;
    }
}
