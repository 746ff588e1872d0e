package com.dorlario.rummygold;

import android.app.Activity;

public class CoinMarket extends Activity {
}
