/*
 * Holds a typed Property for each of the three SchMsgRead columns and turns a column name back
 * into its Property, for building queries and for the adapter's column list.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SchMsgReadTable_Table  {

  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return SchMsgReadTable_Table.getProperty(propertyName);
    }
  };

  public static final Property<Long> id = new Property<Long>(SchMsgReadTable.class, "id");

  public static final Property<Long> userId = new Property<Long>(SchMsgReadTable.class, "userId");

  public static final Property<Long> lastUpdateTime = new Property<Long>(SchMsgReadTable.class, "lastUpdateTime");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, ordered like the compiled insert query: id, userId,
    // lastUpdateTime.
    return new IProperty[]{id,userId,lastUpdateTime};
  }

  /**
   * Gets the {@link BaseProperty} for the specified column in query form.
   *
   * @param columnName columnName
   */
  public static BaseProperty getProperty(String columnName) {
    // Brings the name to backtick form so that userId and `userId` both match; the match is
    // case-sensitive, so userid is rejected.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`lastUpdateTime`": {
        return lastUpdateTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
