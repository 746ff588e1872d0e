package storage;

import android.content.Context;
import android.util.Log;

import com.dorlario.rummygold.Playing;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.Card;
import utility.GameUtils;
import utility.PlayerScore;

/**
 * Writes game state and score history to disk as JSON files in the app's
 * internal storage. Also provides a utility to delete the save file.
 */
public class SavedGameWriter {
    
    /**
     * Serialises the full score history list into a {@link JSONObject}.
     */
    public static JSONObject scoresToJson(ArrayList scores) {
        // Returns null if any put fails, so callers must check before using the result.
        try {
            JSONObject obj = new JSONObject();
            JSONArray arr = new JSONArray();
            
            for (int i = 0; i < scores.size(); i++) {
                arr.put(scoreToJson((PlayerScore) scores.get(i)));
            }
            
            obj.put(JsonKeys.scoreMainKey, arr);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Serialises a single {@link PlayerScore} (one round's scoring) into JSON.
     */
    private static JSONObject scoreToJson(PlayerScore score) {
        try {
            JSONObject obj = new JSONObject();
            JSONArray playerList = new JSONArray();
            
            // The seat count comes from the current Playing.players, not from the score, so
            // getCards needs an entry for every present seat. The array position is the seat index
            // the loader uses.
            for (int i = 0; i < Playing.players.size(); i++) {
                JSONObject playerObj = new JSONObject();
                JSONArray cards = new JSONArray();
                for (int j = 0; j < score.getCards(i).size(); j++) {
                    cards.put(((Card) score.getCards(i).get(j)).toString());
                }
                playerObj.put(JsonKeys.userCardsKey, cards);
                playerList.put(playerObj);
            }
            
            obj.put(JsonKeys.wholeScoreKey, playerList);
            obj.put(JsonKeys.winSeatKey, score.getWinSeat());
            obj.put(JsonKeys.isRummyKey, score.isRummy());
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Deletes the saved game file from internal storage.
     */
    public static void deleteSaveFile(Context context) {
        // Only the game data file is removed. The score file stays.
        File file = new File(context.getFilesDir(), GameUtils.dataFileKey + ".json");
        if (file.exists()) {
            file.delete();
        }
    }
    
    /**
     * Writes the provided JSON object to a file.
     *
     * @param context     Android context.
     * @param json        The JSONObject to persist.
     * @param isScoreFile If {@code true} the file is named {@link GameUtils#scoreDetailsKey}.json;
     *                    otherwise {@link GameUtils#dataFileKey}.json.
     */
    public void writeJsonFile(Context context, JSONObject json, boolean isScoreFile) {
        // A null object writes nothing, so the previous file is kept.
        if (json != null) {
            try {
                File file = new File(context.getFilesDir(), (isScoreFile ? GameUtils.scoreDetailsKey : GameUtils.dataFileKey) + ".json");
                // FileWriter replaces any existing content of the file. Errors are dropped without
                // a log.
                Writer writer = new BufferedWriter(new FileWriter(file));
                writer.write(json.toString());
                writer.close();
                Log.d("dataToStore", "" + json.toString());
            } catch (Exception e) {
                // Write failures are ignored.
            }
        }
    }
}
