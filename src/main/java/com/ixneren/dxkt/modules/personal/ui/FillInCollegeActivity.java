/*
 * Collects a target-college name from one text field and hands it back to the calling screen.
 * onCreate binds the field and button, then sets the toolbar title. The button handler checks the
 * text and, if it is filled in, returns it as a result before closing. The toolbar home action
 * closes the screen without setting a result.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.google.android.gms.R;

public class FillInCollegeActivity extends BaseActivity {

    @BindView(com.valtarix.ixneren.R.id.et_college)
    EditText etCollege;
    @BindView(R.id.button)
    Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valtarix.ixneren.R.layout.activity_fill_in_college);
        ButterKnife.bind(this);

        initToolbar("目标院校");
        initView();
    }

    private void initView(){

    }

    @OnClick(R.id.button)
    public void onclick(View view){
        String college=etCollege.getText().toString();
        // Blank input shows a toast and stops here, so code 102 is only ever returned with a
        // non-empty name under the "college" extra.
        if (TextUtils.isEmpty(college))
        {
            ToastUtil.showShort("目标院校不能为空");
            return;
        }
        setResult(102,new Intent(). putExtra("college",college));
        finish();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the soft keyboard before leaving and consumes the item by returning true;
                // any other item goes to the superclass.
                SystemUtils.closeSoftInput(this);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
