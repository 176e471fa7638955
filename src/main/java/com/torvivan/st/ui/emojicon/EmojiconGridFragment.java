/*
 * Shows one page of emojis in a GridView and reports clicks to a listener. The factory methods
 * store the emoji array in the arguments, optionally with an inclusive start/end range and a page
 * size. onCreate turns these into mData: either the whole array, or the range followed by a delete
 * entry. onViewCreated then hands mData to an EmojiAdapter on the bound grid. The listener is set
 * from outside and cleared in onDestroy.
 */
package com.torvivan.st.ui.emojicon;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.base.common.fragment.BaseFragment;
import com.rockerhieu.emojicon.EmojiAdapter;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.People;

public class EmojiconGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * This holds the entry appended after the range. It stays null when the whole array is shown.
     */
    private Emojicon delete;
    private Emojicon[] mData;
    private static final String EMOJICONS_KEY = "emojicons";
    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";
    private static final String START = "start";
    private static final String END = "end";
    private static final String PAGESIZE = "pageSize";
    private boolean mUseSystemDefault = false;
    @BindView(R.id.gv_emoji)
    GridView mGvEmoji;

    private OnEmojiconClickedListener mOnEmojiconClickedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments){
            int start = arguments.getInt(START, -1);
            int end = arguments.getInt(END, -1);
            int pageSize = arguments.getInt(PAGESIZE, -1);
            Parcelable[] parcelables = arguments.getParcelableArray(EMOJICONS_KEY);
            // If any of the three values is missing, the whole array is copied. The page size is
            // only checked here and is not used further.
            if(start == -1 || end == -1 || pageSize == -1)
            {
                mData = new Emojicon[parcelables.length];
                for(int i = 0; i < parcelables.length; i++) {
                    mData[i] = (Emojicon) parcelables[i];
                }
            }else{
                //添加删除按钮
                delete = Emojicon.fromChar('\u2000');
                // There is one slot per emoji from start to end inclusive, plus one for the delete
                // entry. For example, start 27 and end 53 give 27 + 1 = 28 slots.
                mData = new Emojicon[(end - start) + 2];
                // end must lie within the passed array, or the copy goes out of bounds.
                for(int i = start; i < end +1; i++) {
                    mData[i - start] = (Emojicon) parcelables[i];
                }
                 mData[mData.length -1] = delete;
            }
            // If the flag is absent from the arguments, getBoolean gives false.
            mUseSystemDefault = arguments.getBoolean(USE_SYSTEM_DEFAULT_KEY);
        }else{
            // Without arguments, the full People set is shown with no delete entry.
            mData = People.DATA;
            mUseSystemDefault = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_emojion_grid, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mData was filled in onCreate, which runs before this.
        mGvEmoji.setAdapter(new EmojiAdapter(view.getContext(), mData, mUseSystemDefault));
        mGvEmoji.setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When a range was used, the saved array includes the appended delete entry.
        outState.putParcelableArray(EMOJICONS_KEY, mData);
    }

    @Override
    public void onDestroy() {
        // This drops the reference so the listener is not held once this fragment is destroyed.
        mOnEmojiconClickedListener = null;
        super.onDestroy();
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        this.mOnEmojiconClickedListener = listener;
    }

    /**
     * Without start, end and pageSize, onCreate shows the whole given array with no delete entry.
     */
    public static EmojiconGridFragment newInstance(Emojicon[] emojicons) {
        return EmojiconGridFragment.newInstance(emojicons, false);
    }

    public static EmojiconGridFragment newInstance(Emojicon[] emojicons, boolean useSystemDefault) {
        EmojiconGridFragment emojiGridFragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putParcelableArray(EMOJICONS_KEY, emojicons);
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        emojiGridFragment.setArguments(args);
        return emojiGridFragment;
    }

    public static EmojiconGridFragment newInstance(Emojicon[] emojicons, boolean useSystemDefault, int start, int end, int pageSize) {
        EmojiconGridFragment emojiGridFragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putParcelableArray(EMOJICONS_KEY, emojicons);
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        args.putInt(START, start);
        args.putInt(END, end);
        args.putInt(PAGESIZE, pageSize);
        emojiGridFragment.setArguments(args);
        return emojiGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mOnEmojiconClickedListener != null) {
            // The grid's item at the clicked position is cast to Emojicon. When no listener is
            // set, the click is ignored.
            mOnEmojiconClickedListener.onEmojiconClicked((Emojicon) adapterView.getItemAtPosition(position));
        }
    }
}
