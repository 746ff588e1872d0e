package utility;

import android.content.Context;
import android.widget.ImageView;

/**
 * A playing card's view. Its param names the card, and saved hands are stored as these params.
 */
public class Card extends ImageView {
    private String cardsParam = "";

    public Card(Context context) {
        super(context);
    }

    public String getCardsParam() {
        return cardsParam;
    }

    public void setCardsParam(String cardsParam) {
        this.cardsParam = cardsParam;
    }
}
