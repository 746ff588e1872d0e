package support;

import android.app.Application;

/**
 * Base of the game's Application class.
 */
public class BaseApplication extends Application {
}
