/*
 * Stores mock data in a shared-preferences file named by PRF_MOCK_DB, keeping strings as-is,
 * booleans as text and other objects as Gson JSON. Instance methods use the static
 * preferencesUtils, which getInstance creates anew on each call, so getInstance must run before
 * any read or write.
 */
package com.torvivan.st.data.db;

import com.torvivan.st.base.common.XXMock;
import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.utils.PreferencesUtils;
import com.google.gson.Gson;

public class FakeDB {
    /*preferences database name*/
    private static final String PRF_MOCK_DB = "mock db";
    @XXMock
    private static FakeDB sInstance = null;
    private static PreferencesUtils preferencesUtils;

    public static FakeDB getInstance() {
        if (null == sInstance) {
            sInstance = new FakeDB();
        }
        preferencesUtils = new PreferencesUtils(AppConstants.getApplication(), PRF_MOCK_DB);
        return sInstance;

    }

    public void save2DB(String key, String value) {
        preferencesUtils.putValue(key, value);
    }

    public String getFromDB(String key) {
        return preferencesUtils.getValue(key);
    }

    public void save2DB(String key, boolean value) {
        preferencesUtils.putValue(key, value + "");
    }

    /**
     * Boolean.valueOf yields true only for the text "true" in any letter case; anything else,
     * including null, gives false.
     */
    public boolean getStateFromDB(String key) {
        return Boolean.valueOf(preferencesUtils.getValue(key));
    }

    public <T> void save2DB(String key, T value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        preferencesUtils.putValue(key, json);
    }

    public <T> T getFromDB(String key, Class<T> gsonClass) {
        String value = preferencesUtils.getValue(key);
        Gson gson = new Gson();
        return gson.fromJson(value, gsonClass);
    }

}
