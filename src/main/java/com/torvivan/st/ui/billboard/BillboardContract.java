/*
 * Pairs the ranking screen's view, which receives Diligent entries to display, with a presenter
 * that fetches the diligent or lazy board for an id and statistics date.
 */
package com.torvivan.st.ui.billboard;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.ui.billboard.adapter.AttendDiligent;

import java.util.List;

public interface BillboardContract {

    interface View extends IBaseView<Presenter> {
        void setListViewDetail(List<AttendDiligent.Diligent> data);
    }

    interface Presenter extends IBasePresenter {
        //获取勤奋排行榜数据
        void getDiligentboardMsg(Long number, String statDate);

        //获取懒惰榜数据
        void getLazyboardMsg(Long number, String statDate);
    }
}
