/*
 * "关于都学" screen opened from the settings and the personal centre: shows the app name and its
 * installed version, and opens the privacy policy page in the web view.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.valtarix.ixneren.R;

public class AboutIxnerenActivity extends BaseActivity {

    /** Same privacy policy page as the settings screen opens. */
    private static final String PRIVACY_URL = "http://www.edu-site.example/page/yinsizhengce?app_request_type=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ixneren);
        initTitleCenterToolbar(getString(R.string.personal_about_title));
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText(getString(R.string.personal_about_version, SystemUtils.getVersionName(this)));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutIxnerenActivity.this, ImageAdapterWebview.class);
                intent.putExtra("url", PRIVACY_URL);
                startActivity(intent);
            }
        });
    }
}
