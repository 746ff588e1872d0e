// Stand-in for the Play in-app review request result (ReviewInfo): a type only.
package rating;

public class RatingResult {
}
