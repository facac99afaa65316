package com.garmerio.video.domain;

import java.io.Serializable;

/**
 * 更新信息（Update 的 data）
 */
public class UpdateInfo implements Serializable {
}
