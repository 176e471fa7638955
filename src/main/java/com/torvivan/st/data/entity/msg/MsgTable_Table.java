/*
 * Holds one typed Property per column of the message table for building DBFlow queries, and maps a
 * column name back to its Property; the adapter takes its column list and its name lookup from
 * here.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class MsgTable_Table  {

  /**
   * Lets DBFlow's content-provider layer turn a column name into its property; it delegates to
   * getProperty, so an unknown name throws IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return MsgTable_Table.getProperty(propertyName);
    }
  };

  public static final Property<Long> id = new Property<Long>(MsgTable.class, "id");

  public static final Property<Long> MSGID = new Property<Long>(MsgTable.class, "MSGID");

  public static final Property<Long> USER_ID = new Property<Long>(MsgTable.class, "USER_ID");

  public static final Property<Integer> MESSAGE_TYPE_ID = new Property<Integer>(MsgTable.class, "MESSAGE_TYPE_ID");

  public static final Property<String> CONTENT = new Property<String>(MsgTable.class, "CONTENT");

  public static final Property<Long> SEND_TIME = new Property<Long>(MsgTable.class, "SEND_TIME");

  public static final Property<String> URL = new Property<String>(MsgTable.class, "URL");

  public static final Property<String> DATA_ID = new Property<String>(MsgTable.class, "DATA_ID");

  /**
   * Typed as Boolean for queries, while the column itself holds the 1 or 0 the adapter writes.
   */
  public static final Property<Boolean> ISREAD = new Property<Boolean>(MsgTable.class, "ISREAD");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the compiled insert query.
    return new IProperty[]{id,MSGID,USER_ID,MESSAGE_TYPE_ID,CONTENT,SEND_TIME,URL,DATA_ID,ISREAD};
  }

  /**
   * Gets the {@link BaseProperty} for the specified column in query form.
   *
   * @param columnName columnName
   */
  public static BaseProperty getProperty(String columnName) {
    // Puts the name in backtick form so that a bare MSGID and a quoted `MSGID` reach the same
    // case; the match is case-sensitive, so msgid falls through to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`MSGID`": {
        return MSGID;
      }
      case "`USER_ID`": {
        return USER_ID;
      }
      case "`MESSAGE_TYPE_ID`": {
        return MESSAGE_TYPE_ID;
      }
      case "`CONTENT`": {
        return CONTENT;
      }
      case "`SEND_TIME`": {
        return SEND_TIME;
      }
      case "`URL`": {
        return URL;
      }
      case "`DATA_ID`": {
        return DATA_ID;
      }
      case "`ISREAD`": {
        return ISREAD;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
