/*
 * Checks that a paused GameHandler holds back all its work. A delayed runnable queued before the
 * pause, plus a runnable and a message queued during it, stay unrun even two seconds later. On
 * resume they run in the order: now, message, delayed.
 */
package handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameHandlerTest {

    @Test
    public void workAndMessagesWaitWhilePausedAndRunInOrderOnResume() {
        final ArrayList<String> ran = new ArrayList<>();
        GameHandler handler = new GameHandler(new Activity(), "test") {
            @Override
            public void handleMessage(Message message) {
                ran.add("message " + message.what);
            }
        };
        handler.runDelayed(() -> ran.add("delayed"), 1000);
        handler.pause();
        handler.runNow(() -> ran.add("now"));
        handler.send(Message.obtain(handler, 5));
        // Two seconds is past the 1000 ms delay, so the empty list shows the pause also holds back
        // delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ran.size());

        handler.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[now, message 5, delayed]", ran.toString());
    }
}
