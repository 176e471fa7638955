// Stand-in for DBFlow: a column expression kept as its SQL text.
package com.raizlabs.android.dbflow.sql.language.property;

public abstract class BaseProperty implements IProperty {
    private final String mQuery;

    protected BaseProperty(String query) {
        mQuery = query;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    public String toString() {
        return mQuery;
    }
}
