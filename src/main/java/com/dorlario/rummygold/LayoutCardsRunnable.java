/*
 * Places every player's cards at their start positions once the table bounds are known. Seat 0
 * uses cardPositions with its card count. Other seats use computeCardPositions with their card
 * list and a flag that is true only for seat 1. Each card is then set to half size with no
 * rotation.
 */
package com.dorlario.rummygold;

class LayoutCardsRunnable implements Runnable {

    final ComputeBoundsRunnable task ;

    LayoutCardsRunnable(ComputeBoundsRunnable task){
        this.task = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < Playing.players.size(); i++) {
            float[] xPositions;
            float[] yPositions;

            if (i == 0) {
                xPositions = task.post.owner.playing.cardPositions(Playing.players.get(i).getCards().size(), true);
                yPositions = task.post.owner.playing.cardPositions(Playing.players.get(i).getCards().size(), false);
            } else {
                xPositions = task.post.owner.playing.computeCardPositions(i, Playing.players.get(i).getCards(), (i == 1), true);
                yPositions = task.post.owner.playing.computeCardPositions(i, Playing.players.get(i).getCards(), (i == 1), false);
                // Only seats whose player reports a badge get that seat's badge view attached.
                if (Playing.players.get(i).hasBadge()) {
                    Playing.players.get(i).setBadge(task.post.owner.playing.getSeatBadgeView(i));
                }
            }
            for (int j = 0; j < Playing.players.get(i).getCards().size(); j++) {
                // Each position is shifted back by 0.125 pixels, so an x of 300.0 becomes 299.875.
                Playing.players.get(i).getCards().get(j).setX((float) ((double) xPositions[j] - 12.5E-2d));
                Playing.players.get(i).getCards().get(j).setY((float) ((double) yPositions[j] - 12.5E-2d));
                Playing.players.get(i).getCards().get(j).setScaleX(0.5f);
                Playing.players.get(i).getCards().get(j).setScaleY(0.5f);
                Playing.players.get(i).getCards().get(j).setRotation(0.0f);
            }
        }
    }
}
