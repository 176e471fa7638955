/*
 * Loads contacts for the contact screen. It fetches the online list only to log it, then fetches
 * changes since the newest locally stored contact time. It stores those changes with a computed
 * first-letter key, removes friends marked as deleted along with their friend messages, and sends
 * the local list to the view. The view is given this presenter in the constructor, and results
 * reach it only through showContacts.
 */
package com.torvivan.st.ui.contract;

import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.entity.msg.FriendTable;
import com.torvivan.st.data.entity.msg.SnsMsgType;
import com.torvivan.st.data.model.ChatMessageModel;
import com.torvivan.st.data.model.FriendTableModel;
import com.torvivan.st.utils.CharacterParser;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.TimeUtil;

import java.util.List;

public class ContractPresenter extends BasePresenter implements ContractContact.Presenter {
    private FriendTableModel mModel;
    private ContractContact.View mView;
    private ChatMessageModel mMessageModel;

    public ContractPresenter(FriendTableModel model, ChatMessageModel messageModel, ContractContact.View view) {

        mModel = model;
        mMessageModel = messageModel;
        mView = view;
        // Registers with the view so it can call this presenter; the view must not be null.
        mView.setPresenter(this);
    }

    @Override
    public void getMyGrps() {

    }

    @Override
    public void getContacts(final Long userId) {
        Long maxContactModeTime = mModel.getMaxContactModeTime(userId);
        // The newest stored contact time becomes the snapshot timestamp for the incremental
        // request.
        String snapTime = TimeUtil.getStringForMillis(maxContactModeTime, "yyyy-MM-dd HH:mm:ss");
        // 先查询在线联系人
        mModel.getContacts(new HttpCallBack<HttpResult<List<FriendTable>>>() {
            @Override
            public void onSucceed(HttpResult<List<FriendTable>> data) {
                Logger.e(ContractPresenter.class.getSimpleName(), data.result.toString());
            }
        });
        // 再查询CDC联系人
        mModel.getContactsCdc(snapTime, new LoadingHttpCallback<HttpResult<List<FriendTable>>>(mView, "正在同步通讯录") {
            @Override
            public void onSucceed(HttpResult<List<FriendTable>> data) {
                for (int i = 0; i < data.result.size(); i++) {
                    // The key is the upper-cased first character of the converted name. For
                    // example, a result starting with 'w' gives 'W', while one starting with '3',
                    // or any other character outside A to Z, becomes '~'. A null name is converted
                    // from "~".
                    String s = CharacterParser.getInstance().getSelling(data.result.get(i).getName() == null ? "~" : data.result.get(i).getName()).substring(0, 1);
                    char newc = s.toUpperCase().charAt(0);
                    if (newc < 'A' || newc > 'Z') {
                        newc = '~';
                    }
                    data.result.get(i).setFirstChar(newc + "");
                }
                // Rows from this sync are inserted before the queries below, so those queries read
                // them.
                mModel.insertList(data.result);

                // 删除本地已经删除的好友
                final List<FriendTable> deleteContacts = mModel.queryContactList(userId, "delete");
                if (deleteContacts != null && deleteContacts.size() > 0) {
                    for (FriendTable deleteFriend :
                            deleteContacts) {
                        mModel.deleteFriend(userId,deleteFriend.getFriendId());
                        // This also removes the friend-type messages between this user and the
                        // deleted friend.
                        mMessageModel.deleteByMsgType(userId, SnsMsgType.friendMsg.getId(), deleteFriend.getFriendId());
                    }
                }

                // The view receives the local table after the sync, not the raw response.
                List<FriendTable> friendTables = mModel.queryContactList(userId, null);
                mView.showContacts(friendTables);
            }
        });
    }
}
