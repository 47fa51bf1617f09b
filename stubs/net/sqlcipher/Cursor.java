/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.Cursor, which can't run under Robolectric:
 * it wraps the cursor of Android's own android.database.sqlite, without encryption.
 */
package net.sqlcipher;

public class Cursor extends android.database.CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
