// Stand-in for DBFlow: SELECT statement head.
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;

public class Select {
    private final IProperty[] mProperties;

    public Select(IProperty... properties) {
        mProperties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        String columns = mProperties.length == 0 ? "*" : TextUtils.join(",", mProperties);
        return new From<>(table, "SELECT " + columns + " FROM " + FlowManager.getTableName(table),
                new ArrayList<>());
    }
}
