/*
 * Pairs the view and presenter of the SOS screen. The presenter checks earlier SOS state and
 * starts or ends an SOS at a LocationInfo. The view toggles the start and end buttons, shows
 * points and SOS progress, and runs follow-up actions with the start or end location and time.
 */
package com.torvivan.st.ui.main.sos;

import com.baidu.mapapi.model.LatLng;
import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.data.entity.LocationInfo;

/**
 *  SOS 契约类
 */
public interface SosContract {

    interface View extends IBaseView<Presenter> {

        void startSosBtnEnable(boolean enable); // 开始定位按钮是否可用
        void endSosBtnEnable(boolean enable); // 结束按钮是否可用

        void showHistorySosNotEndState(); // 显示有历史的没定位结束点提示

        void showSoSing(boolean show);

        void showPoint(LatLng point); // 显示定位点

        void afterStartSos(LocationInfo startLoc, Long startTime); // 开始定位之后需要的动作

        void afterEndSos(LocationInfo endLoc, Long endTime); // 结束定位之后需要的动作
    }

    interface Presenter extends IBasePresenter {

        void getHistorySosState(); // 获取历史求救状态

        void startSos(LocationInfo currentLocation);

        void endSos(LocationInfo currentState);
    }
}
