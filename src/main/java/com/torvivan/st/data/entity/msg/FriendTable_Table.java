/*
 * Holds one static column descriptor for each of the nine columns of sns_friends_contacts, which
 * FriendTable_Adapter uses for cursor keys, the id condition and the column list. getProperty
 * turns a column name into its descriptor, and PROPERTY_CONVERTER offers the same lookup to a
 * content provider.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 聯絡人
 */

public final class FriendTable_Table {
  /**
   * id is an IntProperty, so conditions such as eq take a primitive int. The other columns are
   * Property objects typed to their Java values.
   */
  public static final IntProperty id = new IntProperty(FriendTable.class, "id");

  public static final Property<Long> F_ID = new Property<Long>(FriendTable.class, "F_ID");

  public static final Property<Long> U_ID = new Property<Long>(FriendTable.class, "U_ID");

  public static final Property<String> F_NAME = new Property<String>(FriendTable.class, "F_NAME");

  public static final Property<String> MEMO_NAME = new Property<String>(FriendTable.class, "MEMO_NAME");

  public static final Property<Long> F_PIC_ID = new Property<Long>(FriendTable.class, "F_PIC_ID");

  public static final Property<String> FIRST_CHAR = new Property<String>(FriendTable.class, "FIRST_CHAR");

  public static final Property<Long> MOD_TIME = new Property<Long>(FriendTable.class, "MOD_TIME");

  public static final Property<String> MOD_ACTION = new Property<String>(FriendTable.class, "MOD_ACTION");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the creation query.
    return new IProperty[]{id,F_ID,U_ID,F_NAME,MEMO_NAME,F_PIC_ID,FIRST_CHAR,MOD_TIME,MOD_ACTION};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER
      = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static BaseProperty getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks and leaves a quoted one unchanged, so both F_ID
    // and `F_ID` match. The switch is case sensitive, so f_id falls to the default and throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`F_ID`":
        return F_ID;
      case "`U_ID`":
        return U_ID;
      case "`F_NAME`":
        return F_NAME;
      case "`MEMO_NAME`":
        return MEMO_NAME;
      case "`F_PIC_ID`":
        return F_PIC_ID;
      case "`FIRST_CHAR`":
        return FIRST_CHAR;
      case "`MOD_TIME`":
        return MOD_TIME;
      case "`MOD_ACTION`":
        return MOD_ACTION;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are " +
        "calling the correct table's column");
    }
  }
}
