/*
 * Maps SnsMsgReadTable objects to and from rows of the SnsMsgRead table for DBFlow's ModelAdapter.
 * Writes use two bind paths: an insert path that binds only userId and lastMessageId so SQLite
 * assigns the id, and a full path that binds id first and then reuses the insert binder with
 * shifted positions. Reads copy each column from a Cursor into the model. Row identity, for
 * existence checks and primary conditions, rests on the id column alone, whose property
 * definitions come from SnsMsgReadTable_Table.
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
 * This is generated code. Please do not modify
 */
public final class SnsMsgReadTable_Adapter extends ModelAdapter<SnsMsgReadTable> {



  /**
   * Creates an instance of {@link ModelAdapter}
   *
   * @param holder  The {@link DatabaseHolder} that contains the definition to this DB.
   */
  public SnsMsgReadTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SnsMsgReadTable> getModelClass() {
    return SnsMsgReadTable.class;
  }

  @Override
  public final String getTableName() {
    return "`SnsMsgRead`";
  }

  @Override
  public final void updateAutoIncrement(SnsMsgReadTable model, Number id) {
    // After an insert the database's new row id arrives as a Number and is stored on the model as
    // a long, so the id must be non-null here.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(SnsMsgReadTable model) {
    // Returns null for a model that has not been saved yet, because the id is a boxed Long.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  @SuppressWarnings("unchecked")
  public final IProperty[] getAllColumnProperties() {
    return SnsMsgReadTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SnsMsgReadTable model) {
    // A null field is written as an explicit SQL NULL rather than skipped, so the ContentValues
    // always carries both keys.
    if (model.getUserId() != null) {
      values.put(SnsMsgReadTable_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(SnsMsgReadTable_Table.userId.getCursorKey());
    }

    if (model.getLastMessageId() != null) {
      values.put(SnsMsgReadTable_Table.lastMessageId.getCursorKey(), model.getLastMessageId());
    } else {
      values.putNull(SnsMsgReadTable_Table.lastMessageId.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, SnsMsgReadTable model) {
    // Full binding puts id in first and then delegates to the insert binder, so the three columns
    // are covered with no duplicated logic.
    if (model.getId() != null) {
      values.put(SnsMsgReadTable_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(SnsMsgReadTable_Table.id.getCursorKey());
    }

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SnsMsgReadTable model, int start) {
    if (model.getUserId() != null) {
      // Positions are offset by start: the insert-only statement uses start 0, giving userId at 1
      // and lastMessageId at 2, while bindToStatement passes 1, giving positions 2 and 3.
      statement.bindLong(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getLastMessageId() != null) {
      statement.bindLong(start + 2, model.getLastMessageId());
    } else {
      statement.bindNull(start + 2);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SnsMsgReadTable model) {
    if (model.getId() != null) {
      statement.bindLong(1, model.getId());
    } else {
      statement.bindNull(1);
    }

    // Start of 1 leaves position 1 for id, matching the column order id, userId, lastMessageId in
    // getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so that SQLite's AUTOINCREMENT assigns it; the new value is then handed back
    // through updateAutoIncrement.
    return "INSERT INTO `SnsMsgRead`(`userId`,`lastMessageId`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SnsMsgRead`(`id`,`userId`,`lastMessageId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SnsMsgRead`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`lastMessageId` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SnsMsgReadTable model) {
    // getColumnIndex gives -1 when the cursor lacks the column, for example with a partial
    // projection; in that case, or on SQL NULL, the field is set to null rather than left
    // unchanged.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(null);
    }

    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(null);
    }

    int index_lastMessageId = cursor.getColumnIndex("lastMessageId");
    if (index_lastMessageId != -1 && !cursor.isNull(index_lastMessageId)) {
      model.setLastMessageId(cursor.getLong(index_lastMessageId));
    } else {
      model.setLastMessageId(null);
    }

  }

  @Override
  public final boolean exists(SnsMsgReadTable model, DatabaseWrapper wrapper) {
    // Zero or negative ids return false without querying; a null or positive id runs a COUNT over
    // rows matching getPrimaryConditionClause, so id 5 becomes a count where id equals 5, true if
    // above 0.
    return ((model.getId() != null && model.getId() > 0)|| model.getId() == null) && new Select(Method.count()).from(SnsMsgReadTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      SnsMsgReadTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition holds only the id, so every lookup by this clause ignores userId and
    // lastMessageId.
    clause.and(SnsMsgReadTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SnsMsgReadTable newInstance() {
    return new SnsMsgReadTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SnsMsgReadTable_Table.getProperty(name);
  }
}
