/*
 * Drives the search screen under Robolectric against StandIn's server. open() starts
 * SearchActivity with two hot words, and a tap or the keyboard's search key fills the result tabs.
 * results() digs each tab's list out of SearchResultFragment's child fragments so that rows() can
 * count it. Replies arrive only on StandIn.settle(), so every row check follows a settle. A later
 * open() shows the history that earlier searches wrote, and detailTitle() builds the detail page
 * from a captured intent to see where a row leads.
 */
package com.ixneren.dxkt.modules.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseIntroFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsDetailActivity;
import com.ixneren.dxkt.modules.discovery.ui.Screens;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Search: J34 (courses, packages, books, teachers; hot words and history), J35 (news). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * JUnit applies this rule around each test in the class.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** SearchActivity as the home page's search bar starts it, with the hot words. */
    private static SearchActivity open() {
        // The hot words are passed as a string list under "hot_search", and row 0 of rv_hot is the
        // first one, 英语.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putStringArrayListExtra("hot_search", new ArrayList<>(Arrays.asList("英语", "数学")));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Walks the activity's fragments to SearchResultFragment, then its child fragments, and
     * returns rv_result_content from the first child of the given class. The tab's view must
     * already exist, or getView() is null. A tab that was never created fails the test with its
     * class name.
     */
    private static <T extends Fragment> RecyclerView results(SearchActivity search, Class<T> tab) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (tab.isInstance(child)) return child.getView().findViewById(R.id.rv_result_content);
                }
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Counts the adapter's data items, which the searches fill. The cast fails if the list holds
     * another kind of adapter.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The title that the detail page started by the intent shows once it loaded (storage granted as the user would). */
    private static String detailTitle(Intent intent) throws Exception {
        // The grant applies to the whole application, so the page opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CourseVideoCourseDetailActivity page = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, intent).setup().get();
        // Settles up to 20 times, because the intro fragment can appear only after several
        // replies. The loop returns on the first round that has it.
        for (int i = 0; i < 20; i++) {
            StandIn.settle();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof CourseIntroFragment) return ((TextView) f.getView().findViewById(R.id.tv_course_name)).getText().toString();
            }
        }
        throw new AssertionError("the detail page did not load");
    }

    /**
     * J34: a hot word searches every tab in the courses, packages, books and teachers the other screens
     * show; a found course and a found package open on their detail pages; a typed keyword searches
     * again; the keywords are kept as history.
     */
    @Test
    public void hotWordSearchesAllTabsAndIsRemembered() throws Exception {
        StandIn.signIn();
        SearchActivity search = open();
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        // Tapping hot word 0 puts 英语 in the field and runs the search for every tab.
        Screens.click(hot, 0);
        StandIn.settle();

        assertEquals("英语", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_container).getVisibility());
        RecyclerView courses = results(search, SearchCourseResultFragment.class);
        assertEquals(5, rows(courses)); // 2001, 2002 and the three free 英语 courses
        assertTrue(Screens.texts(Screens.row(courses, 0)).contains("考研英语词汇精讲"));
        Screens.click(courses, 0);
        // Robolectric only records the started intent; it is kept so that detailTitle() can open
        // it later.
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course id is a String extra under "vid", so it is compared as text.
        assertEquals("2001", course.getStringExtra("vid"));
        RecyclerView packages = results(search, SearchPackageResultFragment.class);
        assertEquals(1, rows(packages));
        String found = Screens.texts(Screens.row(packages, 0));
        assertTrue(found, found.contains("考研英语全程套餐") && found.contains("599"));
        Screens.click(packages, 0);
        Intent pack = shadowOf(search).getNextStartedActivity();
        RecyclerView books = results(search, SearchBookResultFragment.class);
        assertEquals(1, rows(books));
        assertTrue(Screens.texts(Screens.row(books, 0)).contains("英语二词汇书"));
        RecyclerView teachers = results(search, SearchTeacherResultFragment.class);
        assertEquals(1, rows(teachers));
        assertTrue(Screens.texts(Screens.row(teachers, 0)).contains("陈老师"));
        // detailTitle() always builds CourseVideoCourseDetailActivity, so the package intent is
        // checked by what that page shows with the package's extras.
        assertEquals("考研英语词汇精讲", detailTitle(course));
        assertEquals("考研英语全程套餐", detailTitle(pack));

        EditText field = search.findViewById(R.id.et_search);
        field.setText("政治");
        // IME_ACTION_SEARCH is the keyboard's search key. The new search refills the same tab
        // fragments, so the earlier courses reference now holds the 政治 rows.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.settle();
        assertEquals(1, rows(courses));
        assertTrue(Screens.texts(Screens.row(courses, 0)).contains("考研政治马原精讲"));
        // The books tab is emptied rather than keeping the 英语 book.
        assertEquals(0, rows(results(search, SearchBookResultFragment.class)));

        // A new SearchActivity reads the stored keywords in the order they were searched.
        SearchActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        RecyclerView history = again.findViewById(R.id.rv_history);
        assertEquals(Arrays.asList("英语", "政治"), ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData());
        // Clearing the history hides the block here and, as the next open() shows, on later
        // screens too.
        again.findViewById(R.id.iv_remove_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals(View.GONE, open().findViewById(R.id.ll_search_history).getVisibility());
    }

    /** J35: the news result list finds articles by keyword and opens the article. */
    @Test
    public void newsResultsOpenArticle() throws Exception {
        SearchActivity search = open();
        SearchNewsResultFragment news = new SearchNewsResultFragment();
        Bundle args = new Bundle();
        args.putString("keyword", "复试");
        news.setArguments(args);
        // The news fragment is added on its own into fl_container, with its keyword under
        // "keyword". commitNow() creates its view at once, so getView() below is ready.
        search.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, news).commitNow();
        StandIn.settle();

        RecyclerView list = news.getView().findViewById(R.id.rv_result_content);
        assertEquals(2, rows(list));
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("复试英语口语怎么准备"));
        Screens.click(list, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(DiscoveryNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("article_id"));
    }

    /** J34's error path: the search request fails (server error); the tabs stay empty and the app does not crash. */
    @Test
    public void failedSearchKeepsTabs() throws Exception {
        // The route is replaced before open(), so even the first search throws on the server.
        StandIn.server().route("v2/tool/search", req -> {
            throw new IllegalStateException("server down");
        });
        SearchActivity search = open();
        Screens.click(search.findViewById(R.id.rv_hot), 0);
        StandIn.settle();

        // The tabs still exist and results() finds them; they only have no rows.
        assertEquals(0, rows(results(search, SearchCourseResultFragment.class)));
        assertEquals(0, rows(results(search, SearchTeacherResultFragment.class)));
    }
}
