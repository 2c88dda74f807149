package unnamed;

/**
 * A raw resource id and the id SoundPool gave it when loading.
 */
class LoadedSound {
    private final int resId;
    private final int soundId;

    LoadedSound(int resId, int soundId) {
        this.resId = resId;
        this.soundId = soundId;
    }

    int getResId() {
        return resId;
    }

    int getSoundId() {
        return soundId;
    }
}
