// Stand-in for DBFlow: a statement before its WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> extends Where<T> {

    From(Class<T> table, String statement, List<Object> statementArgs) {
        super(table, statement, statementArgs);
    }

    public Where<T> where(Condition... conditions) {
        for (Condition condition : conditions) {
            and(condition);
        }
        return this;
    }
}
