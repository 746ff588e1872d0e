// Stand-in for the Play Games ScoreSubmissionData: the leaderboard a score went to and the player
// who sent it.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final String leaderboardId;
    private final String playerId;

    public ScoreSubmissionData(String leaderboardId, String playerId) {
        this.leaderboardId = leaderboardId;
        this.playerId = playerId;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
