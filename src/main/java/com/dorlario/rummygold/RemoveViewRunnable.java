/*
 * Removes the hidden coin view from the parent that was recorded when its animation ended.
 */
package com.dorlario.rummygold;

import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {

    final ScoreAnimListener listener;
    final ViewGroup parent;

    RemoveViewRunnable(ScoreAnimListener listener, ViewGroup parent) {
        this.listener = listener;
        this.parent = parent;
    }

    @Override
    public void run() {
        // Any exception here, for example a null parent, is printed and ignored instead of being
        // thrown from the handler.
        try {
            parent.removeView(listener.coinView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
