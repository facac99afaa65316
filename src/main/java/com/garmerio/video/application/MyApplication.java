/*
 * Application entry that keeps a static reference to itself and sets up shared services in
 * onCreate. It sets the download directory path, Hawk storage, the image loader and the HTTP
 * manager. It also installs a crash handler that opens CrashActivity.
 */
package com.garmerio.video.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garmerio.video.activity.CrashActivity;
import com.orhanobut.hawk.Hawk;

import app.core.HttpManager;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * 应用入口：初始化 Hawk、图片加载器和网络
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** 下载文件保存目录 */
    public static String storageDir;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for code run during the later set-up. Before onCreate,
        // getInstance returns null.
        instance = this;
        storageDir = getFilesDir().getAbsolutePath();
        // Hawk must be initialised before any Hawk.get or Hawk.put, and the login code relies on
        // both.
        Hawk.init(this).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        HttpManager.init();
        // 崩溃时打开错误界面
        CaocConfig.Builder.create().errorActivity(CrashActivity.class).apply();
        CustomActivityOnCrash.install(this);
    }
}
