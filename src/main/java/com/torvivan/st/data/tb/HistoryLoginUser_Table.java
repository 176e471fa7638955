/*
 * Holds the column properties of tb_login_history and resolves a column name to its property,
 * either directly or through PROPERTY_CONVERTER, which delegates to getProperty.
 */
package com.torvivan.st.data.tb;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class HistoryLoginUser_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return HistoryLoginUser_Table.getProperty(columnName);
    }
  };

  public static final Property<String> account = new Property<String>(HistoryLoginUser.class, "account");

  public static final Property<String> password = new Property<String>(HistoryLoginUser.class, "password");

  public static final Property<Long> loginTime = new Property<Long>(HistoryLoginUser.class, "loginTime");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the insert columns.
    return new IProperty[]{account,password,loginTime};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are backquoted first so plain and quoted input both match: account becomes `account`
    // and returns the account property; any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`account`": {
        return account;
      }
      case "`password`": {
        return password;
      }
      case "`loginTime`": {
        return loginTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
