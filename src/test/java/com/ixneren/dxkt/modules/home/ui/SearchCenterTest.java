package com.ixneren.dxkt.modules.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * J29: the legacy course search with its history tags. Its callers (HomeFragment, HomeProjectPageFragment)
 * are not attached by the app, so the screen is started with the plain intent they build.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCenterTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J29: a search lists its courses ten at a time, opens one, and is kept as a history tag. */
    @Test
    public void searchPagesOpensACourseAndKeepsItsTag() throws Exception {
        SearchCenterActivity screen = open();
        search(screen, "英语");
        RecyclerView list = screen.findViewById(R.id.rv_search);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, results(list).getData().size());

        screen.onLoadMoreRequested();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.settle();
        assertEquals(11, results(list).getData().size());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseVideoCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("vid"));

        // the history comes back when the screen opens again
        ViewGroup history = open().findViewById(R.id.search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getChildCount());
    }

    /** J29: nothing found shows the empty text; a history tag then searches its words from the first page. */
    @Test
    public void nothingFoundThenAHistoryTagSearchesAgain() throws Exception {
        SearchCenterActivity screen = open();
        search(screen, "英语");
        search(screen, "物理");
        RecyclerView list = screen.findViewById(R.id.rv_search);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        ViewGroup history = screen.findViewById(R.id.search_history);
        assertEquals(2, history.getChildCount());
        history.getChildAt(0).performClick();
        StandIn.settle();
        assertEquals("英语", ((EditText) screen.findViewById(R.id.et_search_center)).getText().toString());
        assertEquals(10, results(list).getData().size());
        assertEquals("考研英语词汇精讲", ((com.ixneren.dxkt.modules.home.domain.SearchResultBean.DataBean.VideosBean)
                results(list).getData().get(0)).getVideo_title());
    }

    private static SearchCenterActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class);
        return Robolectric.buildActivity(SearchCenterActivity.class, intent).setup().get();
    }

    private static void search(SearchCenterActivity screen, String words) throws Exception {
        EditText editText = screen.findViewById(R.id.et_search_center);
        editText.setText(words);
        editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StandIn.settle();
    }

    private static BaseQuickAdapter<?, ?> results(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }
}
