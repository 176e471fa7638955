/*
 * A report-writing screen with two text fields for work content and gains, an options menu that
 * picks a day, week or month template, and an image grid whose adapter, image list and upload
 * state come from BaseWithUploadFragment. Tapping save checks both fields, builds a request map
 * from the text, the chosen kind, the logged-in user and the uploaded picture ids, and hands it to
 * the presenter. The presenter answers through getAddResult, which either shows a failure toast or
 * a dialog that ends the activity with RESULT_OK or resets the form for another report.
 * setPresenter must have been called before save is tapped.
 */
package com.torvivan.st.ui.report.add;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.BaseWithUploadFragment;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.StringUtils;
import com.torvivan.st.widget.NoScrollGridView;
import com.torvivan.st.widget.dialog.CommonAlertDialog;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加报告
 */
public class AddReportFragment extends BaseWithUploadFragment implements AddReportContract.View {

    public static int REQUEST_CODE = 1000;
    public static String REQUEST = "BIMP";

    /**
     * Maps each template to the integer sent as "kind"; for example choosing the month menu item
     * stores YEAR, so 2 is sent.
     */
    private enum REPORT_TYPE {
        DAY(0), WEEK(1), YEAR(2);
        int type;

        REPORT_TYPE(int type) {
            this.type = type;
        }
    }

    @BindView(R.id.et_work_content)
    EditText mIvWorkContent;
    @BindView(R.id.et_work_gotten)
    EditText mEtWorkGotten;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.tv_work_content)
    TextView mTvWorkContent;
    @BindView(R.id.add_pic_grid)
    NoScrollGridView addPicGrid;
    @BindView(R.id.add_piccount)
    TextView addPiccount;
    /**
     * Set by setPresenter; it must be non-null by the time onClick runs.
     */
    private AddReportContract.Presenter mPresenter;
    //判断是周报,日报还是月报
    private int mType;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static AddReportFragment newInstance() {
        Bundle bundle = new Bundle();
        AddReportFragment addReportFragment = new AddReportFragment();
        addReportFragment.setArguments(bundle);
        return addReportFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Max number 9 and type 2 are set ahead of super.onCreate, so they already hold when the
        // base class's onCreate runs.
        setMaxNum(9);
        setType(2);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_report, container, false);
        // Binding must come before the next lines, which use the bound grid and count text view.
        ButterKnife.bind(this, view);
        // mAdapter belongs to the base class, and setTextView hands it addPiccount, which is the
        // view changedListAndPiccount later refreshes.
        addPicGrid.setAdapter(mAdapter);
        setTextView(addPiccount);
        // Each new view starts as a daily report, matching a fresh form.
        init();
        return view;
    }

    private void init() {
        mType = REPORT_TYPE.DAY.type;
    }


    /**
     * 创建本菜单,xml文件并且写入代码
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The template items inflated here are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_choose_template, menu);
    }

    /**
     * 选择哪个按钮,和点击发生的动作
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each template changes the heading and mType together so the label always matches the
        // kind that will be sent; any other item id leaves both unchanged.
        switch (item.getItemId()) {
            case R.id.action_day_report:
                mTvWorkContent.setText("今日完成的工作:");
                mType = REPORT_TYPE.DAY.type;
                break;
            case R.id.action_week_report:
                mTvWorkContent.setText("本周完成的工作:");
                mType = REPORT_TYPE.WEEK.type;
                break;
            case R.id.action_year_report:
                mTvWorkContent.setText("本月完成的工作:");
                mType = REPORT_TYPE.YEAR.type;
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setPresenter(AddReportContract.Presenter presenter) {
        // A null presenter is rejected here rather than failing later in onClick.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void getAddResult(boolean flag) {
        if (flag) {
            setSuccessDialog();
        } else {
            TorvivanToast.showToast("添加失败！请稍后再试");
        }
    }

    /**
     * 设置成功后Dialog,显示是否继续添加
     */
    private void setSuccessDialog() {
        new CommonAlertDialog.Builder(getActivity())
                .setTitle("添加成功")
                .setMessage("是否继续添加报告？")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller receives RESULT_OK only when the user declines to add another
                        // report.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resets every part of the form, including the image list and its count display,
                // and restores the daily heading so it agrees with mType reset to DAY.
                mEtWorkGotten.setText("");
                mIvWorkContent.setText("");
                mType = REPORT_TYPE.DAY.type;
                mImageList.clear();
                changedListAndPiccount(mImageList);
                mTvWorkContent.setText("今日完成的工作:");
                dialog.dismiss();
            }
        }).create().show();
    }

    @OnClick(R.id.btn_save)
    public void onClick() {

        Map<String, Object> map = new HashMap<>();
        // Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
        if (StringUtils.isEmpty(mIvWorkContent.getText().toString().trim()) || StringUtils.isEmpty(mEtWorkGotten.getText().toString().trim())) {
            TorvivanToast.showToast("有信息未填写");
        } else {
            // classId, stuId and stuName all come from the currently logged-in user.
            map.put("classId", LoginInfoManager.getsInstance().getCurrentLoginUser().classId);
            map.put("content", mIvWorkContent.getText().toString());
            map.put("gain", mEtWorkGotten.getText().toString());
            map.put("kind", mType);
            map.put("stuId", LoginInfoManager.getsInstance().getCurrentLoginUser().id);
            map.put("stuName", LoginInfoManager.getsInstance().getCurrentLoginUser().name);
            // While any image upload is unfinished no request is sent; the map is dropped and the
            // user must tap save again.
            if (isAllSuccess()) {
                String uploadId = getUploadIds(mImageList);
                Logger.e(AddReportFragment.class.getSimpleName(), "uploadId" + uploadId);
                map.put("picIds", uploadId);
                mPresenter.sendAddReportMsg(map);
            } else {
                TorvivanToast.showToast("图片未上传完成！");
            }

        }
    }
}
