/*
 * Process-wide singleton map that hands objects between screens by string key. set overwrites an
 * earlier value for the same key. get casts with Class.cast, so a missing key gives null and a
 * value of another type throws ClassCastException.
 */
package com.garmerio.video.vod.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * 在详情页和播放页之间传递列表（放在内存里，不走 Intent）
 */
public class VideoDataManager {

    private static final VideoDataManager instance = new VideoDataManager();

    public Map<String, Object> data = new HashMap<>();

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
