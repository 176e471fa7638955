/*
 * Fetches the diligent or lazy attendance ranking for a class and month and hands it to the
 * billboard view. The constructor registers itself with the view and creates the attendance API
 * service from the injected string HTTP client. Each fetch runs a call with a LoadingHttpCallback
 * tied to the view, parses the JSON reply into an HttpResult of Diligent entries, toasts when it
 * is empty, sorts it by count and passes it on. The two methods differ only in the endpoint.
 */
package com.torvivan.st.ui.billboard;

import com.torvivan.st.api.attendance.AttendanceApiService;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanStringHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.ui.billboard.adapter.AttendDiligent;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.widget.dialog.TorvivanToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillboardPresenter extends BasePresenter implements BillboardContract.Presenter {

    private BillboardContract.View mView;
    private String TAG = this.getClass().getSimpleName();
    //声明HttpClient 和ApiService引用
    private TorvivanStringHttpClient mHttpClient;
    private AttendanceApiService mAttendService;

    public BillboardPresenter(BillboardContract.View view) {
        mView = view;
        // Registering here gives the view its presenter as soon as construction returns, which the
        // fragment needs before its first fetch.
        mView.setPresenter(this);

        mHttpClient = Injection.provideStringHttpClient();
        mAttendService = mHttpClient.createApiService(AttendanceApiService.class);
    }

    /**
     * 勤奋排行榜
     */
    @Override
    public void getDiligentboardMsg(Long classId, String date) {

        mHttpClient.execute(mAttendService.getAttendDiligent(classId, date), new LoadingHttpCallback<String>(mView) {
            @Override
            public void onSucceed(String data) {

                Logger.e(TAG, data);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type
                // HttpResult<List<Diligent>> at runtime so Gson can build the nested list.
                HttpResult<List<AttendDiligent.Diligent>> httpResult = gson.fromJson(data, new TypeToken<HttpResult<List<AttendDiligent.Diligent>>>() {
                }.getType());
                Logger.e(TAG, String.valueOf(httpResult.result));
                List<AttendDiligent.Diligent> list = httpResult.result;
                // An empty or null result only adds a toast; the list is still sorted and passed
                // to the view.
                if (list == null || list.size() == 0) {
                    TorvivanToast.showToast("当前没有记录！！");
                }
                setSortList(list);
                mView.setListViewDetail(list);
            }
        });
    }

    /**
     * 懒惰排行榜
     */
    @Override
    public void getLazyboardMsg(Long classId, String date) {
        mHttpClient.execute(mAttendService.getBillLazy(classId, date), new LoadingHttpCallback<String>(mView) {
            @Override
            public void onSucceed(String data) {
                Logger.e(TAG, data);
                Gson gson = new Gson();
                HttpResult<List<AttendDiligent.Diligent>> httpResult = gson.fromJson(data, new TypeToken<HttpResult<List<AttendDiligent.Diligent>>>() {
                }.getType());
                Logger.e(TAG, String.valueOf(httpResult.result));
                List<AttendDiligent.Diligent> list = httpResult.result;
                if (list == null || list.size() == 0) {
                    TorvivanToast.showToast("当前没有记录！！");
                }
                setSortList(list);
                mView.setListViewDetail(list);
            }
        });
    }

    private void setSortList(List<AttendDiligent.Diligent> list) {
        Comparator<AttendDiligent.Diligent> comparator = new Comparator<AttendDiligent.Diligent>() {  //实现定制的排序
            @Override
            public int compare(AttendDiligent.Diligent a, AttendDiligent.Diligent b) {
                // Higher counts come first: for counts 5 and 8, b minus a is 3, placing the entry
                // with 8 ahead. Equal counts give 0 and Collections.sort is stable, so ties keep
                // the server's order.
                if (a.count != b.count) {
                    return (b.count.intValue() - a.count.intValue());
                }
                return 0;
            }
        };
        // 调用Collections的sort()方法，进行排序
        if (list != null) {
            Collections.sort(list, comparator);
        }
    }

}
