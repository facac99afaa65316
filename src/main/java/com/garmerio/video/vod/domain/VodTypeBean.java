/*
 * Serializable, getter-only category description: a numeric typeId and a name, the nested
 * SubclassBean entries with their own id and name, and three lists of filter strings for area,
 * class and year.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 一个影片分类：编号、名称、子分类，以及地区、类型、年份筛选项
 */
public class VodTypeBean implements Serializable {

    private int typeId;

    private String name;

    private List<SubclassBean> subclass;

    /**
     * Filter options are plain strings, kept in the order the list holds them.
     */
    private List<String> extendArea;

    private List<String> extendClass;

    private List<String> extendYear;

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public List<SubclassBean> getSubclass() {
        return subclass;
    }

    public List<String> getExtendArea() {
        return extendArea;
    }

    public List<String> getExtendClass() {
        return extendClass;
    }

    public List<String> getExtendYear() {
        return extendYear;
    }

    /**
     * 子分类：编号和名称
     */
    public static class SubclassBean implements Serializable {

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
