/*
 * Keeps static player settings for VideoViews of the xyz.doikki videoplayer library. The values
 * are read from Hawk storage and applied either to one VideoView or to the global VideoViewManager
 * config. loadPlayerConfig reads four saved values into the static fields, and applyPlayer and
 * loadDefaultConfig call it before passing on playerFactory, renderViewFactory and
 * screenScaleType. initPlayer ignores the saved values and wires an IjkPlayerImpl factory with
 * texture rendering. saveCategory writes menu choices back under keys that loadPlayerConfig reads,
 * getCategories supplies menu labels from the table, and several entry points kill the process
 * when AppGuard.isTampered reports true.
 */
package app.core;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.garmerio.video.application.MyApplication;

import java.util.ArrayList;

import app.player.IjkPlayerImpl;
import render.AltRenderViewFactory;
import guard.AppGuard;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

public class PlayerConfig {

    /**
     * Saved decode setting. IjkPlayerImpl factories read it through getDecodeMode each time they
     * create a player, so a later loadPlayerConfig affects players made afterwards. It stays 1
     * until loadPlayerConfig replaces it with the saved value or 0.
     */
    public static int decodeMode = 1;

    /**
     * Saved scale type, which applyPlayer passes to VideoView.setScreenScaleType.
     */
    public static int screenScaleType = 0;

    /**
     * Null until loadPlayerConfig runs. applyPlayer calls loadPlayerConfig first, so the value it
     * uses is always set.
     */
    public static RenderViewFactory renderViewFactory;

    /**
     * Holds 0 to 3 after loadPlayerConfig and selects which player factory is built.
     */
    public static int playerType = 0;

    /**
     * Replaced by initPlayer, loadPlayerConfig and applyPlayer; whichever ran last decides what
     * later readers of the field get.
     */
    public static PlayerFactory playerFactory;

    /**
     * Label and storage-key strings for this class, read only through decodeString with fixed
     * slices.
     */
    private static short[] encryptedChars = new short[]{
            -18828, -20293, 29802, -20971, 22658, -26480, 27682, 28081, 31702, -26225, 25913, 16742,
            27503, 27388, 24135, 26618, -30515, 31023, 25751, 24097, -21343, -20843, 21269, 30822, -22495, -21995,
            22421, 31212, 6773, 6763, 6768, 5603, 5629, 5604, 5606, 8904, 8919, 8905, 4466, 4461, 4465, 4470, 6245,
            6266, 6241, 2513, 2510, 2519, 2517, 576, 604, 578, 1137, 1133, 1137, 1142, 2016, 2044, 2023, 2747, 2727,
            2750, 2748, 1574, 1595, 1573, -29405, -26529, 9, 14, 2, 1, 2531, 2541, 2532, 21665, 23951, 22295, 23875,
            -29829, 20944, 1556, 1559, 1558, 22488, 28261, 4930, 4959, 4936, 17026, 31551, -31860, -31617, 17462, 32139,
            23190, 22706, 30696, 20053, -27690, -27302, 25784, 24089, -20586, 24180, 6026, 6019, 6027, 315, 319, 314,
            3243, 3240, 3242, 9277, 9268, 8859, 8857, 9022, 9016, 2341, 2340, 4029, 4030, 2250, 2248, 9803, 9807, 2564,
            2565, 2316, 5012, 5000, 4997, 5021, 5051, 5008, 5021, 5012, 4993, 405, 393, 388, 412, 442, 407, 384, 395,
            385, 384, 407, 6770, 6769, 6768, 6724, 6776, 6772, 6783, 6782, 6776, 6748, 6720, 6733, 6741, 6771, 6751,
            6735, 6733, 6720, 6729
    };

