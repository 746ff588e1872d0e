// Stand-in for the Play in-app review manager (ReviewManager): the request succeeds and the review
// flow finishes at once with no UI.
package rating;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RatingManager {
    public Task<RatingResult> requestRatingFlow() {
        return Tasks.forResult(new RatingResult());
    }

    public Task<Void> launchRatingFlow(Activity activity, RatingResult result) {
        return Tasks.forResult(null);
    }
}
