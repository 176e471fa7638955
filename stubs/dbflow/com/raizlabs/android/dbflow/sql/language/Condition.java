// Stand-in for DBFlow: one "column operator values" term; values go out as bound parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition {
    private final String mColumn;
    private final String mOperation;
    private final Object[] mValues;

    public Condition(String column, String operation, Object... values) {
        mColumn = column;
        mOperation = operation;
        mValues = values;
    }

    /**
     * Renders the term with a placeholder per value and adds the values to args. Booleans are
     * stored as 1 or 0; a null value is written as NULL, which matches nothing.
     */
    public String getQuery(List<Object> args) {
        StringBuilder sql = new StringBuilder(mColumn).append(mOperation).append('(');
        for (int i = 0; i < mValues.length; i++) {
            Object value = mValues[i];
            sql.append(i > 0 ? "," : "").append(value == null ? "NULL" : "?");
            if (value instanceof Boolean) {
                value = (Boolean) value ? 1 : 0;
            }
            if (value != null) {
                args.add(value);
            }
        }
        return sql.append(')').toString();
    }
}
