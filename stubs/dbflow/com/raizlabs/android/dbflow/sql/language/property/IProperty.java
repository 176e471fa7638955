// Stand-in for DBFlow: anything that renders as a column expression.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
