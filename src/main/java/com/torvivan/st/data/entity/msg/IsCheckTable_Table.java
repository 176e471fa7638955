/*
 * Static column descriptors for the three columns of is_check, which IsCheckTable_Adapter uses for
 * cursor keys and the id condition. getProperty resolves a column name to its descriptor, and
 * PROPERTY_CONVERTER offers that lookup to a content provider.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 緩存是否查看和 查看是否有通知過 的
 */

public final class IsCheckTable_Table {
  public static final IntProperty id = new IntProperty(IsCheckTable.class, "id");

  public static final Property<Long> userId = new Property<Long>(IsCheckTable.class, "userId");

  /**
   * Typed Boolean even though the column holds INTEGER 1 or 0, because the adapter converts
   * between the two in both directions.
   */
  public static final Property<Boolean> isCheckNotification = new Property<Boolean>(IsCheckTable.class, "isCheckNotification");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,userId,isCheckNotification};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER
      = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static BaseProperty getProperty(String name) {
    // Bare and backtick-quoted names both match after quoteIfNeeded. Any other name, including the
    // same name in a different case, throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`userId`":
        return userId;
      case "`isCheckNotification`":
        return isCheckNotification;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are " +
        "calling the correct table's column");
    }
  }
}
