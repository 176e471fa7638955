/*
 * Stores contacts in the local FriendTable and fetches them from MessageApiService, either as the
 * full list or as the changes since a compare time. Rows belong to an owning user through U_ID.
 * getMaxContactModeTime reads the newest MOD_TIME stored for a user, and insertList bulk-stores a
 * list in one transaction.
 */
package com.torvivan.st.data.model;

import android.database.Cursor;

import com.torvivan.st.api.message.MessageApiService;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.db.AppDatabase;
import com.torvivan.st.data.entity.msg.FriendTable;
import com.torvivan.st.data.entity.msg.FriendTable_Table;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 通讯录
 */
public class FriendTableModel {

    private final String TAG = getClass().getSimpleName();
    private TorvivanHttpClient mClient;
    private MessageApiService mApi;

    public FriendTableModel(TorvivanHttpClient Client) {
        mClient = Client;
        mApi = mClient.createApiService(MessageApiService.class);
    }

    /**
     * 获取修改时间最大的记录
     *
     * @param id
     * @return
     */
    public Long getMaxContactModeTime(Long id) {
        // Stays null only if the query throws. With no rows for the user, max() is SQL NULL, which
        // Cursor.getLong reads as 0 on Android.
        Long maxModTime = null;
        try {
            Where<FriendTable> selectWhere = SQLite.select(Method.max(FriendTable_Table.MOD_TIME))
                    .from(FriendTable.class)
                    .where(FriendTable_Table.U_ID.eq(id));
            Cursor cursor = selectWhere.query();
            if (cursor.moveToNext()) {
                maxModTime = cursor.getLong(0);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return maxModTime;
    }

    /**
     * 插入数据
     *
     * @param friendTableList
     * @return
     */
    public boolean insertList(List<FriendTable> friendTableList) {
        boolean isSuccess = false;
        try {
            // Inserts the rows as given in one transaction, without checking what is already
            // stored. false means an exception was logged.
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction.insertBuilder(FlowManager.<FriendTable>getModelAdapter(FriendTable.class))
                    .addAll(friendTableList).build());
            isSuccess = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return isSuccess;
    }


    /**
     * 获取通讯录中成员列表
     */
    public List<FriendTable> queryContactList(Long userId, String stuation) {
        SQLite.select().from(FriendTable.class).queryList();
        List<FriendTable> friendTables = null;
        try {
            // A null or empty stuation returns every contact of the user; otherwise only rows
            // whose MOD_ACTION equals it are returned. Results are sorted by FIRST_CHAR ascending,
            // and the method returns null after an error.
            Where<FriendTable> select = SQLite.select().from(FriendTable.class).where(FriendTable_Table.U_ID.eq(userId));
            if (!StringUtils.isNull(stuation)) {
                select.and(FriendTable_Table.MOD_ACTION.eq(stuation));
            }
            select.orderBy(FriendTable_Table.FIRST_CHAR, true);
            friendTables = select.queryList();
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return friendTables;
    }


    /**
     * 删除
     *
     * @param userId
     * @param friendId
     * @return
     */
    public boolean deleteFriend(Long userId, Long friendId) {
        // true unless an exception occurs, even when no row matched.
        boolean isSuccess = true;
        try {
            SQLite.delete().from(FriendTable.class)
                    .where(FriendTable_Table.U_ID.eq(userId))
                    .and(FriendTable_Table.F_ID.eq(friendId))
                    .execute();

        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
            isSuccess = false;
        }
        return isSuccess;
    }


    /**
     * 获取全量通讯录
     *
     * @return
     */
    public Subscription getContacts(HttpCallBack<HttpResult<List<FriendTable>>> httpCallBack) {
        // Requests the full contact list, and the callback receives the result.
        Observable<HttpResult<List<FriendTable>>> httpResultObservable = mApi.getContacts();
        return mClient.execute(httpResultObservable, httpCallBack);
    }

    /**
     * 获取增量的通讯录
     * @param compareTime
     * @param httpCallBack
     * @return
     */
    public Subscription getContactsCdc(String compareTime, HttpCallBack<HttpResult<List<FriendTable>>> httpCallBack) {
        // compareTime is passed to the API unchanged, and the callback receives the returned list.
        Observable<HttpResult<List<FriendTable>>> httpResultObservable = mApi.getContactsCdc(compareTime);
        return mClient.execute(httpResultObservable, httpCallBack);
    }
}
