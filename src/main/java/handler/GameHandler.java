/*
 * Runs on the main looper. runDelayed wraps each task in a posted runnable that checks paused when
 * it fires, not when it is scheduled, so a task due during a pause is held. dispatchMessage holds
 * callback-less messages the same way. resume puts everything held back on the queue in arrival
 * order instead of running it inline.
 */
package handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * Main-looper handler for timed game steps. Work given to runDelayed/runNow and messages given to
 * send are held while the handler is paused (a dialog is up or the screen is in the background)
 * and run in order on resume. Plain post/postDelayed are not held.
 */
public class GameHandler extends Handler {
    private final String name;
    private boolean paused = false;
    /**
     * Mixes Runnables and Message copies in arrival order; resume tells them apart by type.
     */
    private final ArrayList<Object> held = new ArrayList<>();

    public GameHandler(Activity activity, String name) {
        super(Looper.getMainLooper());
        this.name = name;
    }

    public void runDelayed(final Runnable task, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked at firing time, so a task scheduled before pause() but due after it is
                // held.
                if (paused) {
                    held.add(task);
                } else {
                    task.run();
                }
            }
        }, delayMillis);
    }

    public void runNow(Runnable task) {
        runDelayed(task, 0);
    }

    /**
     * Such messages carry no callback, so dispatchMessage holds them while paused.
     */
    public void send(Message message) {
        sendMessage(message);
    }

    @Override
    public void dispatchMessage(Message message) {
        // Messages without a callback are the game's own; a copy is kept, as the original is
        // recycled once dispatch returns.
        if (paused && message.getCallback() == null) {
            held.add(Message.obtain(message));
            return;
        }
        super.dispatchMessage(message);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        Log.d(name, "resume: " + held.size() + " held");
        // Re-posted Runnables carry a callback, so they run even if the handler is paused again
        // before delivery. Resent messages are held again.
        for (Object work : held) {
            if (work instanceof Message) {
                sendMessage((Message) work);
            } else {
                post((Runnable) work);
            }
        }
        // sendMessage and post only enqueue, so nothing joins the list during the loop and
        // clearing after it loses no work.
        held.clear();
    }
}
