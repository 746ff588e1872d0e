/*
 * Offers one static hook whose body is empty, so calling it changes nothing.
 */
package support;

import android.content.Context;

/**
 * Multidex hook called from attachBaseContext. Multidex is built into Android from API 21, the
 * lowest level this app runs on, so there is nothing to install.
 */
public class DexSupport {
    public static void install(Context context) {
    }
}
