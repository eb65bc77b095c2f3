// Stand-in for the ijkplayer JNI player (tv.danmaku.ijk.media.player.IjkMediaPlayer): no native library to load.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    private static String ffmpegExtend;

    /** Loads the native libraries: there are none here. */
    public static void e() {}

    /** Initialises the native player: nothing to do without the library. */
    public static void f() {}

    public static void nativeSetEnableFFmpegExtend(String libPath) { ffmpegExtend = libPath; }
}
