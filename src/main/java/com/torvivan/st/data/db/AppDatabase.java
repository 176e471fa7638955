package com.torvivan.st.data.db;

/**
 * Holds only the database name and schema version constants.
 */
public class AppDatabase  {

    // database name
    public static final String DB_NAME = "st_db";

    // database version
    public static final int DB_VERSION = 2;


}