    /**
     * Rebuilds strings the same way as CommonUtils.decodeString, but over this class's own table:
     * end - start characters, with end exclusive.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static int getDecodeMode() {
        return decodeMode;
    }

    public static void initPlayer(VideoView videoView) {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        playerFactory = new PlayerFactory<IjkPlayerImpl>() {

            @Override
            public IjkPlayerImpl createPlayer(Context context) {
                // systemDecode is fixed to false here. getDecodeMode is read when each player is
                // created, not when the factory is built.
                return new IjkPlayerImpl(context,getDecodeMode(),false);
            }
        };
        try {
            // A failed load of a native library is caught and logged inside the loader, so
            // initPlayer continues and still configures the view. The outer catch covers errors
            // thrown by loadLibrariesOnce itself.
            IjkMediaPlayer.loadLibrariesOnce(new IjkLibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    try {
                        System.loadLibrary(libName);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        videoView.setPlayerFactory(playerFactory);
        // Texture rendering and the default scale are set every time; the saved render and scale
        // values are not read.
        videoView.setRenderViewFactory(TextureRenderViewFactory.create());
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
    }

    public static ArrayList<String> getCategories(int num) {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        ArrayList<String> source = new ArrayList<>();
        // Each num picks a fixed label list: 0 gives seven labels, 1 gives eleven, 2 six, 3 four
        // and 4 two. Any num other than 0 to 6 returns an empty list.
        if (num == 0) {
            source.add(decodeString(0, 4, 9853));
            source.add(decodeString(4, 8, 2191));
            source.add(decodeString(8, 12, 3821));
            source.add(decodeString(12, 16, 4034));
            source.add(decodeString(16, 20, 302));
            source.add(decodeString(20, 24, 8530));
            source.add(decodeString(24, 28, 9682));
        } else if (num == 1) {
            source.add(decodeString(28, 31, 6725));
            source.add(decodeString(31, 35, 5587));
            source.add(decodeString(35, 38, 8953));
            source.add(decodeString(38, 42, 4419));
            source.add(decodeString(42, 45, 6228));
            source.add(decodeString(45, 49, 2528));
            source.add(decodeString(49, 52, 626));
            source.add(decodeString(52, 56, 1091));
            source.add(decodeString(56, 59, 2002));
            source.add(decodeString(59, 63, 2697));
            source.add(decodeString(63, 66, 1557));

        } else if (num == 2) {
            source.add(decodeString(66, 68, 5115));
            source.add(decodeString(68, 72, 56));
            source.add(decodeString(72, 75, 2519));
            source.add(decodeString(75, 77, 3274));
            source.add(decodeString(77, 79, 1160));
            source.add(decodeString(79, 81, 954));
        } else if (num == 3) {
            source.add(decodeString(81, 86, 1629));
            source.add(decodeString(86, 91, 4871));
            source.add(decodeString(91, 95, 5555));
            source.add(decodeString(95, 99, 9837));
        } else if (num == 4) {
            source.add(decodeString(99, 102, 7353));
            source.add(decodeString(102, 105, 9845));
        }

        // 5 and 6 share one set of twelve labels, added from the last array entry down to the
        // first.
        if (num == 5 || num == 6) {
            String[] _x = new String[]{decodeString(105, 108, 6075),
                    decodeString(108, 111, 266),
                    decodeString(111, 114, 3226),
                    decodeString(114, 116, 9220),
                    decodeString(116, 118, 8876),
                    decodeString(118, 120, 8968),
                    decodeString(120, 122, 2321),
                    decodeString(122, 124, 3982),
                    decodeString(124, 126, 2296),
                    decodeString(126, 128, 9850),
                    decodeString(128, 130, 2613),
                    decodeString(130, 131, 2364)
            };
            source.add(_x[11]);
            source.add(_x[10]);
            source.add(_x[9]);
            source.add(_x[8]);
            source.add(_x[7]);
            source.add(_x[6]);
            source.add(_x[5]);
            source.add(_x[4]);
            source.add(_x[3]);
            source.add(_x[2]);
            source.add(_x[1]);
            source.add(_x[0]);
        }

        return source;
    }

    public static void loadDefaultConfig() {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        // type 0 keeps the saved player type. The global config gets the resulting factory but
        // always the default scale, not the saved screenScaleType.
        loadPlayerConfig(0);
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(playerFactory)
                .setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
                .build());
    }

    public static void loadPlayerConfig(int type) {
        //读取保存的播放设置
        playerType = Hawk.get(decodeString(131, 140, 5092), 0);
        int renderView = Hawk.get(decodeString(140, 151, 485), 0);
        decodeMode = Hawk.get(decodeString(151, 160, 6683), 0);
        screenScaleType = Hawk.get(decodeString(160, 170, 6700), 0);

        //type 为 0 时沿用保存的播放器类型
        if (type == 1) {
            playerType = 0;
        } else if (type == 2) {
            playerType = 1;
        } else if (type == 3) {
            playerType = 2;
        } else if (type == 4) {
            playerType = 3;
        }

        // Any player type outside 0 to 2 uses the Android MediaPlayer.
        if (playerType == 0) {
            playerFactory = IjkPlayerFactory.create();
        } else if (playerType == 1) {
            playerFactory = ExoMediaPlayerFactory.create();
        } else if (playerType == 2) {
            playerFactory = AndroidMediaPlayerFactory.create();
        } else {
            playerFactory = AndroidMediaPlayerFactory.create();
        }

        // A render view value other than 0 selects the SurfaceView factory.
        if (renderView == 0) {
            renderViewFactory = TextureRenderViewFactory.create();
        } else if (renderView == 1) {
            renderViewFactory = AltRenderViewFactory.create();
        } else {
            renderViewFactory = AltRenderViewFactory.create();
        }
    }

    /**
     * Stores a choice of the player's decode menu (3) or player-type menu (4) under the key that
     * loadPlayerConfig reads for it.
     */
    public static void saveCategory(int num, int position) {
        // Any num other than 3 writes the key that loadPlayerConfig reads into playerType.
        // position is stored unchanged.
        Hawk.put(num == 3 ? decodeString(151, 160, 6683) : decodeString(131, 140, 5092), position);
    }

    public static void applyPlayer(VideoView mVideoView, int playMode, boolean systemDecode) {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        // Applies the playMode override first. For player type 0, the factory is then replaced
        // with one that passes systemDecode.
        loadPlayerConfig(playMode);
        // Only the Ijk type gets this custom factory. The Exo and MediaPlayer types keep the
        // factories chosen by loadPlayerConfig.
        if (playerType == 0) {
            playerFactory = new PlayerFactory<IjkPlayerImpl>() {

                @Override
                public IjkPlayerImpl createPlayer(Context context) {
                    return new IjkPlayerImpl(context, getDecodeMode(), systemDecode);
                }
            };
            try {
                IjkMediaPlayer.loadLibrariesOnce(new IjkLibLoader() {
                    @Override
                    public void loadLibrary(String libName) {
                        try {
                            System.loadLibrary(libName);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // These settings go to mVideoView alone; only loadDefaultConfig sets the global
        // VideoViewManager config.
        mVideoView.setPlayerFactory(playerFactory);
        mVideoView.setRenderViewFactory(renderViewFactory);
        mVideoView.setScreenScaleType(screenScaleType);
    }
}
