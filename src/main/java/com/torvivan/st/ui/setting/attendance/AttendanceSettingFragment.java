/*
 * Lets a student fill in and save internship attendance settings: training dates, company details,
 * an address with coordinates, a contact, duty times and weekly workdays. On view creation the
 * form is filled from the cached AttendRecord. Clicks open date or time pickers, or start the
 * location and workday activities, whose answers arrive in onActivityResult. saveSetting checks
 * every field and posts them with the logged-in user's ids. On success it chains getAtdSetting,
 * which caches the server's internship block, and then getRecordAgain, which refreshes today's
 * record and clock offset and finishes the activity. All request subscriptions share one
 * CompositeSubscription that onDestroy cancels.
 */
package com.torvivan.st.ui.setting.attendance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.api.attendance.AttendanceApiService;
import com.torvivan.st.api.attendance.jsonresult.AttendRecord;
import com.torvivan.st.api.setting.SettingApiService;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.LocationInfo;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.common.adapter.SelectorItem;
import com.torvivan.st.ui.setting.map.LocationSelectActivity;
import com.torvivan.st.ui.setting.selector.WorkDaySettingActivity;
import com.torvivan.st.utils.FormatUtils;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.StringUtils;
import com.torvivan.st.utils.TimeUtil;
import com.torvivan.st.widget.dialog.TorvivanToast;
import com.torvivan.st.widget.dialog.LoadingDialog;
import com.torvivan.st.widget.input.InputItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AttendanceSettingFragment extends BaseFragment {

	private static final String TAG = AttendanceSettingFragment.class.getSimpleName();

	/**
	 * The picker titles also act as keys: the picker listeners compare their title argument
	 * against these constants to decide which field to fill.
	 */
	private static final String CHOOSE_START_TIME = "选择开始时间";
	@BindView(R.id.lly_item_container)
	LinearLayout mLlyItemContainer;
	@BindView(R.id.item_train_start_time)
	InputItem mItemTrainStartTime;
	@BindView(R.id.item_train_end_time)
	InputItem mItemTrainEndTime;
	@BindView(R.id.item_company)
	InputItem mItemCompanyName;
	@BindView(R.id.item_address)
	InputItem mItemComAddr;
	@BindView(R.id.item_company_contact_man)
	InputItem mItemCompanyLinkMan;
	@BindView(R.id.item_how_connect)
	InputItem mItemComContact;
	@BindView(R.id.item_when_go_work)
	InputItem mItemOnWorkTime;
	@BindView(R.id.item_off_work)
	InputItem mItemOffWorkTime;
	@BindView(R.id.item_work_date)
	InputItem mItemWorkDate;
	@BindView(R.id.btn_logout)
	Button mBtnSaveContent;

	private static final String CHOOSE_END_TIME = "选择结束时间";
	/**
	 * Request codes that onActivityResult matches to route the workday and location results.
	 */
	private static final int REQUEST_WORK_TIME = 0x123;
	private static final int REQUEST_ADDR_LOCATION = 0x111;
	private static final String CHOOSE_ON_WORK_TIME = "选择上班时间";
	private static final String CHOOSE_OFF_WORK_TIME = "选择下班时间";
	private static final String CALENDAR_DIALOG = "calendar dialog";
	private static final int REQUST_ALARM = 0x233;
	View mRootView;
	DatePickerDialog mDatePickerDialog;
	TimePickerDialog mTimePickerDialog;
	private String mStartTime;
	private String mEndTime;
	/**
	 * Picked training dates in milliseconds; 0 means not chosen yet, which isStartLessThanEnd
	 * treats as no constraint and which blocks opening the end-date picker.
	 */
	private long mStartLongTime;
	private long mEndLongTime;
	private long mOnWorkTime;
	Subscription mSbSaveSetting;
	/**
	 * Company coordinates stay null until a location is picked or the cache is read; saveSetting
	 * falls back to the cached record's coordinates when they are still null.
	 */
	private Double mAddrLat;
	private Double mAddrLng;
	/**
	 * Seven 0/1 flags in Monday-to-Sunday order, the same order saveSetting uses for its weekday
	 * keys.
	 */
	private Integer[] mWorkDays;
	private LoginInfoManager mLoginManager;
	private AttendRecord mAttendRecord;
	private CompositeSubscription mCompositeSubscription;
	private LoadingDialog mLoadingDilaog;
	SettingApiService mSettingApi;
	TorvivanHttpClient mHttpClient;
	Subscription mSbGetSetting;

	@OnClick({R.id.item_train_start_time, R.id.item_train_end_time, R.id.item_company, R.id.item_address,
			R.id.item_company_contact_man, R.id.item_how_connect, R.id.item_when_go_work, R.id.item_off_work,
			R.id.item_work_date})
	public void onInputItemClick(View view){
		// Company name, contact person and contact items open nothing; their text is read from the
		// item itself when saving.
		switch (view.getId()){
			case R.id.item_train_start_time:
				showDatePickSelector(CHOOSE_START_TIME);
				break;
			case R.id.item_train_end_time:
				// The end date may be picked only after a start date, so the range check always
				// has a start to compare against.
				if (mStartLongTime == 0){
					TorvivanToast.showToast("实习开始时间未确定！");
					break;
				}
				showDatePickSelector(CHOOSE_END_TIME);
				break;
			case R.id.item_company:
				break;
			case R.id.item_address:
				startActivityForResult(LocationSelectActivity.getIntent(getActivity()), REQUEST_ADDR_LOCATION);
				break;
			case R.id.item_company_contact_man:
				break;
			case R.id.item_how_connect:
				break;
			case R.id.item_when_go_work:
				showTimePicker(CHOOSE_ON_WORK_TIME);
				break;
			case R.id.item_off_work:
				showTimePicker(CHOOSE_OFF_WORK_TIME);
				break;
			case R.id.item_work_date:
				// The stored Integer flags are copied into an int array for
				// WorkDaySettingActivity; null is passed when no days are known yet.
				int[] mWorkDaysForInt;
				if (mWorkDays !=null && mWorkDays.length !=0){
					mWorkDaysForInt= new int[mWorkDays.length];
					for (int i = 0; i < mWorkDays.length; i++) {
						mWorkDaysForInt[i] = mWorkDays[i];
					}
				} else{
					mWorkDaysForInt = null;
				}

				startActivityForResult(WorkDaySettingActivity.getIntent(getActivity(), mWorkDaysForInt), REQUEST_WORK_TIME);
				break;
			default:
				Logger.e(TAG, "别乱点啊~");
				break;
		}
	}

	/**
	 * 判断输入框是否为空，为空时提示
	 */
	private boolean isInputEmpty(InputItem view, String tip){
		// Returns true and shows the tip when the item is empty, so the caller's || chain stops at
		// the first empty field and only that field's tip appears.
		CharSequence input = view.getInputText();
		if (!TextUtils.isEmpty(input))
			return false;
		showToast(tip);
		return true;
	}

	@OnClick(R.id.btn_logout)
	void saveSetting(){
		// Fields are checked top to bottom in form order; the first empty one shows its tip and
		// aborts the save.
		if (isInputEmpty(mItemTrainStartTime, "请选择实习开始时间")
				|| isInputEmpty(mItemTrainEndTime, "请选择结束时间")
				|| isInputEmpty(mItemCompanyName, "请输入公司信息")
				|| isInputEmpty(mItemComAddr, "请选择实习地址")
				|| isInputEmpty(mItemCompanyLinkMan, "请输入企业联系人")
				|| isInputEmpty(mItemComContact, "请输入企业联系方式")){
			return;
		}
		// The contact must pass the phone check before the duty-time and workday fields are even
		// looked at.
		if (!StringUtils.isPhone(mItemComContact.getEditText().getText().toString())){
			showToast("联系方式手机号码格式错误");
			return;
		}
		if (isInputEmpty(mItemOnWorkTime, "请选择上班时间")
				|| isInputEmpty(mItemOffWorkTime, "请选择下班时间")
				|| isInputEmpty(mItemWorkDate, "请选择工作日")){
			return;
		}

		// The student, class and name come from the logged-in user and are reused by the follow-up
		// query on success.
		final Long stuId = mLoginManager.getCurrentLoginUser().id;
		final Long classId = mLoginManager.getCurrentLoginUser().classId;
		final String stuName = mLoginManager.getCurrentLoginUser().name;
		Map<String, Object> param = new HashMap<>();
		param.put("startTime", mItemTrainStartTime.getInputText());
		param.put("endTime", mItemTrainEndTime.getInputText());
		param.put("comName", mItemCompanyName.getInputText());
		param.put("comAddr", mItemComAddr.getInputText());
		param.put("comLinkman", mItemCompanyLinkMan.getInputText());
		param.put("comContact", mItemComContact.getInputText());
		param.put("onDutyTime", mItemOnWorkTime.getInputText());
		param.put("offDutyTime", mItemOffWorkTime.getInputText());
		param.put("stuId", stuId);
		param.put("stuName", stuName);
		param.put("classId", classId);
		// Coordinates not set on this screen are taken from the cached internship block, so an
		// unchanged address is posted with its earlier location.
		if (mAddrLat == null) {
			mAddrLat = mAttendRecord.atdStudentInternship.com_lat;
		}
		if (mAddrLng == null){
			mAddrLng = mAttendRecord.atdStudentInternship.com_lon;
		}
		param.put("comLat", mAddrLat);
		param.put("comLon", mAddrLng);
		// Key order matches mWorkDays, so index 0 sends Monday's flag and index 6 sends Sunday's.
		String[] weekDays = new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
		for (int i = 0; i < weekDays.length; i++) {
			param.put(weekDays[i], mWorkDays[i]);
		}
		mSbSaveSetting = mHttpClient.execute(mSettingApi.updateAtdSetting(param), new LoadingHttpCallback<HttpResult>(getActivity()){
			@Override
			public void onSucceed(HttpResult data) {
				// A response code of 400 counts as a failed save; any other code chains the
				// settings query.
				if (data.code == 400) {
					showToast("保存失败");
					return ;
				}
				getAtdSetting(stuName, stuId, classId);
			}
		});
		// Registered so that leaving the screen cancels the save request.
		addSubscribe(mSbSaveSetting);
	}

	/**
	 * 当保存远程数据成功后，及时更新本地数据
	 */
	private void getAtdSetting(final String stuName, final Long stuId, final Long classId) {
		// onStart opens the update dialog, which stays up through getRecordAgain; every failure
		// path here or there closes it.
		mSbGetSetting = mHttpClient.execute(mSettingApi.queryAttendSetting(stuName, stuId, classId), new
				HttpCallBack<HttpResult<AttendRecord.AtdStudentInternshipBean>>(){

			@Override
			public void onStart() {
				super.onStart();
				showUpdateSettingDialog();
			}

			@Override
			public void onSucceed(HttpResult<AttendRecord.AtdStudentInternshipBean> data) {
				if (data.code == 400){
					closeUpdateSettingDialog();
					showToast("更新本地数据失败");
					return;
				}
				// The cached record is fetched if this screen never had one, and a new record is
				// made if none is cached. The server's internship block then replaces the local one.
				if (mAttendRecord == null) {
					mAttendRecord = AttendRecordManager.getInstance().getAttendRecord();
				}
				if (mAttendRecord == null) {
					mAttendRecord = new AttendRecord();
				}
				if (mAttendRecord.atdStudentInternship == null){
					mAttendRecord.atdStudentInternship = new AttendRecord.AtdStudentInternshipBean();
				}
				mAttendRecord.atdStudentInternship = data.result;
				// The merged record is stored so other screens read the new settings without
				// another request.
				AttendRecordManager.getInstance().setAttendRecord(mAttendRecord);
				getRecordAgain();
			}

			@Override
			public void onFailed(Throwable e) {
				super.onFailed(e);
				closeUpdateSettingDialog();
				showToast("更新本地数据失败");
			}
		});
		addSubscribe(mSbGetSetting);
	}

	/**
	 * 刷新本地的考勤设置后，更新考勤记录
	 */
	private void getRecordAgain(){
		// The record is queried for today's date in yyyy-MM-dd form, using the same user ids as
		// the save.
		final String userName = mLoginManager.getCurrentLoginUser().name;
		Long classId = mLoginManager.getCurrentLoginUser().classId;
		Long studentId = mLoginManager.getCurrentLoginUser().id;
		String attendDate = TimeUtil.getCurrentTimeStr("yyyy-MM-dd");

		// A separate client from Injection serves the attendance API, since mHttpClient only
		// created the settings service.
		TorvivanHttpClient client = Injection.provideHttpClient();
		AttendanceApiService api = client.createApiService(AttendanceApiService.class);
		Subscription sb = client.execute(api.queryAttendRecord(userName, classId, studentId, attendDate), new
				HttpCallBack<HttpResult<AttendRecord>>() {
			@Override
			public void onSucceed(HttpResult<AttendRecord> data) {
				AttendRecordManager manager = AttendRecordManager.getInstance();
				manager.setAttendReuslt(data.code);
				manager.setAttendRecord(data.result);
				// The offset is device time minus server time. With a device clock at 1,000,500 ms
				// and a server now of 1,000,000, timeToServer becomes 500. It stays 0 when the
				// server sends no time.
				long diff2Server = 0;
				if (data.result != null && data.result.now != null) {
					diff2Server = System.currentTimeMillis() - data.result.now;
				}
				TimeUtil.timeToServer = diff2Server;
				closeUpdateSettingDialog();
				// The host activity closes only after the save, the settings refresh and the
				// record refresh have all succeeded.
				getActivity().finish();
			}

			@Override
			public void onFailed(Throwable e) {
				super.onFailed(e);
				closeUpdateSettingDialog();
				showToast("更新本地数据失败");
			}
		});
		addSubscribe(sb);
	}

	private void showUpdateSettingDialog() {
		// A new dialog is built for each refresh, and closeUpdateSettingDialog dismisses it only
		// if still shown.
		mLoadingDilaog = new LoadingDialog(getActivity());
		mLoadingDilaog.setLoadingTip("更新本地设置中");
		mLoadingDilaog.show();
	}

	private void closeUpdateSettingDialog() {
		if (mLoadingDilaog.isShowing()) {
			mLoadingDilaog.dismiss();
		}
	}

	public static AttendanceSettingFragment newInstance() {

		// An empty argument bundle is set; the fragment reads its data from the cache instead.
		Bundle args = new Bundle();

		AttendanceSettingFragment fragment = new AttendanceSettingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Services are set up here, before any view exists, so clicks and saves can use them.
		mLoginManager = LoginInfoManager.getsInstance();
		mHttpClient = Injection.provideHttpClient();
		mSettingApi = mHttpClient.createApiService(SettingApiService.class);
		// Zero marks both dates as not chosen until autoFillData or a picker sets them.
		mStartLongTime = 0;
		mEndLongTime = 0;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_attendance_setting, container, false);
		// Binding must follow inflation, since it looks the views up under mRootView; the calls
		// below depend on the bound fields.
		ButterKnife.bind(this, mRootView);
		// The contact field gets a phone keypad, and three text items are capped at 64 characters.
		mItemComContact.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		mItemCompanyName.setMaxInputLength(64);
		mItemCompanyLinkMan.setMaxInputLength(64);
		mItemComContact.setMaxInputLength(64);
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Filling runs after onCreateView, so every bound field exists.
		autoFillData();
	}

	/**
	 * 自动填充之前设置过的考勤设置信息
	 */
	public void autoFillData() {
		// With no cached record or internship block, the form stays empty and mWorkDays stays
		// null.
		mAttendRecord = AttendRecordManager.getInstance().getAttendRecord();
		if (mAttendRecord == null || mAttendRecord.atdStudentInternship == null) {
			return;
		}

		AttendRecord.AtdStudentInternshipBean ship = mAttendRecord.atdStudentInternship;
		mItemTrainStartTime.setInputText(ship.start_time);
		// The start text is set before this block. If anything inside throws, the remaining fields
		// stay empty and the error is only logged.
		try {
			mStartLongTime = TimeUtil.getMillisFromStr(ship.start_time, "yyyy-MM-dd");
			mEndLongTime = TimeUtil.getMillisFromStr(ship.end_time, "yyyy-MM-dd");
			mItemTrainEndTime.setInputText(ship.end_time);
			mItemCompanyName.setInputText(ship.com_name);
			mItemCompanyLinkMan.setInputText(ship.com_linkman);
			mItemComContact.setInputText(ship.com_contact);
			mItemComAddr.setInputText(ship.com_addr);
			mItemOnWorkTime.setInputText(ship.on_duty_time);
			mItemOffWorkTime.setInputText(ship.off_duty_time);
			mAddrLng = ship.com_lat;
			mAddrLng = ship.com_lon;

			// The flags are gathered Monday first to match mWorkDays and the weekday keys in
			// saveSetting.
			Integer[] recordWorkDay = {ship.monday, ship.tuesday, ship.wednesday, ship.thursday, ship.friday, ship
					.saturday, ship.sunday};
			setWorkDayInputText(recordWorkDay);
		} catch (Exception e) {
			Logger.e(TAG, "获取设置信息出错。");
		}
	}

	/**
	 * 根据给定的0-1数组，选择工作日
	 */
	private void setWorkDayInputText(Integer[] recordWorkDay) {
		// Day labels are appended with a leading separator for each flag equal to 1. For
		// {1,1,1,1,1,0,0} the builder holds "、一、二、三、四、五", and substring(1) drops the first
		// separator before "周" is prefixed. With no selected day, the builder stays empty and the
		// item text is left unchanged.
		mWorkDays = recordWorkDay;
		StringBuilder sb = new StringBuilder();
		String[] weekDays = {"、一", "、二", "、三", "、四", "、五", "、六", "、日"};
		for (int i = 0; i < weekDays.length; i++) {
			if (recordWorkDay[i] == 1) {
				sb.append(weekDays[i]);
			}
		}
		if (sb.length() >= 2) {
			mItemWorkDate.setInputText("周" + sb.substring(1, sb.length()));
		}
	}

	private void showDatePickSelector(final String title) {
        Calendar calendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	            if (CHOOSE_START_TIME.equals(title)) {
					// DatePicker months count from 0, so January arrives as 0 and is raised to 1
					// before formatting as yyyy-MM-dd.
					monthOfYear++;
		            mStartTime = FormatUtils.formatDate(year, monthOfYear, dayOfMonth);
		            mStartLongTime = TimeUtil.getMillisFromStr(mStartTime, "yyyy-MM-dd");
		            // The field text changes only when the new date still lies before the other
		            // chosen date.
		            if (isStartLessThanEnd(mStartLongTime, mEndLongTime)) {
			            mItemTrainStartTime.setInputText(mStartTime);
		            }
	            }
	            if (CHOOSE_END_TIME.equals(title)) {
		            monthOfYear++;
					mEndTime = FormatUtils.formatDate(year, monthOfYear, dayOfMonth);
		            mEndLongTime = TimeUtil.getMillisFromStr(mEndTime, "yyyy-MM-dd");
		            if (isStartLessThanEnd(mStartLongTime, mEndLongTime)) {
			            mItemTrainEndTime.setInputText(mEndTime);
		            }
	            }
            }
        }, calendar.get(Calendar.YEAR), CHOOSE_START_TIME.equals(title) ? calendar.get(Calendar.MONTH) :
		        calendar.get(Calendar.MONTH) + 3, calendar.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.setTitle(title);
        mDatePickerDialog.show();
	}

	/**
	 * 验证结束时间不能小于开始时间，并提示
	 */
	private boolean isStartLessThanEnd(long mStartTime, long mEndTime){
		boolean isCorrect = true;
		Logger.d(TAG, "start:" + mStartTime + "-end:" +
				mEndTime + "=" + (mStartTime - mEndTime));
		// Either date being 0 skips the check. Equal dates fail: a start and end of 1000 give
		// false and a toast.
		if (mStartTime != 0 && mEndTime != 0 && mStartTime >= mEndTime){
			isCorrect = false;
			TorvivanToast.showToast("结束时间不能小于开始时间！");
		}
		return isCorrect;
	}

	private void showTimePicker(final String title){
		Calendar calendar = Calendar.getInstance();
		// The picker runs in 24-hour mode, starting at the current time, and writes the result
		// with seconds set to 0.
		mTimePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				if (CHOOSE_ON_WORK_TIME.equals(title)) {
					mItemOnWorkTime.setInputText(FormatUtils.formatTime(hourOfDay, minute, 0));
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
					cal.set(Calendar.MINUTE, minute);
					// Today's date with the chosen hour and minute.
					mOnWorkTime = cal.getTimeInMillis();
					mTimePickerDialog.dismiss();
				}
				else if (CHOOSE_OFF_WORK_TIME.equals(title)) {
					mItemOffWorkTime.setInputText(FormatUtils.formatTime(hourOfDay, minute, 0));
					mTimePickerDialog.dismiss();
				}
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		mTimePickerDialog.setTitle(title);
		mTimePickerDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chosen location's text fills the address item, and its coordinates replace any
		// cached ones for the next save.
		if (REQUEST_ADDR_LOCATION == requestCode && Activity.RESULT_OK == resultCode){
			LocationInfo info = (LocationInfo) data.getParcelableExtra("response_selected_location");
			mItemComAddr.setInputText(info.addrDetail);
			mAddrLat = info.latLng.latitude;
			mAddrLng = info.latLng.longitude;
		}
		if (REQUEST_WORK_TIME == requestCode && Activity.RESULT_OK == resultCode){
			// The list is read in order, so position i sets the flag for weekday i counting from
			// Monday; days absent from the list stay 0.
			ArrayList<SelectorItem> parcelableArrayListExtra = data.getParcelableArrayListExtra("response work day");
			Integer[] itemState = new Integer[]{0, 0, 0, 0, 0, 0, 0};
			for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
				if (parcelableArrayListExtra.get(i).isSelected()) {
					itemState[i] = 1;
				} else{
					itemState[i] = 0;
				}
			}
			setWorkDayInputText(itemState);
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling here stops pending request callbacks from running against this fragment after
		// it is destroyed.
		unSubscribe();
		super.onDestroy();
	}

	public void addSubscribe(Subscription subscription){
		// The composite is created on first use and shared by all three requests.
		if (mCompositeSubscription == null) {
			mCompositeSubscription = new CompositeSubscription();
		}
		mCompositeSubscription.add(subscription);
	}
	public void unSubscribe(){
		if(mCompositeSubscription != null){
			// After unsubscribe, a CompositeSubscription also unsubscribes anything added later
			// right away.
			mCompositeSubscription.unsubscribe();
		}
	}
}
