/*
 * Keeps one IsCheckTable row per user with a notification-check flag. insertIsCheck writes a row
 * only when the user has none. updateIsCheckNotice changes the flag only on an existing row, so a
 * row must be inserted before any update takes effect.
 */
package com.torvivan.st.data.model;

import com.torvivan.st.data.entity.msg.IsCheckTable;
import com.torvivan.st.data.entity.msg.IsCheckTable_Table;
import com.torvivan.st.utils.Logger;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class IsCheckTableModel {

    String TAG = this.getClass().getSimpleName();

    public void insertIsCheck(IsCheckTable isCheckTable){
        if(!isExist(isCheckTable.getUserId())){
            isCheckTable.insert();
        }
    }

    /**
     * 判断是否存在
     * @param userId
     * @return
     */
    public boolean isExist(Long userId) {
        // Lookup errors are logged and count as not existing.
        boolean isExist = false;
        try {
            IsCheckTable isCheckTable = getSelect()
                    .where(IsCheckTable_Table.userId.eq(userId))
                    .querySingle();
            if (isCheckTable != null) {
                isExist = true;
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return isExist;
    }

    /**
     * 有查询数据的模型
     * @return
     */
    public From<IsCheckTable> getSelect() {
        return SQLite.select().from(IsCheckTable.class);
    }

    /**
     * 更新通知更新
     * @param userId
     * @param isCheckNotifcation
     */
    public void updateIsCheckNotice(Long userId, boolean isCheckNotifcation) {
        try {
            // If no row is stored this does nothing; it never creates one.
            if (isExist(userId)) {
                SQLite.update(IsCheckTable.class)
                        .set(IsCheckTable_Table.isCheckNotification.is(isCheckNotifcation))
                        .where(IsCheckTable_Table.userId.eq(userId))
                        .execute();
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
    }

    /**
     * 获取单条记录
     * @param userId
     * @return
     */
    public IsCheckTable getIsCheckItem(Long userId) {
        // Returns null when the user has no row. Unlike isExist, errors reach the caller.
        return getSelect()
                .where(IsCheckTable_Table.userId.eq(userId))
                .querySingle();
    }
}
