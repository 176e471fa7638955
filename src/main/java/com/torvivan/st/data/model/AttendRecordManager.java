/*
 * Singleton that keeps the latest attendance record and an attendance result code in the FakeDB
 * key-value store under two fixed keys. Each setter overwrites its key, and each getter reads back
 * whatever was stored there last.
 */
package com.torvivan.st.data.model;

import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.data.db.FakeDB;
import com.torvivan.st.utils.Preconditions;

public class AttendRecordManager {

    private static AttendRecordManager sInstance;
    private static final String ATTEND_RECORD = "attend record";

    private final static String ATTEND_RECORD_RESULT = "attend record result";

    private AttendRecordManager(){}

    public static AttendRecordManager getInstance(){
        // The instance is created lazily on the first call.
        if (sInstance == null) {
            sInstance = new AttendRecordManager();
        }
        return sInstance;
    }

    public void setAttendRecord(AttendRecord attendRecord) {

        //依赖Key-value数据库
        FakeDB.getInstance().save2DB(ATTEND_RECORD, attendRecord);

    }

    public AttendRecord getAttendRecord() {
        // Passing AttendRecord.class tells FakeDB what type to rebuild from the value under this
        // key.
        return FakeDB.getInstance().getFromDB(ATTEND_RECORD, AttendRecord.class);
    }

    public void  setAttendReuslt(int resultCode) {
        // Stored as an Integer, while getAttendResult reads the same key back as a String.
        FakeDB.getInstance().save2DB(ATTEND_RECORD_RESULT, Integer.valueOf(resultCode));
    }

    public int getAttendResult() {
        String code = FakeDB.getInstance().getFromDB(ATTEND_RECORD_RESULT);
        Preconditions.checkNotNull(code);
        // Parses the stored text, so a saved 3 read back as "3" returns 3.
        return  Integer.valueOf(code);
    }


}
