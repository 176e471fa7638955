/*
 * Maps FriendTable objects to and from rows of the sns_friends_contacts SQLite table for the
 * DBFlow ModelAdapter framework. Writes go through the bind methods, which read each nullable
 * model getter and put either its value or SQL NULL, keyed by the column descriptors in
 * FriendTable_Table. Reads go through loadFromCursor, which copies columns back onto the model by
 * name. The id column is the AUTOINCREMENT key: insert paths leave it out so SQLite assigns it,
 * and updateAutoIncrement writes the new value back onto the model. Bind positions must follow the
 * same column order as the SQL strings returned here.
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
 * 聯絡人
 */

public final class FriendTable_Adapter extends ModelAdapter<FriendTable> {
  public FriendTable_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FriendTable> getModelClass() {
    return FriendTable.class;
  }

  @Override
  public final String getTableName() {
    return "`sns_friends_contacts`";
  }

  @Override
  public final void updateAutoIncrement(FriendTable model, Number id) {
      // The framework hands back the generated key as a Number, and intValue() narrows it to the
      // int that the model's id is set from, the same type loadFromCursor reads with getInt.
      model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(FriendTable model) {
      return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return FriendTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      FriendTable model) {
      // Insert values leave out id so the database assigns it. Each of the eight other columns is
      // written as its value, or as an explicit NULL when the getter returns null, so a reused
      // ContentValues does not keep an old value under any of these keys.
      if (model.getFriendId() != null) {
          values.put(FriendTable_Table.F_ID.getCursorKey(), model.getFriendId());
      } else {
          values.putNull(FriendTable_Table.F_ID.getCursorKey());
      }
      if (model.getUserId() != null) {
          values.put(FriendTable_Table.U_ID.getCursorKey(), model.getUserId());
      } else {
          values.putNull(FriendTable_Table.U_ID.getCursorKey());
      }
      if (model.getName() != null) {
          values.put(FriendTable_Table.F_NAME.getCursorKey(), model.getName());
      } else {
          values.putNull(FriendTable_Table.F_NAME.getCursorKey());
      }
      if (model.getMemoName() != null) {
          values.put(FriendTable_Table.MEMO_NAME.getCursorKey(), model.getMemoName());
      } else {
          values.putNull(FriendTable_Table.MEMO_NAME.getCursorKey());
      }
      if (model.getPicId() != null) {
          values.put(FriendTable_Table.F_PIC_ID.getCursorKey(), model.getPicId());
      } else {
          values.putNull(FriendTable_Table.F_PIC_ID.getCursorKey());
      }
      if (model.getFirstChar() != null) {
          values.put(FriendTable_Table.FIRST_CHAR.getCursorKey(), model.getFirstChar());
      } else {
          values.putNull(FriendTable_Table.FIRST_CHAR.getCursorKey());
      }
      if (model.getModTime() != null) {
          values.put(FriendTable_Table.MOD_TIME.getCursorKey(), model.getModTime());
      } else {
          values.putNull(FriendTable_Table.MOD_TIME.getCursorKey());
      }
      if (model.getModAction() != null) {
          values.put(FriendTable_Table.MOD_ACTION.getCursorKey(), model.getModAction());
      } else {
          values.putNull(FriendTable_Table.MOD_ACTION.getCursorKey());
      }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      FriendTable model) {
      // Unlike the insert variant, this includes id so the values point at an existing row, and
      // then the same eight columns are appended.
      values.put(FriendTable_Table.id.getCursorKey(), model.getId());
      bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      FriendTable model, int start) {
      // Positions are offset by start. With start 0 (the insert query), F_ID binds to 1 and
      // MOD_ACTION to 8, matching the eight placeholders of getInsertStatementQuery. Null boxed
      // values are bound as NULL before any unboxing can happen.
      if (model.getFriendId() != null) {
          statement.bindLong(1 + start, model.getFriendId());
      } else {
          statement.bindNull(1 + start);
      }
      if (model.getUserId() != null) {
          statement.bindLong(2 + start, model.getUserId());
      } else {
          statement.bindNull(2 + start);
      }
      if (model.getName() != null) {
          statement.bindString(3 + start, model.getName());
      } else {
          statement.bindNull(3 + start);
      }
      if (model.getMemoName() != null) {
          statement.bindString(4 + start, model.getMemoName());
      } else {
          statement.bindNull(4 + start);
      }
      if (model.getPicId() != null) {
          statement.bindLong(5 + start, model.getPicId());
      } else {
          statement.bindNull(5 + start);
      }
      if (model.getFirstChar() != null) {
          statement.bindString(6 + start, model.getFirstChar());
      } else {
          statement.bindNull(6 + start);
      }
      if (model.getModTime() != null) {
          statement.bindLong(7 + start, model.getModTime());
      } else {
          statement.bindNull(7 + start);
      }
      if (model.getModAction() != null) {
          statement.bindString(8 + start, model.getModAction());
      } else {
          statement.bindNull(8 + start);
      }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      FriendTable model) {
      // id takes position 1 and the other columns shift by a start of 1, so F_ID lands at 2 and
      // MOD_ACTION at 9, lining up with the nine placeholders of getCompiledStatementQuery.
      statement.bindLong(1, model.getId());
      bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column list order must match the position numbers used in bindToInsertStatement.
    return "INSERT INTO `sns_friends_contacts`(`F_ID`,`U_ID`,`F_NAME`,`MEMO_NAME`,`F_PIC_ID`,`FIRST_CHAR`,`MOD_TIME`,`MOD_ACTION`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `sns_friends_contacts`(`id`,`F_ID`,`U_ID`,`F_NAME`,`MEMO_NAME`,`F_PIC_ID`,`FIRST_CHAR`,`MOD_TIME`,`MOD_ACTION`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Long fields map to INTEGER columns and String fields to TEXT columns. AUTOINCREMENT keeps
    // SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `sns_friends_contacts`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`F_ID` INTEGER,`U_ID` INTEGER,`F_NAME` TEXT,`MEMO_NAME` TEXT,`F_PIC_ID` INTEGER,`FIRST_CHAR` TEXT,`MOD_TIME` INTEGER,`MOD_ACTION` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, FriendTable model) {
      // getColumnIndex returns -1 for a column absent from the cursor's projection, so a partial
      // query still loads. A missing or NULL id becomes 0, and every other missing or NULL column
      // becomes null. For example, a cursor holding only F_NAME gives id 0, the name set, and the
      // other seven fields null.
      int indexid = cursor.getColumnIndex("id");
      if (indexid != -1 && !cursor.isNull(indexid)) {
          model.setId(cursor.getInt(indexid));
      } else {
          model.setId(0);
      }

      int indexF_ID = cursor.getColumnIndex("F_ID");
      if (indexF_ID != -1 && !cursor.isNull(indexF_ID)) {
          model.setFriendId(cursor.getLong(indexF_ID));
      } else {
          model.setFriendId(null);
      }

      int indexU_ID = cursor.getColumnIndex("U_ID");
      if (indexU_ID != -1 && !cursor.isNull(indexU_ID)) {
          model.setUserId(cursor.getLong(indexU_ID));
      } else {
          model.setUserId(null);
      }

      int indexF_NAME = cursor.getColumnIndex("F_NAME");
      if (indexF_NAME != -1 && !cursor.isNull(indexF_NAME)) {
          model.setName(cursor.getString(indexF_NAME));
      } else {
          model.setName(null);
      }

      int indexMEMO_NAME = cursor.getColumnIndex("MEMO_NAME");
      if (indexMEMO_NAME != -1 && !cursor.isNull(indexMEMO_NAME)) {
          model.setMemoName(cursor.getString(indexMEMO_NAME));
      } else {
          model.setMemoName(null);
      }

      int indexF_PIC_ID = cursor.getColumnIndex("F_PIC_ID");
      if (indexF_PIC_ID != -1 && !cursor.isNull(indexF_PIC_ID)) {
          model.setPicId(cursor.getLong(indexF_PIC_ID));
      } else {
          model.setPicId(null);
      }

      int indexFIRST_CHAR = cursor.getColumnIndex("FIRST_CHAR");
      if (indexFIRST_CHAR != -1 && !cursor.isNull(indexFIRST_CHAR)) {
          model.setFirstChar(cursor.getString(indexFIRST_CHAR));
      } else {
          model.setFirstChar(null);
      }

      int indexMOD_TIME = cursor.getColumnIndex("MOD_TIME");
      if (indexMOD_TIME != -1 && !cursor.isNull(indexMOD_TIME)) {
          model.setModTime(cursor.getLong(indexMOD_TIME));
      } else {
          model.setModTime(null);
      }

      int indexMOD_ACTION = cursor.getColumnIndex("MOD_ACTION");
      if (indexMOD_ACTION != -1 && !cursor.isNull(indexMOD_ACTION)) {
          model.setModAction(cursor.getString(indexMOD_ACTION));
      } else {
          model.setModAction(null);
      }
  }

  @Override
  public final boolean exists(FriendTable model, DatabaseWrapper wrapper) {
    // The id test short-circuits: a model with id 0 or below is reported absent without touching
    // the database. Otherwise the code counts rows whose id equals the model's and returns true
    // when the count is above zero.
    return model.getId() > 0 && new Select(Method.count())
    .from(FriendTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      FriendTable model) {
    // Rows are matched on id alone, so two models with the same id address the same row whatever
    // their other fields hold.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(FriendTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final FriendTable newInstance() {
    return new FriendTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Throws IllegalArgumentException for any name that is not one of this table's nine columns.
    return FriendTable_Table.getProperty(name);
  }
}
