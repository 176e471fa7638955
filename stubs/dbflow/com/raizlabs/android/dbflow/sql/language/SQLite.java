// Stand-in for DBFlow: entry points of the query builder.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {

    private SQLite() {
    }

    /**
     * Selects the given columns, or every column when none is given.
     */
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }

    public static Delete delete() {
        return new Delete();
    }
}
