// Stand-in for DBFlow: an open SQLite database; statement values come as a list of bound parameters.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DatabaseWrapper {
    private final SQLiteDatabase mDatabase;

    public DatabaseWrapper(SQLiteDatabase database) {
        mDatabase = database;
    }

    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }

    /**
     * Values are bound as text; SQLite converts them to the affinity of the column they meet.
     */
    public Cursor rawQuery(String sql, List<Object> args) {
        return mDatabase.rawQuery(sql, toStrings(args));
    }

    public void execSQL(String sql, List<Object> args) {
        mDatabase.execSQL(sql, args.toArray());
    }

    public int update(String table, ContentValues values, String where, List<Object> args) {
        return mDatabase.update(table, values, where, toStrings(args));
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(mDatabase.compileStatement(sql));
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
}
