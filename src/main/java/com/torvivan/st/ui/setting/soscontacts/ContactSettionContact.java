/*
 * Pairs the contact settings view with its presenter. Each of the presenter's four request methods
 * answers through one view callback: search with a list, delete with a plain signal, insert with
 * the new item and update with a success flag.
 */
package com.torvivan.st.ui.setting.soscontacts;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosSearchItem;

import java.util.List;

public interface ContactSettionContact {
    interface View extends IBaseView<Presenter> {

        void setSearchSosPersonList(List<SosSearchItem> data);


        void DeleteSuccess();

        void InsertSuccess(SosSearchItem insertData);

        void UpdateSuccess(boolean success);
    }

    interface Presenter extends IBasePresenter {
        void getSearchSosLinkMan(Long stu_id);


        void updateSosLinkMan(Integer id, String contactsPeopleMobile, String contactsPeopleName);

        void deleteSosLinkMan(Integer id);

        void insertSos(Long stu_id, String mobile, String name);
    }
}
