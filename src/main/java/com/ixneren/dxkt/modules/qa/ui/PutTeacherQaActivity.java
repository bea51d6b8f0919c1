/*
 * Screen for asking a question: shows its layout with the "提问" title and adds a "提交" menu item.
 * Choosing that item only writes a log entry; the home button hides the soft keyboard and closes
 * the screen.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;

public class PutTeacherQaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_teacher_qa);
        initToolbar("提问");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item id 202 in group 201 is the id that onOptionsItemSelected matches.
        if (menu.findItem(202) == null) {
            menu.add(201, 202, 100, "提交").setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 202:

                Logger.e("提交");
                return true;
            case android.R.id.home:
                // The keyboard is hidden before finish so it doesn't stay open over the previous
                // screen.
                SystemUtils.closeSoftInput(this);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
