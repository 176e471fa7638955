/*
 * Maps the four columns of the OfflineMapInfo table to typed query properties, so that queries can
 * name columns without raw strings. getProperty quotes the name it is given and returns the
 * matching property. PROPERTY_CONVERTER hands that same lookup to the content provider.
 */
package com.torvivan.st.data.tb;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OfflineMapInfo_Table {

    public static final IntProperty id = new IntProperty(OfflineMapInfo.class, "id");

    public static final IntProperty cityId = new IntProperty(OfflineMapInfo.class, "cityId");

    public static final Property<String> cityName = new Property<>(OfflineMapInfo.class, "cityName");

    public static final IntProperty downloadProgress = new IntProperty(OfflineMapInfo.class, "downloadProgress");

    /**
     * Returns a new array on each call, in the order id, cityId, cityName, downloadProgress.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, cityId, cityName, downloadProgress};
    }

    @SuppressWarnings("unchecked")
    public static BaseProperty getProperty(String columnName) {
        // Quoting first makes "id" and "`id`" both become "`id`", so either form matches the case
        // labels below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`cityId`":
                return cityId;
            case "`cityName`":
                return cityName;
            case "`downloadProgress`":
                return downloadProgress;
            default:
                // A name from another table, or one misspelled, fails here instead of returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            // Delegates to getProperty, so an unknown column throws the same
            // IllegalArgumentException here.
            return getProperty(columnName);
        }
    };
}
