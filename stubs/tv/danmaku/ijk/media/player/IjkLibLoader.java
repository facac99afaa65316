// Stand-in for ijkplayer's IjkLibLoader (bilibili ijkplayer-java), written from this app's callers.
package tv.danmaku.ijk.media.player;

/** Loads one native library by name. */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
