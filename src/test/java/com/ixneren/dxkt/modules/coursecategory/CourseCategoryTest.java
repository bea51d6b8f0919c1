package com.ixneren.dxkt.modules.coursecategory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryCourseListBean;
import com.ixneren.dxkt.modules.coursecategory.ui.CourseAllCategoryActivity;
import com.ixneren.dxkt.modules.coursecategory.ui.CourseOneCategoryActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J43 all course categories, J44 the courses of one category. */
@RunWith(RobolectricTestRunner.class)
public class CourseCategoryTest {

    @Before
    public void setUp() {
        StandIn.baseUrl();
        StandIn.watchCrashes();
    }

    @After
    public void noCrash() throws Exception {
        StandIn.assertNoCrash();
    }

    @Test
    public void categoryTreeOpensTheCoursesOfAThirdLevel() throws Exception {
        Intent intent = HomeJump.follow("local.page/courses/category");
        CourseAllCategoryActivity all = Robolectric.buildActivity(CourseAllCategoryActivity.class, intent).setup().get();
        StandIn.settle();
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.rv_left_category)).getAdapter().getItemCount());
        RecyclerView right = all.findViewById(R.id.rv_right_category);
        right.measure(0, 0);
        right.layout(0, 0, 1080, 5000);
        BaseQuickAdapter<?, ?> rightAdapter = (BaseQuickAdapter<?, ?>) right.getAdapter();
        // the second level "全部" is left out: 公共课 (全部, 政治, 英语) and 专业课 (管理类联考, 经济类联考)
        assertEquals(7, rightAdapter.getData().size());

        right.findViewHolderForAdapterPosition(rightAdapter.getHeaderLayoutCount() + 3).itemView.performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(CourseOneCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003002", next.getStringExtra("thirdCode"));

        CourseOneCategoryActivity one = Robolectric.buildActivity(CourseOneCategoryActivity.class, next).setup().get();
        StandIn.settle();
        BaseQuickAdapter<?, ?> courses = (BaseQuickAdapter<?, ?>) ((RecyclerView) one.findViewById(R.id.rv_course_list)).getAdapter();
        assertEquals(1, courses.getData().size());
        CourseOneCategoryCourseListBean.DataBean group = (CourseOneCategoryCourseListBean.DataBean) courses.getData().get(0);
        assertEquals(2, group.getItems().size());
        assertEquals("考研英语词汇精讲", group.getItems().get(0).getTitle());
    }
}
