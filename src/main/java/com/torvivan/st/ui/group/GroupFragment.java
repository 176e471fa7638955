/*
 * Lists the groups the current user has joined. Once the view exists, it attaches a GroupAdapter
 * to the list and requests getMyGrps through the injected HTTP client behind a loading callback.
 * On success it shows either the empty layout or the filled list with a count label. Tapping a row
 * opens ChatActivity for that group in group-chat mode.
 */
package com.torvivan.st.ui.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.torvivan.st.R;
import com.torvivan.st.api.message.MessageApiService;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.msg.GroupInfo;
import com.torvivan.st.ui.chat.ChatActivity;
import com.torvivan.st.ui.chat.ChatFragment;
import com.torvivan.st.utils.ListUtils;

import java.util.List;

/**
 * desc:群聊listFragment
 */

public class GroupFragment extends BaseFragment {

    @BindView(R.id.lv_group)
    ListView mLvGroup;
    @BindView(R.id.tv_group_number)
    TextView mTvGroupNumber;
    @BindView(R.id.ln_empty)
    LinearLayout mLnEmpty;
    private GroupAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to be in place before getGroupInfo runs, because the success callback
        // writes the result straight into mAdapter.
        mAdapter = new GroupAdapter(getContext());
        mLvGroup.setAdapter(mAdapter);

        getGroupInfo();
    }


    /**
     * 获取我加入的群
     */
    public void getGroupInfo() {
        // Each call builds a new API service from the injected client; the string passed to
        // LoadingHttpCallback is the text shown while the request runs.
        TorvivanHttpClient httpClient = Injection.provideHttpClient();
        MessageApiService messageApiService = httpClient.createApiService(MessageApiService.class);
        httpClient.execute(messageApiService.getMyGrps(),
                new LoadingHttpCallback<HttpResult<List<GroupInfo>>>(getActivity(), "正在获取请稍等") {
                    @Override
                    public void onSucceed(HttpResult<List<GroupInfo>> data) {
                        // With no groups, only the empty layout stays visible. Otherwise the list
                        // and count label are shown, the empty layout is hidden, and the adapter
                        // gets the full result.
                        if (ListUtils.isEmpty(data.result)) {
                            mLnEmpty.setVisibility(View.VISIBLE);
                            mLvGroup.setVisibility(View.GONE);
                            mTvGroupNumber.setVisibility(View.GONE);
                        } else {
                            mLnEmpty.setVisibility(View.GONE);
                            mLvGroup.setVisibility(View.VISIBLE);
                            mTvGroupNumber.setVisibility(View.VISIBLE);

                            mAdapter.setData(data.result);
                            // For example, a result of 3 groups sets the label to "3个群聊".
                            mTvGroupNumber.setText(data.result.size() + "个群聊");
                        }
                    }
                });
    }

    /**
     * The argument bundle stays empty; nothing in this fragment reads arguments.
     */
    public static GroupFragment newInstance() {

        Bundle args = new Bundle();
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @OnItemClick(R.id.lv_group)
    public void lvClick(int position) {
        // The click position is used directly as the adapter index. The chat screen gets the
        // group's name and id plus FROM_GROUP_CHAT to mark the conversation as a group chat.
        GroupInfo groupInfo = mAdapter.getItem(position);
        startActivity(ChatActivity.getIntent(getContext(), groupInfo.getGroup_name()
                , groupInfo.getGroup_id(), ChatFragment.FROM_GROUP_CHAT));

    }
}
