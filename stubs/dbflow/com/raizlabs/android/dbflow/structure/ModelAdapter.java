// Stand-in for DBFlow: the per-table mapping that the generated _Adapter classes fill in, and the row writes built on it.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition mDatabaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        mDatabaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /**
     * Tables without an auto-increment key keep this no-op and the two defaults below.
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public void save(T model) {
        if (!(exists(model, mDatabaseDefinition.getWritableDatabase()) && update(model))) {
            insert(model);
        }
    }

    /**
     * Writes every column of the row found by the primary condition; false when no row matched.
     */
    public boolean update(T model) {
        List<Object> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).getQuery(args);
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        return mDatabaseDefinition.getWritableDatabase().update(getTableName(), values, where, args) > 0;
    }

    public void insert(T model) {
        DatabaseStatement statement = mDatabaseDefinition.getWritableDatabase()
                .compileStatement(getInsertStatementQuery());
        try {
            insert(model, statement);
        } finally {
            statement.close();
        }
    }

    /**
     * Inserts through a compiled insert statement and gives the model its new key.
     */
    public void insert(T model, DatabaseStatement statement) {
        bindToInsertStatement(statement, model, 0);
        updateAutoIncrement(model, statement.executeInsert());
    }
}
