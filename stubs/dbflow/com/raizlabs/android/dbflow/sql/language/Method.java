// Stand-in for DBFlow: SQL aggregate functions usable as selected or ordering columns.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method extends BaseProperty {

    private Method(String query) {
        super(query);
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    public static Method count(IProperty property) {
        return new Method("COUNT(" + property.getQuery() + ")");
    }

    public static Method max(IProperty property) {
        return new Method("MAX(" + property.getQuery() + ")");
    }
}
