package com.garmerio.video.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;

import app.core.HttpManager;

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
        instance = this;
        storageDir = getFilesDir().getAbsolutePath();
        Hawk.init(this).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        HttpManager.init();
    }
}
