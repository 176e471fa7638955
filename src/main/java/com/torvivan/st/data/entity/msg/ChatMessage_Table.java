/*
 * Defines one typed property per chat_message column, used to build conditions such as ID.eq(...)
 * and to look up columns by name. The adapter binds and reads these same columns, and
 * getAllColumnProperties lists them in table order. getProperty turns a raw or backtick-quoted
 * name into its property and throws for any other name. PROPERTY_CONVERTER makes that lookup
 * available to content-provider code.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ChatMessage_Table {


  /**
   * An IntProperty, unlike the other columns, so comparisons against the primary key take a
   * primitive int, as in the adapter's ID.eq(model.ID).
   */
  public static final IntProperty ID = new IntProperty(ChatMessage.class, "ID");

  public static final Property<Long> U_ID = new Property<Long>(ChatMessage.class, "U_ID");

  public static final Property<Long> MSG_ID = new Property<Long>(ChatMessage.class, "MSG_ID");

  public static final Property<Integer> MSG_TYPE = new Property<Integer>(ChatMessage.class, "MSG_TYPE");

  public static final Property<String> PRODUCE_NAME = new Property<String>(ChatMessage.class, "PRODUCE_NAME");

  public static final Property<Integer> PRODUCE_TYPE = new Property<Integer>(ChatMessage.class, "PRODUCE_TYPE");

  public static final Property<Long> PRODUCE_ID = new Property<Long>(ChatMessage.class, "PRODUCE_ID");

  public static final Property<Long> RECEIVER_ID = new Property<Long>(ChatMessage.class, "RECEIVER_ID");

  public static final Property<String> RECEIVER_NAME = new Property<String>(ChatMessage.class, "RECEIVER_NAME");

  public static final Property<Long> SEND_TIME = new Property<Long>(ChatMessage.class, "SEND_TIME");

  public static final Property<String> CONTENTS = new Property<String>(ChatMessage.class, "CONTENTS");

  /**
   * Typed as Boolean, although the column is INTEGER and the adapter stores 1 or 0.
   */
  public static final Property<Boolean> ISREAD = new Property<Boolean>(ChatMessage.class, "ISREAD");

  public static final Property<Long> GROUPBY_ID = new Property<Long>(ChatMessage.class, "GROUPBY_ID");

  public static final Property<Integer> SEND_STATE = new Property<Integer>(ChatMessage.class, "SEND_STATE");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call. Its order is ID and then the thirteen insert columns,
    // exactly as in the creation query.
    return new IProperty[]{ID,U_ID,MSG_ID,MSG_TYPE,PRODUCE_NAME,PRODUCE_TYPE,PRODUCE_ID,RECEIVER_ID,RECEIVER_NAME,SEND_TIME,CONTENTS,ISREAD,GROUPBY_ID,SEND_STATE};
  }

  public final static BaseProperty getProperty(String columnName) {
    // Quoting first lets both "ID" and "`ID`" reach the same case. Matching is exact and
    // case-sensitive, so "id" falls through to the default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`ID`": {
        return ID;
      }
      case "`U_ID`": {
        return U_ID;
      }
      case "`MSG_ID`": {
        return MSG_ID;
      }
      case "`MSG_TYPE`": {
        return MSG_TYPE;
      }
      case "`PRODUCE_NAME`": {
        return PRODUCE_NAME;
      }
      case "`PRODUCE_TYPE`": {
        return PRODUCE_TYPE;
      }
      case "`PRODUCE_ID`": {
        return PRODUCE_ID;
      }
      case "`RECEIVER_ID`": {
        return RECEIVER_ID;
      }
      case "`RECEIVER_NAME`": {
        return RECEIVER_NAME;
      }
      case "`SEND_TIME`": {
        return SEND_TIME;
      }
      case "`CONTENTS`": {
        return CONTENTS;
      }
      case "`ISREAD`": {
        return ISREAD;
      }
      case "`GROUPBY_ID`": {
        return GROUPBY_ID;
      }
      case "`SEND_STATE`": {
        return SEND_STATE;
      }
      default:
        // Reached for any name that is not one of the fourteen columns listed above, including an
        // empty string.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }


  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      // Gives the same property and the same exception for unknown columns as calling getProperty
      // directly.
      return getProperty(columnName);
    }
  };
}
