/*
 * Shows the signed-in user's avatar and name, and links to the attendance, emergency-contact,
 * offline-map, share and settings screens. Tapping the avatar opens a bottom popup. Choosing
 * camera or gallery returns through onActivityResult, which sends the image to the system crop
 * activity, then compresses the cropped file and uploads it. On success the returned picture is
 * shown in the avatar view. photoUri and cropUri carry the camera and crop output locations
 * between these steps and are kept in the saved state. Views are bound in onCreateView before
 * initUserInfo or any click handler uses them.
 */
package com.torvivan.st.ui.main.aboutme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvivan.st.R;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.api.report.ReportApiService;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.main.aboutme.setting.SettingActivity;
import com.torvivan.st.ui.map.offline.OfflineMapActivity;
import com.torvivan.st.ui.report.add.PictureFileItem;
import com.torvivan.st.ui.setting.attendance.AttendanceSettingActivity;
import com.torvivan.st.ui.setting.share.ShareActivity;
import com.torvivan.st.ui.setting.soscontacts.ContactSettingActivity;
import com.torvivan.st.utils.AppPathUtils;
import com.torvivan.st.utils.BitmapUtils;
import com.torvivan.st.utils.ImageHelper;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.widget.AboutMeItem;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AboutMeFragment extends BaseFragment implements View.OnClickListener {

	@BindView(R.id.iv_avatar_me)
	ImageView mIvAvatarMe;
	@BindView(R.id.tv_my_name)
	TextView mTvMyName;
	@BindView(R.id.tv_clazz)
	TextView mTvClazz;
	@BindView(R.id.item_attendance_setting)
	AboutMeItem mItemAttendanceSetting;
	@BindView(R.id.item_sos_contact_setting)
	AboutMeItem mItemSosContactSetting;
	@BindView(R.id.item_share_setting)
	AboutMeItem mItemShareSetting;
	@BindView(R.id.item_setting_setting)
	AboutMeItem mItemSetting;
	@BindView(R.id.iv_code)
	ImageView mIvCode;
	@BindView(R.id.item_offline_map)
	AboutMeItem mItemOfflineMap;
	/**
	 * A new popup is built on each avatar tap; onClick dismisses whichever one is current.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Set just before the camera or crop activity starts and read back in onActivityResult, kept
	 * in the saved state. The result intents do not carry these file locations.
	 */
	private Uri photoUri, cropUri;
	/**
	 * These codes tell apart the three results handled in onActivityResult: gallery pick, crop,
	 * and camera capture.
	 */
	private static final int REQUEST_CODE = 1001;
	private static final int CROP_REQUEST_CODE = 1002;
	private static final int REQUEST_FOR_CAMREA = 1003;
	@OnClick({R.id.iv_avatar_me, R.id.item_attendance_setting, R.id.item_sos_contact_setting, R.id.item_offline_map, R.id.item_share_setting, R.id.item_setting_setting})
	void onSettingItemClick(View view) {
		// Each listed id maps to exactly one action; any other id falls through and does nothing.
		switch (view.getId()) {
			// 修改头像
			case R.id.iv_avatar_me:
				setPopWindow();
				break;
			// 考勤设置
			case R.id.item_attendance_setting:
				startActivity(AttendanceSettingActivity.getIntent(getActivity()));
				break;
			// 紧急联系人设置
			case R.id.item_sos_contact_setting:
				startActivity(ContactSettingActivity.getIntent(getActivity()));
				break;
			// 离线地图下载
			case R.id.item_offline_map:
				startActivity(OfflineMapActivity.getIntent(getActivity()));
				break;
			// 分享
			case R.id.item_share_setting:
				startActivity(ShareActivity.getIntent(getContext()));
				break;
			// 系统设置
			case R.id.item_setting_setting:
				startActivity(SettingActivity.getIntent(getContext()));
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is null on a fresh start. After recreation it restores the file locations that
		// onActivityResult needs for the camera and crop steps.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
			cropUri = savedInstanceState.getParcelable("cropUri");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera or crop activity may outlive this process, so the locations go with the state.
		outState.putParcelable("photoUri", photoUri);
		outState.putParcelable("cropUri", cropUri);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		// Binding has to come before initUserInfo, because that method writes into the bound
		// views.
		ButterKnife.bind(this, view);
		initUserInfo();
		return view;
	}

	private void initUserInfo() {
		// A user must be logged in here, since the next line dereferences the returned object.
		UserLoginInfo.UserDataBean user = LoginInfoManager.getsInstance().getCurrentLoginUser();
		Logger.e(AboutMeFragment.class.getSimpleName(),"user:"+user.toString());
		String mImagePath=user.headPicPath;
		// A missing or blank picture path skips the load and leaves the avatar view as it is.
		if(mImagePath!=null&&!mImagePath.trim().equals("")){
			ImageHelper.loadImage(getActivity(), mImagePath, mIvAvatarMe);
		}
		String userName= user.name;
		mTvMyName.setText(userName);
		// The class text is always cleared, whatever the user data holds.
		mTvClazz.setText("");
	}


	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private void cropImage(Uri uri, int outputX, int outputY, int requestCode){
		Intent intent = new Intent("com.android.camera.action.CROP");
		String url= BitmapUtils.getPath(getActivity(), uri);
		if (url!=null) intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
		else{
			intent.setDataAndType(uri, "image/*");
		}
		intent.putExtra("crop", "true");
		//华为机型适配
		if(Build.MODEL.contains("HUAWEI")){
			intent.putExtra("aspectX", 9998);
			intent.putExtra("aspectY", 9999);
		}else{
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		// Both callers pass 400 for each size, so every crop asks for a 400 by 400 JPEG.
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		File cropFile = new File(AppPathUtils.getInstance().getAppImgCache(),
				"IMG_" + System.currentTimeMillis() + ".jpg");
		// cropUri must be set before the crop activity starts, because the crop result is read
		// from this file rather than from the returned intent.
		cropUri=Uri.fromFile(cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		startActivityForResult(intent,requestCode);
	}

	private void setPopWindow() {
		// Inflates the photo selector layout and routes its camera, photo and cancel buttons to
		// this fragment's onClick.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_photo_selector, null);
		view.findViewById(R.id.tv_camera).setOnClickListener(this);
		view.findViewById(R.id.tv_photo).setOnClickListener(this);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);

		// The popup fills the width, wraps its content height, takes focus and is anchored to the
		// bottom of the window.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		mPopupWindow.setAnimationStyle(R.style.popupWindow_animation);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		mPopupWindow.showAtLocation(mIvAvatarMe, Gravity.BOTTOM, 0, 0);
	}

	private void getCamera() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera output file is named from the current time to the second, in the
		// yyyyMMdd_HHmmss pattern after an IMG_ prefix.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date date = new Date(System.currentTimeMillis());
		String fileName = simpleDateFormat.format(date);
		File photoFile = new File(BitmapUtils.CAMERAPATH,
				"IMG_" + fileName + ".jpg");
		// photoUri is stored before the capture starts, because the camera result is read back
		// from this location.
		photoUri = Uri.fromFile(photoFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(openCameraIntent,REQUEST_FOR_CAMREA);
	}

	private void getPhoto() {
		// Any app that serves image content can answer, and its uri comes back under REQUEST_CODE.
		Intent openAlbumIntent = new Intent(
				Intent.ACTION_GET_CONTENT);
		openAlbumIntent.setType("image/*");
		startActivityForResult(openAlbumIntent, REQUEST_CODE);
	}

	public static AboutMeFragment newInstance() {
		// Attaches an empty arguments bundle; no values are passed to the fragment.
		Bundle args = new Bundle();
		AboutMeFragment fragment = new AboutMeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// A cancelled or failed result is ignored, so photoUri and cropUri keep their previous
		// values.
		if (resultCode == Activity.RESULT_OK) {
			// Gallery and camera results both go on to cropImage; only the crop result leads to an
			// upload.
			if (requestCode == REQUEST_CODE) {
				Uri uri= data.getData();
				Logger.e(AboutMeFragment.class.getSimpleName(),"Uri:"+uri.toString());
				cropImage(uri, 400, 400, CROP_REQUEST_CODE);
			} else if (requestCode == CROP_REQUEST_CODE) {
				try {
					// The file at cropUri is compressed into a new IMG_ file named by the current
					// milliseconds. Any exception here, including a failed path lookup, shows the
					// upload-failed toast and skips the upload.
					File file =BitmapUtils.comp(BitmapUtils.getPath(getActivity(),cropUri),"IMG_"+System.currentTimeMillis()+".jpeg");
					uploadHeadPic(file, mIvAvatarMe);
				} catch (Exception e) {
					TorvivanToast.showToast("上传失败，请稍后重试！");
					e.printStackTrace();
				}
			} else if (requestCode == REQUEST_FOR_CAMREA) {
				cropImage(photoUri, 400, 400, CROP_REQUEST_CODE);
			}
		}
	}

	private void uploadHeadPic(File file, final ImageView imageView) {
		//上传图片
		TorvivanHttpClient mTorvivanHttpClient = Injection.provideHttpClient();
		ReportApiService api = mTorvivanHttpClient.createApiService(ReportApiService.class);

		// The file is sent as the multipart field pictureFile with a generic binary media type.
		MultipartBody.Part part = MultipartBody.Part.createFormData("pictureFile", file.getName(),
				RequestBody.create(MediaType.parse("application/octet-stream"), file));

		// The request carries the part, the value 1, the current user's id and the string "app".
		// The loading callback is tied to the current activity.
		mTorvivanHttpClient.execute(
				api.submitPicture(part,
						1,
						LoginInfoManager.getsInstance().getCurrentLoginUser().id,
						"app"),
				new LoadingHttpCallback<HttpResult<PictureFileItem>>(getActivity()) {

			@Override
			public void onSucceed(HttpResult<PictureFileItem> data) {
				// On success, Glide loads the returned network path into the avatar view, with the
				// default avatar as placeholder while it loads.
				Glide.with(AboutMeFragment.this.getActivity()).load(data.result.getNetWorkPath()).placeholder(R.mipmap.ic_avatar_default).into(imageView);
			}

			@Override
			public void onFailed(Throwable e) {
				// On failure the loading dialog is dismissed explicitly before the long
				// upload-failed toast appears.
				dismissLoadingDialog();
				TorvivanToast.showLongToast("上传失败，请稍后再试！");
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Every choice dismisses the popup; the photo and camera choices start their activity
		// first.
		switch (v.getId()) {
			case R.id.tv_photo:
				getPhoto();
				mPopupWindow.dismiss();
				break;
			case R.id.tv_camera:
				getCamera();
				mPopupWindow.dismiss();
				break;
			case R.id.tv_cancel:
				mPopupWindow.dismiss();
				break;
		}
	}
}
