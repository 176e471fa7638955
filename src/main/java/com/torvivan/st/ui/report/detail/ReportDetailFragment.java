/*
 * Shows one work report for viewing and editing. onCreateView binds the views and asks the
 * presenter for the report by the id in the arguments, and stepIntoDetail fills the name, time,
 * text fields and picture grid from the reply. The options menu either saves the edits, sending a
 * map of fields plus picture upload ids through the presenter, or deletes the report after a
 * confirmation dialog. The presenter reports outcomes through showUpdateSuccess and
 * showDeleteSuccess, which toast and close the screen on success. The picture list and its upload
 * state come from the base upload fragment.
 */
package com.torvivan.st.ui.report.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.api.report.Report;
import com.torvivan.st.base.common.BaseWithUploadFragment;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.report.add.AddPicAdapter;
import com.torvivan.st.ui.report.add.choosepic.ImageItem;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.TimeViewUtil;
import com.torvivan.st.widget.NoScrollGridView;
import com.torvivan.st.widget.dialog.CommonAlertDialog;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.util.HashMap;
import java.util.Map;

/**
 * des:工作报告详情
 */

public class ReportDetailFragment extends BaseWithUploadFragment implements ReportDetailContract.View {
    public static int REQUEST_CODE = 1000;
    public static final int REPORT_DETAIL_REQUEST = 1002;
    public static final String REPORT_ITEM = "report item";
    @BindView(R.id.et_work_content)
    EditText mEtWorkContent;
    @BindView(R.id.et_work_gotten)
    EditText mEtWorkGotten;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.add_pic_grid)
    NoScrollGridView addPicGrid;
    @BindView(R.id.add_piccount)
    TextView addPiccount;
    private int id;
    private ReportDetailContract.Presenter mPresenter;
    private Report mReportItem;

    public static ReportDetailFragment newInstance(int id) {
        Bundle bundle = new Bundle();

        // Stored as a boxed Integer and read back with getInt in onCreateView.
        bundle.putSerializable(REPORT_ITEM,id);

        ReportDetailFragment reportFragment = new ReportDetailFragment();
        reportFragment.setArguments(bundle);
        return reportFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base fragment already has the picture limit of 9 and
        // its type when its own onCreate runs.
        setMaxNum(9);
        setType(2);
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_detail, container, false);
        ButterKnife.bind(this, view);
        addPicGrid.setAdapter(mAdapter);
        setTextView(addPiccount);
        id = getArguments().getInt(REPORT_ITEM);
        // mPresenter must already be set through setPresenter by this point; the reply arrives
        // later in stepIntoDetail.
        mPresenter.getDetailData(id);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save && mReportItem != null){
            // Save is allowed only once the report has loaded and every picture upload has
            // finished, since picIds is built from the upload ids.
            if (isAllSuccess()){
                // id and kind come from the loaded report and the student fields from the current
                // login, so only content, gain and pictures carry the user's edits.
                Map<String,Object> map = new HashMap<>();
                map.put("id",mReportItem.getId());
                map.put("classId", LoginInfoManager.getsInstance().getCurrentLoginUser().classId);
                map.put("content",mEtWorkContent.getText().toString());
                map.put("gain",mEtWorkGotten.getText().toString());
                map.put("kind",mReportItem.getKind());
                map.put("stuId", LoginInfoManager.getsInstance().getCurrentLoginUser().id);
                map.put("stuName", LoginInfoManager.getsInstance().getCurrentLoginUser().name);

                // Built from the upload ids held in mImageList, which also holds the pictures
                // stepIntoDetail copied in from the loaded report.
                String uploadId = getUploadIds(mImageList);
                map.put("picIds",uploadId);

                mPresenter.UpdateReport(map);
            }else {
                TorvivanToast.showToast("图片上传未完成!");
            }

        }

        // Deleting does not wait for the report to load, as it uses the id from the arguments
        // rather than mReportItem.
        if (item.getItemId() == R.id.action_delete){
            new CommonAlertDialog.Builder(getContext())
                    .setTitle("删除提示")
                    .setMessage("是否删除当前报告？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.DeleteReport((long) id);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void showUpdateSuccess(boolean isSuccess) {
        if (isSuccess){
            TorvivanToast.showToast("更新成功！");
            getActivity().finish();
        }else {
            TorvivanToast.showToast("更新失败，请重试！");
        }
    }

    @Override
    public void showDeleteSuccess(boolean isSuccess) {
        if (isSuccess){
            TorvivanToast.showToast("删除成功！");
            // RESULT_OK tells the launching screen the report is gone; a successful update
            // finishes without setting a result.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else {
            TorvivanToast.showToast("删除失败，请重试");
        }
    }

    @Override
    public void stepIntoDetail(Report data) {
        mReportItem = data;
        mTvUsername.setText(mReportItem.getStu_name());
        mTvCreateTime.setText(TimeViewUtil.getUserCanViewTime(mReportItem.getCreate_time()));
        mEtWorkContent.setText(mReportItem.getContent());
        mEtWorkGotten.setText(mReportItem.getGain());

        // Cleared first so a repeated load replaces the grid instead of appending to it.
        mImageList.clear();
        for (Report.PicDetail picDetail : data.getPic()) {
            ImageItem item = new ImageItem();
            // Each existing picture keeps its server id as upload id and its URL as URI path, and
            // is given the ISSUCCESS progress so it counts with the finished uploads.
            item.setUploadId(picDetail.getId());
            item.setUriPath(picDetail.getPatch_url());
            item.setProgress(AddPicAdapter.ISSUCCESS);
            item.setImageId(0L);
            item.setImageName("image");
            mImageList.add(item);
        }
        changedListAndPiccount(mImageList);
        // Three pictures show as 3/9, 9 being the limit set in onCreate.
        addPiccount.setText(mImageList.size() + "/" + "9");
    }


    @Override
    public void setPresenter(ReportDetailContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
