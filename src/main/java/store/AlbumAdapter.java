/*
 * SQLite helper that keeps Album records in one table of album.db, one column per Album field.
 * save deletes any row with the same albumId and typeId before inserting, so each pair appears
 * once. Every read goes through query, which sorts by the autoincrement _id and copies each row
 * into a new Album. Deletion works by id, type and list, or for a whole list.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmerio.video.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片记录数据库：追剧(0)、收藏(1)、播放历史(2)，按保存先后排列，新的在后
 */
public class AlbumAdapter extends SQLiteOpenHelper {

    private static final String TABLE = "album";

    /**
     * These names must match the ones used in save and query. onCreate runs only when the database
     * file is first created, so a new column also needs a schema version change.
     */
    private static final String[] TEXT_COLUMNS = {"albumId", "albumType", "albumState", "nextLink", "albumPic", "albumTitle"};

    /**
     * These columns are NOT NULL DEFAULT 0, so reads never see null in them.
     */
    private static final String[] INT_COLUMNS = {"typeId", "albumSourceType", "collectionTime", "playIndex", "albumSpeed",
            "albumjumpend", "albumjumpstart", "albumjumpendpos", "albumjumpstartpos"};

    public AlbumAdapter(Context context) {
        // The application context keeps the helper from holding on to an activity.
        super(context.getApplicationContext(), "album.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds, e.g., CREATE TABLE album (_id INTEGER PRIMARY KEY AUTOINCREMENT, albumId TEXT,
        // ..., albumjumpstartpos INTEGER NOT NULL DEFAULT 0).
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : TEXT_COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        for (String column : INT_COLUMNS) {
            sql.append(", ").append(column).append(" INTEGER NOT NULL DEFAULT 0");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 某类的全部记录，先保存的在前 */
    public List<Album> getAlbums(int typeId) {
        // typeId is bound as a string; the INTEGER column's affinity makes "2" compare equal to 2.
        return query("typeId = ?", new String[]{String.valueOf(typeId)});
    }

    public List<Album> findAlbums(String albumId, int typeId) {
        // An empty list means the album is not stored; with save in use, the list holds at most
        // one album.
        return query("albumId = ? AND typeId = ?", new String[]{albumId, String.valueOf(typeId)});
    }

    public boolean isSaved(String albumId, int typeId) {
        return !findAlbums(albumId, typeId).isEmpty();
    }

    /** 同一影片同一类只留一条，重新保存的排到最后 */
    public void save(Album album) {
        SQLiteDatabase db = getWritableDatabase();
        // Removing the old row first gives the new row a higher _id, which moves a resaved album
        // to the end of query's order.
        db.delete(TABLE, "albumId = ? AND typeId = ?", new String[]{album.getAlbumId(), String.valueOf(album.getTypeId())});
        ContentValues values = new ContentValues();
        values.put("albumId", album.getAlbumId());
        values.put("albumType", album.getAlbumType());
        values.put("albumState", album.getAlbumState());
        values.put("nextLink", album.getNextLink());
        values.put("albumPic", album.getAlbumPic());
        values.put("albumTitle", album.getAlbumTitle());
        values.put("typeId", album.getTypeId());
        values.put("albumSourceType", album.getAlbumSourceType());
        values.put("collectionTime", album.getCollectionTime());
        values.put("playIndex", album.getPlayIndex());
        values.put("albumSpeed", album.getAlbumSpeed());
        values.put("albumjumpend", album.getAlbumjumpend());
        values.put("albumjumpstart", album.getAlbumjumpstart());
        values.put("albumjumpendpos", album.getAlbumjumpendpos());
        values.put("albumjumpstartpos", album.getAlbumjumpstartpos());
        db.insert(TABLE, null, values);
    }

    public void delete(String albumId, String albumType, int typeId) {
        // Unlike save, this also requires albumType to match, so a row is removed only when the
        // caller passes its stored albumType.
        getWritableDatabase().delete(TABLE, "albumId = ? AND albumType = ? AND typeId = ?",
                new String[]{albumId, albumType, String.valueOf(typeId)});
    }

    public void deleteAll(int typeId) {
        getWritableDatabase().delete(TABLE, "typeId = ?", new String[]{String.valueOf(typeId)});
    }

    private List<Album> query(String selection, String[] args) {
        List<Album> albums = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws. Sorting by _id
        // returns rows in insertion order.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.setAlbumId(text(cursor, "albumId"));
                album.setAlbumType(text(cursor, "albumType"));
                album.setAlbumState(text(cursor, "albumState"));
                album.setNextLink(text(cursor, "nextLink"));
                album.setAlbumPic(text(cursor, "albumPic"));
                album.setAlbumTitle(text(cursor, "albumTitle"));
                album.setTypeId(number(cursor, "typeId"));
                album.setAlbumSourceType(number(cursor, "albumSourceType"));
                album.setCollectionTime(number(cursor, "collectionTime"));
                album.setPlayIndex(number(cursor, "playIndex"));
                album.setAlbumSpeed(number(cursor, "albumSpeed"));
                album.setAlbumjumpend(number(cursor, "albumjumpend"));
                album.setAlbumjumpstart(number(cursor, "albumjumpstart"));
                album.setAlbumjumpendpos(number(cursor, "albumjumpendpos"));
                album.setAlbumjumpstartpos(number(cursor, "albumjumpstartpos"));
                albums.add(album);
            }
        }
        return albums;
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column instead of
        // reading index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static int number(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }
}
