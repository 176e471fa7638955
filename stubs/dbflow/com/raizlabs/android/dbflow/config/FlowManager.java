// Stand-in for DBFlow: finds the app's generated database holder and hands out databases and adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static Context sContext;
    private static DatabaseHolder sHolder;

    private FlowManager() {
    }

    /**
     * Loads the holder that the app generates in this package; its constructor registers every
     * database and table.
     */
    public static void init(FlowConfig config) {
        sContext = config.mContext;
        try {
            sHolder = (DatabaseHolder) Class.forName(FlowManager.class.getPackage().getName()
                    + ".GeneratedDatabaseHolder").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedDatabaseHolder not found", e);
        }
        if (config.mOpenDatabasesOnInit) {
            for (DatabaseDefinition database : sHolder.mDatabases.values()) {
                database.getWritableDatabase();
            }
        }
    }

    static Context getContext() {
        return sContext;
    }

    /**
     * A database class that was never registered gives null here, where DBFlow throws
     * InvalidDBConfiguration.
     */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return sHolder.mDatabases.get(databaseClass);
    }

    /**
     * A table that no database claims gives null here, where DBFlow throws InvalidDBConfiguration.
     */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return sHolder.mTableDatabases.get(table);
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
