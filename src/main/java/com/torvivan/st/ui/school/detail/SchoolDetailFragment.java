/*
 * Shows a school notice in a web view and reports whether the server accepted marking it read. The
 * notice arrives through the arguments set by newInstance and is read in onCreate; once the view
 * exists its URL, if any, is loaded with cookies and the read request is sent even when there is
 * no URL. The outcome lands in the static isSuccess flag, which the hosting activity reads on back
 * press, so the flag is shared by all instances and each request resets it.
 */
package com.torvivan.st.ui.school.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.api.message.MessageApiService;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.msg.NoticeListBean;
import com.torvivan.st.widget.webview.ProgressWebView;

public class SchoolDetailFragment extends BaseFragment {

    public static final String DATA = "data";
    public static boolean isSuccess;
    @BindView(R.id.wv_content)
    ProgressWebView mWvContentSchool;
    private NoticeListBean data;
    private String mUrl;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance stores the notice under DATA; a null notice passed there comes back as null
        // here.
        data = (NoticeListBean) getArguments().getSerializable(DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null != data && null != data.getUrl()) {
            mUrl = data.getUrl();
            mWvContentSchool.loadUrlWithCookie(getActivity(), data.getUrl());
        }
        // Runs after the load attempt whether or not a URL was present.
        sendRequest();

    }

    /**
     * 已读通知
     */
    public void sendRequest() {
        TorvivanHttpClient httpClient = Injection.provideHttpClient();
        MessageApiService apiService = httpClient.createApiService(MessageApiService.class);
        // isSuccess is false until this notice's success callback. Any other outcome leaves it
        // false.
        isSuccess = false;
        httpClient.execute(apiService.readNotice(data.getId()), new HttpCallBack<HttpResult>() {
            @Override
            public void onSucceed(HttpResult data) {
                // Here data is the HttpResult parameter, which shadows the notice field of the
                // same name.
                isSuccess = data.success;
            }
        });

    }

    public static SchoolDetailFragment newInstance(NoticeListBean data) {

        Bundle args = new Bundle();
        args.putSerializable(DATA, data);
        SchoolDetailFragment fragment = new SchoolDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
