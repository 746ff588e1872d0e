/*
 * Copies four string ids from the generated R class. noInternet reads the resource named
 * noInternetMessage; the other fields keep their resource names.
 */
package res;

/**
 * String ids, read by name.
 */
public abstract class StringIds {
    public static int noInternet = com.dorlario.rummygold.R.string.noInternetMessage;
    public static int spinPromptTitle = com.dorlario.rummygold.R.string.spinPromptTitle;
    public static int spinPromptMessage = com.dorlario.rummygold.R.string.spinPromptMessage;
    public static int popupButtonLabel = com.dorlario.rummygold.R.string.popupButtonLabel;
}
