/*
 * Callbacks that receive the adapter position of a clicked or focused item.
 */
package app.video.ui;

/**
 * 列表项点击和获得焦点时按位置回调
 */
public interface SourceListener {

    void onItemClick(int position);

    void onItemFocus(int position);
}
