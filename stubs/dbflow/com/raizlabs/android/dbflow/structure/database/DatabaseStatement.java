// Stand-in for DBFlow: a compiled SQLite statement.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * This stub makes DatabaseStatement a class that wraps SQLiteStatement, but in DBFlow it is an
 * interface.
 */
public class DatabaseStatement {
    private final SQLiteStatement mStatement;

    DatabaseStatement(SQLiteStatement statement) {
        mStatement = statement;
    }

    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    public long executeInsert() {
        return mStatement.executeInsert();
    }

    public void close() {
        mStatement.close();
    }
}
