/*
 * Checks that SoundPlayer plays only while the flag written by setRateShown is true. It also
 * checks that a player first obtained under a silent ringer plays again once the ringer is back to
 * normal. Both tests read the private soundPool field by reflection and ask Robolectric's
 * SoundPool shadow which resources were played.
 */
package utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guess.ResourceIdsFourth;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void playsOnlyWhileTheSoundSettingIsOn() throws Exception {
        SoundPlayer player = SoundPlayer.getInstance(RuntimeEnvironment.getApplication());
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);

        GamePreferences.setRateShown(false);
        player.playSound(SoundPlayer.soundWin);
        // With the flag false, playSound must not reach the pool at all.
        assertFalse(shadowOf((SoundPool) pool.get(player)).wasResourcePlayed(ResourceIdsFourth.win));

        GamePreferences.setRateShown(true);
        player.playSound(SoundPlayer.soundWin);
        assertTrue(shadowOf((SoundPool) pool.get(player)).wasResourcePlayed(ResourceIdsFourth.win));
    }

    @Test
    public void soundsComeBackOnceTheRingerIsNoLongerSilent() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        GamePreferences.setRateShown(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The first getInstance runs under the silent ringer. The second, called after the ringer
        // is back to normal, must give a player that plays.
        SoundPlayer.getInstance(RuntimeEnvironment.getApplication());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SoundPlayer player = SoundPlayer.getInstance(RuntimeEnvironment.getApplication());
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        // Clearing earlier plays leaves only this playSound call for the check.
        shadowOf((SoundPool) pool.get(player)).clearPlayed();

        player.playSound(SoundPlayer.soundLose);
        assertTrue(shadowOf((SoundPool) pool.get(player)).wasResourcePlayed(ResourceIdsFourth.lose));
    }
}
