/*
 * Maps SchMsgReadTable objects to and from the `SchMsgRead` table, whose rows hold an
 * autoincrement id, a userId and a lastUpdateTime, all stored as INTEGER. It pairs its methods the
 * same way the message adapter does. The insert forms leave the id to SQLite and the full forms
 * put it first. loadFromCursor reads rows back, and exists looks rows up by id only. Column names
 * and order must stay in step with SchMsgReadTable_Table and the SQL strings.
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

public final class SchMsgReadTable_Adapter extends ModelAdapter<SchMsgReadTable> {

  /**
   * Creates an Adapter for the specified database.
   *
   * @param holder holder
   * @param databaseDefinition def
   */
  public SchMsgReadTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SchMsgReadTable> getModelClass() {
    return SchMsgReadTable.class;
  }

  @Override
  public final String getTableName() {
    return "`SchMsgRead`";
  }

  /**
   * Updates the autoincrement column with the given id.
   *
   * @param model model
   * @param id id
   */
  @Override
  public final void updateAutoIncrement(SchMsgReadTable model, Number id) {
    // Receives the id SQLite assigned after an insert; a null id throws NullPointerException.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(SchMsgReadTable model) {
    return model.getId();
  }

  /**
   * Returns the column name of the autoincrementing primary key.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Returns all of the column properties associated with this table.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return SchMsgReadTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, SchMsgReadTable model) {
    // Null fields become explicit SQL NULLs, so an update using these values clears the column
    // rather than keeping its old value.
    if (model.getUserId() != null) {
      contentValues.put(SchMsgReadTable_Table.userId.getCursorKey(), model.getUserId());
    } else {
      contentValues.putNull(SchMsgReadTable_Table.userId.getCursorKey());
    }
    if (model.getLastUpdateTime() != null) {
      contentValues.put(SchMsgReadTable_Table.lastUpdateTime.getCursorKey(), model.getLastUpdateTime());
    } else {
      contentValues.putNull(SchMsgReadTable_Table.lastUpdateTime.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, SchMsgReadTable model) {
    // Puts the id ahead of the other columns for the full-row form; the insert form leaves it out
    // for AUTOINCREMENT.
    if (model.getId() != null) {
      contentValues.put(SchMsgReadTable_Table.id.getCursorKey(), model.getId());
    } else {
      contentValues.putNull(SchMsgReadTable_Table.id.getCursorKey());
    }
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      SchMsgReadTable model, int start) {
    // With start 0, userId and lastUpdateTime fill placeholders 1 and 2 of the insert query; with
    // start 1 they fill 2 and 3 of the compiled query.
    if (model.getUserId() != null) {
      sqLiteStatement.bindLong(start + 1, model.getUserId());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getLastUpdateTime() != null) {
      sqLiteStatement.bindLong(start + 2, model.getLastUpdateTime());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, SchMsgReadTable model) {
    if (model.getId() != null) {
      sqLiteStatement.bindLong(1, model.getId());
    } else {
      sqLiteStatement.bindNull(1);
    }
    // Start 1 leaves placeholder 1 for the id bound just above.
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SchMsgRead`(`userId`,`lastUpdateTime`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Three placeholders, which bindToStatement fills in the order id, userId, lastUpdateTime.
    return "INSERT INTO `SchMsgRead`(`id`,`userId`,`lastUpdateTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so column changes here do not reach it.
    return "CREATE TABLE IF NOT EXISTS `SchMsgRead`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`lastUpdateTime` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SchMsgReadTable model) {
    // A column missing from the cursor (index -1) or holding NULL sets the field to null,
    // overwriting whatever the model held.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(null);
    }

    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(null);
    }

    int index_lastUpdateTime = cursor.getColumnIndex("lastUpdateTime");
    if(index_lastUpdateTime != -1 && !cursor.isNull(index_lastUpdateTime)) {
      model.setLastUpdateTime(cursor.getLong(index_lastUpdateTime));
    } else {
      model.setLastUpdateTime(null);
    }
  }

  @Override
  public final boolean exists(SchMsgReadTable model, DatabaseWrapper wrapper) {
    // Only query when the id is unset or positive.
    boolean hasRequiredAuto = model.getId() != null && model.getId() > 0;
    // An id of 0 or below answers false with no query; a null id still runs the count.
    if (hasRequiredAuto || model.getId() == null) {
      return new Select(Method.count())
      .from(SchMsgReadTable.class).where(getPrimaryConditionClause(model)).count(wrapper)
       > 0;
    } else {
      return false;
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SchMsgReadTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on id only, so two rows with the same userId remain separate rows.
    clause.and(SchMsgReadTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final SchMsgReadTable newInstance() {
    return new SchMsgReadTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SchMsgReadTable_Table.getProperty(name);
  }

}
