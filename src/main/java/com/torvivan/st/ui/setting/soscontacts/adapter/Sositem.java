/*
 * Holds a list of search items; its text form includes the whole list.
 */
package com.torvivan.st.ui.setting.soscontacts.adapter;

import java.util.List;

public class Sositem {

    public List<SosSearchItem> mSosSaerchList;

    @Override
    public String toString() {
        return "Sositem{" +
                "mSosSaerchList=" +
                mSosSaerchList.toString() +
                '}';
    }
}
