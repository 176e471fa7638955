package com.torvivan.st.ui.contract;

import com.torvivan.st.base.mvp.IBasePresenter;
import com.torvivan.st.base.mvp.IBaseView;
import com.torvivan.st.data.entity.msg.FriendTable;
import com.torvivan.st.data.entity.msg.GroupInfo;

import java.util.List;

/**
 * Pairs the contact screen's view and presenter: the presenter loads contacts for a user, and the
 * view receives the resulting list, with an extra hook for a group list.
 */
public interface ContractContact {
    interface View extends IBaseView<Presenter> {

        void showGroup(List<GroupInfo> list);

        void showContacts(List<FriendTable> list);
    }

    interface Presenter extends IBasePresenter {
        void getMyGrps();

        void getContacts(Long userId);
    }

}
