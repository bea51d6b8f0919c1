package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: pick the study project for the home page. */
@RunWith(RobolectricTestRunner.class)
public class ProjectClassifyActivityTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J24: the projects come from the backend; a tap keeps it as default and hands its tab back. */
    @Test
    public void pickedProjectIsKeptAndReturned() throws Exception {
        // as the home page's "完善标签" card builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectClassifyActivity.class).putExtra("tab_pos", 0);
        ProjectClassifyActivity screen = Robolectric.buildActivity(ProjectClassifyActivity.class, intent).setup().get();
        StandIn.settle();

        ViewFinder.row(ViewFinder.text(screen.getWindow().getDecorView(), "会计职称")).performClick();

        assertEquals("3", SharedPreferenceUtil.getInstance().getDefaultProjectId());
        assertEquals(123, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra(ProjectClassifyActivity.TAB_POS, -1));
        assertTrue(screen.isFinishing());
    }

    /** J24 from the launcher: a visitor's "为你定制" card opens the picker, and the home page shows the project picked. */
    @Test
    public void customCardOpensPickerAndHomeShowsPickedProject() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        ViewFinder.projectPage(main).findViewById(R.id.tv_go_complete).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectClassifyActivity.class.getName(), picker.getComponent().getClassName());
        ProjectClassifyActivity screen = Robolectric.buildActivity(ProjectClassifyActivity.class, picker).setup().get();
        StandIn.settle();

        ViewFinder.row(ViewFinder.text(screen.getWindow().getDecorView(), "会计职称")).performClick();
        shadowOf(main).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        StandIn.settle();
        assertEquals("third project shown", 2, ViewFinder.home(main).getTabView().getCurrentTab());
    }

    /** J24: a row bound as the selected project and then reused for another shows the plain colour. */
    @Test
    @SuppressWarnings("unchecked")
    public void reusedRowLosesSelectedColour() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectClassifyActivity.class).putExtra("tab_pos", 0);
        ProjectClassifyActivity screen = Robolectric.buildActivity(ProjectClassifyActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = screen.findViewById(R.id.rv_projects);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);   // the selected project
        adapter.bindViewHolder(row, 1);   // the same row reused
        TextView name = row.itemView.findViewById(R.id.tv_project_name);
        assertEquals(screen.getResources().getColor(R.color.home_text_dark), name.getCurrentTextColor());
    }
}
