/*
 * Status codes paired with messages for attendance queries: success, no schedule that day,
 * attendance settings missing, rest day, and clocking in more than two hours early.
 */
package com.torvivan.st.base.net;

/**
 * 请求结果状态码
 *
 */

public interface HttpResultCode
{

    int SUCCESS_CODE    = 200;
    String SUCCESS      = "查询成功";

    int NO_ARRANGE_CODE = 301;
    String NO_ARRANGE   = "当天未排班";

    int NO_SETTING_CODE = 302;
    String NO_SETTING   = "请先进行考勤设置";

    int REST_DAY_CODE   = 303;
    String REST_DAY     = "今天为休息日";

    int TOO_EARLY_CODE  = 400;
    String TOO_EARLY    = "上班打卡时间大于两个小时";
}
