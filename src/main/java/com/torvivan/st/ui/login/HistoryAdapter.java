/*
 * Lists previously used login accounts, one account string per row, and reuses recycled rows when
 * the list offers them.
 */
package com.torvivan.st.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivan.st.R;
import com.torvivan.st.base.common.adapter.SingleTypeAdapter;
import com.torvivan.st.data.tb.HistoryLoginUser;

/**
 * 历史登录账号列表
 */
public class HistoryAdapter extends SingleTypeAdapter<HistoryLoginUser> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_history_user, parent, false);
        }
        // The text is overwritten on every call, so a recycled row never keeps the account from
        // its previous position.
        TextView tvAccount = (TextView) convertView.findViewById(R.id.tv_history_account);
        tvAccount.setText(getItem(position).getAccount());
        return convertView;
    }
}
