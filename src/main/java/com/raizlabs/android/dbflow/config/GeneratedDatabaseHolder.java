package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  /**
   * FlowManager.init creates this holder by name; each database registers its tables here.
   */
  public GeneratedDatabaseHolder() {
    new AppDatabasest_db_Database(this);
  }
}
