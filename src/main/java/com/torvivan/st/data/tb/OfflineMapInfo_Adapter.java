/*
 * Maps OfflineMapInfo objects to the offlineMap table for DBFlow, keyed by an auto-increment
 * integer id, with cityId, cityName and downloadProgress columns. Inserts leave id out so SQLite
 * assigns it, and updateAutoIncrement writes that id back to the model; full-row binding adds id
 * in front. Existence checks and the primary condition both use id, and reads rebuild a model from
 * a cursor row.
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

public final class OfflineMapInfo_Adapter extends ModelAdapter<OfflineMapInfo> {
  public OfflineMapInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OfflineMapInfo> getModelClass() {
    return OfflineMapInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`offlineMap`";
  }

  @Override
  public final void updateAutoIncrement(OfflineMapInfo model, Number id) {
    // The new row id arrives as a Number and is narrowed to int for the model.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(OfflineMapInfo model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OfflineMapInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OfflineMapInfo model) {
    // cityId and downloadProgress are bound without null checks, while cityName is written as NULL
    // when absent.
    values.put(OfflineMapInfo_Table.cityId.getCursorKey(), model.getCityId());
    if (model.getCityName() != null) {
      values.put(OfflineMapInfo_Table.cityName.getCursorKey(), model.getCityName());
    } else {
      values.putNull(OfflineMapInfo_Table.cityName.getCursorKey());
    }
    values.put(OfflineMapInfo_Table.downloadProgress.getCursorKey(), model.getDownloadProgress());
  }

  @Override
  public final void bindToContentValues(ContentValues values, OfflineMapInfo model) {
    // Unlike the insert values, the full-row values include id ahead of the other columns.
    values.put(OfflineMapInfo_Table.id.getCursorKey(), model.getId());
   bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OfflineMapInfo model,
      int start) {
    // Positions are start+1 to start+3: with start 0 for the insert query, cityId, cityName and
    // downloadProgress bind to 1, 2 and 3.
    statement.bindLong(start + 1, model.getCityId());
    if (model.getCityName() != null) {
      statement.bindString(start + 2, model.getCityName());
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getDownloadProgress());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OfflineMapInfo model) {
    // The compiled query lists id first, so id binds to 1 and start 1 shifts the other three to 2,
    // 3 and 4.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is omitted so SQLite's AUTOINCREMENT assigns it.
    return "INSERT INTO `offlineMap`(`cityId`,`cityName`,`downloadProgress`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `offlineMap`(`id`,`cityId`,`cityName`,`downloadProgress`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `offlineMap`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`cityId` INTEGER,`cityName` TEXT,`downloadProgress` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, OfflineMapInfo model) {
    // Missing or NULL numeric columns load as 0 and a missing cityName as null, so a partial
    // select gives defaults rather than errors.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(0);
    }
    int indexcityId = cursor.getColumnIndex("cityId");
    if (indexcityId != -1 && !cursor.isNull(indexcityId)) {
      model.setCityId(cursor.getInt(indexcityId));
    } else {
      model.setCityId(0);
    }
    int indexcityName = cursor.getColumnIndex("cityName");
    if (indexcityName != -1 && !cursor.isNull(indexcityName)) {
      model.setCityName(cursor.getString(indexcityName));
    } else {
      model.setCityName(null);
    }
    int indexdownloadProgress = cursor.getColumnIndex("downloadProgress");
    if (indexdownloadProgress != -1 && !cursor.isNull(indexdownloadProgress)) {
      model.setDownloadProgress(cursor.getInt(indexdownloadProgress));
    } else {
      model.setDownloadProgress(0);
    }
  }

  @Override
  public final boolean exists(OfflineMapInfo model, DatabaseWrapper wrapper) {
    // An id of 0 or below is treated as unsaved and short-circuits to false without querying;
    // otherwise rows with that id are counted.
    return model.getId() > 0&& new Select(Method.count()).from(OfflineMapInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OfflineMapInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OfflineMapInfo_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final OfflineMapInfo newInstance() {
    return new OfflineMapInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return OfflineMapInfo_Table.getProperty(name);
  }
}
