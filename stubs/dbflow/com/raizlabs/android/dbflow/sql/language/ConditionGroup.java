// Stand-in for DBFlow: conditions joined by AND / OR, in the order they were added.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup extends Condition {
    private final StringBuilder mSql = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<>();

    private ConditionGroup() {
        super(null, null);
    }

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(Condition condition) {
        return add(" AND ", condition);
    }

    public ConditionGroup or(Condition condition) {
        return add(" OR ", condition);
    }

    private ConditionGroup add(String separator, Condition condition) {
        mSql.append(mSql.length() > 0 ? separator : "").append(condition.getQuery(mArgs));
        return this;
    }

    boolean isEmpty() {
        return mSql.length() == 0;
    }

    /**
     * DBFlow writes escaped values into the SQL text, but this stub passes them out through args
     * instead.
     */
    @Override
    public String getQuery(List<Object> args) {
        args.addAll(mArgs);
        return "(" + mSql + ")";
    }
}
