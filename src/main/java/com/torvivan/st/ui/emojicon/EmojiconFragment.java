/*
 * Shows the People emoji set as swipeable pages of grids. onCreate reads the grid shape, and
 * onViewCreated works out the page count and builds one EmojiconGridFragment per slice of the
 * emoji array. It then hands those pages to a TabPagerAdapter on the ViewPager. Each full page
 * shows one emoji fewer than its cell count, because the grid fragment appends a delete entry. The
 * click listener is stored here and given to each page, whether it is set before or after the
 * pages exist.
 */
package com.torvivan.st.ui.emojicon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.People;

import java.util.ArrayList;
import java.util.List;

public class EmojiconFragment extends BaseFragment {

    @BindView(R.id.vp_emojion)
    ViewPager mVpEmojion;
    private int pageCount = 0;
    private int emojiCount;
    private int left;
    private List<EmojiconGridFragment> mFragmentList;
    private TabPagerAdapter mFragmentAdapter;
    private int currentIndex;
    private OnEmojiconClickedListener mOnEmojiconClickedListener;
    /**
     * These are the defaults that COLUMN and ROWS arguments replace. With 7 columns and 4 rows, a
     * page has 28 cells.
     */
    private int column = 7;
    private int emojiPageSize;
    private int screenWidth;
    private int rows = 4;
    public static final String COLUMN = "column";
    public static final String ROWS = "rows";

    public EmojiconFragment(){
        mFragmentList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments){
            column = arguments.getInt(COLUMN, 7);
            rows = arguments.getInt(ROWS, 4);
        }
        // Both values must be nonzero, since initPagerCount divides by this size.
        emojiPageSize = column * rows;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_emojion, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page count must be set before initFragment, which loops up to it.
        initPagerCount();
        // A view built again for the same instance starts from no pages.
        mFragmentList.clear();
        initFragment();
        // Pages are added through the activity's fragment manager, not a child manager of this
        // fragment.
        mFragmentAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
        mVpEmojion.setAdapter(mFragmentAdapter);
        // A limit equal to the page count keeps every page alive while swiping.
        mVpEmojion.setOffscreenPageLimit(pageCount);

        // The adapter reports zero pages until this call copies the list into it and notifies the
        // pager.
        mFragmentAdapter.initFragment();
        mVpEmojion.setCurrentItem(0, false);

        mVpEmojion.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPagerCount() {

        //获得表情总数
        emojiCount = People.DATA.length;
        //计算页数，需要-1
        pageCount = emojiCount / emojiPageSize;
        //剩余数量
        left = emojiCount % emojiPageSize;
        // Take 28 cells and 100 emojis. 100 / 28 = 3 with 16 left. 16 + 3 = 19 is under 28, so one
        // page is added, giving 4. Three pages of 27 take 81 emojis, and the last page takes the
        // other 19.
        pageCount = pageCount + ((left + pageCount) >= emojiPageSize ? 2 : 1);
    }

    private void initFragment() {
        //创建除了最后一个fragment之外的类型
         for (int i = 0; i < pageCount -1; i++) {
            // For a 28-cell grid, each earlier page advances by 27 emojis. The end is inclusive,
            // so start 27 gives end 53: 27 emojis plus the delete cell.
            int start = (emojiPageSize -1) * i;
            int end = start + (emojiPageSize -2);
             EmojiconGridFragment emojiGridFragment = EmojiconGridFragment.newInstance(People.DATA, false, start, end,  emojiPageSize);
             // Every page gets the listener stored so far.
             emojiGridFragment.setOnEmojiconClickedListener(mOnEmojiconClickedListener);
            mFragmentList.add(emojiGridFragment);
        }

        //创建最后一个fragment
        if(pageCount >0){
            int start =(emojiPageSize -1) * (pageCount -1);
            // The last page runs on to the final emoji, so it may hold fewer emojis than the
            // others.
            int end = emojiCount -1;
            EmojiconGridFragment emojiGridFragment = EmojiconGridFragment.newInstance(People.DATA, false, start, end,  emojiPageSize);
            emojiGridFragment.setOnEmojiconClickedListener(mOnEmojiconClickedListener);
            mFragmentList.add(emojiGridFragment);
        }
    }

    /**
     * Passing null removes the listener from every page built so far and from pages built later.
     */
    public void setOnEmojiconClickedListener(OnEmojiconClickedListener onEmojiconClicked){
        try {
            mOnEmojiconClickedListener = onEmojiconClicked;
            // 同时添加到对象集合
            for (EmojiconGridFragment fragment: mFragmentList) {
                fragment.setOnEmojiconClickedListener(onEmojiconClicked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EmojiconFragment newInstance() {
        Bundle args = new Bundle();
        EmojiconFragment fragment = new EmojiconFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
