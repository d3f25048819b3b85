/*
 * Preference screen that fills itself from the xiangqi_setting XML resource when it is created.
 */
package com.draromex.xiangqilib.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.draromex.xiangqilib.R;

public class XiangqiSettingFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.xiangqi_setting);
    }
}
