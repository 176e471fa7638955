/*
 * Maps IsCheckTable objects to and from rows of the is_check table for DBFlow. The bind methods
 * write userId as a number or NULL and the boolean flag as 1 or 0, keyed by IsCheckTable_Table
 * descriptors. loadFromCursor turns those columns back into fields. id is the AUTOINCREMENT key:
 * insert paths leave it out, and updateAutoIncrement copies the assigned value onto the model.
 */
package com.torvivan.st.data.entity.msg;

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

/**
 * 緩存是否查看和 查看是否有通知過 的
 */

public final class IsCheckTable_Adapter extends ModelAdapter<IsCheckTable> {
  public IsCheckTable_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<IsCheckTable> getModelClass() {
    return IsCheckTable.class;
  }

  @Override
  public final String getTableName() {
    return "`is_check`";
  }

  @Override
  public final void updateAutoIncrement(IsCheckTable model, Number id) {
      model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(IsCheckTable model) {
      return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return IsCheckTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      IsCheckTable model) {
      if (model.getUserId() != null) {
          values.put(IsCheckTable_Table.userId.getCursorKey(), model.getUserId());
      } else {
          values.putNull(IsCheckTable_Table.userId.getCursorKey());
      }

      // The flag is stored as integer 1 or 0 and never as NULL, because a primitive boolean cannot
      // be null.
      values.put(IsCheckTable_Table.isCheckNotification.getCursorKey(), model.isCheckNotification() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      IsCheckTable model) {
      // Adds id ahead of the insert columns so the values point at an existing row.
      values.put(IsCheckTable_Table.id.getCursorKey(), model.getId());
      bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      IsCheckTable model, int start) {
      if (model.getUserId() != null) {
          statement.bindLong(1 + start, model.getUserId());
      } else {
          statement.bindNull(1 + start);
      }
      // Uses the same 1 or 0 encoding as the ContentValues path. With start 0, userId binds to 1
      // and the flag to 2.
      statement.bindLong(2 + start, model.isCheckNotification() ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      IsCheckTable model) {
      // A start of 1 puts id at 1, userId at 2 and the flag at 3, matching the three placeholders
      // of getCompiledStatementQuery.
      statement.bindLong(1, model.getId());
      bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `is_check`(`userId`,`isCheckNotification`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `is_check`(`id`,`userId`,`isCheckNotification`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `is_check`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`isCheckNotification` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, IsCheckTable model) {
      // A column missing from the projection gives index -1. A missing or NULL id becomes 0, and a
      // missing or NULL userId becomes null.
      int indexid = cursor.getColumnIndex("id");
      if (indexid != -1 && !cursor.isNull(indexid)) {
          model.setId(cursor.getInt(indexid));
      } else {
          model.setId(0);
      }

      int indexuserId = cursor.getColumnIndex("userId");
      if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
          model.setUserId(cursor.getLong(indexuserId));
      } else {
          model.setUserId(null);
      }

      int indexisCheckNotification = cursor.getColumnIndex("isCheckNotification");
      if (indexisCheckNotification != -1 && !cursor.isNull(indexisCheckNotification)) {
          // Only the value 1 reads as true: a stored 2 or a NULL both come back false, so writers
          // must keep to 1 and 0.
          model.setCheckNotification(cursor.getInt(indexisCheckNotification) == 1);
      } else {
          model.setCheckNotification(false);
      }
  }

  @Override
  public final boolean exists(IsCheckTable model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without a query. Otherwise the count of rows with this id
    // decides the result.
    return model.getId() > 0 && new Select(Method.count())
    .from(IsCheckTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      IsCheckTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(IsCheckTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IsCheckTable newInstance() {
    return new IsCheckTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return IsCheckTable_Table.getProperty(name);
  }
}
