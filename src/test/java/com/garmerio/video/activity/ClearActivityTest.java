/*
 * Tests the clear screen: each record row deletes the stored albums of one type id, another row
 * empties the cache directory, and a clear-all row does both. Each test saves one album of each
 * type 0 to 2 and reads the counts per type as a three-digit string, so "101" means only type 1
 * was cleared.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmerio.video.vod.db.Album;
import com.youzitv.yyds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import store.AlbumAdapter;

@RunWith(RobolectricTestRunner.class)
public class ClearActivityTest {

    private final AlbumAdapter store = new AlbumAdapter(RuntimeEnvironment.getApplication());

    private void saveAllKinds() {
        for (int typeId = 0; typeId <= 2; typeId++) {
            Album album = new Album();
            album.setAlbumId("id" + typeId);
            album.setAlbumType("t");
            album.setTypeId(typeId);
            store.save(album);
        }
    }

    /**
     * The digits are the counts for types 0, 1 and 2; each is 0 or 1 here, since one album is
     * saved per type.
     */
    private String kindsLeft() {
        return "" + store.getAlbums(0).size() + store.getAlbums(1).size() + store.getAlbums(2).size();
    }

    @Test
    public void eachRecordRowClearsItsOwnKind() {
        saveAllKinds();
        ClearActivity activity = Robolectric.buildActivity(ClearActivity.class).setup().get();

        activity.findViewById(R.id.clear_setting_content_definition).performClick();
        // The definition row clears type 1 only.
        assertEquals("101", kindsLeft());
        activity.findViewById(R.id.clear_setting_content_playratio).performClick();
        // The playratio row clears type 0.
        assertEquals("100", kindsLeft());
        activity.findViewById(R.id.clear_setting_content_jump).performClick();
        // The jump row clears type 2, leaving nothing.
        assertEquals("000", kindsLeft());
    }

    @Test
    public void otherClearsCacheOnlyAndClearAllClearsBoth() throws Exception {
        saveAllKinds();
        ClearActivity activity = Robolectric.buildActivity(ClearActivity.class).setup().get();
        File cached = new File(activity.getCacheDir(), "img/cover.jpg");
        // Setup fails unless both the directory and the file are newly created.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());

        activity.findViewById(R.id.clear_setting_other).performClick();
        // The whole img directory is removed, not only the file, and the albums are left as they
        // were.
        assertFalse(cached.getParentFile().exists());
        assertEquals("111", kindsLeft());

        // The directory was removed, so it is created again for the clear-all check.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        activity.findViewById(R.id.all_cache_clear_tv).performClick();
        assertFalse(cached.getParentFile().exists());
        assertEquals("000", kindsLeft());
    }
}
