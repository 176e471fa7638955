/*
 * Supplies the rows of the contact list. Each row shows a contact's name and mobile, and its
 * delete and update icons are handed to a listener together with the row's position.
 */
package com.torvivan.st.ui.setting.soscontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;

public class SosListAdapter extends SingleTypeAdapter<SosSearchItem> {
    private ConvertView mConvertView;

    public SosListAdapter(Context context, ConvertView convertView) {
        super(context);
        this.mConvertView = convertView;
    }


    /**
     * Rows are recycled: a view is inflated only when none is passed in, and its holder is stored
     * in the tag so later calls skip the lookups.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sos_contact_setting, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvContactName.setText(getItem(position).name);
        holder.mTvContactPhone.setText(getItem(position).mobile);
        // Handlers are set on every bind rather than at inflation, because a recycled row can show
        // a different position each time.
        mConvertView.DeleteClick(holder.mIvDelete,position);
        mConvertView.UpdateClick(holder.mIvUpdate,position);

        return convertView;

    }
    /**
     * Implemented by the screen to attach delete and update actions to a row's icons.
     */
    public interface ConvertView {

        void DeleteClick(ImageView clContract, int position);

        void UpdateClick(ImageView btnUpdata, int position);

    }
public class  ViewHolder {


    @BindView(R.id.tv_contact_name)
    TextView mTvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_update)
    ImageView mIvUpdate;


    public ViewHolder(View view) {
        ButterKnife.bind(this, view);

    }

}}
