/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.DatabaseUtils: its InsertHelper hands on to
 * Android's own android.database.DatabaseUtils.InsertHelper, without encryption.
 */
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    @SuppressWarnings("deprecation")
    public static class InsertHelper {
        private final android.database.DatabaseUtils.InsertHelper mHelper;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            mHelper = new android.database.DatabaseUtils.InsertHelper(db.getAndroidDatabase(), tableName);
        }

        public int getColumnIndex(String key) {
            return mHelper.getColumnIndex(key);
        }

        public void prepareForInsert() {
            mHelper.prepareForInsert();
        }

        public void bind(int index, int value) {
            mHelper.bind(index, value);
        }

        public void bind(int index, long value) {
            mHelper.bind(index, value);
        }

        public void bind(int index, String value) {
            mHelper.bind(index, value);
        }

        public long execute() {
            return mHelper.execute();
        }

        public void close() {
            mHelper.close();
        }
    }
}
