/*
 * Drives the attendance screen: it shows the day's duty and sign times, tracks the device position
 * through a Baidu LocationClient, and measures the distance to the company point. A tap on the
 * sign button becomes a parameter map handed to the presenter. Record data flows from
 * AttendRecordManager into initAttendRecord, which sets the shared flags mIsOnWorkSign, mIsAllSign
 * and mIsNormalAtd. The location listener fills mCurrentLatLng and mCurrentAddr and sets
 * mIsOutSideSign, and onSignWorkEvent reads all of these. Presenter callbacks can later overwrite
 * the displayed times and the sign flags. setPresenter must run before onViewCreated, which
 * creates the location client and managers before loading the record and starting the map.
 */
package com.torvivan.st.ui.main.attendance;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvivan.st.R;
import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResultCode;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.data.model.LocationManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.attendance.MyAttendanceActivity;
import com.torvivan.st.ui.billboard.BillboardActivity;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.setting.attendance.AttendanceSettingActivity;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.ResourceUtils;
import com.torvivan.st.utils.StringUtils;
import com.torvivan.st.utils.TimeUtil;
import com.torvivan.st.utils.ViewUtils;
import com.torvivan.st.widget.dialog.AttendanceDialog;
import com.torvivan.st.widget.dialog.CommonAlertDialog;
import com.torvivan.st.widget.dialog.TorvivanToast;
import com.torvivan.st.widget.dialog.LoadingDialog;
import com.ming.calendarpicker.decors.DPDecor;
import com.ming.calendarpicker.entities.DPMode;
import com.ming.calendarpicker.widget.CalendarPicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 考勤界面
 */
public class AttendanceFragment extends BaseFragment implements AttendanceContract.View {

