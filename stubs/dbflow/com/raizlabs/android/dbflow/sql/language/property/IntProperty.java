// Stand-in for DBFlow: an int table column.
package com.raizlabs.android.dbflow.sql.language.property;

public class IntProperty extends Property<Integer> {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
