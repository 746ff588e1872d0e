/*
 * Handles the first button. It first calls Playing.setEnabledRecursive on layout_root with false,
 * then plays the exit. In intro mode the callback runs 1100 ms after playEntryAnimation starts. In
 * other modes, MODE_CHIPS first spawns chips and credits the bonus; then a discard sound plays and
 * CloseAndActionRunnable runs after waitTime.
 */
package Popups;

import android.os.Handler;
import android.view.View;

import com.dorlario.rummygold.Playing;

import app.guess.ResourceIds;
import utility.GamePreferences;
import utility.SoundPlayer;

class FirstButtonClickListener implements View.OnClickListener {

    final ChipRewardDialog dialog;
    final ResultCallback callback;

    FirstButtonClickListener(ChipRewardDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Playing.setEnabledRecursive(dialog.findViewById(ResourceIds.layout_root), false);

        int waitTime = 0;
        if (dialog.popupType == ChipRewardDialog.MODE_INTRO) {
            dialog.playEntryAnimation();
            new Handler().postDelayed(new ActionAfterIntroRunnable(this), 1100);
        } else {
            if (dialog.popupType == ChipRewardDialog.MODE_CHIPS) {
                if (dialog.bonusAmount == 3 || dialog.bonusAmount == 2) {
                    dialog.spawnChips(false);
                    // Bonus 2 or 3 is diamonds, narrowed to int. Any other bonus is
                    // coins.
                    GamePreferences.setDiamonds((int) (GamePreferences.getDiamonds() + dialog.bonusAmount));
                } else {
                    dialog.spawnChips(true);
                    GamePreferences.setCoins(GamePreferences.getCoins() + dialog.bonusAmount);
                }
                // MODE_CHIPS holds the exit for 910 ms so the chips move first: the middle chip's
                // scatter ends at 400 ms, and the fly-out starts 100 ms later. Other modes use 0.
                waitTime = 910;
            }
            SoundPlayer.getInstance(dialog.activity).playSound(SoundPlayer.soundDiscard);
            new Handler().postDelayed(new CloseAndActionRunnable(this), waitTime);
        }
    }
}
