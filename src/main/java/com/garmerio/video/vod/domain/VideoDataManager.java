package com.garmerio.video.vod.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面间在内存中传递的数据（线路列表、剧集列表）
 */
public class VideoDataManager {

    private static final VideoDataManager instance = new VideoDataManager();

    private final Map<String, Object> data = new HashMap<>();

    public static VideoDataManager getInstance() {
        return instance;
    }

    public void set(String key, Object value) {
        data.put(key, value);
    }

    public <T> T get(String key, Class<T> cls) {
        return cls.cast(data.get(key));
    }
}
