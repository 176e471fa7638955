// Stand-in for DBFlow: builds the rest of a statement and runs it, every value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder methods change this statement and return it, so a kept reference sees later calls.
 */
public class Where<T> {
    private final Class<T> mTable;
    private final String mStatement;
    private final List<Object> mStatementArgs;
    private final ConditionGroup mConditions = ConditionGroup.clause();
    private final List<String> mGroupBy = new ArrayList<>();
    private final List<String> mOrderBy = new ArrayList<>();
    private int mLimit = -1;
    private int mOffset = -1;

    Where(Class<T> table, String statement, List<Object> statementArgs) {
        mTable = table;
        mStatement = statement;
        mStatementArgs = statementArgs;
    }

    public Where<T> and(Condition condition) {
        mConditions.and(condition);
        return this;
    }

    public Where<T> or(Condition condition) {
        mConditions.or(condition);
        return this;
    }

    public Where<T> groupBy(IProperty property) {
        mGroupBy.add(property.getQuery());
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        mOrderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> offset(int offset) {
        mOffset = offset;
        return this;
    }

    public Where<T> limit(int limit) {
        mLimit = limit;
        return this;
    }

    /**
     * Values go into args and are bound as parameters, whereas DBFlow writes them, escaped, into
     * the SQL text itself.
     */
    private String getQuery(List<Object> args) {
        StringBuilder sql = new StringBuilder(mStatement);
        args.addAll(mStatementArgs);
        if (!mConditions.isEmpty()) {
            sql.append(" WHERE ").append(mConditions.getQuery(args));
        }
        if (!mGroupBy.isEmpty()) {
            sql.append(" GROUP BY ").append(TextUtils.join(",", mGroupBy));
        }
        if (!mOrderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(TextUtils.join(",", mOrderBy));
        }
        // SQLite reads a negative LIMIT as no limit.
        if (mLimit >= 0 || mOffset >= 0) {
            sql.append(" LIMIT ").append(mLimit);
        }
        if (mOffset >= 0) {
            sql.append(" OFFSET ").append(mOffset);
        }
        return sql.toString();
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getDatabaseForTable(mTable).getWritableDatabase();
    }

    public Cursor query() {
        return query(getDatabase());
    }

    private Cursor query(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args);
        return database.rawQuery(sql, args);
    }

    /**
     * Loads each row into a new model; columns not selected are left empty.
     */
    public List<T> queryList() {
        List<T> models = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                models.add(load(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * The first row, or null when there is none.
     */
    public T querySingle() {
        // DBFlow's querySingle first sets LIMIT 1 on the statement; this one runs the query
        // without a limit and reads only the first row.
        Cursor cursor = query();
        try {
            return cursor.moveToFirst() ? load(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private T load(Cursor cursor) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mTable);
        T model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }

    public long count() {
        return count(getDatabase());
    }

    /**
     * The number in the first column of the first row, meant for a COUNT select.
     */
    public long count(DatabaseWrapper database) {
        Cursor cursor = query(database);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args);
        getDatabase().execSQL(sql, args);
    }
}
