// Stand-in for the Play in-app review factory (ReviewManagerFactory).
package rating;

import android.content.Context;

public class RatingManagerFactory {
    public static RatingManager create(Context context) {
        return new RatingManager();
    }
}
