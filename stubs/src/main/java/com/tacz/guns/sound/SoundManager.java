// Stand-in for TaCZ's SoundManager (stubs/, not TaCZ's code): the sound keys of a gun display.
package com.tacz.guns.sound;

public final class SoundManager {
    public static final String FLESH_HIT_SOUND = "flesh_hit";
    public static final String HEAD_HIT_SOUND = "head_hit";
    public static final String KILL_SOUND = "kill";

    private SoundManager() {}
}
