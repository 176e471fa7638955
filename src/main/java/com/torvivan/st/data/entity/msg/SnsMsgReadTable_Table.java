/*
 * Declares the typed column properties of the SnsMsgRead table and resolves column names to them.
 * The adapter delegates both its full column list and its name lookup here, and PROPERTY_CONVERTER
 * exposes the same lookup to a DBFlow content provider by field name.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class SnsMsgReadTable_Table {
  /**
   * Delegates to getProperty, so an unknown field name throws the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String fieldName) {
      return SnsMsgReadTable_Table.getProperty(fieldName);
    }
  };

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(SnsMsgReadTable.class, "id");

  public static final Property<Long> userId = new Property<>(SnsMsgReadTable.class, "userId");

  public static final Property<Long> lastMessageId = new Property<>(SnsMsgReadTable.class, "lastMessageId");

  @SuppressWarnings("unchecked")
  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the table's creation query.
    return new IProperty[]{
      id,userId,lastMessageId};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both a bare name such as userId and an already backticked name match the
    // quoted case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`lastMessageId`": {
        return lastMessageId;
      }
      default: {
        // Any other name, including a column from another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
