// Stand-in for DBFlow: one SQLite database, opened through SQLiteOpenHelper with the tables its adapters create.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();
    protected final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();
    private DatabaseWrapper mDatabase;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (mDatabase == null) {
            // The helper never reads isForeignKeysSupported, backupEnabled or
            // areConsistencyChecksEnabled, so this stub leaves SQLite foreign keys off, unlike
            // DBFlow, which turns them on when isForeignKeysSupported returns true.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(),
                    isInMemory() ? null : getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Creation queries say IF NOT EXISTS: an upgrade only adds the missing tables.
                    createTables(db);
                }
            };
            mDatabase = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return mDatabase;
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }

    /**
     * Runs the whole transaction or nothing of it.
     */
    public void executeTransaction(FastStoreModelTransaction<?> transaction) {
        DatabaseWrapper db = getWritableDatabase();
        db.beginTransaction();
        try {
            transaction.execute(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