    private static final String TAG = AttendanceFragment.class.getSimpleName();
    /**
     * Compared in computeDistance against a distance in metres. It is static, so a scope read from
     * a loaded record replaces it for every instance and stays until another record supplies one.
     */
    private static Long sAttendanceScope = 500L; //考勤默认范围
    @BindView(R.id.tv_go_work_time)
    TextView mTvGoWorkTime;
    @BindView(R.id.tv_sign_time)
    TextView mTvSignTime;
    @BindView(R.id.tv_off_work_time)
    TextView mTvOffWorkTime;
    @BindView(R.id.tv_un_sign_time)
    TextView mTvUnSignTime;
    @BindView(R.id.tv_distance_between_company)
    TextView mTvDistanceBetweenCompany;
    @BindView(R.id.tv_where_sign_work)
    TextView mTvWhereSignWork;
    @BindView(R.id.iv_refresh_location)
    ImageView mIvRefreshLocation;
    @BindView(R.id.iv_view_map)
    ImageView mIvViewMap;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.map_common)
    MapView mMapMain;
    @BindView(R.id.lly_attend_result)
    LinearLayout mLlyAttendResult;
    @BindView(R.id.lly_map_common)
    LinearLayout mLlyMapCommon;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_current_location)
    TextView tvCurrentLocation;
    private AttendanceContract.Presenter mPresenter;
    private LoadingDialog mLoadingDialog;
    private boolean mIsOnWorkSign = true;   //判定是上班签到还是下班签到(true上班签到)
    /**
     * Set once both signs of the loaded record are done; cleared when a record is loaded again.
     */
    private boolean mIsAllSign = false;
    //签到flag
    private boolean mIsOutSideSign; //判定是否在考勤范围外
    private static final String DIALOG_TAG = "dialog fragment";

    //Animation
    private AnimatorSet mLeftInAnim;
    /**
     * Only listeners are attached here. The map toggle is made unclickable when the right-out
     * animation starts and clickable again when the left-in one ends.
     */
    private AnimatorSet mRightOutAnim;
    //Map
    private LocationClient mLocationClient = null;
    /**
     * One listener per fragment instance. It is reused by each new location client created when
     * the view is rebuilt.
     */
    private BDLocationListener mLocationListener = new MapLocationListener();
    private BaiduMap mBaiduMap;
    @BindView(R.id.tv_current_selected_time)
    TextView tvCurrentSelectedTime;
    private PopupWindow mPopupWindow;
    /**
     * 0 means the next location fix recenters the map; the listener increments it after the first
     * fix, and onResume resets it.
     */
    int mIsFirstLoc = 0; // 是否首次定位
    /**
     * True while the current sign tap is waiting on the early-leave confirmation; it suppresses
     * the direct sign call at the end of onSignWorkEvent.
     */
    private boolean mhasEarlyQuitDialog = false;

    private AttendRecordManager mAtdManager;
    private LatLng mCurrentLatLng;      // 当前经纬度
    private String mCurrentAddr;        // 当前地点信息
    private String mCurrentCityName;    // 当前城市信息
    private LoginInfoManager mLoginInfoManager;
    /**
     * Replaced on every initAttendRecord call; onSignWorkEvent and computeDistance read schedule,
     * duty and company data from it.
     */
    private AttendRecord mHistoryAtdRecord;
    private boolean mIsViewCreated = false; //当前fragment的view是否创建,是否加载数据


    /**
     * Acts only when the manager reports NO_SETTING_CODE. Setting mIsSettingDialog makes the next
     * onResume reload the record, so settings saved in the opened activity show up on return.
     */
    private void showSettingDialog() {
        if (mAtdManager.getAttendResult() == HttpResultCode.NO_SETTING_CODE) {
            CommonAlertDialog dialog = new CommonAlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(R.string.no_attend_setting_yet)
                    .setPositiveButton("马上设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mIsSettingDialog = true;
                            startActivity(AttendanceSettingActivity.getIntent(getActivity()));
                            dialog.dismiss();
                        }
                    }).setNegativeButton("稍后设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // The user must pick one of the two buttons; tapping outside does not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            mIsSettingDialog = true;
        }
    }

    /**
     * This can be called before the view or presenter exists, hence both guards. The record is
     * reloaded only once views are bound, and the server-time counter runs only while the page is
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);    //可见时
        if (isVisibleToUser) {
            if(mIsViewCreated){
                initAttendRecord();
            }
            if (mPresenter != null) {
                mPresenter.startCountServerTime();
            }
        }
        if (!isVisibleToUser && mPresenter != null) {  //不可见时
            mPresenter.stopCountServerTime();
        }
    }

    /**
     * True when the sign-result panel is showing; false when the map panel is.
     */
    private boolean mIsShowBack = true;

    /**
     * Swaps the two panels with INVISIBLE rather than GONE, so both keep their layout space. The
     * icon shows which panel a tap will reveal next.
     */
    @OnClick(R.id.iv_view_map)
    void switchMapOrSignResult() {
        if (mIsShowBack) {
            mLlyMapCommon.setVisibility(View.VISIBLE);
            mLlyAttendResult.setVisibility(View.INVISIBLE);
            mIvViewMap.setImageResource(R.mipmap.ic_map_off);
            mIsShowBack = false;
        } else {
            mLlyMapCommon.setVisibility(View.INVISIBLE);
            mLlyAttendResult.setVisibility(View.VISIBLE);
            mIvViewMap.setImageResource(R.mipmap.ic_map_on);
            mIsShowBack = true;
        }
    }

    /**
     * Only does anything when attendance has not been set up; see showSettingDialog.
     */
    @OnClick(R.id.tv_distance_between_company)
    void onClickAddrDistance() {

        showSettingDialog();

    }
    /**
     * Asks a running client for a fresh fix or starts a stopped one. The loading dialog stays up
     * until MapLocationListener receives a location, and the map is recentred on the last known
     * position right away.
     */
    @OnClick(R.id.iv_refresh_location)
    void onRefreshLocation() {
        if(mLocationClient.isStarted()){
            mLocationClient.requestLocation();
        }else{
            mLocationClient.start();
        }
        if(!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
        tvCurrentLocation.setText("--");

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(mCurrentLatLng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Runs a chain of guards before any request: the result code must allow signing, the day must
     * not be fully signed, and the user, schedule and a location fix must be available. Only then
     * is the sign map built and sent.
     */
    @OnClick(R.id.tv_sign)
    void onSignWorkEvent() {

        int atdResultCode = mAtdManager.getAttendResult();
        if (atdResultCode == HttpResultCode.NO_SETTING_CODE) {
            showToast("请先进行考勤设置");
            return;
        }
        if (atdResultCode == HttpResultCode.NO_ARRANGE_CODE) {
            showToast("当天未排班");
            return;
        }
        if (atdResultCode == HttpResultCode.REST_DAY_CODE) {
            showToast("今天为休息日");
            return;
        }

        if (mIsAllSign) {
            showToast("你今天已经打过卡了");
            return;
        }

        Long stuId, classId,scheduleId;
        String stuName ;

        // A null current user, record or atdRecord throws here. It is logged and the tap is
        // dropped without a toast.
        try {
            stuId = mLoginInfoManager.getCurrentLoginUser().id;
            stuName = mLoginInfoManager.getCurrentLoginUser().name;
            scheduleId = mHistoryAtdRecord.atdRecord.id;
            if (scheduleId == null) {
                showToast("当天未排班");
                return;
            }
            classId = mLoginInfoManager.getCurrentLoginUser().classId;
        } catch (NullPointerException e) {
            Logger.e(TAG, "出勤设置为空");
            return;
        }
        if(mCurrentAddr == null || mCurrentLatLng == null){
            showToast("无法定位到所在位置");
            return;
        }
        final Map<String, Object> signParam = new HashMap<>();
        // The attend type decides the key prefix: 1 sends onAddr, onLat and onLon, while 2 sends
        // the off-prefixed keys.
        if (mIsOnWorkSign) {
            signParam.put("attendType", 1);
            signParam.put("onAddr", mCurrentAddr);
            signParam.put("onLat", mCurrentLatLng.latitude);
            signParam.put("onLon", mCurrentLatLng.longitude);
        } else {
            signParam.put("attendType", 2);
            signParam.put("offAddr", mCurrentAddr);
            signParam.put("offLat", mCurrentLatLng.latitude);
            signParam.put("offLon", mCurrentLatLng.longitude);
        }
        // The date is always today's date in yyyy-MM-dd, even while the calendar shows an earlier
        // day.
        signParam.put("attendDate",TimeUtil.getCurrentTimeStr("yyyy-MM-dd"));
        signParam.put("classId", classId);
        signParam.put("stuId", stuId);
        signParam.put("stuName",stuName);
        signParam.put("id",scheduleId);
        signParam.put("isOutside", mIsOutSideSign ? 1 : 0);

        // 未到下班时间签下班卡时需要弹出确认框
        try {
            // The record's attend date, a space, and the off-duty time form one string, for
            // example the date followed by " 18:00:00", which is parsed with the yyyy-MM-dd
            // HH:mm:ss pattern.
            String offWorkTime = mHistoryAtdRecord.atdRecord.attend_date + " " + mHistoryAtdRecord.atdStudentInternship.off_duty_time;

            long currentMillis = TimeUtil.getCurrentTimeInMillis();
            long offWorkMillis = TimeUtil.getMillisFromStr(offWorkTime, "yyyy-MM-dd HH:mm:ss");
            // Example: signing off at 17:30 against an 18:00 off-duty time gives a negative
            // difference, so the dialog opens. On-work signs never trigger it.
            if ((currentMillis - offWorkMillis) < 0 && !mIsOnWorkSign) {
                // With this set, the request is sent only from the positive button, not from the
                // check below.
                mhasEarlyQuitDialog = true;
                CommonAlertDialog dialog = new CommonAlertDialog.Builder(getActivity())
                        .setTitle("未到下班时间")
                        .setMessage("确定提早下班?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.sign(signParam);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            } else {
                mhasEarlyQuitDialog = false;
            }
        } catch (NullPointerException e) {
            mhasEarlyQuitDialog = false;
            Logger.e(TAG, "考勤记录为空");
        }

        if (!mhasEarlyQuitDialog) {
            mPresenter.sign(signParam);
        }
    }

    /**
     * The arguments bundle is empty; nothing is read from it in this class.
     */
    public static AttendanceFragment newInstance() {
        Bundle args = new Bundle();
        AttendanceFragment fragment = new AttendanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @func 根据当前用户设置初始化出勤数据,适用于刚刚进入界面,以及刷新界面
     */
    private void initAttendRecord() {
        mHistoryAtdRecord = mAtdManager.getAttendRecord();
        String onDutyTime = null;   // 上班时间
        String offDutyTime = null;  // 下班时间
        String onAttendTime = null; // 上班考勤时间
        String offAttendTime = null;// 下班考勤时间

        if (mHistoryAtdRecord != null) {
            if (mHistoryAtdRecord.scope != null) {
                sAttendanceScope = mHistoryAtdRecord.scope;   // 获取考勤设置的缺省范围
            }
        }
        // 根据出勤结果显示不同颜色，不同内容
        int atdResultCode = mAtdManager.getAttendResult();
        // mIsNormalAtd becomes true only on SUCCESS_CODE. The three codes below set it false and
        // put their message in the distance view; any other code leaves it unchanged.
        if (atdResultCode == HttpResultCode.SUCCESS_CODE) {
            mIsNormalAtd = true;
        }
        if (atdResultCode == HttpResultCode.NO_SETTING_CODE) {
            mTvDistanceBetweenCompany.setText("请先进行考勤设置");
            mIsNormalAtd = false;
        }
        if (atdResultCode == HttpResultCode.NO_ARRANGE_CODE) {
            mTvDistanceBetweenCompany.setText("当天未排班");
            mIsNormalAtd = false;
        }
        if (atdResultCode == HttpResultCode.REST_DAY_CODE) {
            mTvDistanceBetweenCompany.setText("今天为休息日");
            mIsNormalAtd = false;
        }

        // Without internship data, the else branch shows dashes and clears mIsNormalAtd, but
        // leaves mIsOnWorkSign and mIsAllSign as they were.
        if (mHistoryAtdRecord != null && mHistoryAtdRecord.atdStudentInternship != null) {
            /**
             *  展示上下班时间以及已签到记录
             */
            try {
                onDutyTime = mHistoryAtdRecord.atdStudentInternship.on_duty_time;
                offDutyTime = mHistoryAtdRecord.atdStudentInternship.off_duty_time;
            } catch (NullPointerException ex) {
                showToast("请先进行考勤设置");
                Logger.e(TAG, "数据出现空指针");
                ex.printStackTrace();
            } finally {
                setWorkOrSignTime(mTvGoWorkTime, onDutyTime);
                setWorkOrSignTime(mTvOffWorkTime, offDutyTime);
            }
            if (mHistoryAtdRecord.atdRecord != null && mHistoryAtdRecord.atdRecord.on_atd_time != null) {
                onAttendTime = mHistoryAtdRecord.atdRecord.on_atd_time;
                changeSignTimeColor(true, mHistoryAtdRecord.atdRecord.on_result_type);
            }
            setWorkOrSignTime(mTvSignTime, onAttendTime);
            if (mHistoryAtdRecord.atdRecord != null && mHistoryAtdRecord.atdRecord.off_atd_time != null) {
                offAttendTime = mHistoryAtdRecord.atdRecord.off_atd_time;
                changeSignTimeColor(false, mHistoryAtdRecord.atdRecord.off_result_type);
            }
            setWorkOrSignTime(mTvUnSignTime, offAttendTime);

            // 根据当前所签到的的时间来设置使用上班签到还是下班签到
            try {
                mIsOnWorkSign = (mHistoryAtdRecord.atdRecord.on_result_type == null);
            } catch (NullPointerException e) {
                Logger.d(TAG, "attendRecord.atdRecord为空");
            }

            // This block decides the flags and overrides the line above. If atdRecord is null, the
            // NPE comes after the two resets, so the state falls back to on-work and not fully
            // signed. Otherwise: no on-work result means on-work; an on-work result without an
            // off-work result means off-work; both results mean mIsAllSign.
            try {
                mIsOnWorkSign = true;
                mIsAllSign = false;
                if (mHistoryAtdRecord.atdRecord.on_result_type == null) {   //如果未签上班卡
                    mIsOnWorkSign = true;
                } else if (mHistoryAtdRecord.atdRecord.off_result_type == null) {    //如果未签下班卡
                    mIsOnWorkSign = false;
                } else {
                    mIsOnWorkSign = true;  //如果上下班都签了
                    mIsAllSign = true;
                }
            } catch (NullPointerException e) {
                Logger.e(TAG, "无已存在的考勤设置");
            }

            // 设置签到地点
            String attendAddr = null;
            try{
                attendAddr = mHistoryAtdRecord.atdStudentInternship.com_addr;
            }catch (NullPointerException ex) {
                Logger.e(TAG, "公司地址为空");
                ex.printStackTrace();
            } finally {
                // An empty address becomes "". A literal "null" text is shown as unset.
                if(StringUtils.isEmpty(attendAddr)) attendAddr = "";
                mTvWhereSignWork.setText(ResourceUtils.getString(R.string.where_sign_in, attendAddr.equals("null") ? "未设置" : attendAddr));
            }

        } else {
            mIsNormalAtd = false;
            setWorkOrSignTime(mTvGoWorkTime, null);
            setWorkOrSignTime(mTvOffWorkTime, null);
            setWorkOrSignTime(mTvSignTime, null);
            setWorkOrSignTime(mTvUnSignTime, null);
        }
    }

    /**
     * Set when the setting dialog is shown, and consumed by the next onResume to reload the
     * record.
     */
    private boolean mIsSettingDialog = false;
    /**
     * Gate for computeDistance: when false, the distance view keeps the status message written by
     * initAttendRecord.
     */
    private boolean mIsNormalAtd = false;

    // 根据当前经纬度和公司设置的经纬度，计算出两地之间的距离

    private void computeDistance(LatLng currentLatlng) {
        if(!mIsNormalAtd){
            return;
        }
        double distance = -1;
        try {
            Double comLat = mHistoryAtdRecord.atdStudentInternship.com_lat;
            Double comLon = mHistoryAtdRecord.atdStudentInternship.com_lon;
            LatLng comLatLng = new LatLng(comLat,comLon);
            distance = DistanceUtil.getDistance(currentLatlng,comLatLng);
        } catch (NullPointerException e) {
            // 没有配置公司地址
        }  catch (Exception e) {
            Logger.e(TAG, "位置出错，位置错误");
        }
        finally {
            if (distance != -1) {
                // The value is truncated to whole metres before dividing. For example, 2350.7 m
                // gives 2350, which is 2.35 km and shows as 2 km; 750.4 m with a 500 m scope gives
                // 0.75 km, which is below 1, so it shows 750 m.
                double kmDistance = (int)distance / 1000.0;
                // A distance exactly equal to the scope counts as inside.
                if (distance > sAttendanceScope) {
                    mIsOutSideSign = true;  //在范围外
                    if (kmDistance >= 1) {
                        mTvDistanceBetweenCompany.setText(ResourceUtils.getString(R.string.attend_distance_bigger_than_km, "" + (int) kmDistance));
                    } else {
                        mTvDistanceBetweenCompany.setText(ResourceUtils.getString(R.string.attend_distance_bigger_than_m, "" + (int) distance));
                    }
                } else {
                    mIsOutSideSign = false;
                    mTvDistanceBetweenCompany.setText(ResourceUtils.getString(R.string.attend_distance_enter));
                }
            } else {
                mTvDistanceBetweenCompany.setText("请设置考勤地点");
            }
        }
    }

    /**
     * A non-empty time must have at least five characters. "08:30:00" shows as "08:30", and a
     * shorter string makes substring throw. Only the empty case resets the colour to black, so a
     * non-empty time keeps any orange set earlier.
     */
    private void setWorkOrSignTime(TextView tv, String time) {
        if (!StringUtils.isEmpty(time)) {
            tv.setText(time.substring(0, 5));
        } else {
            tv.setTextColor(ResourceUtils.getColor(R.color.black));
            tv.setText("--");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_attendance, menu);
    }

    /**
     * Every item, including unknown ones, is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                TorvivanToast.showLongToast("关于");
                break;
            case R.id.action_billboard:
                startActivity(BillboardActivity.getIntent(getActivity()));
                break;
            case R.id.action_calendar:
                startActivity(MyAttendanceActivity.getInten(getActivity()));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void setUserInfo(String userName) {
        mTvUsername.setText(userName);
    }

    /**
     * Both times must be present, or both views show dashes in black; a single missing value
     * blanks both.
     */
    @Override
    public void setWorkTimeSetting(String workTime, String offWorkTime) {
        if (!StringUtils.isEmpty(workTime) && !StringUtils.isEmpty(offWorkTime)) {
            // 需要截取前5位
            mTvGoWorkTime.setText(workTime.substring(0, 5));
            mTvOffWorkTime.setText(offWorkTime.substring(0, 5));
        } else {
            mTvGoWorkTime.setTextColor(ResourceUtils.getColor(R.color.black));
            mTvOffWorkTime.setTextColor(ResourceUtils.getColor(R.color.black));
            mTvGoWorkTime.setText("--");
            mTvOffWorkTime.setText("--");
        }
    }

    /**
     * A non-empty time means the on-work sign is done, so the next tap signs off. An empty time
     * leaves the flag alone.
     */
    @Override
    public void setOnWorkSignTime(String onWorkSignTime) {
        if (StringUtils.isEmpty(onWorkSignTime)) {
            mTvSignTime.setTextColor(ResourceUtils.getColor(R.color.black));
            mTvSignTime.setText("--");
        } else {
            mTvSignTime.setText(onWorkSignTime.substring(0, 5));
            mIsOnWorkSign = false;  // 上班已签到,需要签下班
        }
    }

    /**
     * A non-empty time marks the day fully signed, so onSignWorkEvent refuses further taps until
     * initAttendRecord clears the flag.
     */
    @Override
    public void setOffWorkSignTime(String offWorkSignTime) {
        if (StringUtils.isEmpty(offWorkSignTime)) {
            mTvUnSignTime.setTextColor(ResourceUtils.getColor(R.color.black));
            mTvUnSignTime.setText("--");
        } else {
            mTvUnSignTime.setText(offWorkSignTime.substring(0, 5));
            mIsOnWorkSign = true;  // 表示已签下班
            mIsAllSign = true;
        }
    }

    @Override
    public void showSignResult(int resultCode, String signType, String signTime, String tip) {
        AttendanceDialog dialog = AttendanceDialog.newInstance(resultCode, signType, signTime, tip);
        dialog.show(getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Called on each server-time tick. setText replaces the old content, so the label always
     * reflects the current mIsOnWorkSign, followed by the time on a second line; the 1.0 span
     * keeps that line at normal size.
     */
    @Override
    public void setServerTime(String time) {
        mTvSign.setText(mIsOnWorkSign ? "上班打卡" : "下班打卡");
        SpannableString timeSpStr = new SpannableString("\n" + time);
        timeSpStr.setSpan(new RelativeSizeSpan(1.0f), 0, timeSpStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSign.append(timeSpStr);
    }

    @Override
    public void setLocationDistance() {
    }

    @Override
    public void setCurrentDate(String date) {
        tvCurrentSelectedTime.setText(date);
    }

    /**
     * @func 查看历史记录时显示上下班时间及签到时间
     */
    @Override
    public void showHistoryRecord(String onDutyTime, String offDutyTime, String onWorkTime, String offWorkTime, int onResultType, int offResultType) {
        setWorkOrSignTime(mTvGoWorkTime, onDutyTime);
        setWorkOrSignTime(mTvOffWorkTime, offDutyTime);
        mTvSignTime.setTextColor(ResourceUtils.getColor(R.color.black));    //恢复默认颜色
        if (!StringUtils.isEmpty(onWorkTime) && !StringUtils.isEmpty(onDutyTime)) {
            changeSignTimeColor(true, onResultType);
        }
        setWorkOrSignTime(mTvSignTime, onWorkTime);
        mTvUnSignTime.setTextColor(ResourceUtils.getColor(R.color.black));
        if (!StringUtils.isEmpty(offWorkTime) && !StringUtils.isEmpty(offDutyTime)) {
            changeSignTimeColor(false, offResultType);
        }
        setWorkOrSignTime(mTvUnSignTime, offWorkTime);
    }

    /**
     * @param isOnWorkSign true : 代表数据要改变的是上班考勤时间和考勤结果
     * @param result       考勤结果, 1 为正常
     */
    @Override
    public void changeSignTimeColor(boolean isOnWorkSign, int result) {
        boolean isChange = true;
        if (result == 1) {
            isChange = false;
        }

        if (isOnWorkSign) {
            if (isChange) {
                mTvSignTime.setTextColor(ResourceUtils.getColor(R.color.orangeDark));
            }
        } else {
            if (isChange) {
                mTvUnSignTime.setTextColor(ResourceUtils.getColor(R.color.orangeDark));
            }
        }
    }

    @Override
    public void setPresenter(AttendanceContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }


    /**
     * The camera distance scales with density; for example, density 3.0 gives 48000. A larger
     * camera distance flattens the perspective of X or Y rotations on the two flip panels.
     */
    private void initAniamtion() {
        mRightOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_out);
        mLeftInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_in);
        mRightOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIvViewMap.setClickable(false);
            }
        });
        mLeftInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIvViewMap.setClickable(true);
            }
        });

        float scale = getResources().getDisplayMetrics().density * 16000;
        mLlyAttendResult.setCameraDistance(scale);
        mLlyMapCommon.setCameraDistance(scale);
    }


    /**
     * Needs mLocationClient and bound views, so it runs after both are set in onViewCreated. It
     * also hides every direct child of the MapView that is an ImageView or ZoomControls.
     */
    private void initMapSetting() {
        mBaiduMap = mMapMain.getMap();
        mMapMain.showZoomControls(false);
        mMapMain.showScaleControl(false);

        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient.registerNotifyLocationListener(mLocationListener);
        mLocationClient.start();


        int count = mMapMain.getChildCount();
        View child = null;
        for (int i = 0; i < count; i++) {
            child = mMapMain.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 地图定位回调
     */
    private class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mMapMain is null after onDestroyView, so fixes that arrive later are ignored.
            if (bdLocation != null && mMapMain != null) {
                if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null);
                mBaiduMap.setMyLocationConfigeration(config);
                LatLng ll = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());
                String addr = bdLocation.getLocationDescribe();

                mCurrentLatLng = ll;
                mCurrentAddr = addr;
                // 计算当前位置与公司的距离
                computeDistance(ll);
                // 获取当前城市信息
                if (mCurrentCityName == null && bdLocation.getAddress() != null) {
                    mCurrentCityName = bdLocation.getAddress().city;
                    LocationManager.getInstance().setCurrentCityName(mCurrentCityName);
                }
                // 显示当前位置信息
                if (addr != null) {
                    tvCurrentLocation.setText("当前位置:" + addr);
                }

                if (mIsFirstLoc < 1) {
                    mIsFirstLoc++;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }

        }

    }

    @OnClick(R.id.tv_current_selected_time)
    public void onClick() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar, null);
        final CalendarPicker picker = (CalendarPicker) contentView.findViewById(R.id.picker);
        picker.setDate(tvCurrentSelectedTime.getText().toString());
        picker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, paint);
            }
        });
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new CalendarPicker.OnDatePickedListener() {

            @Override
            public void onDatePicked(String date) {
                if(isLessToday(date)){
                    tvCurrentSelectedTime.setText(date);
                    mPresenter.getRecordOfSomeDay(date);
                    mPopupWindow.dismiss();
                }else{
                    showToast("不能大于今天");
                    mPopupWindow.dismiss();
                }

            }
        });
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.half_transparent));
        mPopupWindow.showAsDropDown(((MainActivity)getActivity()).getToolbar());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtils.changeBackGroupAlpha(getActivity(),1);
            }
        });
        // Touches to the right of and below these sizes dismiss the popup; other touches are
        // passed on.
        final float pickWidth = picker.getWidth();
        final float pickHeight = picker.getHeight();
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getX()>pickWidth && event.getY() > pickHeight){
                    mPopupWindow.dismiss();
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);    //设置此选项fragment会在托管它的activity发生重建时存活下来
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Order matters: the client and managers must exist before initAttendRecord and initMapSetting
     * use them. mIsViewCreated is set only afterwards, so setUserVisibleHint cannot reload the
     * record into unbound views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocationClient = Injection.provideBDLocationClient(getActivity(), mLocationListener);
        mAtdManager = AttendRecordManager.getInstance();
        mLoginInfoManager = LoginInfoManager.getsInstance();
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setLoadingTip("正在定位中...");
        initAttendRecord();
        initMapSetting();
        initAniamtion();

        mPresenter.getUserName();
        mPresenter.getCurrentDate();
        mPresenter.getWorkTimeSetting();
        mPresenter.getSignedTime();

        mIsViewCreated = true;

        showSettingDialog();
    }

    /**
     * Resetting mIsFirstLoc makes the next fix recentre the map. The record is reloaded only if
     * the setting dialog was shown since the last resume.
     */
    @Override
    public void onResume() {
        mMapMain.onResume();
        mIsFirstLoc = 0;
        super.onResume();
        mPresenter.startCountServerTime();
        //重新onResume时需要刷新数据
        if(mIsSettingDialog){
            initAttendRecord();
            mIsSettingDialog = false;
        }
    }

    @Override
    public void onPause() {
        mMapMain.onPause();
        super.onPause();
        mPresenter.stopCountServerTime();
    }

    @Override
    public void onDestroyView() {
        // The client and map belong to this view; a retained fragment creates new ones in
        // onViewCreated when its activity is recreated.
        // 退出时销毁定位
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapMain.onDestroy();
        // Nulling the map makes late location callbacks no-ops through the check in
        // MapLocationListener.
        mMapMain = null;
        mLocationClient = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The date parses to local midnight, so today returns true and tomorrow returns false. Text
     * that cannot be parsed returns false, because the exception is swallowed.
     */
    public static boolean isLessToday(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd");
            Date d = sdf.parse(date);
            // 判断是否不晚于当前时间
            if (d.getTime() <= new Date().getTime()){
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }
}
