/*
 * Main screen that shows five pages (attendance, help, report, messages, me) in a
 * NoScrollViewPager, switched from a bottom TabLayout with custom icon/text tabs and a toolbar
 * title above them. onCreate binds the views, runs a one-time update check, starts the
 * message-count service, builds the toolbar and pager, and registers a local receiver that shows
 * download progress in a dialog. The fragment list, the title and icon arrays and mBottomTab are
 * all indexed by the same page position, 0 to 4. setUpPresenters must fill the fragment fields
 * before initViewPagerSetting reads them. onResume asks for location permission once per activity
 * instance.
 */
package com.torvivan.st.ui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.base.common.activity.BaseActivity;
import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.base.net.downloader.Download;
import com.torvivan.st.base.net.downloader.DownloadApk;
import com.torvivan.st.service.GetMsgCoutService;
import com.torvivan.st.ui.main.aboutme.AboutMeFragment;
import com.torvivan.st.ui.main.aboutme.AboutMePresenter;
import com.torvivan.st.ui.main.attendance.AttendanceFragment;
import com.torvivan.st.ui.main.attendance.AttendancePresenter;
import com.torvivan.st.ui.main.message.MessageFragment;
import com.torvivan.st.ui.main.message.MessagePresenter;
import com.torvivan.st.ui.main.report.ReportFragment;
import com.torvivan.st.ui.main.report.ReportPresenter;
import com.torvivan.st.ui.main.sos.SosFragment;
import com.torvivan.st.ui.main.sos.SosPresenter;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.PermissionsChecker;
import com.torvivan.st.utils.ResourceUtils;
import com.torvivan.st.utils.StringUtils;
import com.torvivan.st.utils.TimeUtil;
import com.torvivan.st.widget.NoScrollViewPager;
import com.torvivan.st.widget.dialog.CommonAlertDialog;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_main_title)
    ImageView mIvMainTitle;
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_main)
    NoScrollViewPager mVpMain;
    @BindView(R.id.tbly_bottom)
    TabLayout mTblyBottom;

    /**
     * List order is page order, and each index here also selects the entry in mTopTitles,
     * mBottomTitles, both icon arrays and mBottomTab.
     */
    List<Fragment> mFragmentList = new ArrayList<>();


    String[] mTopTitles;
    String[] mBottomTitles;
    int[] mBottomNormalIconIds;
    int[] mBottomPressedIconIds;

    TabLayout.Tab[] mBottomTab = new TabLayout.Tab[5];

    MessageFragment mMessageFragment;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        return intent;
    }
    /**
     * Matched in onRequestPermissionsResult so only this activity's location request shows the
     * toast.
     */
    private static final int REQUEST_PERMISSION_CODE = 273;
    private static final String TAG = MainActivity.class.getSimpleName();
    private UpdateBroadcast mBroadcastReceiver;
    /**
     * This is an instance field, so a recreated activity starts at false and may ask again.
     */
    private boolean mPermissionRequested;
    /**
     * This is the action that registerReceiver filters on and that UpdateBroadcast checks before
     * reading the "isError" and "download" extras.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //在这里版本更新
        if(!AppConstants.getApplication().isFristLogin){
            //只检查一次更新
            new DownloadApk(this).getServerVer(false);
            // The flag lives on the application object, so once it is set, later MainActivity
            // creations in the same process skip the update check.
            AppConstants.getApplication().isFristLogin = true;
        }

        Intent msg_intent = new Intent(this, GetMsgCoutService.class);
        // This runs on every onCreate, and the platform delivers another start command to a
        // service that is already running.
        startService(msg_intent);
        initView();
        initViewPagerSetting();
        registerReceiver();

    }

    private void initView() {
        setSupportActionBar(mToolbar);
        showNavigationIcon(false, 0);
        mIvMainTitle.setVisibility(View.GONE);

        mTvMainTitle.setVisibility(View.VISIBLE);
        mTvMainTitle.setText(getCurrentFormatTime());
    }
    public Toolbar getToolbar() {
        return mToolbar;
    }
    /**
     * The icon is only shown when isShow is true and resId is non-zero, so
     * showNavigationIcon(true, 0) hides home/up and the title like the false branch does.
     */
    public void showNavigationIcon(boolean isShow, int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isShow && resId != 0) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                // A bad resource id is logged and swallowed, and the display flags set just above
                // stay enabled.
                try {
                    mToolbar.setNavigationIcon(resId);
                } catch (Exception ex) {
                    Logger.e(TAG, "图标资源错误");
                    ex.printStackTrace();
                }
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false); // hide the default
            }
        }
    }
    /**
     * This reads the five fragment fields, so setUpPresenters must already have run, or null
     * entries go into the list.
     */
    private void initViewPagerSetting() {
        mFragmentList.add(mAttendanceFragment);
        mFragmentList.add(mSosFragment);
        mFragmentList.add(mReportFragment);
        mFragmentList.add(mMessageFragment);
        mFragmentList.add(mAboutMeFragment);

        // Only page 0's title is the date, taken once here, so it does not change if the day rolls
        // over while the activity lives.
        mTopTitles=new String[]{getCurrentFormatTime(),"紧急求助","实习报告","我的消息","我的"};
        mBottomTitles=new String[]{"考勤","求助","报告","消息","我的"};

        mBottomNormalIconIds =new int[]{R.mipmap.ic_tab_attendance, R.mipmap.ic_tab_sos,
                R.mipmap.ic_tab_report, R.mipmap.ic_tab_message, R.mipmap.ic_tab_me};
        mBottomPressedIconIds =new int[]{R.mipmap.ic_tab_attendance1, R.mipmap.ic_tab_sos1,
                R.mipmap.ic_tab_report1, R.mipmap.ic_tab_message1, R.mipmap.ic_tab_me1};

        mVpMain.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mVpMain.addOnPageChangeListener(new OnMainPagerChangeListener());
        mVpMain.setNoScroll(true);
        // Five is more than the other four pages, so the pager keeps every page alive instead of
        // destroying distant ones.
        mVpMain.setOffscreenPageLimit(5);

        //will call MainPagerAdapter#getPageTitle(int)
        mTblyBottom.setupWithViewPager(mVpMain);
        // setupWithViewPager above has created one tab per adapter page, titled by getPageTitle,
        // and each tab's default look is replaced by the inflated item_bottom view showing the
        // normal icon and grey text.
        for (int i = 0; i < mTblyBottom.getTabCount(); i++) {
            mBottomTab[i]=mTblyBottom.getTabAt(i);
            View bottomView= LayoutInflater.from(this).
                    inflate(R.layout.item_bottom,null);
            ImageView tabImage= (ImageView) bottomView.findViewById(R.id.iv_bottom_item);
            TextView tabText= (TextView) bottomView.findViewById(R.id.tv_bottom_item);
            tabImage.setImageResource(mBottomNormalIconIds[i]);
            tabText.setText(mBottomTitles[i]);
            tabText.setTextColor(ResourceUtils.getColor(R.color.text_theme_grey));
            mBottomTab[i].setCustomView(bottomView);
        }
        // Page 0 is marked pressed by hand because the tab listener is only set afterwards, so no
        // callback would draw the first tab's pressed state.
        setTabOrPageSelected(0,true);
        setTitle(getCurrentFormatTime());
        // The listener moves the pager itself (without smooth scroll) and redraws both the old and
        // the new tab.
        mTblyBottom.setOnTabSelectedListener(new OnBottomTabSelectedListener());
    }

    @Override
    protected void setUpPresenters() {
        //引用Fragment
        mAttendanceFragment = page(0, AttendanceFragment.newInstance());
        mSosFragment = page(1, SosFragment.newInstance());
        mReportFragment = page(2, ReportFragment.newInstance());
        mMessageFragment = page(3, MessageFragment.newInstance());
        mAboutMeFragment = page(4, AboutMeFragment.newInstance());

        // Each presenter gets the fragment returned by page(), which is the instance the pager
        // will really show, restored or new.
        new AttendancePresenter(mAttendanceFragment);
        new SosPresenter(mSosFragment);
        new ReportPresenter( mReportFragment);
        new MessagePresenter(mMessageFragment);
        // Unlike the other four, this presenter is given no fragment.
        new AboutMePresenter();
    }

    /**
     * After a recreation the FragmentManager has already restored the pages under the tags that
     * FragmentPagerAdapter gives them, and the pager shows those, so they take the presenters.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int position, T fragment) {
        // This builds the tag FragmentPagerAdapter uses, for example position 2 gives
        // "android:switcher:" + the vp_main id + ":2".
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position);
        // When a restored fragment exists, the new instance passed in is dropped. The unchecked
        // cast holds because each position always holds the same fragment class.
        return restored != null ? (T) restored : fragment;
    }
    //*********************************内部类，pagerAdapter******************************************
    private class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter only calls this when no fragment with the position's tag exists
            // yet, so after a restore the restored fragments are the ones shown.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The bottom titles double as page titles, giving setupWithViewPager its initial tab
            // texts.
            return mBottomTitles[position];
        }
    }
    /**
     * This redraws one tab and the toolbar title. For example, position 3 pressed sets the title
     * to the fourth top title, hides the nav icon, and shows ic_tab_message1 with the primary text
     * colour. Position 0 leaves the nav icon as it is.
     */
    private void setTabOrPageSelected(int position, boolean isPressState) {
            mTvMainTitle.setText(mTopTitles[position]);
        if (position != 0) {
            showNavigationIcon(false, 0);
        }
        View view=mBottomTab[position].getCustomView();
        ((ImageView)view.findViewById(R.id.iv_bottom_item)).
                setImageResource(isPressState ? mBottomPressedIconIds[position] : mBottomNormalIconIds[position]);
        ((TextView)view.findViewById(R.id.tv_bottom_item)).
                setTextColor(ResourceUtils.getColor(isPressState ? R.color.text_theme_primary : R.color.text_theme_grey));

    }
    private class OnMainPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A tab tap triggers this too through setCurrentItem, which only repeats the same
            // settings for the same position.
            setTabOrPageSelected(position,true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    //**********************************设置底部栏****************************************************
    private class OnBottomTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // If the tab is not among the first mFragmentList.size() tabs, index 0 is used.
            int indexTabSelected = 0;
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (tab == mTblyBottom.getTabAt(i)) {
                    indexTabSelected = i;
                    break;
                }
            }
            mVpMain.setCurrentItem(indexTabSelected,false);
            setTabOrPageSelected(indexTabSelected,true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // The tab losing selection is drawn back in the normal icon and grey text, so only one
            // tab looks pressed.
            int indexTabSelected = 0;
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (tab == mTblyBottom.getTabAt(i)) {
                    indexTabSelected = i;
                    break;
                }
            }
            setTabOrPageSelected(indexTabSelected,false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Builds the date as yyyy/MM/dd, a space, then TimeUtil's week string for the same instant.
     */
    private String getCurrentFormatTime() {
        long millis = TimeUtil.getCurrentTimeInMillis();
        return TimeUtil.getStringForMillis(millis,"yyyy/MM/dd") + " "
                + TimeUtil.getWeekStr(millis);
    }
    //返回键回到桌面
    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing, so this activity stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.addCategory(Intent.CATEGORY_HOME);

        startActivity(intent, 0, 0);
    }

    AttendanceFragment mAttendanceFragment;
    SosFragment mSosFragment;
    ReportFragment mReportFragment;
    AboutMeFragment mAboutMeFragment;

    /**
     * 获取定位权限
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permission requests only exist from API 23. Below that the permissions come from
        // the manifest at install.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
            // Asked once per activity: the prompt itself pauses it, so a denial is not asked
            // again on the resume that follows.
            if (!mPermissionRequested && mPermissionsChecker.lacksPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})) {
                mPermissionRequested = true;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_PERMISSION_CODE);
            }
        }
    }

    //定位权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this activity's request code is handled here. Other codes go to the superclass.
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // Only the first result, fine location, is checked, and an empty array from an
                // interrupted request shows nothing.
                if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    TorvivanToast.showToast("请到设置界面设置App的定位权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app's process. Creating the
     * receiver also builds its dialog, so this needs the activity's views ready.
     */
    private void registerReceiver() {
        mBroadcastReceiver = new UpdateBroadcast();
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (null != mBroadcastReceiver) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
                mBroadcastReceiver = null;
            }
        } catch(IllegalArgumentException e) {
            Logger.e("MainActivity" , "已销毁的广播异常被捕获");
        }
    }

    /**
     * 实现版本更新的广播的内部类
     */
    private class UpdateBroadcast extends BroadcastReceiver {
        private ProgressBar mDialogProgress;
        private TextView mDialogTextView;
        private CommonAlertDialog mDownloadDialog;
        /**
         * Once the user taps the hide button this turns false, and this receiver never reopens the
         * dialog afterwards.
         */
        private boolean isShow = true;


        public UpdateBroadcast(){
            setDialog();
        }

        /*
          创建的对话框，并进行初始化
         */
        private void setDialog() {
            View view = LayoutInflater.from(MainActivity.this).
                    inflate(R.layout.dialog_progress_common,null);
            mDownloadDialog = new CommonAlertDialog.Builder(MainActivity.this)
                    .setTitle("下载更新")
                    .setContentView(view)
                    .setPositiveButton("隐藏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isShow = false;
                            mDownloadDialog.dismiss();
                        }
                    })
                    .create();
            // Only the positive button or code can close the dialog, not a tap outside it.
            mDownloadDialog.setCanceledOnTouchOutside(false);
            mDialogProgress = (ProgressBar)view.findViewById(R.id.download_progress);
            mDialogTextView = (TextView)view.findViewById(R.id.tv_dowmload);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog opens on any broadcast unless the user hid it. For an error broadcast it
            // is then dismissed right away.
            if(!mDownloadDialog.isShowing()) {
                if(isShow) {
                    mDownloadDialog.show();
                }
            }
                // The receiver is registered only for MESSAGE_PROGRESS, so this matches every
                // broadcast that reaches it.
                if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                    boolean isError = intent.getBooleanExtra("isError", false);
                    if(isError) {
                        mDownloadDialog.dismiss();
                    } else {
                        Download download = intent.getParcelableExtra("download");
                        // A progress broadcast without a "download" extra resets the bar to 0 and
                        // the text to "0/0".
                        if (download == null) {
                            mDialogProgress.setProgress(0);
                            mDialogTextView.setText("0/0");
                        } else {
                            mDialogProgress.setProgress(download.getProgress());
                            Logger.e(MainActivity.class.getSimpleName(), "progress->" + download.getProgress());
                            // Only a progress of exactly 100 counts as finished and closes the
                            // dialog. Any other value shows current and total size formatted by
                            // StringUtils.getDataSize.
                            if(download.getProgress() == 100) {
                                mDialogTextView.setText("下载完成");
                                mDownloadDialog.dismiss();
                            } else {
                                Logger.e(MainActivity.class.getSimpleName(), StringUtils.getDataSize(download.getCurrentFileSize())
                                        + "/" + StringUtils.getDataSize(download.getTotalFileSize()));
                                mDialogTextView.setText(StringUtils.getDataSize(download.getCurrentFileSize()) + "/" + StringUtils.getDataSize(download.getTotalFileSize()));
                            }

                        }

                    }
                }

        }
    }

}
