// Stand-in for DBFlow: only the column-name converter that the generated _Table classes declare.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
