// Stand-in for DBFlow: maps table classes and database classes to their database.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> mTableDatabases = new HashMap<>();
    final Map<Class<?>, DatabaseDefinition> mDatabases = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition database) {
        mTableDatabases.put(table, database);
        mDatabases.put(database.getAssociatedDatabaseClassFile(), database);
    }
}
