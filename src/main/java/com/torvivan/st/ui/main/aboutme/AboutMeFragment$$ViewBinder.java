/*
 * Binds an AboutMeFragment to its inflated layout for the ButterKnife library. bind looks up each
 * required view by id and casts it into the matching fragment field. It gives six of them a
 * debouncing click listener that calls onSettingItemClick. Those clickable views are also recorded
 * on the InnerUnbinder that bind returns, so unbind can later remove their listeners and null
 * every fragment field that bind set. A binding can be cleared only once; a second unbind throws
 * because its target is already gone.
 */
package com.torvivan.st.ui.main.aboutme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.torvivan.st.R;
import com.torvivan.st.widget.AboutMeItem;

public class AboutMeFragment$$ViewBinder<T extends AboutMeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so the
    // layout must contain every view looked up here.
    view = finder.findRequiredView(source, R.id.iv_avatar_me, "field 'mIvAvatarMe' and method 'onSettingItemClick'");
    target.mIvAvatarMe = finder.castView(view, R.id.iv_avatar_me, "field 'mIvAvatarMe'");
    unbinder.avatarView = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // quick double tap does not open two screens. All six clickable views share
    // onSettingItemClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    // The name text, class text and code image get no listener, so the unbinder does not keep a
    // reference to them.
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'mTvMyName'");
    target.mTvMyName = finder.castView(view, R.id.tv_my_name, "field 'mTvMyName'");
    view = finder.findRequiredView(source, R.id.tv_clazz, "field 'mTvClazz'");
    target.mTvClazz = finder.castView(view, R.id.tv_clazz, "field 'mTvClazz'");
    view = finder.findRequiredView(source, R.id.item_attendance_setting, "field 'mItemAttendanceSetting' and method 'onSettingItemClick'");
    target.mItemAttendanceSetting = finder.castView(view, R.id.item_attendance_setting, "field 'mItemAttendanceSetting'");
    unbinder.attendanceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_sos_contact_setting, "field 'mItemSosContactSetting' and method 'onSettingItemClick'");
    target.mItemSosContactSetting = finder.castView(view, R.id.item_sos_contact_setting, "field 'mItemSosContactSetting'");
    unbinder.sosContactSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_share_setting, "field 'mItemShareSetting' and method 'onSettingItemClick'");
    target.mItemShareSetting = finder.castView(view, R.id.item_share_setting, "field 'mItemShareSetting'");
    unbinder.shareSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_setting_setting, "field 'mItemSetting' and method 'onSettingItemClick'");
    target.mItemSetting = finder.castView(view, R.id.item_setting_setting, "field 'mItemSetting'");
    unbinder.settingSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvCode'");
    target.mIvCode = finder.castView(view, R.id.iv_code, "field 'mIvCode'");
    view = finder.findRequiredView(source, R.id.item_offline_map, "field 'mItemOfflineMap' and method 'onSettingItemClick'");
    target.mItemOfflineMap = finder.castView(view, R.id.item_offline_map, "field 'mItemOfflineMap'");
    unbinder.offlineMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This can be overridden, so a subclass can return its own unbinder type with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six clickable views; these references are how unbind reaches the
   * listeners after bind has returned.
   */
  protected static class InnerUnbinder<T extends AboutMeFragment> implements Unbinder {
    private T target;

    View avatarView;
    View attendanceSettingView;
    View sosContactSettingView;
    View offlineMapView;
    View shareSettingView;
    View settingSettingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag. It is nulled after the first unbind, so a repeat
      // call throws here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed so the views stop calling into the fragment, and each field that bind
     * set is nulled so the fragment drops its view references.
     */
    protected void unbind(T target) {
      avatarView.setOnClickListener(null);
      target.mIvAvatarMe = null;
      target.mTvMyName = null;
      target.mTvClazz = null;
      attendanceSettingView.setOnClickListener(null);
      target.mItemAttendanceSetting = null;
      sosContactSettingView.setOnClickListener(null);
      target.mItemSosContactSetting = null;
      shareSettingView.setOnClickListener(null);
      target.mItemShareSetting = null;
      settingSettingView.setOnClickListener(null);
      target.mItemSetting = null;
      target.mIvCode = null;
      offlineMapView.setOnClickListener(null);
      target.mItemOfflineMap = null;
    }
  }
}
