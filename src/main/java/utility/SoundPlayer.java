/*
 * Plays the game's short sound effects from one shared SoundPool, loading every effect once when
 * the singleton is first built. getInstance must be called before the sound ids are read, because
 * the constructor assigns them. Each getInstance call also refreshes the muted flag from the
 * ringer mode, and playSound checks that flag and a preference before playing.
 */
package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import app.guess.ResourceIdsFourth;

public class SoundPlayer {

    private static SoundPlayer instance;
    /**
     * Set from the ringer mode on each getInstance call, so sounds stay off while the ringer was
     * last seen silent.
     */
    private static boolean muted = false;
    /**
     * Pool ids returned by load, not resource ids; they stay 0 until the first getInstance builds
     * the pool.
     */
    public static int soundShuffle, soundDeal, soundDiscard, soundLose, soundWin,
            soundChip, soundTick, soundFlip, soundAlert, soundClick, soundMeld;
    private SoundPool soundPool;

    private SoundPlayer(Context context) {

        // API 21 added SoundPool.Builder and AudioAttributes; older devices use the constructor on
        // the music stream. Both allow 10 sounds at once.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib).setMaxStreams(10)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }

        // load runs asynchronously, so a play issued before a sample finishes loading can produce
        // no sound.
        soundDeal = soundPool.load(context, ResourceIdsFourth.deal, 1);
        soundDiscard = soundPool.load(context, ResourceIdsFourth.discard, 1);
        soundMeld = soundPool.load(context, ResourceIdsFourth.meld, 1);
        soundShuffle = soundPool.load(context, ResourceIdsFourth.shuffle, 1);
        soundLose = soundPool.load(context, ResourceIdsFourth.lose, 1);
        soundWin = soundPool.load(context, ResourceIdsFourth.win, 1);
        soundChip = soundPool.load(context, ResourceIdsFourth.chip, 1);
        soundTick = soundPool.load(context, ResourceIdsFourth.tick, 1);
        soundFlip = soundPool.load(context, ResourceIdsFourth.flip, 1);
        soundAlert = soundPool.load(context, ResourceIdsFourth.alert, 1);
        soundClick = soundPool.load(context, ResourceIdsFourth.click, 1);
    }

    public static SoundPlayer getInstance(Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        muted = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;

        // The context of the first call is the one used to load the sounds; later contexts only
        // supply the AudioManager.
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void playSound(int sound) {
        try {

            // Sound plays only when this preference is true and the ringer was not silent at the
            // last getInstance call. Playback uses volume 1 on both sides, no loop and normal
            // rate.
            if (GamePreferences.isRateShown()) {

                if (!muted) {
                    soundPool.play(sound, 1, 1, 1, 0, 1f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
