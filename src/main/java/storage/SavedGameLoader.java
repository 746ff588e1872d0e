package storage;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.Card;
import utility.GameUtils;
import utility.PlayerScore;

/**
 * Responsible for reading saved-game JSON from internal storage and converting
 * it into usable data structures (scores) or raw JSON for further processing.
 */
public class SavedGameLoader {
    
    /**
     * Set by each loadJsonFile call and shared by all instances. parseCardList builds cards with
     * it, so a load must run before any card is parsed.
     */
    private static Context appContext;
    
    /**
     * Reads the saved JSON file (score or game data) and returns the parsed
     * {@link JSONObject}. Returns {@code null} if the file is missing or unparseable.
     */
    public static JSONObject loadJsonFile(Context context, boolean isScoreFile) {
        appContext = context;
        // Uses the same naming scheme as SavedGameWriter.writeJsonFile, so reader and writer stay
        // on the same two files.
        File file = new File(appContext.getFilesDir(), (isScoreFile ? GameUtils.scoreDetailsKey : GameUtils.dataFileKey) + ".json");
        StringBuilder contents = new StringBuilder();
        
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                contents.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            // File not found or unreadable — returns null JSONObject below.
        }
        
        // A missing or unreadable file leaves nothing to parse, so the JSONException path returns
        // null instead of throwing.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(contents.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("DataFromFile", "" + (jsonObject != null ? jsonObject.toString() : null));
        return jsonObject;
    }
    
    /**
     * Reconstructs a list of {@link Card} objects from their string representation.
     *
     * @param array JSON array where each element is the card's string node.
     * @return ArrayList of re-hydrated Card instances.
     */
    private ArrayList parseCardList(JSONArray array) {
        // A card that fails to parse is skipped, so the list can be shorter than the array and
        // later cards move up.
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Card card = new Card(appContext);
            try {
                card.setCardsParam(array.get(i).toString());
                list.add(card);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    /**
     * Loads the saved score history from the score JSON file.
     *
     * @param context     Android context.
     * @param isScoreFile Whether to load from the score file (true) or the game data file (false).
     * @return List of {@link PlayerScore} objects restored from the saved file.
     */
    public ArrayList loadScores(Context context, boolean isScoreFile) {
        // The result is empty, never null, when the file is absent or unparseable.
        ArrayList list = new ArrayList();
        JSONObject json = loadJsonFile(context, isScoreFile);
        HashMap userCards;
        
        if (json != null) {
            try {
                // A missing key or wrong type ends the whole loop. Rounds already added stay in
                // the returned list.
                JSONArray arr = json.getJSONArray(JsonKeys.scoreMainKey);
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        JSONArray cardArr = obj.getJSONArray(JsonKeys.wholeScoreKey);
                        userCards = new HashMap();
                        
                        for (int j = 0; j < cardArr.length(); j++) {
                            JSONObject seatObj = cardArr.getJSONObject(j);
                            JSONArray cardArray = seatObj.getJSONArray(JsonKeys.userCardsKey);
                            // Seats are keyed by array position, which matches the order
                            // SavedGameWriter writes them.
                            userCards.put(j, parseCardList(cardArray));
                        }
                        
                        int winSeat = (Integer) obj.get(JsonKeys.winSeatKey);
                        boolean isRummy = (Boolean) obj.get(JsonKeys.isRummyKey);
                        list.add(new PlayerScore(userCards, winSeat, isRummy));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
