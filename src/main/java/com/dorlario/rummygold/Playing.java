package com.dorlario.rummygold;

import android.app.Activity;
import android.view.View;

public class Playing extends Activity {

    public static void setEnabledRecursive(View view, boolean enabled) {
        HomeScreen_new.setEnabledRecursive(view, enabled);
    }
}
