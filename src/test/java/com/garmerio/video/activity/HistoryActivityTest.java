/*
 * Checks HistoryActivity against records saved through AlbumAdapter the way the player saves them.
 * Records with typeId 2 are listed newest first, while records with typeId 1 are left out and
 * survive the delete actions. Each test saves its records before starting the activity, and then
 * drives the grid and the popup menu directly. Row titles and the detail Intent's extras show
 * whether the displayed list and the stored rows stay aligned.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garmerio.video.vod.db.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import store.AlbumAdapter;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Uses the same Application as the activity, so records saved here are the ones the activity
     * reads.
     */
    private final AlbumAdapter store = new AlbumAdapter(RuntimeEnvironment.getApplication());

    /** 播放器保存播放记录的方式 */
    private void saveRecord(String id, int typeId) {
        // Every field is derived from id, so a title or extra shows which record a row or Intent
        // belongs to.
        Album album = new Album();
        album.setAlbumId(id);
        album.setAlbumType("type-" + id);
        album.setAlbumState("state-" + id);
        album.setNextLink("http://vod.invalid/" + id);
        album.setAlbumTitle("title-" + id);
        album.setTypeId(typeId);
        store.save(album);
    }

    private HistoryActivity start() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private static String titleAt(HistoryActivity activity, int position) {
        // Builds the row from the adapter rather than the laid-out grid, so no layout pass is
        // needed.
        View row = activity.historyListAdapter.getView(position, null, activity.history_grid);
        return ((TextView) row.findViewById(com.youzitv.yyds.R.id.user_video_name)).getText().toString();
    }

    private static List<String> extraValues(Intent intent) {
        List<String> values = new ArrayList<>();
        // The extra keys are not named here, so every extra is read as a string and tests check
        // only the values.
        for (String key : intent.getExtras().keySet()) {
            values.add(intent.getStringExtra(key));
        }
        return values;
    }

    @Test
    public void showsPlayerRecordsNewestFirstAndOpensDetails() {
        saveRecord("a", 2);
        saveRecord("b", 2);
        saveRecord("fav", 1);
        HistoryActivity activity = start();

        assertEquals(View.GONE, activity.tv_no_data.getVisibility());
        // Only the two typeId 2 records are listed, and b, saved after a, comes first.
        assertEquals(2, activity.historyListAdapter.getCount());
        assertEquals("title-b", titleAt(activity, 0));
        assertEquals("title-a", titleAt(activity, 1));

        // Position 1 is record a, whose type, state and link must reach the detail screen.
        activity.history_grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garmerio.video.vod.detail.NewVodDetailsActivity", intent.getComponent().getClassName());
        List<String> values = extraValues(intent);
        assertTrue(values.contains("type-a") && values.contains("state-a") && values.contains("http://vod.invalid/a"));
    }

    @Test
    public void menuDeletesSelectedEntryAndKeepsPositionsInStep() {
        saveRecord("a", 2);
        saveRecord("b", 2);
        saveRecord("c", 2);
        HistoryActivity activity = start();

        // A long press on position 0, record c as the newest, selects it and shows the menu.
        activity.history_grid.getOnItemLongClickListener().onItemLongClick(activity.history_grid, null, 0, 0);
        assertTrue(activity.menuWindow.isShowing());
        // Menu entry 0 deletes the selected record and closes the menu.
        activity.history_control_menu_lvs.performItemClick(null, 0, 0);

        assertFalse(activity.menuWindow.isShowing());
        assertFalse(store.isSaved("c", 2));
        assertEquals(2, store.getAlbums(2).size());
        assertEquals("title-b", titleAt(activity, 0));
        // 删除后列表与表格仍一一对应
        activity.history_grid.performItemClick(null, 0, 0);
        // After c is gone, position 0 must mean b in the click handler as well as in the list.
        assertTrue(extraValues(shadowOf(activity).getNextStartedActivity()).contains("type-b"));
    }

    @Test
    public void menuDeletesAllHistoryButNotOtherRecords() {
        saveRecord("a", 2);
        saveRecord("fav", 1);
        HistoryActivity activity = start();

        activity.showMenu();
        // Menu entry 1 deletes every history record; the typeId 1 record must survive.
        activity.history_control_menu_lvs.performItemClick(null, 1, 1);

        assertTrue(store.getAlbums(2).isEmpty());
        assertEquals(0, activity.historyListAdapter.getCount());
        assertTrue(store.isSaved("fav", 1));
    }

    @Test
    public void emptyHistoryShowsNoDataText() {
        HistoryActivity activity = start();

        assertEquals(View.VISIBLE, activity.tv_no_data.getVisibility());
        assertFalse(activity.tv_no_data.getText().toString().isEmpty());
        // With no records, the grid gets no adapter at all and only the no-data text shows.
        assertNull(activity.history_grid.getAdapter());
    }
}
