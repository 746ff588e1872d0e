/*
 * Holds drawable resource ids in public static fields, filled from the app's R class when the
 * class loads. Other packages take them from here instead of from R directly. The fields are not
 * final, so any code can reassign them. Two parallel glyph sets, plus and minus, each hold the ten
 * digits, the letters K, T, M and B, a dot, a minus sign and a plus sign.
 */
package res;

/**
 * Drawable ids, read by name.
 */
public abstract class DrawableIds {
    /**
     * Title images for the achievements and quests screens.
     */
    public static int achievementsTitle = com.dorlario.rummygold.R.drawable.achievements_title;
    public static int questsTitle = com.dorlario.rummygold.R.drawable.quests_title;
    /**
     * Plus set: one drawable per character, digits first, then the letters and signs.
     */
    public static int plusGlyph0 = com.dorlario.rummygold.R.drawable.glyph_plus_0;
    public static int plusGlyph1 = com.dorlario.rummygold.R.drawable.glyph_plus_1;
    public static int plusGlyph2 = com.dorlario.rummygold.R.drawable.glyph_plus_2;
    public static int plusGlyph3 = com.dorlario.rummygold.R.drawable.glyph_plus_3;
    public static int plusGlyph4 = com.dorlario.rummygold.R.drawable.glyph_plus_4;
    public static int plusGlyph5 = com.dorlario.rummygold.R.drawable.glyph_plus_5;
    public static int plusGlyph6 = com.dorlario.rummygold.R.drawable.glyph_plus_6;
    public static int plusGlyph7 = com.dorlario.rummygold.R.drawable.glyph_plus_7;
    public static int plusGlyph8 = com.dorlario.rummygold.R.drawable.glyph_plus_8;
    public static int plusGlyph9 = com.dorlario.rummygold.R.drawable.glyph_plus_9;
    public static int plusGlyphK = com.dorlario.rummygold.R.drawable.glyph_plus_k;
    public static int plusGlyphT = com.dorlario.rummygold.R.drawable.glyph_plus_t;
    public static int plusGlyphM = com.dorlario.rummygold.R.drawable.glyph_plus_m;
    public static int plusGlyphB = com.dorlario.rummygold.R.drawable.glyph_plus_b;
    public static int plusGlyphDot = com.dorlario.rummygold.R.drawable.glyph_plus_dot;
    public static int plusGlyphMinus = com.dorlario.rummygold.R.drawable.glyph_plus_minus;
    public static int plusGlyphPlus = com.dorlario.rummygold.R.drawable.glyph_plus_plus;
    /**
     * The minus set mirrors the plus set field for field, so swapping the prefix selects the same
     * character in the other set.
     */
    public static int minusGlyph0 = com.dorlario.rummygold.R.drawable.glyph_minus_0;
    public static int minusGlyph1 = com.dorlario.rummygold.R.drawable.glyph_minus_1;
    public static int minusGlyph2 = com.dorlario.rummygold.R.drawable.glyph_minus_2;
    public static int minusGlyph3 = com.dorlario.rummygold.R.drawable.glyph_minus_3;
    public static int minusGlyph4 = com.dorlario.rummygold.R.drawable.glyph_minus_4;
    public static int minusGlyph5 = com.dorlario.rummygold.R.drawable.glyph_minus_5;
    public static int minusGlyph6 = com.dorlario.rummygold.R.drawable.glyph_minus_6;
    public static int minusGlyph7 = com.dorlario.rummygold.R.drawable.glyph_minus_7;
    public static int minusGlyph8 = com.dorlario.rummygold.R.drawable.glyph_minus_8;
    public static int minusGlyph9 = com.dorlario.rummygold.R.drawable.glyph_minus_9;
    public static int minusGlyphK = com.dorlario.rummygold.R.drawable.glyph_minus_k;
    public static int minusGlyphT = com.dorlario.rummygold.R.drawable.glyph_minus_t;
    public static int minusGlyphM = com.dorlario.rummygold.R.drawable.glyph_minus_m;
    public static int minusGlyphB = com.dorlario.rummygold.R.drawable.glyph_minus_b;
    public static int minusGlyphDot = com.dorlario.rummygold.R.drawable.glyph_minus_dot;
    public static int minusGlyphMinus = com.dorlario.rummygold.R.drawable.glyph_minus_minus;
    public static int minusGlyphPlus = com.dorlario.rummygold.R.drawable.glyph_minus_plus;
    public static int spinnerLights = com.dorlario.rummygold.R.drawable.spinner_lights;
    /**
     * Holds the button_ok drawable; the field name and resource name differ, so look it up by this
     * field.
     */
    public static int buttonBackground = com.dorlario.rummygold.R.drawable.button_ok;
}
