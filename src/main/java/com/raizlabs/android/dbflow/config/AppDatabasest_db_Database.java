/*
 * Registers eight model classes as the tables of one SQLite database for the DBFlow library and
 * fixes that database's settings. The constructor fills the holder and the inherited collections.
 * Each table gets three entries: a place in the model list, a lookup from its table name to its
 * class, and an adapter that reads and writes its rows. The overridden methods then answer the
 * library's configuration questions with constants.
 */
package com.raizlabs.android.dbflow.config;

import com.torvivan.st.data.db.AppDatabase;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.ChatMessage_Adapter;
import com.torvivan.st.data.entity.msg.FriendTable;
import com.torvivan.st.data.entity.msg.FriendTable_Adapter;
import com.torvivan.st.data.entity.msg.IsCheckTable;
import com.torvivan.st.data.entity.msg.IsCheckTable_Adapter;
import com.torvivan.st.data.entity.msg.MsgTable;
import com.torvivan.st.data.entity.msg.MsgTable_Adapter;
import com.torvivan.st.data.entity.msg.SchMsgReadTable;
import com.torvivan.st.data.entity.msg.SchMsgReadTable_Adapter;
import com.torvivan.st.data.entity.msg.SnsMsgReadTable;
import com.torvivan.st.data.entity.msg.SnsMsgReadTable_Adapter;
import com.torvivan.st.data.tb.HistoryLoginUser;
import com.torvivan.st.data.tb.HistoryLoginUser_Adapter;
import com.torvivan.st.data.tb.OfflineMapInfo;
import com.torvivan.st.data.tb.OfflineMapInfo_Adapter;

/**
 * This is generated code. Please do not modify
 */
public final class AppDatabasest_db_Database extends DatabaseDefinition {
  /**
   * Every class is pointed at this definition on the holder before any adapter is built, so each
   * adapter, which receives the holder, can look up the database for any of these tables. The
   * models list keeps the order written here. A repeated table name would overwrite the earlier
   * class in the name map.
   */
  public AppDatabasest_db_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(OfflineMapInfo.class, this);
    holder.putDatabaseForTable(IsCheckTable.class, this);
    holder.putDatabaseForTable(SnsMsgReadTable.class, this);
    holder.putDatabaseForTable(SchMsgReadTable.class, this);
    holder.putDatabaseForTable(FriendTable.class, this);
    holder.putDatabaseForTable(HistoryLoginUser.class, this);
    holder.putDatabaseForTable(MsgTable.class, this);
    holder.putDatabaseForTable(ChatMessage.class, this);

    models.add(OfflineMapInfo.class);
    modelTableNames.put("offlineMap", OfflineMapInfo.class);
    modelAdapters.put(OfflineMapInfo.class, new OfflineMapInfo_Adapter(holder,this));

    models.add(IsCheckTable.class);
    modelTableNames.put("is_check", IsCheckTable.class);
    modelAdapters.put(IsCheckTable.class, new IsCheckTable_Adapter(holder,this));

    models.add(SnsMsgReadTable.class);
    modelTableNames.put("SnsMsgRead", SnsMsgReadTable.class);
    modelAdapters.put(SnsMsgReadTable.class, new SnsMsgReadTable_Adapter(holder,this));

    models.add(SchMsgReadTable.class);
    modelTableNames.put("SchMsgRead", SchMsgReadTable.class);
    modelAdapters.put(SchMsgReadTable.class, new SchMsgReadTable_Adapter(holder,this));

    models.add(FriendTable.class);
    // Table names need not match class names, so lookups by name must use these strings:
    // FriendTable, for example, is found under sns_friends_contacts.
    modelTableNames.put("sns_friends_contacts", FriendTable.class);
    modelAdapters.put(FriendTable.class, new FriendTable_Adapter(holder,this));

    models.add(HistoryLoginUser.class);
    modelTableNames.put("tb_login_history", HistoryLoginUser.class);
    modelAdapters.put(HistoryLoginUser.class, new HistoryLoginUser_Adapter(holder,this));

    models.add(MsgTable.class);
    modelTableNames.put("msg_stu_mail", MsgTable.class);
    modelAdapters.put(MsgTable.class, new MsgTable_Adapter(holder,this));

    models.add(ChatMessage.class);
    modelTableNames.put("chat_message", ChatMessage.class);
    modelAdapters.put(ChatMessage.class, new ChatMessage_Adapter(holder,this));
  }

  /**
   * Ties this definition to AppDatabase, the class the library uses to identify this database.
   */
  @Override
  public final Class<AppDatabase> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // False here, so foreign key constraints are not turned on for this database.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // The library compares this with the stored schema version, so a schema change needs a higher
    // number.
    return 2;
  }

  @Override
  public final String getDatabaseName() {
    // Name of the database file on the device.
    return "st_db";
  }
}
