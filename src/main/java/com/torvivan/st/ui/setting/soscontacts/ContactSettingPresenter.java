/*
 * Drives the contact settings view: each presenter method sends one request through the shared
 * HTTP client to the API service and reports the outcome back through the contract's view
 * callbacks. Search hands the fetched list to the view. Update and delete report success, and
 * insert converts the created record into the list's row type. The view and the API service are
 * fixed at construction, and every callback is tied to that same view.
 */
package com.torvivan.st.ui.setting.soscontacts;

import com.torvivan.st.api.sos.SosApiService;
import com.torvivan.st.base.mvp.BasePresenter;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosInsertItem;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosSearchItem;
import com.torvivan.st.ui.setting.soscontacts.adapter.SosUpdateItem;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.util.List;

public class ContactSettingPresenter extends BasePresenter implements ContactSettionContact.Presenter {

    private ContactSettionContact.View mView;
    private TorvivanHttpClient mTorvivanHttpClient;
    private SosApiService mSosApiService;
    /**
     * Resolved from the runtime class, so a subclass logs under its own name.
     */
    private String TAG=getClass().getSimpleName();
    /**
     * Registers itself with the view before the client is built, so the view holds the presenter
     * from the start; the API service must come from the client created just above it.
     */
    public ContactSettingPresenter(ContactSettionContact.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mTorvivanHttpClient = Injection.provideHttpClient();
        mSosApiService= mTorvivanHttpClient.createApiService(SosApiService.class);
    }


    @Override
    public void getSearchSosLinkMan(Long stu_id) {
        // A null result leaves the view's list untouched, while an empty list is still passed on.
        mTorvivanHttpClient.execute(mSosApiService.searchSos(stu_id),
                new LoadingHttpCallback<HttpResult<List<SosSearchItem>>>( mView) {

                    @Override
                    public void onSucceed(HttpResult<List<SosSearchItem>> data) {
                        Logger.i(TAG,String.valueOf(data.result));
                        if (data.result != null ) {

                            mView.setSearchSosPersonList(data.result);
                        }
                    }
                });
    }
    @Override
    public void updateSosLinkMan(Integer id, String contactsPeopleMobile, String contactsPeopleName) {
        // The service takes the name before the mobile, the reverse of this method's parameter
        // order.
        mTorvivanHttpClient.execute(mSosApiService.updateSos(id, contactsPeopleName, contactsPeopleMobile),
                new LoadingHttpCallback<HttpResult<SosUpdateItem>>( mView) {

                    @Override
                    public void onSucceed(HttpResult<SosUpdateItem> data) {
                        Logger.i(TAG,data.toString());
                        // A response with success set goes to the view as a success only; otherwise
                        // the message or a null result reports the failure.
                        if (data.success){
                            mView.UpdateSuccess(true);
                        } else if ("修改失败".equals(data.msg)||data.result==null){
                            mView.UpdateSuccess(false);
                            TorvivanToast.showToast("更新失败！");
                        }

                    }
                });
    }

    @Override
    public void deleteSosLinkMan(Integer id) {
        mTorvivanHttpClient.execute(mSosApiService.deleteSos(id),
                new LoadingHttpCallback<HttpResult>( mView) {

                    @Override
                    public void onSucceed(HttpResult data) {
                        Logger.i(TAG,String.valueOf(data.result));
                       // Either branch shows a toast, but only the success branch notifies the
                       // view.
                       if (data.success){
                           mView.DeleteSuccess();
                           TorvivanToast.showToast("删除成功！");
                       }else
                       TorvivanToast.showToast("删除失败！");


                    }
                });
    }

    @Override
    public void insertSos(Long stu_id, String mobile, String name) {
        mTorvivanHttpClient.execute(mSosApiService.insertSos(stu_id, name, mobile),
                new LoadingHttpCallback<HttpResult<SosInsertItem>>( mView) {

                    @Override
                    public void onSucceed(HttpResult<SosInsertItem> data) {
                        Logger.i(TAG,String.valueOf(data.result));
                        // Copies the created record's upper-case fields into a search item, so the
                        // view receives the same type the search call lists; for example MOBILE
                        // becomes mobile and STU_ID becomes stu_id.
                        SosSearchItem SosSearchItem=new SosSearchItem();

                        // When there is no result the view is not told, and only a failure toast
                        // is shown.
                        if (data!= null && data.result != null) {
                            SosSearchItem.mobile=data.result.MOBILE;
                            SosSearchItem.id=data.result.id;
                            SosSearchItem. stu_id=data.result.STU_ID;
                            SosSearchItem.name=data.result.NAME;
                            mView.InsertSuccess(SosSearchItem);
                        }else
                            TorvivanToast.showToast("添加失败！");


                    }
                });
    }

}
