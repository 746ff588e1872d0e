package com.dorlario.rummygold;

import android.app.Activity;

public class MiniGame extends Activity {
}
