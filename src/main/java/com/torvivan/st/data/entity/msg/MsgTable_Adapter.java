/*
 * Maps MsgTable objects to and from rows of the `msg_stu_mail` SQLite table for the DBFlow
 * ModelAdapter base class, which calls these methods to save, load and check rows. Writes take one
 * of two paired routes. One uses ContentValues: bindToInsertValues, with bindToContentValues
 * adding the id. The other binds statement positions: bindToInsertStatement, with bindToStatement
 * adding the id at position 1. Reads come back through loadFromCursor, while exists and
 * getPrimaryConditionClause find a row by its autoincrement id. Column names and their order must
 * stay in step with MsgTable_Table and with the three SQL strings.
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

public final class MsgTable_Adapter extends ModelAdapter<MsgTable> {

  /**
   * Creates an Adapter for the specified database.
   *
   * @param holder holder
   * @param databaseDefinition def
   */
  public MsgTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MsgTable> getModelClass() {
    return MsgTable.class;
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name, so the same quoted form appears in every SQL
    // string below.
    return "`msg_stu_mail`";
  }

  /**
   * Updates the autoincrement column with the given id.
   *
   * @param model model
   * @param id id
   */
  @Override
  public final void updateAutoIncrement(MsgTable model, Number id) {
    // Receives the row id the database assigned after an insert; a null id throws
    // NullPointerException from longValue.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(MsgTable model) {
    // Returns null for a model that has no id yet, and exists still runs its count query in that
    // case.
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
    return MsgTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, MsgTable model) {
    // Each nullable field is written as an explicit SQL NULL rather than left out, so an update
    // using these values clears the column instead of keeping its old value.
    if (model.getMsgId() != null) {
      contentValues.put(MsgTable_Table.MSGID.getCursorKey(), model.getMsgId());
    } else {
      contentValues.putNull(MsgTable_Table.MSGID.getCursorKey());
    }
    if (model.getUserId() != null) {
      contentValues.put(MsgTable_Table.USER_ID.getCursorKey(), model.getUserId());
    } else {
      contentValues.putNull(MsgTable_Table.USER_ID.getCursorKey());
    }
    if (model.getMessageTypeId() != null) {
      contentValues.put(MsgTable_Table.MESSAGE_TYPE_ID.getCursorKey(), model.getMessageTypeId());
    } else {
      contentValues.putNull(MsgTable_Table.MESSAGE_TYPE_ID.getCursorKey());
    }
    if (model.getContent() != null) {
      contentValues.put(MsgTable_Table.CONTENT.getCursorKey(), model.getContent());
    } else {
      contentValues.putNull(MsgTable_Table.CONTENT.getCursorKey());
    }
    if (model.getSendTime() != null) {
      contentValues.put(MsgTable_Table.SEND_TIME.getCursorKey(), model.getSendTime());
    } else {
      contentValues.putNull(MsgTable_Table.SEND_TIME.getCursorKey());
    }
    if (model.getUrl() != null) {
      contentValues.put(MsgTable_Table.URL.getCursorKey(), model.getUrl());
    } else {
      contentValues.putNull(MsgTable_Table.URL.getCursorKey());
    }
    if (model.getDataId() != null) {
      contentValues.put(MsgTable_Table.DATA_ID.getCursorKey(), model.getDataId());
    } else {
      contentValues.putNull(MsgTable_Table.DATA_ID.getCursorKey());
    }
    // SQLite has no boolean type, so the flag is stored as 1 or 0; loadFromCursor turns only 1
    // back into true.
    contentValues.put(MsgTable_Table.ISREAD.getCursorKey(), model.isRead() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, MsgTable model) {
    // The id is kept out of bindToInsertValues so the insert form lets AUTOINCREMENT choose it;
    // this method puts it in front for the full-row form.
    if (model.getId() != null) {
      contentValues.put(MsgTable_Table.id.getCursorKey(), model.getId());
    } else {
      contentValues.putNull(MsgTable_Table.id.getCursorKey());
    }
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, MsgTable model,
      int start) {
    // Positions are offset by start. With start 0 they match the eight placeholders of
    // getInsertStatementQuery. With start 1, passed from bindToStatement, MSGID lands at 2 and
    // ISREAD at 9, matching getCompiledStatementQuery.
    if (model.getMsgId() != null) {
      sqLiteStatement.bindLong(start + 1, model.getMsgId());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      sqLiteStatement.bindLong(start + 2, model.getUserId());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.getMessageTypeId() != null) {
      sqLiteStatement.bindLong(start + 3, model.getMessageTypeId());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.getContent() != null) {
      sqLiteStatement.bindString(start + 4, model.getContent());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    if (model.getSendTime() != null) {
      sqLiteStatement.bindLong(start + 5, model.getSendTime());
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    if (model.getUrl() != null) {
      sqLiteStatement.bindString(start + 6, model.getUrl());
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
    if (model.getDataId() != null) {
      sqLiteStatement.bindString(start + 7, model.getDataId());
    } else {
      sqLiteStatement.bindNull(start + 7);
    }
    sqLiteStatement.bindLong(start + 8, model.isRead() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, MsgTable model) {
    if (model.getId() != null) {
      sqLiteStatement.bindLong(1, model.getId());
    } else {
      sqLiteStatement.bindNull(1);
    }
    // Passing start 1 shifts every other column one slot to the right, leaving placeholder 1 for
    // the id.
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Placeholder order must match bindToInsertStatement with start 0; id is left out so SQLite
    // assigns it.
    return "INSERT INTO `msg_stu_mail`(`MSGID`,`USER_ID`,`MESSAGE_TYPE_ID`,`CONTENT`,`SEND_TIME`,`URL`,`DATA_ID`,`ISREAD`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same columns with id first; bindToStatement fills its nine placeholders in this order.
    return "INSERT INTO `msg_stu_mail`(`id`,`MSGID`,`USER_ID`,`MESSAGE_TYPE_ID`,`CONTENT`,`SEND_TIME`,`URL`,`DATA_ID`,`ISREAD`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on a table that is already there, so column changes here do
    // not alter an existing table.
    return "CREATE TABLE IF NOT EXISTS `msg_stu_mail`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`MSGID` INTEGER,`USER_ID` INTEGER,`MESSAGE_TYPE_ID` INTEGER,`CONTENT` TEXT,`SEND_TIME` INTEGER,`URL` TEXT,`DATA_ID` TEXT,`ISREAD` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MsgTable model) {
    // getColumnIndex gives -1 when the cursor lacks the column; both that and a SQL NULL set the
    // field to null, so a cursor missing a column clears that field rather than keeping its old
    // value.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(null);
    }

    int index_MSGID = cursor.getColumnIndex("MSGID");
    if(index_MSGID != -1 && !cursor.isNull(index_MSGID)) {
      model.setMsgId(cursor.getLong(index_MSGID));
    } else {
      model.setMsgId(null);
    }

    int index_USER_ID = cursor.getColumnIndex("USER_ID");
    if(index_USER_ID != -1 && !cursor.isNull(index_USER_ID)) {
      model.setUserId(cursor.getLong(index_USER_ID));
    } else {
      model.setUserId(null);
    }

    int index_MESSAGE_TYPE_ID = cursor.getColumnIndex("MESSAGE_TYPE_ID");
    if(index_MESSAGE_TYPE_ID != -1 && !cursor.isNull(index_MESSAGE_TYPE_ID)) {
      // Read with getInt to match the Integer type that MESSAGE_TYPE_ID declares.
      model.setMessageTypeId(cursor.getInt(index_MESSAGE_TYPE_ID));
    } else {
      model.setMessageTypeId(null);
    }

    int index_CONTENT = cursor.getColumnIndex("CONTENT");
    if(index_CONTENT != -1 && !cursor.isNull(index_CONTENT)) {
      model.setContent(cursor.getString(index_CONTENT));
    } else {
      model.setContent(null);
    }

    int index_SEND_TIME = cursor.getColumnIndex("SEND_TIME");
    if(index_SEND_TIME != -1 && !cursor.isNull(index_SEND_TIME)) {
      model.setSendTime(cursor.getLong(index_SEND_TIME));
    } else {
      model.setSendTime(null);
    }

    int index_URL = cursor.getColumnIndex("URL");
    if(index_URL != -1 && !cursor.isNull(index_URL)) {
      model.setUrl(cursor.getString(index_URL));
    } else {
      model.setUrl(null);
    }

    int index_DATA_ID = cursor.getColumnIndex("DATA_ID");
    if(index_DATA_ID != -1 && !cursor.isNull(index_DATA_ID)) {
      model.setDataId(cursor.getString(index_DATA_ID));
    } else {
      model.setDataId(null);
    }

    int index_ISREAD = cursor.getColumnIndex("ISREAD");
    if(index_ISREAD != -1 && !cursor.isNull(index_ISREAD)) {
      // Only a stored 1 reads as true; 0, any other number, NULL or a missing column all give
      // false.
      model.setRead(cursor.getInt(index_ISREAD) == 1);
    } else {
      model.setRead(false);
    }
  }

  @Override
  public final boolean exists(MsgTable model, DatabaseWrapper wrapper) {
    // Only query when the id is unset or positive.
    boolean hasRequiredAuto = model.getId() != null && model.getId() > 0;
    // An id of 0 or below skips the query and reports false; a null id still runs the count with
    // that null id in the condition.
    if (hasRequiredAuto || model.getId() == null) {
      return new Select(Method.count())
      .from(MsgTable.class).where(getPrimaryConditionClause(model)).count(wrapper)
       > 0;
    } else {
      return false;
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(MsgTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on id alone, so rows are told apart only by the autoincrement key, and MSGID and the
    // other fields play no part.
    clause.and(MsgTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final MsgTable newInstance() {
    // Returns an empty instance for loadFromCursor to fill in.
    return new MsgTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return MsgTable_Table.getProperty(name);
  }

}
