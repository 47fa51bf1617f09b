/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase, which can't run
 * under Robolectric: it hands on to Android's own android.database.sqlite.SQLiteDatabase. It does
 * not encrypt; the password given to the open helper is ignored.
 */
package net.sqlcipher.database;

import android.content.Context;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase mDatabase;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    public android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return mDatabase;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Cursor(mDatabase.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDatabase.execSQL(sql, bindArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDatabase.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDatabase.endTransaction();
    }

    @SuppressWarnings("deprecation")
    public void setLockingEnabled(boolean lockingEnabled) {
        mDatabase.setLockingEnabled(lockingEnabled);
    }
}
