package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class ViewStatHelper {

    private static short[] $ = {3795, 3778, 3776, 3784, 3778, 3780, 3782, 3789, 3778, 3790, 3782, 8656, 8641, 8641,
            8669, 8670, 8647, 8660, 8642, 6356, 6370, 6383, 1520, 1505, 1505, 1533, 1534, 1511, 1524, 1506, 6963, 6946,
            6944, 6952, 6946, 6948, 6950, 6957, 6946, 6958, 6950, 7038, 7036, 3446, 3431, 3431, 3451, 3448, 3425, 3442,
            3428, 262, 279, 277, 285, 279, 273, 275, 280, 279, 283, 275, 362, 379, 379, 359, 356, 381, 366, 376, 3618,
            3635, 3633, 3641, 3635, 3637, 3639, 3644, 3635, 3647, 3639, 3695, 3693};
    public DatabaseHelper helper;
    public SQLiteDatabase database;
    public Context context;

    // Decodes a slice of the table by XOR with the given key.
    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    /**
     * Opens the shared helper immediately, so the database is available as soon as the object
     * exists.
     */
    public ViewStatHelper(Context context) {
        this.context = context;
        open();
    }

    public void add(String packageName) {
        // An empty name is ignored. A package already present is not inserted a second time.
        if (!"".equals(packageName) && !exists(packageName)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues value = new ContentValues();
            value.put($(0, 11, 3747), packageName);
            db.insert($(11, 19, 8625), $(19, 22, 6283), value);
            // Each call closes the database it opened, so later calls open it again through the
            // helper.
            db.close();
        }
    }

    public void remove(String packageName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The name is passed as a bound argument. Deleting a package that is not present is not an
        // error.
        String[] whereArgs = new String[] {packageName};
        db.delete($(22, 30, 1425), $(30, 43, 6979), whereArgs);
        db.close();
    }


    public void open() {
        helper = DatabaseHelper.getInstance(context);
        try {
            // If the database cannot be opened for writing, this falls back to a read-only handle.
            database = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            database = helper.getReadableDatabase();
        }
    }

    /**
     * Returns the package column of every row in cursor order. The list is empty when the table has
     * no rows.
     */
    public List<String> getAll() {
        List<String> packageNames = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query($(43, 51, 3351), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                packageNames.add(cursor.getString(cursor.getColumnIndex($(51, 62, 374))));
            }
        }
        db.close();
        return packageNames;
    }

    public final boolean exists(String packageName) {
        // An empty name always reports false without running a query.
        if (!"".equals(packageName)) {
            SQLiteDatabase db = helper.getReadableDatabase();
            String[] params = {packageName};
            try (Cursor cursor = db.query($(62, 70, 267), null, $(70, 83, 3666), params, null, null, null)) {
                // True when at least one row matches.
                boolean hasData = cursor.moveToNext();
                if (hasData) {
                    return true;
                }
            }
        }
        return false;
    }

}
