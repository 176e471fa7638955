/*
 * Shows the offline city maps and lets the user download, pause or delete them. The list holds a
 * block of common cities followed by the remaining cities, grouped under initial letters; a side
 * letter bar jumps to each group. A separate header row shows the located current city. Taps pass
 * through downloadOfflineMap to the presenter, which replies through the show* callbacks. Those
 * callbacks, and progress broadcasts from the download service, all funnel into
 * showDownloadProgress. That method updates the list row and, when the city IDs match, the
 * current-city header as well. The presenter must be set through setPresenter before the view is
 * created.
 */
package com.torvivan.st.ui.map.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.torvivan.st.utils.CharacterParser;
import com.torvivan.st.utils.ListUtils;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.Preconditions;
import com.torvivan.st.utils.ResourceUtils;
import com.torvivan.st.utils.ServiceUtils;
import com.torvivan.st.widget.SideBar;
import com.torvivan.st.widget.dialog.CommonAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineMapFragment extends BaseFragment implements OfflineMapContact.View {

    private static final String TAG = OfflineMapFragment.class.getCanonicalName();
    /**
     * Stands for the current-city header row in every position parameter, since it has no index in
     * the list.
     */
    public static final int POSITION_CURRENT_CITY = -1;
    /**
     * The three negative progress values are state commands, not percentages; any other value
     * passed to showDownloadProgress is taken as a percent done.
     */
    public static final int PROGRESS_START = -1;
    public static final int PROGRESS_PAUSE = -2;
    public static final int PROGRESS_DEL = -3;

    @BindView(R.id.tv_city_name_current)
    TextView mTvCityNameCurrent;
    @BindView(R.id.tv_download_progress_current)
    TextView mTvDownloadedProgressCurrent;
    @BindView(R.id.iv_download_state_current)
    ImageView mIvDownloadStateCurrent;
    @BindView(R.id.ll_click)
    LinearLayout mLlClick;
    @BindView(R.id.tv_hot_city)
    TextView mTvHotCity;
    @BindView(R.id.lv_city)
    ListView mLvCity;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.tv_showchar)
    TextView mTvShowchar;
    @BindView(R.id.divider1)
    View mDivider1;
    @BindView(R.id.tv_letter_xx)
    TextView mTvLetterXx;

    private OfflineMapContact.Presenter mPresenter;
    private OfflineMapBean mCurrentCityItem;
    private OfflineMapAdapter mapAdapter;
    private DownloadProgressBroadcast mDLBroadcast;

    private OfflineMapBean mCurrentDownloadItem;
    /**
     * Cached list index of mCurrentDownloadItem, so repeated broadcasts for the same city skip the
     * search through the list; -1 means none is cached.
     */
    private int mIndexCurrentDownloadItem = -1;

    /**
     * Maps an upper-case initial letter, plus the star key for the common cities, to the first
     * list index of its group; the side bar reads it to jump.
     */
    Map<String, Integer> sectionMap = new HashMap<>();

    public static OfflineMapFragment newInstance() {

        Bundle args = new Bundle();

        OfflineMapFragment fragment = new OfflineMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout parameters are not applied against
        // the container.
        View rootView = inflater.inflate(R.layout.fragment_map_offline,null);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reports a row's download-state tap by position, which goes through the same
        // path as the header's tap.
        mapAdapter = new OfflineMapAdapter(getActivity(), new OfflineMapAdapter.OnItemDownloadStateChange() {
            @Override
            public void onChange(int position) {
                downloadOfflineMap(position);
            }
        });
        mLvCity.setAdapter(mapAdapter);

        mLvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Rows before USUALLY_USE_COUNT are the common-city block, so the floating header
                // shows a fixed title instead of a letter.
                if (firstVisibleItem < OfflineMapAdapter.USUALLY_USE_COUNT) {
                    mTvLetterXx.setText("常用城市");
                } else {
                    // Otherwise the header shows the converted first character of the top visible
                    // city's name, upper-cased, matching the keys of sectionMap.
                    mTvLetterXx
                            .setText((CharacterParser.getInstance()
                                    .convert(mapAdapter.getItem(firstVisibleItem).cityName.substring(0, 1)).charAt(0) + "")
                                    .toUpperCase());
                }
            }
        });

        mSidebar.setTextView(mTvShowchar);
        //设置右侧触摸监听
        mSidebar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            Integer position = sectionMap.get(s) == null ? -1 : sectionMap.get(s);
            // A letter with no group in sectionMap gives -1 and leaves the list where it is.
            if (position != -1) {
                mLvCity.setSelection(position);
            }
        });
        // The receiver is registered before the city list is requested, so progress broadcasts can
        // be matched once the list arrives.
        registerUpdateBroadcast();
        mPresenter.getCityList();
    }

    @Override
    public void showCurrentCityState(OfflineMapBean cityInfo) {
        // A null city means no location was found; the header keeps its old contents and
        // mCurrentCityItem stays unchanged.
        if(cityInfo == null) {
            showToast("无法定位到当前所在城市");
        } else {
            mCurrentCityItem = cityInfo;
            mTvCityNameCurrent.setText(ResourceUtils.getString(R.string.current_locate_city, cityInfo.cityName));
            mTvDownloadedProgressCurrent.setText(convertProgress2String(cityInfo));
            mIvDownloadStateCurrent.setImageResource(convertProgress2Image(cityInfo));
        }

    }

    @Override
    public void showAllCities(List<OfflineMapBean> cityList) {
        if(ListUtils.isEmpty(cityList)) {
            Logger.d(TAG, "离线地图城市列表为空");
        } else {
            String lastStr = "";
            // The star key jumps to index 0, the start of the common-city block.
            sectionMap.put("☆",0);
            // Grouping starts after the common cities, so only the remaining cities, assumed to be
            // in letter order, get letter keys.
            for(int i = OfflineMapAdapter.USUALLY_USE_COUNT ; i < cityList.size() ; i ++ ) {
                String currentStr = CharacterParser.getInstance().convert(cityList.get(i).cityName.substring(0, 1)).charAt(0) + "";
                // A key is written only when the converted letter changes; for example, rows 10,
                // 11 and 12 converting to b, b and c give B to 10 and C to 12.
                if (!lastStr.equals(currentStr)) {
                    sectionMap.put(currentStr.toUpperCase(),i);
                    lastStr = currentStr;
                }
            }
            mapAdapter.setData(cityList);

            // The list is filled before the broadcast goes out, so updates sent in response can be
            // matched against it.
            sendActivityStartMsg();
        }
    }

    private void sendActivityStartMsg() {
        Intent intent = new Intent();
        intent.setAction("download_activity_start");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void showDownloadProgress(int position, int progress) {
        OfflineMapBean item = null;
        // For the header row, the list entry with the same city ID gets the change; with several
        // matches the last one wins, since the loop does not break.
        if(position == POSITION_CURRENT_CITY) {
            for(int i = 0 ; i < mapAdapter.getData().size() ; i++){
                if(mapAdapter.getItem(i).cityID == this.mCurrentCityItem.cityID) {
                    item = mapAdapter.getItem(i);
                }
            }
            // When the current city is not in the list, the header's own bean is updated instead.
            if(item == null) {
                item = mCurrentCityItem;
            }
        } else {
            item = mapAdapter.getItem(position);
        }

        if(progress == PROGRESS_PAUSE) {
            item.isDownloading = false;
        } else if (progress == PROGRESS_DEL) {
            item.isDownloading = false;
            item.ratio = 0;
        } else if (progress == PROGRESS_START) {
            item.isDownloading = true;
        } else {
            // A plain percentage also marks the item as downloading; a value of 100 therefore
            // leaves isDownloading true, and the icon switches to delete.
            item.isDownloading = true;
            item.ratio = progress;
        }

        // The header keeps its own bean, so it is updated with the same rules and redrawn whenever
        // the changed item has its city ID.
        if(this.mCurrentCityItem != null && item.cityID == this.mCurrentCityItem.cityID) {
            if(progress == PROGRESS_PAUSE) {
                this.mCurrentCityItem.isDownloading = false;
            } else if (progress == PROGRESS_DEL) {
                this.mCurrentCityItem.isDownloading = false;
                this.mCurrentCityItem.ratio = 0;
            } else if (progress == PROGRESS_START) {
                this.mCurrentCityItem.isDownloading = true;
            } else {
                this.mCurrentCityItem.isDownloading = true;
                this.mCurrentCityItem.ratio = progress;
            }

            mTvDownloadedProgressCurrent.setText(convertProgress2String(this.mCurrentCityItem));
            mIvDownloadStateCurrent.setImageResource(convertProgress2Image(this.mCurrentCityItem));
        }

        // The list is redrawn on every call, whether or not a list row changed.
        mapAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStartDownload(int position) {
        showDownloadProgress(position, PROGRESS_START);
        showToastWithCityName("正在下载地图: ", position);
        // The download service is started only if it is not already running, so repeated starts do
        // not ask for a second start.
        if(!ServiceUtils.isServiceWorking(getActivity(), OfflineMapDownloadService.class.getName())) {
            getActivity().startService(OfflineMapDownloadService.getIntent(getActivity()));
        }
    }

    @Override
    public void showDownloadCompleted(int position) {
        // Completion is reported as progress 100, which the converters below show as downloaded
        // with a delete icon.
        showDownloadProgress(position, 100);
        showToastWithCityName("下载离线地图成功: ", position);
    }

    @Override
    public void showDownPause(int position) {
        showDownloadProgress(position, PROGRESS_PAUSE);
        showToastWithCityName("已暂停下载离线地图: ", position);
    }

    @Override
    public void showDeleteMap(int position) {
        showDownloadProgress(position, PROGRESS_DEL);
        showToastWithCityName("已删除离线地图: ", position);
    }

    @Override
    public void setPresenter(OfflineMapContact.Presenter mPresent) {
        // Fails at once on a null presenter, so onViewCreated and the click paths can use
        // mPresenter without checks.
        this.mPresenter = Preconditions.checkNotNull(mPresent);
    }

    private void showToastWithCityName(String msg, int position) {
        // The header position has no list row, so the name comes from the current-city bean.
        if (position == POSITION_CURRENT_CITY) {
            showToast(msg + mCurrentCityItem.cityName);
        } else {
            showToast(msg + mapAdapter.getItem(position).cityName);
        }
    }

    /**
     * Decides the action from the item's state: fully downloaded asks before deleting, while an
     * unfinished item pauses if running and starts otherwise.
     */
    private void downloadOfflineMap(final int position) {
        OfflineMapBean item = null;
        if (position == POSITION_CURRENT_CITY) {
            item = mCurrentCityItem;
        } else {
            item = mapAdapter.getItem(position);
        }
        // No current city is known yet, or it has no offline map: there is nothing to download.
        if (item == null) return;

        if (item.ratio == 100) {
            // 已下载，弹出确认删除对话框
            final OfflineMapBean finalItem = item;
            CommonAlertDialog delConfirmDialog = new CommonAlertDialog.Builder(getActivity())
                    .setTitle("确定删除?")
                    .setMessage("删除离线地图-" + item.cityName + "?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The original position is passed on so the presenter's reply can
                            // update the same row or the header.
                            mPresenter.deleteDownload(position, finalItem.cityID);
                            dialog.dismiss();
                        }
                    }).create();
            delConfirmDialog.show();
        } else {
            if (item.isDownloading) {
                mPresenter.pauseDownload(position, item.cityID);
            } else {
                mPresenter.startDownload(position, item.cityID);
            }
        }

    }

    private String convertProgress2String(OfflineMapBean item){
        String text = "";
        // With ratio 0, the downloading flag separates a download just started, shown as 0%, from
        // one never started; any other partial ratio such as 42 shows as 42%.
        if(item.ratio == 0) {
            text = item.isDownloading ? "0%" : "未下载";

        } else if (item.ratio == 100) {
            text = "已下载";
        } else {
            text = item.ratio + "%";
        }
        return text;
    }

    private int convertProgress2Image(OfflineMapBean item) {
        // Not downloading shows the download icon; downloading at 100 shows delete; downloading
        // below 100 shows the pause icon.
        return !item.isDownloading ? R.mipmap.ic_download :
                (item.ratio == 100 ? R.mipmap.ic_del : R.mipmap.ic_suspend);
       }

    @OnClick(R.id.iv_download_state_current)
    public void onCurrentCityMapDownload() {
        downloadOfflineMap(OfflineMapFragment.POSITION_CURRENT_CITY);
    }

    private void registerUpdateBroadcast() {
        // A view built again replaces the receiver, so the one registered before goes first.
        if (mDLBroadcast != null) unRegisterUpdateBroadcast();
        mDLBroadcast = new DownloadProgressBroadcast();
        // The receiver listens for the same progress action the download service is expected to
        // broadcast.
        IntentFilter filter = new IntentFilter("action_update_progress");
        getActivity().registerReceiver(mDLBroadcast, filter);
    }

    private void unRegisterUpdateBroadcast() {
        getActivity().unregisterReceiver(mDLBroadcast);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the receiver goes, so the fragment receives no further
        // progress once destruction starts.
        this.mPresenter.onDestroy();
        unRegisterUpdateBroadcast();
        super.onDestroy();
    }

    /**
     * Turns progress broadcasts, keyed by city ID, into list positions for showDownloadProgress.
     */
    private class DownloadProgressBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                // A missing extra reads as 0, so a broadcast without a progress value sets the
                // ratio to 0 and marks the item as downloading.
                int cityId = intent.getIntExtra("extra_city_id", 0);
                int progress = intent.getIntExtra("extra_city_progress", 0);

                // The cache is reused only while broadcasts keep naming the same city; a different
                // ID clears it and searches the list again, taking the first match.
                if(mCurrentDownloadItem == null || mCurrentDownloadItem.cityID != cityId) {
                    mCurrentDownloadItem = null;
                    mIndexCurrentDownloadItem = -1;
                    List<OfflineMapBean> list = mapAdapter.getData();
                    for(int i = 0 ; i < list.size() ; i ++) {
                            if(list.get(i).cityID == cityId) {
                                mIndexCurrentDownloadItem = i;
                                mCurrentDownloadItem = list.get(i);
                                break;
                            }
                    }
                }
                if(mCurrentDownloadItem != null) {
                    showDownloadProgress(mIndexCurrentDownloadItem, progress);
                } else if(mCurrentCityItem != null && mCurrentCityItem.cityID == cityId) {
                    showDownloadProgress(POSITION_CURRENT_CITY, progress);
                }
            }
        }
    }
}
