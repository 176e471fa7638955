// Stand-in for DBFlow: UPDATE statement head; the SET values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Update<T> {
    private final Class<T> mTable;

    Update(Class<T> table) {
        mTable = table;
    }

    /**
     * Each condition column=value becomes one assignment.
     */
    public From<T> set(Condition... assignments) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(FlowManager.getTableName(mTable)).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            sql.append(i > 0 ? "," : "").append(assignments[i].getQuery(args));
        }
        return new From<>(mTable, sql.toString(), args);
    }
}
