package app.video.ui;

/**
 * 横向列表（线路、热词）的点击与获得焦点
 */
public interface SourceListener {
    void onItemClick(int position);

    void onItemFocus(int position);
}
