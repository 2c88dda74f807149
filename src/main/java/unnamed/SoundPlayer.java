/*
 * Keeps one shared SoundPool plus a list pairing raw resource ids with pool sound ids, so each
 * resource is loaded once and then played by its resource id. The state is static behind a lazily
 * built singleton; release frees the pool and clears the instance, so the next getInstance builds
 * a fresh pool. A resource must go through loadSound before playSound can find it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

public class SoundPlayer {

    private final static String TAG = SoundPlayer.class.getSimpleName();
    @SuppressWarnings("deprecation")
    private static SoundPool soundPool = null;
    private static SoundPlayer instance = null;
    private static ArrayList<LoadedSound> loadedSounds = null;
    private static float volume = 1;

    private SoundPlayer() {
        if (soundPool == null) { // uses AudioManager.STREAM_MUSIC
            // At most 100 streams play at once, on the music stream; the last argument is the
            // sample-rate quality.
            soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
            loadedSounds = new ArrayList<LoadedSound>();
        }
    }

    public static SoundPlayer getInstance() {
        if (instance == null)
            instance = new SoundPlayer();
        return instance;
    }

    /**
     * Returns the entry whose resource id matches, or null when none does, the list is empty or
     * the pool is released; entries holding -1 are skipped.
     */
    private LoadedSound findSound(int rawId) {
        LoadedSound sound = null;
        if (soundPool != null && loadedSounds != null) {
            int size = loadedSounds.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    sound = loadedSounds.get(i);
                    if (sound.getResId() != -1) {
                        if (rawId == sound.getResId())
                            return sound;
                    }
                }
                return null;
            }
        }
        return sound;
    }

    public void loadSound(Context context, int rawId) {
        if (soundPool != null && loadedSounds != null) {
            LoadedSound sound = findSound(rawId);
            if (sound == null) {
                // SoundPool loads asynchronously, so a playSound issued right after this may not
                // be heard yet.
                int soundId = soundPool.load(context, rawId, 1);
                sound = new LoadedSound(rawId, soundId);
                loadedSounds.add(sound);
            }
        }
    }

    public void release() {
        if (soundPool != null) {
            Logger.logDebug(TAG, "------>DadestroySOund");
            soundPool.release();
            soundPool = null;
        }
        if (loadedSounds != null) {
            Logger.logDebug(TAG, "------>DadestroySOundObject=" + loadedSounds.size());
            loadedSounds.clear();
            loadedSounds = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    public void playSound(Context context, int rawId) {
        if (soundPool != null) {
            LoadedSound loadedSound = findSound(rawId);
            if (loadedSound != null) {
                // Full volume on both sides, priority 1, no loop, normal rate.
                soundPool.play(loadedSound.getSoundId(), volume, volume, 1, 0, 1f);
            }
        }
    }

}
