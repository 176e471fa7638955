/*
 * Pairs the notice-list presenter and view: the presenter fetches one page of notices, and the
 * view receives that page plus the overall total used to decide whether more pages exist.
 */
package com.torvivan.st.ui.school.list;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.data.entity.msg.NoticeListBean;

import java.util.List;

public interface SchoolContract {

    interface Presenter extends IBasePresenter {
        void  getNoticeList(Integer currentPage, Integer pageSize);
    }


    interface View extends IBaseView<Presenter> {
        void showSchMssage(List<NoticeListBean> schMssage, int total);
    }

}
