package com.ixneren.dxkt.modules.coursecategory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryCourseListBean;
import com.ixneren.dxkt.modules.coursecategory.ui.CourseAllCategoryActivity;
import com.ixneren.dxkt.modules.coursecategory.ui.CourseOneCategoryActivity;
import com.ixneren.dxkt.modules.coursecategory.ui.OneCategoryCourseListActivity;
import com.ixneren.dxkt.modules.coursecategory.view.DropDownMenu;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J43 all course categories, J44 the courses of one category with the drop-down filter. */
@RunWith(RobolectricTestRunner.class)
public class CourseCategoryTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J43 + J44: the tree from the home tab, a third level opens its courses, the drop-down picks another and the whole category. */
    @Test
    public void categoryTreeOpensTheCoursesOfAThirdLevelAndTheFilterChangesThem() throws Exception {
        CourseAllCategoryActivity all = allCategories();
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.rv_left_category)).getAdapter().getItemCount());
        RecyclerView right = all.findViewById(R.id.rv_right_category);
        BaseQuickAdapter<?, ?> rightAdapter = (BaseQuickAdapter<?, ?>) right.getAdapter();
        // the second level "全部" is left out: 公共课 (全部, 政治, 英语) and 专业课 (管理类联考, 经济类联考)
        assertEquals(7, rightAdapter.getData().size());

        // the first level's banner opens its course
        all.findViewById(R.id.iv_ad).performClick();
        Intent ad = shadowOf(all).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("2001", ad.getStringExtra("vid"));

        item(right, rightAdapter.getHeaderLayoutCount() + 3).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(CourseOneCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003002", next.getStringExtra("thirdCode"));

        CourseOneCategoryActivity one = Robolectric.buildActivity(CourseOneCategoryActivity.class, next).setup().get();
        StandIn.settle();
        RecyclerView list = one.findViewById(R.id.rv_course_list);
        assertEquals(2, group(list).getItems().size());
        assertEquals("考研英语词汇精讲", group(list).getItems().get(0).getTitle());
        assertEquals("299", ((TextView) item(item(list, 0).findViewById(R.id.rv_course), 0).findViewById(R.id.tv_price)).getText().toString());

        // tabs: 公共课 | 英语 | 全部专业; the second tab's list picks 政治
        DropDownMenu menu = one.findViewById(R.id.dd_dropdownmenu);
        tab(menu, 1).performClick();
        item(popup(menu, 1), 1).performClick();
        StandIn.settle();
        assertEquals("政治", ((TextView) ((ViewGroup) tab(menu, 1)).getChildAt(0)).getText().toString());
        assertEquals(1, group(list).getItems().size());
        assertEquals("考研政治马原精讲", group(list).getItems().get(0).getTitle());
        // its "全部" (sent as its own code 1003000) lists all of 公共课
        tab(menu, 1).performClick();
        item(popup(menu, 1), 0).performClick();
        StandIn.settle();
        assertEquals(3, group(list).getItems().size());
    }

    /** J44: a third level named as its second level lists that second level's courses on the plain list screen. */
    @Test
    public void aWholeSecondLevelOpensThePlainList() throws Exception {
        CourseAllCategoryActivity all = allCategories();
        item(all.findViewById(R.id.rv_left_category), 1).performClick();
        RecyclerView right = all.findViewById(R.id.rv_right_category);
        BaseQuickAdapter<?, ?> rightAdapter = (BaseQuickAdapter<?, ?>) right.getAdapter();
        assertEquals(4, rightAdapter.getData().size());

        item(right, rightAdapter.getHeaderLayoutCount() + 1).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(OneCategoryCourseListActivity.class.getName(), next.getComponent().getClassName());
        OneCategoryCourseListActivity list = Robolectric.buildActivity(OneCategoryCourseListActivity.class, next).setup().get();
        StandIn.settle();
        CourseOneCategoryCourseListBean.DataBean group = group(list.findViewById(R.id.rv_course_list));
        assertEquals(1, group.getItems().size());
        assertEquals("初级会计经济法基础", group.getItems().get(0).getTitle());
    }

    /** J44: each second level of the drop-down ("全部" is left out, as on the tree screen) has third levels to pick. */
    @Test
    public void everySecondLevelOfTheDropDownHasThirdLevels() throws Exception {
        CourseAllCategoryActivity all = allCategories();
        RecyclerView right = all.findViewById(R.id.rv_right_category);
        item(right, ((BaseQuickAdapter<?, ?>) right.getAdapter()).getHeaderLayoutCount() + 3).performClick();
        CourseOneCategoryActivity one = Robolectric.buildActivity(CourseOneCategoryActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        StandIn.settle();

        DropDownMenu menu = one.findViewById(R.id.dd_dropdownmenu);
        pickEachSecondLevel(menu);
        assertEquals("专业课", ((TextView) ((ViewGroup) tab(menu, 0)).getChildAt(0)).getText().toString());
        assertEquals("管理类联考", ((TextView) ((ViewGroup) tab(menu, 1)).getChildAt(0)).getText().toString());
    }

    /** J44 from a home "courses/list" rule: a major with no course of the category empties the list. */
    @Test
    public void homeRuleOpensTheListAndAMajorWithoutCoursesEmptiesIt() throws Exception {
        Intent intent = HomeJump.follow("local.page/courses/list/1/1005/1005004/0/1");
        assertEquals("1", intent.getStringExtra("fromHome"));
        CourseOneCategoryActivity one = Robolectric.buildActivity(CourseOneCategoryActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = one.findViewById(R.id.rv_course_list);
        assertEquals("金融专硕431精讲", group(list).getItems().get(0).getTitle());

        DropDownMenu menu = one.findViewById(R.id.dd_dropdownmenu);
        tab(menu, 2).performClick();
        item(popup(menu, 2), 2).performClick();
        StandIn.settle();
        assertEquals("会计学", ((TextView) ((ViewGroup) tab(menu, 2)).getChildAt(0)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** J43 + J44: a second level without third levels yet is left out of the drop-down, which keeps the others' lists. */
    @Test
    public void aSecondLevelWithoutThirdLevelsKeepsTheDropDownInStep() throws Exception {
        StandIn.server().route("v1/course_list/category", req -> "{\"status\":true,\"data\":{\"category\":[{\"code\":1,"
                + "\"name\":\"考研\",\"show_major\":1,\"show_third_category\":1,\"children\":{\"data\":["
                + "{\"code\":1003,\"name\":\"公共课\",\"children\":{\"data\":[]}},"
                + "{\"code\":1005,\"name\":\"专业课\",\"children\":{\"data\":[{\"code\":1005004,\"name\":\"经济类联考\"}]}}]}}],"
                + "\"majors\":[{\"code\":0,\"name\":\"全部专业\"}]}}");
        CourseAllCategoryActivity all = allCategories();
        RecyclerView right = all.findViewById(R.id.rv_right_category);
        item(right, ((BaseQuickAdapter<?, ?>) right.getAdapter()).getHeaderLayoutCount() + 2).performClick();
        CourseOneCategoryActivity one = Robolectric.buildActivity(CourseOneCategoryActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        StandIn.settle();

        DropDownMenu menu = one.findViewById(R.id.dd_dropdownmenu);
        assertEquals(1, popup(menu, 0).getAdapter().getItemCount());
        assertEquals("专业课", ((TextView) ((ViewGroup) tab(menu, 0)).getChildAt(0)).getText().toString());
        assertEquals("经济类联考", ((TextView) ((ViewGroup) tab(menu, 1)).getChildAt(0)).getText().toString());
        assertEquals("金融专硕431精讲", group(one.findViewById(R.id.rv_course_list)).getItems().get(0).getTitle());
    }

    /** J44: a second level whose only third level is named as itself (the whole second level) is left out of the drop-down too. */
    @Test
    public void aSecondLevelWithOnlyItsWholeLevelKeepsTheDropDownInStep() throws Exception {
        StandIn.server().route("v1/course_list/category", req -> "{\"status\":true,\"data\":{\"category\":[{\"code\":1,"
                + "\"name\":\"考研\",\"show_major\":1,\"show_third_category\":1,\"children\":{\"data\":["
                + "{\"code\":1003,\"name\":\"公共课\",\"children\":{\"data\":[{\"code\":1003002,\"name\":\"英语\"}]}},"
                + "{\"code\":1005,\"name\":\"专业课\",\"children\":{\"data\":[{\"code\":0,\"name\":\"专业课\"}]}}]}}],"
                + "\"majors\":[{\"code\":0,\"name\":\"全部专业\"}]}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseOneCategoryActivity.class)
                .putExtra("firstCode", "1").putExtra("secondCode", "1003").putExtra("thirdCode", "1003002")
                .putExtra("majorCode", "0").putExtra("showMajor", "1").putExtra("showThirdCategory", "1");
        CourseOneCategoryActivity one = Robolectric.buildActivity(CourseOneCategoryActivity.class, intent).setup().get();
        StandIn.settle();

        DropDownMenu menu = one.findViewById(R.id.dd_dropdownmenu);
        RecyclerView seconds = pickEachSecondLevel(menu);
        assertEquals(1, seconds.getAdapter().getItemCount());
        assertEquals("英语", ((TextView) ((ViewGroup) tab(menu, 1)).getChildAt(0)).getText().toString());
    }

    /** Picks each second level of the drop-down in turn, as a user does; gives the second-level list. */
    private static RecyclerView pickEachSecondLevel(DropDownMenu menu) throws Exception {
        RecyclerView seconds = popup(menu, 0);
        for (int i = 0; i < seconds.getAdapter().getItemCount(); i++) {
            tab(menu, 0).performClick();
            item(seconds, i).performClick();
            StandIn.settle();
        }
        return seconds;
    }

    private static CourseAllCategoryActivity allCategories() throws Exception {
        Intent intent = HomeJump.follow("local.page/courses/category");
        assertEquals(CourseAllCategoryActivity.class.getName(), intent.getComponent().getClassName());
        CourseAllCategoryActivity all = Robolectric.buildActivity(CourseAllCategoryActivity.class, intent).setup().get();
        StandIn.settle();
        return all;
    }

    private static CourseOneCategoryCourseListBean.DataBean group(RecyclerView list) {
        List<?> groups = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(1, groups.size());
        return (CourseOneCategoryCourseListBean.DataBean) groups.get(0);
    }

    private static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Tab index of the drop-down bar (tabs and dividers alternate in its first child). */
    private static View tab(DropDownMenu menu, int index) {
        return ((ViewGroup) menu.getChildAt(0)).getChildAt(index * 2);
    }

    /** The list tab index opens (the popups sit in the third child of the content frame). */
    private static RecyclerView popup(DropDownMenu menu, int index) {
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2);
        return (RecyclerView) popups.getChildAt(index);
    }
}
