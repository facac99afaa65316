package com.garmerio.video.vod.player.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.AlbumAdapter;

import base.BaseComponent;

import app.core.CountdownTimer;

import media.PlaybackHelper;
import media.PlaybackListener;

import net.Loader;

import xyz.doikki.videoplayer.player.VideoView;

public class VodPlayerController extends BaseComponent implements PlaybackListener {
    private static short[] stringTable;
    public String title;
    public final String logTag = $(0, 12, 896);
    public String coverUrl;

    public String vodId;
    public String vodName;

    public VideoView videoView;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public AlbumAdapter statusHelper;
    public VideoController videoController;
    public PlaybackHelper playbackHelper;
    public Map<String, String> headers = new HashMap<>();
    public int screenMode = 2;
    public ArrayList<VodDataInfo> dataList = null;
    public Album album = null;
    public int currentIndex = 0;
    public String sourceId = null;
    public List<VodUrl> urlList = null;
    public String playUrl;
    public String playUrlCache = null;
    public String lastUrl = null;
    public String lastLabel = "";
    public String episodeUrl;
    public int retryCount = 0;
    public long lastPosition = 0;
    public String sourceName;
    public String sourceUrl;
    public boolean isFullScreen = false;
    public boolean isLocked = false;
    public boolean autoPlay = true;

    public List<VideoInfo> infoList = null;
    public List<VideoList> videoLists = null;

    public int bufferCount = 0;

    public int speedLevel = 0;
    public int lastError = 0;

    public int seekPosition = 0;
    public int volume = 0;
    public String tipText = "";
    public int selectedIndex = 0;

    public String coverUrlCache = null;
    public String refererUrl = null;

    public String sourceType = null;
    public boolean isPrepared = false;
    public boolean isCompleted = false;
    public boolean isError = false;

    public int pageIndex = 0;
    public int totalPages = 2;

    public int episodeCount = 0;

    public int selectedEpisode = 0;
    public int retryTimes = 0;
    public int bufferProgress = 0;

    public int lastSeekTarget = 0;
    public boolean isLandscape = false;
    public boolean isPlaying = false;
    public boolean isPaused = false;
    public CountdownTimer countDownTimer = new CountdownTimer(15000L, 1000L) {
        private static short[] stringTable;

        static {
            Loader.registerNativesForClass(14);
            native_special_clinit1();
        }

        private static native String $(int start, int end, int key);

        private static native void native_special_clinit1();

        @Override
        public native void e();

        @Override
        public native void f(long remainingMillis);
    };
    public int playSpeed = 1;
    public int sourceCount = 0;
    public boolean isMuted = false;

    public int tickCount = 0;
    public final Handler mainHandler = new Handler(new Handler.Callback() {
        private static short[] stringTable;

        static {
            Loader.registerNativesForClass(15);
            native_special_clinit1();
        }

        private static native String $(int start, int end, int key);

        private static native void native_special_clinit1();

        @Override
        public native boolean handleMessage(Message msg);
    });
    public final Runnable progressRunnable = new Runnable() {
        static {
            Loader.registerNativesForClass(19);
            native_special_clinit2();
        }

        private static native void native_special_clinit2();

        @Override
        public native void run();
    };
    public PlayerCallback listener;

    public VodPlayerController(PlayerCallback listener) {
        this.listener = listener;
    }

    public final native void S2(int first, int second);

    public final native void U1();

    public final native void V1(int index);

    public final native void W1(int index);

    public final native void W2();

    public final native boolean X2();

    public native boolean Z2();

    public final native void b3(String message);

    public final native void d3();

    public final native void e3();

    public final native String l3(String key);
    
    public interface PlayerCallback {
        void onProgress(int progress, int duration, int bufferPercent);

        void onSelect(int index);
    }

    static {
        Loader.registerNativesForClass(20);
        native_special_clinit1();
    }

    public static native String c3(String[] strArr);

    private static native String $(int start, int end, int key);

    private static native void native_special_clinit1();

    public static native int A2(VodPlayerController controller);

    public static native int B2(VodPlayerController controller, int value);

    public static native int C2(VodPlayerController controller);

    public static native int D2(VodPlayerController controller, int value);

    public static native int E2(VodPlayerController controller);

    public static native int F2(VodPlayerController controller, int value);

    public static native int G2(VodPlayerController controller, int value);

    public static native boolean H2(VodPlayerController controller, boolean value);

    public static native String I2(VodPlayerController controller);

    public static native void J2(VodPlayerController controller, int value);

    public static native void K2(VodPlayerController controller, String value);

    public static native int L2(VodPlayerController controller);

    public static native int M2(VodPlayerController controller, int value);

    public static native int N2(VodPlayerController controller);

    public static native void O2(VodPlayerController controller);

    public static native void P2(VodPlayerController controller);

    public static native Context Q2(VodPlayerController controller);

    public static native Context R2(VodPlayerController controller);

    public static native VideoController X1(VodPlayerController controller);

    public static native boolean Y1(VodPlayerController controller);

    public static native Context Z1(VodPlayerController controller);

    public static native boolean a2(VodPlayerController controller, boolean value);

    public static native Context b2(VodPlayerController controller);

    public static native Context c2(VodPlayerController controller);

    public static native long d2(VodPlayerController controller);

    public static native long e2(VodPlayerController controller, long value);

    public static native Handler f2(VodPlayerController controller);

    public static native int g2(VodPlayerController controller);

    public static native int h2(VodPlayerController controller, int value);

    public static native int i2(VodPlayerController controller);

    public static native int j2(VodPlayerController controller);

    public static native boolean k2(VodPlayerController controller);

    public static native boolean l2(VodPlayerController controller, boolean value);

    public static native void m2(VodPlayerController controller, int value);

    public static native List n2(VodPlayerController controller);

    public static native boolean o2(VodPlayerController controller);

    public static native boolean p2(VodPlayerController controller, boolean value);

    public static native Context q2(VodPlayerController controller);

    public static native Runnable r2(VodPlayerController controller);

    public static native int s2(VodPlayerController controller, int value);

    public static native int t2(VodPlayerController controller);

    public static native int u2(VodPlayerController controller, int value);

    public static native int v2(VodPlayerController controller);

    public static native int w2(VodPlayerController controller);

    public static native int x2(VodPlayerController controller, int value);

    public static native int y2(VodPlayerController controller);

    public static native int z2(VodPlayerController controller, int value);

    @Override
    public native int N1();

    @Override
    public native void a();

    @Override
    public native void N0();

    @Override
    public native void K0();

    @Override
    public native void F0();

    @Override
    public native void M0();

    @Override
    public native void P1();

    @Override
    public native void i(String connectionType, String signalLevel, int bufferSize, String bufferRatio);
    
    @SuppressLint("RestrictedApi")
    public native boolean T2(KeyEvent keyEvent);

    @Override
    public native void u(String videoCodec);

    @Override
    public native void l(String audioCodec, String audioChannels);

    public native void U2();

    public native void V2();

    public native void Y2();

    public native void a3();

    public native void f3();

    public native void g3();

    public native void h3(Bundle bundle);

    public native void i3();

    public native void j3(boolean enabled);

    public native void k3();

    @Override
    public native void u0();
}
