/*
 * Pairs the add-report view, which receives whether adding succeeded, with a presenter that sends
 * the report's fields as a name-to-value map.
 */
package com.torvivan.st.ui.report.add;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;

import java.util.Map;

/**
 * 创建报告契约类
 */
public interface AddReportContract {

    interface View extends IBaseView<Presenter> {

        public void getAddResult(boolean addResult);
    }

    public interface Presenter extends IBasePresenter {

        /**
         * 发送添加报告消息
         */
        public void sendAddReportMsg(Map<String,Object> addMsgMap);
    }
}
