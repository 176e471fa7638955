/*
 * Shows the device's images in a grid, grouped into buckets, and lets the user select up to a
 * capped number of them. The starting selection comes from the activity intent extra "BIMP", and
 * the final one is returned under RSEULT. init builds the adapters, scans buckets through
 * AlbumHelper on an io thread and fills the grid on the main thread. returnList is the shared
 * selection: grid checkbox callbacks add and remove items, and a camera result appends the new
 * photo. The ok button or a camera result returns the list and finishes the activity.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.ScreenUtils;
import com.torvivan.st.widget.NoScrollListView;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoosePicFragment extends BaseFragment implements View.OnClickListener, PicTitleAdater.setOnItemclick {
    /**
     * Argument key for the selection cap; newInstance writes it and onCreateView reads it.
     */
    public static final String MAX_NUM ="maxNum" ;
    private static String TAG = ChoosePicFragment.class.getSimpleName();
    public static final int REQUEST_CODE = 1000;
    /**
     * Extra key under which sendToAddResportIntent returns the selected items.
     */
    public static String RSEULT = "result";
    @BindView(R.id.ok_button)
    Button okButton;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.pic_Grid)
    GridView picGrid;
    @BindView(R.id.myText)
    TextView myText;
    @BindView(R.id.bt_type)
    Button mBtType;

    /**
     * Bucket name to bucket map filled from AlbumHelper.getBucketList and read only by
     * sortImageType.
     */
    HashMap<String, ImageBucket> bucketList = new HashMap<>();
    AlbumHelper helper;
    AlbumGridViewAdapter adapter;
    /**
     * Items the grid shows, shared by reference with the adapter, so it is always cleared and
     * refilled in place and then followed by notifyDataSetChanged.
     */
    private List<ImageItem> dataList;
    /**
     * mBuckets backs the popup list and starts with a synthetic all-pictures bucket; mAllBuckets
     * holds only the real buckets and feeds setAllImageList.
     */
    private List<ImageBucket> mBuckets;
    private List<ImageBucket> mAllBuckets;
    /**
     * The current selection, also held by the grid adapter; every cap check compares its size with
     * PHOTO_MAX_NUM.
     */
    private List<ImageItem> returnList;
    /**
     * Starts at 9 but is replaced in onCreateView by the MAX_NUM argument, which Bundle.getInt
     * reads as 0 if it is absent.
     */
    private int PHOTO_MAX_NUM = 9;
    private int mPhoto_Num;
    /**
     * Directory, DCIM/Camera under external storage, where photoIntent asks the camera to write
     * its file.
     */
    private String cameraPath = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    private PopupMenu mPopupMenu;
    private PicTitleAdater mSortADapter;
    private PopupWindow mPopupWindow;
    /**
     * Pending camera target, set in photoIntent and read in onActivityResult; onSaveInstanceState
     * keeps it across recreation.
     */
    private Uri photoUri;
    private File photoFile;
    private String fileName;


    public static ChoosePicFragment newInstance(int maxNum) {
        Bundle args = new Bundle();
        args.putInt(MAX_NUM,maxNum);
        ChoosePicFragment fragment = new ChoosePicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_choose_pic, container, false);
        // Must run before init, which uses picGrid and okButton.
        ButterKnife.bind(this, view);
        //获取最大数量
        PHOTO_MAX_NUM = getArguments().getInt(MAX_NUM);
        if (savedInstanceState != null) {
            // The camera may answer a screen that the system rebuilt while it was open.
            photoUri = savedInstanceState.getParcelable("photoUri");
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            fileName = savedInstanceState.getString("fileName");
        }
        init();
        File[] files = Glide.getPhotoCacheDir(getActivity()).listFiles();
        for (File file : files) {
            Logger.e(TAG, "fileName:" + file.getName() + "\n");
        }
        return view;
    }

    private void init() {
        mBuckets = new ArrayList<>();
        mAllBuckets = new ArrayList<>();
        dataList = new ArrayList<>();
        // The intent must carry this list, since size is called on it; its size sets the count
        // first shown on the button.
        returnList = getActivity().getIntent().getParcelableArrayListExtra("BIMP");
        mPhoto_Num = returnList.size();

        adapter = new AlbumGridViewAdapter(getActivity(), dataList, returnList);
        picGrid.setAdapter(adapter);
        // With 2 preselected items and a cap of 9, the label reads 完成(2/9).
        okButton.setText("完成(" + mPhoto_Num + "/" + PHOTO_MAX_NUM + ")");


        helper = new AlbumHelper(getActivity());

        // Creates mSortADapter over mBuckets, which onNext below notifies after refilling the
        // list.
        initPopWindow();
        // The scan runs on an io thread and is handled on the main thread, so init returns before
        // the grid has data; the source emits once and never signals completion.
        Observable.create(new Observable.OnSubscribe<List<ImageBucket>>() {
            @Override
            public void call(Subscriber<? super List<ImageBucket>> subscriber) {
                subscriber.onNext(helper.getImageBucketList(false));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ImageBucket>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ImageBucket> imageBuckets) {
                        mBuckets.clear();
                        // Synthetic first popup entry titled 所有图片. It borrows the first real
                        // bucket's list only so the popup row has a thumbnail; choosing it shows
                        // mAllBuckets instead. An empty scan result would throw at get(0).
                        ImageBucket imageBucket = new ImageBucket();
                        imageBucket.bucketName = "所有图片";
                        imageBucket.imageList = imageBuckets.get(0).imageList;
                        mBuckets.add(imageBucket);
                        mBuckets.addAll(imageBuckets);
                        mAllBuckets.addAll(imageBuckets);

                        setAllImageList(mAllBuckets);
                        mSortADapter.notifyDataSetChanged();


                    }
                });
        bucketList = helper.getBucketList();
        initListener();
    }

    private void initPopWindow() {
        mPopupWindow = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_choose_pop, null);
        mPopupWindow.setContentView(view);
        NoScrollListView listView = (NoScrollListView) view.findViewById(R.id.tv_pop);
        mSortADapter = new PicTitleAdater(getActivity(), mBuckets, this);
        listView.setAdapter(mSortADapter);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        int mScreenHeight = ScreenUtils.getScreenHeight(getActivity());
        // A 1920-pixel-high screen gives a 960-pixel popup, and onClick uses this height to place
        // the popup above mBtType.
        mPopupWindow.setHeight(mScreenHeight / 2);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    /**
     * Flattens the buckets into dataList in order; buckets of 3 and 5 images give 8 grid items.
     */
    private void setAllImageList(List<ImageBucket> mAllBuckets) {
        dataList.clear();
        for (int i = 0; i < mAllBuckets.size(); i++) {
            dataList.addAll(mAllBuckets.get(i).imageList);
        }
        adapter.notifyDataSetChanged();
    }

    private void initListener() {
        // The adapter reports camera-cell taps and checkbox changes here; changResult keeps
        // returnList and the overlay view viewChose matched to the checkbox.
        adapter.setOnCameraClickListener(new AlbumGridViewAdapter.OnCameraClickListener() {
            @Override
            public void onClick(View view) {
                photoIntent();
            }

            @Override
            public void changResult(CompoundButton buttonView, boolean isChecked, final ImageItem data, View viewChose) {
                // Hidden first; the branches below decide whether it shows.
                viewChose.setVisibility(View.GONE);
                if (isChecked&&returnList.contains(data)){
                    // Already selected, matched by ImageItem.equals: the overlay only shows again
                    // and nothing is added twice.
                    viewChose.setVisibility(View.VISIBLE);
                }else if (isChecked && !returnList.contains(data)&&returnList.size()<PHOTO_MAX_NUM){
                    // Under the cap, e.g. 8 of 9: the item is added and the count becomes 9.
                    viewChose.setVisibility(View.VISIBLE);
                    returnList.add(data);
                }else if (isChecked && !returnList.contains(data)
                        &&returnList.size() >= PHOTO_MAX_NUM){
                    // At the cap: the checkbox is set back to unchecked and a toast gives the
                    // limit.
                    viewChose.setVisibility(View.GONE);
                    buttonView.setChecked(false);
                    TorvivanToast.showToast("数量不能超过"+PHOTO_MAX_NUM+"张");
                }else if (!isChecked && returnList.contains(data)){
                    // Unchecked while selected: the item is removed by equals match.
                    Logger.e(ChoosePicFragment.class.getSimpleName(),""+isChecked);
                    viewChose.setVisibility(View.GONE);
                    returnList.remove(data);
                }else if (!isChecked && returnList.size() == PHOTO_MAX_NUM){
                    // The overlay stays hidden; returnList does not change.
                    viewChose.setVisibility(View.GONE);
                }
                // Runs after every branch, so the label always shows the current size against the
                // cap.
                okButton.setText("完成(" + returnList.size() + "/" + PHOTO_MAX_NUM + ")");
            }
        });
    }

    /**
     * Opens the camera only while under the cap. The file is named IMG_yyyyMMdd_HHmmss.jpg in
     * cameraPath and passed as EXTRA_OUTPUT, so the camera writes the photo there. The fields are
     * set before the launch so the result handler can rebuild the item.
     */
    private void photoIntent() {
        if (returnList.size() < PHOTO_MAX_NUM) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date(System.currentTimeMillis());
            fileName = fileNameFormat.format(date);
            photoFile = new File(cameraPath, "IMG_" + fileName + ".jpg");
            photoUri = Uri.fromFile(photoFile);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(openCameraIntent, REQUEST_CODE);
        } else {
            TorvivanToast.showToast("数量不能超过"+PHOTO_MAX_NUM+"张");
        }

    }

    /**
     * On RESULT_OK, the photo file is sent to the media scanner, added to returnList with id 0 and
     * its absolute path, and the selection is returned at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
            ImageItem takephoto = new ImageItem();
            takephoto.setImageName("IMG_" + fileName + ".jpg");
            takephoto.setImageId(0);
            takephoto.setImagePath(photoFile.getAbsolutePath());
            returnList.add(takephoto);
            sendToAddResportIntent();
        }

    }

    /**
     * Stores the same three keys that onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("photoFile", photoFile);
        outState.putString("fileName", fileName);
    }


    /**
     * Puts returnList into the activity's own intent under RSEULT and returns it as an OK result.
     * The cast holds because returnList came from getParcelableArrayListExtra, which yields an
     * ArrayList.
     */
    private void sendToAddResportIntent() {
        Intent data = getActivity().getIntent();
        data.putParcelableArrayListExtra(RSEULT, (ArrayList<? extends Parcelable>) returnList);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    public PopupWindow setPopWindow() {
        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setAnimationStyle(R.style.popupWindow_animation);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_choose_pop, null);
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(mBtType);
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void sortImageType() {
        mPopupMenu = new PopupMenu(getActivity(), mBtType, Gravity.TOP);

        mPopupMenu.getMenuInflater().inflate(R.menu.addpic_pop_menu, mPopupMenu.getMenu());
        mPopupMenu.getMenu().add("所有图片");
        Iterator it = bucketList.entrySet().iterator();
        while (it.hasNext()) {

            HashMap.Entry<String, ImageBucket> entry = (HashMap.Entry<String, ImageBucket>) it.next();
            mPopupMenu.getMenu().add(entry.getKey());


        }
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("所有图片")) {
                    List<ImageBucket> imageBucketList = helper.getImageBucketList(false);
                    setAllImageList(imageBucketList);

                } else {
                    dataList.clear();
                    List<ImageItem> imageItem = bucketList.get(item.getTitle()).imageList;
                    dataList.addAll(imageItem);
                    adapter.notifyDataSetChanged();


                }
                mPopupMenu.dismiss();
                mBtType.setText(item.getTitle());
                return false;
            }
        });
        mPopupMenu.show();
    }

    /**
     * Handles the two bound buttons. ok returns the selection; the type button opens the bucket
     * popup above it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.ok_button, R.id.bt_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_button:
                sendToAddResportIntent();
                break;
            case R.id.bt_type:
                int[] location = new int[2];
                mBtType.getLocationOnScreen(location);
                // The popup's top-left sits at the button's screen x, raised by the popup height:
                // a button top at y=1500 with a 960-pixel popup gives y=540.
                mPopupWindow.showAtLocation(mBtType, Gravity.NO_GRAVITY, location[0], location[1] - mPopupWindow.getHeight());
                break;
            default:
                break;
        }
    }

    /**
     * PicTitleAdater calls this with the row position, which indexes mBuckets. The 所有图片 entry
     * shows every real bucket; any other entry shows only its own list, and the popup closes
     * either way.
     */
    @Override
    public void OnItemclick(int position) {
        ImageBucket imageBucket = mBuckets.get(position);
        if (imageBucket.bucketName.equals("所有图片")) {
            setAllImageList(mAllBuckets);
        } else {
            dataList.clear();
            dataList.addAll(imageBucket.imageList);
            adapter.notifyDataSetChanged();
        }

        mPopupWindow.dismiss();
    }
}
