/*
 * Maps HistoryLoginUser objects to the tb_login_history table for DBFlow, with account as the
 * primary key and password and loginTime as further columns. It binds model fields into
 * ContentValues or statement positions for writes, rebuilds models from cursor rows for reads, and
 * checks existence by counting rows with the same account. There is no auto-increment column, so
 * insert and full-row binding use the same three columns.
 */
package com.torvivan.st.data.tb;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class HistoryLoginUser_Adapter extends ModelAdapter<HistoryLoginUser> {
  public HistoryLoginUser_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is accepted but only the database definition is passed on.
    super(databaseDefinition);
  }

  @Override
  public final Class<HistoryLoginUser> getModelClass() {
    return HistoryLoginUser.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_login_history`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return HistoryLoginUser_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HistoryLoginUser model) {
    // Each nullable field is written as an explicit NULL when absent, so the column is cleared
    // rather than left out.
    if (model.account != null) {
      values.put(HistoryLoginUser_Table.account.getCursorKey(), model.account);
    } else {
      values.putNull(HistoryLoginUser_Table.account.getCursorKey());
    }
    if (model.password != null) {
      values.put(HistoryLoginUser_Table.password.getCursorKey(), model.password);
    } else {
      values.putNull(HistoryLoginUser_Table.password.getCursorKey());
    }
    if (model.loginTime != null) {
      values.put(HistoryLoginUser_Table.loginTime.getCursorKey(), model.loginTime);
    } else {
      values.putNull(HistoryLoginUser_Table.loginTime.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, HistoryLoginUser model) {
    // With no auto-increment id, the full-row values are exactly the insert values.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HistoryLoginUser model,
      int start) {
    // Parameters are 1-based and offset by start: with start 0, account, password and loginTime
    // bind to 1, 2 and 3, matching the column order of the insert query.
    if (model.account != null) {
      statement.bindString(start + 1, model.account);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.password != null) {
      statement.bindString(start + 2, model.password);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.loginTime != null) {
      statement.bindLong(start + 3, model.loginTime);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HistoryLoginUser model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `tb_login_history`(`account`,`password`,`loginTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_login_history`(`account`,`password`,`loginTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // account is the primary key, so rows are unique per account and existence checks use it
    // alone.
    return "CREATE TABLE IF NOT EXISTS `tb_login_history`(`account` TEXT,`password` TEXT,`loginTime` INTEGER, PRIMARY KEY(`account`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, HistoryLoginUser model) {
    int indexaccount = cursor.getColumnIndex("account");
    // A column missing from the cursor (index -1) or holding SQL NULL leaves the field null, so
    // partial selects load without errors.
    if (indexaccount != -1 && !cursor.isNull(indexaccount)) {
      model.account = cursor.getString(indexaccount);
    } else {
      model.account = null;
    }
    int indexpassword = cursor.getColumnIndex("password");
    if (indexpassword != -1 && !cursor.isNull(indexpassword)) {
      model.password = cursor.getString(indexpassword);
    } else {
      model.password = null;
    }
    int indexloginTime = cursor.getColumnIndex("loginTime");
    if (indexloginTime != -1 && !cursor.isNull(indexloginTime)) {
      model.loginTime = cursor.getLong(indexloginTime);
    } else {
      model.loginTime = null;
    }
  }

  @Override
  public final boolean exists(HistoryLoginUser model, DatabaseWrapper wrapper) {
    // Counts rows whose account equals the model's; any count above zero means the row exists.
    return new Select(Method.count()).from(HistoryLoginUser.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(HistoryLoginUser model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(HistoryLoginUser_Table.account.eq(model.account));
    return clause;
  }

  @Override
  public final HistoryLoginUser newInstance() {
    return new HistoryLoginUser();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return HistoryLoginUser_Table.getProperty(name);
  }
}
