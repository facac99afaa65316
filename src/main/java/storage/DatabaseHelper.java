/*
 * Opens a version-1 SQLite database through SQLiteOpenHelper and shares one helper instance
 * through a static field. getInstance builds the helper lazily under the class lock. The framework
 * then calls onCreate when the database is first created and onUpgrade when the stored version is
 * older than the requested one. Both callbacks clear a private SharedPreferences file and then
 * execute the stored SQL, so saved preferences are reset whenever those callbacks run.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set by the first getInstance call and reused after that. The Context passed on any later
     * call is ignored.
     */
    public static DatabaseHelper instance;
    private static short[] $ = {903, 899, 897, 927, 902, 907, 927, 900, 905, 898, 911, 920, 4248, 4233, 4254, 4250,
            4239, 4254, 4315, 4239, 4250, 4249, 4247, 4254, 4315, 4242, 4253, 4315, 4245, 4244, 4239, 4315, 4254, 4227,
            4242, 4232, 4239, 4232, 4315, 4250, 4235, 4235, 4247, 4244, 4237, 4254, 4232, 4315, 4307, 4260, 4242, 4255,
            4315, 4274, 4277, 4271, 4286, 4284, 4286, 4265, 4315, 4267, 4265, 4274, 4278, 4282, 4265, 4258, 4315, 4272,
            4286, 4258, 4315, 4282, 4270, 4271, 4276, 4274, 4277, 4280, 4265, 4286, 4278, 4286, 4277, 4271, 4311, 4235,
            4250, 4248, 4240, 4250, 4252, 4254, 4245, 4250, 4246, 4254, 4315, 4269, 4282, 4265, 4280, 4275, 4282, 4265,
            4307, 4302, 4299, 4306, 4306, 20760, 20796, 20766, 20768, -31630, -31658, -31628, -31670};
    /**
     * SQL executed by both onCreate and onUpgrade. It is decoded once for each helper instance.
     */
    public String createSql = $(12, 111, 4347);
    public Context context;

    // Decodes a slice of the table by XOR with the given key.
    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        // Passes no cursor factory and schema version 1. Raising this number is what makes the
        // framework call onUpgrade on an existing database.
        super(context, $(0, 12, 1002), null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SharedPreferences.Editor editor = context.getSharedPreferences($(111, 115, 20821), Context.MODE_PRIVATE).edit();
        editor.clear();
        // apply writes asynchronously, so the cleared preferences may reach disk after the SQL has
        // run.
        editor.apply();
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework calls this only when the versions differ, so this check matters only for
        // direct calls.
        if (oldVersion != newVersion) {
            SharedPreferences.Editor editor = context.getSharedPreferences($(115, 119, -31681), Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
            db.execSQL(createSql);
        }
    }
}
