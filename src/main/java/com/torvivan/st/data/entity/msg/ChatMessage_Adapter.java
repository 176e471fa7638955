/*
 * Maps ChatMessage objects to and from rows of the chat_message table for a DBFlow ModelAdapter.
 * It supplies the table's CREATE and INSERT SQL, binds model fields either to ContentValues or to
 * positional statement parameters, and fills a model back from a Cursor. Every binding method and
 * both INSERT strings share one column order: U_ID through SEND_STATE in the same thirteen-step
 * sequence, with ID placed in front only in the full variants. The integer ID field is the
 * autoincrement key. It is written back after an insert and drives both the existence check and
 * the row-identifying condition.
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

public final class ChatMessage_Adapter extends ModelAdapter<ChatMessage> {


  /**
   * Creates an instance of this adapter.
   */
  public ChatMessage_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ChatMessage> getModelClass() {
    return ChatMessage.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks so it can go straight into SQL, matching the quoted name
    // used in the CREATE and INSERT strings.
    return "`chat_message`";
  }

  @Override
  public final void updateAutoIncrement(ChatMessage model, Number id) {
    // Receives the row id produced by an insert. intValue narrows it, so an id above
    // Integer.MAX_VALUE (2147483647) would wrap to a negative int and then fail the ID > 0 test in
    // exists.
    model.ID = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(ChatMessage model) {
    // ID is autoboxed to an Integer. A model that has not been saved reports 0 here.
    return model.ID;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "ID";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates to the table class, whose array lists ID first and then the other thirteen columns
    // in insert order.
    return ChatMessage_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChatMessage model) {
    // Fills every column except ID, so the database can assign the key. For each unset wrapper
    // field it writes an explicit NULL, so an update clears that column instead of leaving its old
    // value.
    if (model.getUserId() != null) {
      values.put(ChatMessage_Table.U_ID.getCursorKey(), model.getUserId());
    } else {
      values.putNull(ChatMessage_Table.U_ID.getCursorKey());
    }
    if (model.getMsgId() != null) {
      values.put(ChatMessage_Table.MSG_ID.getCursorKey(), model.getMsgId());
    } else {
      values.putNull(ChatMessage_Table.MSG_ID.getCursorKey());
    }
    if (model.getMsgType() != null) {
      values.put(ChatMessage_Table.MSG_TYPE.getCursorKey(), model.getMsgType());
    } else {
      values.putNull(ChatMessage_Table.MSG_TYPE.getCursorKey());
    }
    if (model.getProduceName() != null) {
      values.put(ChatMessage_Table.PRODUCE_NAME.getCursorKey(), model.getProduceName());
    } else {
      values.putNull(ChatMessage_Table.PRODUCE_NAME.getCursorKey());
    }
    if (model.getProduceType() != null) {
      values.put(ChatMessage_Table.PRODUCE_TYPE.getCursorKey(), model.getProduceType());
    } else {
      values.putNull(ChatMessage_Table.PRODUCE_TYPE.getCursorKey());
    }
    if (model.getProduceId() != null) {
      values.put(ChatMessage_Table.PRODUCE_ID.getCursorKey(), model.getProduceId());
    } else {
      values.putNull(ChatMessage_Table.PRODUCE_ID.getCursorKey());
    }
    if (model.getReceiveId() != null) {
      values.put(ChatMessage_Table.RECEIVER_ID.getCursorKey(), model.getReceiveId());
    } else {
      values.putNull(ChatMessage_Table.RECEIVER_ID.getCursorKey());
    }
    if (model.getReceiveName() != null) {
      values.put(ChatMessage_Table.RECEIVER_NAME.getCursorKey(), model.getReceiveName());
    } else {
      values.putNull(ChatMessage_Table.RECEIVER_NAME.getCursorKey());
    }
    if (model.getSendTime() != null) {
      values.put(ChatMessage_Table.SEND_TIME.getCursorKey(), model.getSendTime());
    } else {
      values.putNull(ChatMessage_Table.SEND_TIME.getCursorKey());
    }
    if (model.getContents() != null) {
      values.put(ChatMessage_Table.CONTENTS.getCursorKey(), model.getContents());
    } else {
      values.putNull(ChatMessage_Table.CONTENTS.getCursorKey());
    }
    // isRead is a primitive boolean, so there is no null branch: true is stored as 1 and false as
    // 0.
    values.put(ChatMessage_Table.ISREAD.getCursorKey(), model.isRead() ? 1 : 0);
    if (model.getGroupById() != null) {
      values.put(ChatMessage_Table.GROUPBY_ID.getCursorKey(), model.getGroupById());
    } else {
      values.putNull(ChatMessage_Table.GROUPBY_ID.getCursorKey());
    }
    if (model.getSendState() != null) {
      values.put(ChatMessage_Table.SEND_STATE.getCursorKey(), model.getSendState());
    } else {
      values.putNull(ChatMessage_Table.SEND_STATE.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ChatMessage model) {
    // Full variant: puts the primary key ahead of the insert columns, so a model that has not been
    // saved writes ID 0.
    values.put(ChatMessage_Table.ID.getCursorKey(), model.ID);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ChatMessage model, int start) {
    // Positions are 1-based and shifted by start. With start 0 they fill the thirteen placeholders
    // of getInsertStatementQuery; with start 1, from bindToStatement, they fill placeholders 2 to
    // 14 of getCompiledStatementQuery. Any reordering here must be mirrored in both query strings.
    if (model.getUserId() != null) {
      statement.bindLong(1 + start, model.getUserId());
    } else {
      statement.bindNull(1 + start);
    }
    if (model.getMsgId() != null) {
      statement.bindLong(2 + start, model.getMsgId());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getMsgType() != null) {
      statement.bindLong(3 + start, model.getMsgType());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getProduceName() != null) {
      statement.bindString(4 + start, model.getProduceName());
    } else {
      statement.bindNull(4 + start);
    }
    if (model.getProduceType() != null) {
      statement.bindLong(5 + start, model.getProduceType());
    } else {
      statement.bindNull(5 + start);
    }
    if (model.getProduceId() != null) {
      statement.bindLong(6 + start, model.getProduceId());
    } else {
      statement.bindNull(6 + start);
    }
    if (model.getReceiveId() != null) {
      statement.bindLong(7 + start, model.getReceiveId());
    } else {
      statement.bindNull(7 + start);
    }
    if (model.getReceiveName() != null) {
      statement.bindString(8 + start, model.getReceiveName());
    } else {
      statement.bindNull(8 + start);
    }
    if (model.getSendTime() != null) {
      statement.bindLong(9 + start, model.getSendTime());
    } else {
      statement.bindNull(9 + start);
    }
    if (model.getContents() != null) {
      statement.bindString(10 + start, model.getContents());
    } else {
      statement.bindNull(10 + start);
    }
    // The boolean is bound as the long 1 or 0, matching the INTEGER ISREAD column.
    statement.bindLong(11 + start, model.isRead() ? 1l : 0l);
    if (model.getGroupById() != null) {
      statement.bindLong(12 + start, model.getGroupById());
    } else {
      statement.bindNull(12 + start);
    }
    if (model.getSendState() != null) {
      statement.bindLong(13 + start, model.getSendState());
    } else {
      statement.bindNull(13 + start);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ChatMessage model) {
    // ID takes placeholder 1 and every other column moves up by one. For example, SEND_STATE lands
    // at 13 + 1 = 14, the last placeholder of the compiled query.
    statement.bindLong(1, model.ID);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves ID out so SQLite's AUTOINCREMENT assigns it. The thirteen ? marks pair with
    // bindToInsertStatement called with start 0.
    return "INSERT INTO `chat_message`(`U_ID`,`MSG_ID`,`MSG_TYPE`,`PRODUCE_NAME`,`PRODUCE_TYPE`,`PRODUCE_ID`,`RECEIVER_ID`,`RECEIVER_NAME`,`SEND_TIME`,`CONTENTS`,`ISREAD`,`GROUPBY_ID`,`SEND_STATE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `chat_message`(`ID`,`U_ID`,`MSG_ID`,`MSG_TYPE`,`PRODUCE_NAME`,`PRODUCE_TYPE`,`PRODUCE_ID`,`RECEIVER_ID`,`RECEIVER_NAME`,`SEND_TIME`,`CONTENTS`,`ISREAD`,`GROUPBY_ID`,`SEND_STATE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this do nothing when the table already exists. A column change on an
    // existing database therefore needs a migration; editing this string alone will not change the
    // table.
    return "CREATE TABLE IF NOT EXISTS `chat_message`(`ID` INTEGER PRIMARY KEY AUTOINCREMENT,`U_ID` INTEGER,`MSG_ID` INTEGER,`MSG_TYPE` INTEGER,`PRODUCE_NAME` TEXT,`PRODUCE_TYPE` INTEGER,`PRODUCE_ID` INTEGER,`RECEIVER_ID` INTEGER,`RECEIVER_NAME` TEXT,`SEND_TIME` INTEGER,`CONTENTS` TEXT,`ISREAD` INTEGER,`GROUPBY_ID` INTEGER,`SEND_STATE` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ChatMessage model) {
    // Each column is found by name, so the cursor's column order does not matter. If a column is
    // missing from the projection (index -1) or holds SQL NULL, the field is reset to null (ID to
    // 0) instead of keeping the model's previous value.
    int index_ID = cursor.getColumnIndex("ID");
    if (index_ID != -1 && !cursor.isNull(index_ID)) {
      model.ID = cursor.getInt(index_ID);
    } else {
      model.ID = 0;
    }
    int index_U_ID = cursor.getColumnIndex("U_ID");
    if (index_U_ID != -1 && !cursor.isNull(index_U_ID)) {
      model.setUserId(cursor.getLong(index_U_ID));
    } else {
      model.setUserId(null);
    }
    int index_MSG_ID = cursor.getColumnIndex("MSG_ID");
    if (index_MSG_ID != -1 && !cursor.isNull(index_MSG_ID)) {
      model.setMsgId(cursor.getLong(index_MSG_ID));
    } else {
      model.setMsgId(null);
    }
    int index_MSG_TYPE = cursor.getColumnIndex("MSG_TYPE");
    if (index_MSG_TYPE != -1 && !cursor.isNull(index_MSG_TYPE)) {
      model.setMsgType(cursor.getInt(index_MSG_TYPE));
    } else {
      model.setMsgType(null);
    }
    int index_PRODUCE_NAME = cursor.getColumnIndex("PRODUCE_NAME");
    if (index_PRODUCE_NAME != -1 && !cursor.isNull(index_PRODUCE_NAME)) {
      model.setProduceName(cursor.getString(index_PRODUCE_NAME));
    } else {
      model.setProduceName(null);
    }
    int index_PRODUCE_TYPE = cursor.getColumnIndex("PRODUCE_TYPE");
    if (index_PRODUCE_TYPE != -1 && !cursor.isNull(index_PRODUCE_TYPE)) {
      model.setProduceType(cursor.getInt(index_PRODUCE_TYPE));
    } else {
      model.setProduceType(null);
    }
    int index_PRODUCE_ID = cursor.getColumnIndex("PRODUCE_ID");
    if (index_PRODUCE_ID != -1 && !cursor.isNull(index_PRODUCE_ID)) {
      model.setProduceId(cursor.getLong(index_PRODUCE_ID));
    } else {
      model.setProduceId(null);
    }
    int index_RECEIVER_ID = cursor.getColumnIndex("RECEIVER_ID");
    if (index_RECEIVER_ID != -1 && !cursor.isNull(index_RECEIVER_ID)) {
      model.setReceiveId(cursor.getLong(index_RECEIVER_ID));
    } else {
      model.setReceiveId(null);
    }
    int index_RECEIVER_NAME = cursor.getColumnIndex("RECEIVER_NAME");
    if (index_RECEIVER_NAME != -1 && !cursor.isNull(index_RECEIVER_NAME)) {
      model.setReceiveName(cursor.getString(index_RECEIVER_NAME));
    } else {
      model.setReceiveName(null);
    }
    int index_SEND_TIME = cursor.getColumnIndex("SEND_TIME");
    if (index_SEND_TIME != -1 && !cursor.isNull(index_SEND_TIME)) {
      model.setSendTime(cursor.getLong(index_SEND_TIME));
    } else {
      model.setSendTime(null);
    }
    int index_CONTENTS = cursor.getColumnIndex("CONTENTS");
    if (index_CONTENTS != -1 && !cursor.isNull(index_CONTENTS)) {
      model.setContents(cursor.getString(index_CONTENTS));
    } else {
      model.setContents(null);
    }
    int index_ISREAD = cursor.getColumnIndex("ISREAD");
    if (index_ISREAD != -1 && !cursor.isNull(index_ISREAD)) {
      // Only a stored 1 reads as true. Any other integer, such as 2, loads as false, and a missing
      // or NULL value also gives false.
      model.setRead(cursor.getInt(index_ISREAD) == 1);
    } else {
      model.setRead(false);
    }
    int index_GROUPBY_ID = cursor.getColumnIndex("GROUPBY_ID");
    if (index_GROUPBY_ID != -1 && !cursor.isNull(index_GROUPBY_ID)) {
      model.setGroupById(cursor.getLong(index_GROUPBY_ID));
    } else {
      model.setGroupById(null);
    }
    int index_SEND_STATE = cursor.getColumnIndex("SEND_STATE");
    if (index_SEND_STATE != -1 && !cursor.isNull(index_SEND_STATE)) {
      model.setSendState(cursor.getInt(index_SEND_STATE));
    } else {
      model.setSendState(null);
    }
  }

  @Override
  public final boolean exists(ChatMessage model, DatabaseWrapper wrapper) {
    // Returns false at once for an ID of 0 or below, treating the model as unsaved without a
    // query. Otherwise it counts rows WHERE ID equals model.ID through the given wrapper.
    return model.ID > 0 && new Select(Method.count()).from(ChatMessage.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ChatMessage model) {
    // Matches on ID alone, the only primary-key column in the creation query.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ChatMessage_Table.ID.eq(model.ID));
    return clause;
  }

  @Override
  public final ChatMessage newInstance() {
    // Returns an empty model for loadFromCursor to fill. This requires ChatMessage to have an
    // accessible no-argument constructor.
    return new ChatMessage();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Accepts a column name with or without backticks. An unknown name throws from the table
    // class.
    return ChatMessage_Table.getProperty(columnName);
  }
}
