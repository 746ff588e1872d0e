/*
 * Calls flyCoinToSeat for the seat held by the HideAnimListener that scheduled this.
 */
package com.dorlario.rummygold;

class DelayedHideRunnable implements Runnable {

    final HideAnimListener listener;

    DelayedHideRunnable(HideAnimListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playing.flyCoinToSeat(listener.seat);
    }
}
