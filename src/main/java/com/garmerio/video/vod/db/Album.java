/*
 * Plain holder for one stored video record, written and read column by column by AlbumAdapter.
 * Each field maps to a column of the same name: String fields become TEXT columns and int fields
 * become INTEGER columns that default to 0. albumId together with typeId identifies a record.
 */
package com.garmerio.video.vod.db;

/**
 * 本地影片记录：typeId 0 追剧，1 收藏，2 播放历史（含线路、集数、进度、倍速和跳过片头片尾）
 */
public class Album {

    /**
     * Key of the record together with typeId. AlbumAdapter.save removes any earlier row with the
     * same pair before inserting, so records written through save hold each pair at most once.
     */
    private String albumId;

    /**
     * AlbumAdapter.delete also matches this column, so removing a record needs the same albumType
     * it was saved with.
     */
    private String albumType;

    /**
     * Selects the list in AlbumAdapter.getAlbums; queries bind it as a string, e.g. 2 as "2".
     */
    private int typeId;

    private String albumState;

    private String nextLink;

    private String albumPic;

    private String albumTitle;

    /**
     * The int fields from here on start at 0 on a new Album, and save writes that 0 when they are
     * never set.
     */
    private int albumSourceType;

    private int collectionTime;

    private int playIndex;

    private int albumSpeed;

    private int albumjumpend;

    private int albumjumpstart;

    private int albumjumpendpos;

    private int albumjumpstartpos;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getAlbumState() {
        return albumState;
    }

    public void setAlbumState(String albumState) {
        this.albumState = albumState;
    }

    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getAlbumSourceType() {
        return albumSourceType;
    }

    public void setAlbumSourceType(int albumSourceType) {
        this.albumSourceType = albumSourceType;
    }

    public int getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(int collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getAlbumSpeed() {
        return albumSpeed;
    }

    public void setAlbumSpeed(int albumSpeed) {
        this.albumSpeed = albumSpeed;
    }

    public int getAlbumjumpend() {
        return albumjumpend;
    }

    public void setAlbumjumpend(int albumjumpend) {
        this.albumjumpend = albumjumpend;
    }

    public int getAlbumjumpstart() {
        return albumjumpstart;
    }

    public void setAlbumjumpstart(int albumjumpstart) {
        this.albumjumpstart = albumjumpstart;
    }

    public int getAlbumjumpendpos() {
        return albumjumpendpos;
    }

    public void setAlbumjumpendpos(int albumjumpendpos) {
        this.albumjumpendpos = albumjumpendpos;
    }

    public int getAlbumjumpstartpos() {
        return albumjumpstartpos;
    }

    public void setAlbumjumpstartpos(int albumjumpstartpos) {
        this.albumjumpstartpos = albumjumpstartpos;
    }
}
