/*
 * Maps a clock-out result code to its label, icon and background color. The colors are resolved
 * through ResourceUtils once, when the enum class is first initialized.
 */
package com.torvivan.st.data.entity;

import com.torvivan.st.R;
import com.torvivan.st.utils.ResourceUtils;

public enum OffAttendType {

    // 未打卡
    TYPE_ERROR(0, "缺卡", R.mipmap.ic_warning_white, ResourceUtils.getColor(R.color.colorAccent)),

    TYPE_NORMAL(1, "正常打卡", R.mipmap.ic_ok_white, ResourceUtils.getColor(R.color.colorPrimary)),

    TYPE_EARLY(2, "早退打卡", R.mipmap.ic_warning_white, ResourceUtils.getColor(R.color.colorWarning));

    public int resultCode;
    public String resultDesc;
    public int resultIcon;
    public int backgroundColor;

    OffAttendType(int resultCode, String resultDesc, int resultIcon, int backgroundColor) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultIcon = resultIcon;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Codes 0, 1 and 2 pick their matching constant; any other code, such as 5 or -1, falls back
     * to TYPE_NORMAL.
     */
    public static OffAttendType getAttendType(int resultCode) {
        if (resultCode == 1) {
            return TYPE_NORMAL;
        } else if (resultCode == 2) {
            return TYPE_EARLY;
        } else if (resultCode == 0){
            return TYPE_ERROR;
        } else {
            return TYPE_NORMAL;
        }
    }

}
