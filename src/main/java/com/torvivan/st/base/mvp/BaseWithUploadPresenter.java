/*
 * Uploads picture files as multipart requests and reports each item's progress and outcome to the
 * view by its list position. The list and single-item entry points first compress the image
 * through BitmapUtils, then hand the file to sendPic, which builds a progress-tracking body and
 * subscribes to the report API's picture call. The stored type and oreignId feed the WithoutType
 * methods. Each request's Subscription goes into one CompositeSubscription, so unSubscribe can
 * cancel all pending uploads together.
 */
package com.torvivan.st.base.mvp;

import com.torvivan.st.api.report.ReportApiService;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.base.net.upload.PictureUpLoadRequestBody;
import com.torvivan.st.base.net.upload.UploadProgressListener;
import com.torvivan.st.data.Injection;
import com.torvivan.st.ui.main.aboutme.aboutquestion.UploadFragmentContract;
import com.torvivan.st.ui.report.add.AddPicAdapter;
import com.torvivan.st.ui.report.add.AddReportPresenter;
import com.torvivan.st.ui.report.add.PictureFileItem;
import com.torvivan.st.ui.report.add.choosepic.ImageItem;
import com.torvivan.st.utils.BitmapUtils;
import com.torvivan.st.utils.Logger;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseWithUploadPresenter implements UploadProgressListener, UploadFragmentContract.Presenter {
    protected CompositeSubscription mCompositeSubscription;
    public TorvivanHttpClient mTorvivanHttpClient;
    public ReportApiService mReportApiService;
    public UploadFragmentContract.View mView;
    public Long oreignId = null;
    public Integer type;
    public int MaxNum;


    public BaseWithUploadPresenter(UploadFragmentContract.View mView, Integer type, Long oreignId, int maxNum) {
        this.mView = mView;
        mTorvivanHttpClient = Injection.provideHttpClient();
        // 初始化接口服务对象
        mReportApiService = mTorvivanHttpClient.createApiService(ReportApiService.class);
        this.type = type;
        this.oreignId = oreignId;
        MaxNum = maxNum;
    }

    public void setMaxNum(int maxNum) {
        MaxNum = maxNum;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setOreignId(Long oreignId) {
        this.oreignId = oreignId;
    }

    @Override
    public void sendPictureWithoutType(int position, ImageItem mImageItem) {
        sendPicture(type, oreignId, position, mImageItem);
    }

    @Override
    public void sendPicListWithoutType(List<ImageItem> mImageList) {
        sendPicOfList(type, oreignId, mImageList);
    }

    @Override
    public void sendPicWithoutType(File file, String pictureName, int position) {
        sendPic(type, oreignId, file, pictureName, position);
    }


    /**
     * 上传文件
     *
     * @param file
     */
    @Override
    public void sendPic(final Integer type, final Long foreignId, File file, String pictureName, int position) {
        // The request body gets this presenter as its UploadProgressListener and the item's
        // position, so progress can come back through update tagged with the slot it belongs to.
        PictureUpLoadRequestBody fileRB = new PictureUpLoadRequestBody(
                MediaType.parse("application/octet-stream"), file, this, position);
        MultipartBody.Part body = MultipartBody.Part.createFormData("pictureFile", file.getName(), fileRB);
        // The callback captures the position when it is created, because the response arrives
        // later and must be matched to its item.
        Subscription subscription = mTorvivanHttpClient.execute(mReportApiService.submitPicture(body, type, null, "app"), new CallBackWithPosition<HttpResult<PictureFileItem>>(position) {
            @Override
            public void onSucceed(HttpResult<PictureFileItem> data) {
                // An id of 0 counts as failure; -1 is the marker the view receives in every
                // failure path here.
                if (data.result.getId() != 0) {
                    mView.isUploadSuccess(getPosition(), data.result.getId());
                } else {
                    mView.isUploadSuccess(getPosition(), -1L);
                }
                Logger.e(AddReportPresenter.class.getSimpleName(), data.msg.toString());
            }

            @Override
            public void onFailed(Throwable e) {
                // The base handler runs first, then the item is marked failed.
                super.onFailed(e);
                mView.isUploadSuccess(getPosition(), -1L);
            }
        });
        addSbToQueue(subscription);
    }

    @Override
    public void update(long total, long progress, int position) {
        // Byte counts for one item reach the view unchanged, keyed by its position.
        mView.setProgress(position, total, progress);

        Logger.e(AddReportPresenter.class.getSimpleName(), "total:" + total + " progress" + progress);
    }

    @Override
    public void sendPicOfList(final Integer type, final Long foreignId, final List<ImageItem> mImageList) {

        // Runs on a new thread so image compression does not block the caller, which means
        // failures from compression are reported to the view from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The index doubles as the view position: with three items where item 1 already
                // shows ISSUCCESS, only items 0 and 2 are sent, at positions 0 and 2.
                for (int i = 0; i < mImageList.size(); i++) {
                    if (mImageList.get(i).getProgress() != AddPicAdapter.ISSUCCESS) {
                        sendPicture(type, foreignId, i, mImageList.get(i));
                    }
                }
            }
        }).start();
    }

    @Override
    public void sendPicture(Integer type, Long foreignId, int position, ImageItem mImageItem) {

        File tempFile = null;
        try {
            // A file path takes precedence over a URI path. If both are null or compression
            // throws, tempFile stays null and the item is reported failed with -1.
            if (mImageItem.getImagePath() != null) {
                tempFile = BitmapUtils.comp(mImageItem.getImagePath(), mImageItem.getImageName());
            } else if (mImageItem.getUriPath() != null) {
                tempFile = BitmapUtils.comp(mImageItem.getUriPath(), mImageItem.getImageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempFile != null) {
            sendPic(type, foreignId, tempFile, tempFile.getName(), position);
        } else {
            mView.isUploadSuccess(position, -1L);
        }


    }


    /**
     * The container is created lazily on the first upload. Once unSubscribe has run, RxJava
     * unsubscribes any later addition right away.
     */
    public void addSbToQueue(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }


    /**
     * Holds the item position fixed at construction so the anonymous callbacks can report against
     * it.
     */
    private abstract class CallBackWithPosition<T> extends HttpCallBack<T> {
        public CallBackWithPosition(int position) {
            this.position = position;
        }

        private int position;

        public int getPosition() {
            return position;
        }

    }
}
