/*
 * Singleton that answers whether a user is logged in and keeps SOS state in the FakeDB key-value
 * store. The SOS flag is keyed by the current user's id, so its getter and setter both need a
 * logged-in user; the last SOS record id sits under one fixed key that every user shares.
 */
package com.torvivan.st.data.model;

import com.torvivan.st.data.db.FakeDB;
import com.torvivan.st.utils.StringUtils;

//App类管理器
public class AppStateManager {

    private static AppStateManager sInstance;
    private static final String TAG = AppStateManager.class.getSimpleName();

    private static final String LAST_RECORD_ID = "last_record_id"; // 最后一次SOS Id
    private static final String LOGIN_STATE = "login_state";

    /**
     * 保证AppStateManager只有getInstance()一个入口
     */

    private AppStateManager(){
    }

    public static AppStateManager getInstance(){
        // Locking on the TAG constant makes concurrent first calls create a single instance.
        synchronized (TAG) {
            if (sInstance == null) {
                sInstance = new AppStateManager();
            }
        }
        return sInstance;
    }

    public boolean getLoginState(){
        // True exactly when LoginInfoManager reports a current user.
        return LoginInfoManager.getsInstance().getCurrentLoginUser() != null? true:false;
    }

    /**
     * 设置SOS模式
     * @param isSos
     */
    public void setSosState(boolean isSos) {

        // The key is the user id turned into a string, so user 42 is stored under "42"; a missing
        // current user makes this dereference fail.
        Long stuId = LoginInfoManager.getsInstance().getCurrentLoginUser().id;
        // 同步到DB
        FakeDB.getInstance().save2DB(stuId + "", isSos);

    }

    public boolean getSosState() {
        Long stuId = LoginInfoManager.getsInstance().getCurrentLoginUser().id;
        return FakeDB.getInstance().getStateFromDB(stuId + "");
    }

    public void setCurrentSosRecordId(Long recordId) {
        // The id is saved as its decimal string, so 17 becomes "17" and is parsed back by
        // getLastSosRecordId.
        FakeDB.getInstance().save2DB(LAST_RECORD_ID, recordId + "");
    }

    public long getLastSosRecordId(){
        // A missing or empty stored value gives 0, otherwise the string is read a second time and
        // parsed, so "17" gives 17.
        return StringUtils.isEmpty(FakeDB.getInstance().getFromDB(LAST_RECORD_ID)) ? 0 :
                Long.valueOf(FakeDB.getInstance().getFromDB(LAST_RECORD_ID));
    }


}
