/*
 * Robolectric tests that drive the question search screen through its hot-word tags, the search
 * field's send action and the results web view's JavaScript bridge. They check the result-count
 * line, the toasts and the pager of SearchResultActivity. Each test builds the activity, calls
 * StandIn.settle() after every action that sends a request, and only then asserts. The failure
 * tests reroute a StandIn server path to a handler that throws, so the screen receives a failed
 * request instead of an answer.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dxkt.component.view.crop.CropperImage;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J110: search questions by text, from the hot words or typed, and open a result. */
@RunWith(RobolectricTestRunner.class)
public class TikuSearchTest {

    /**
     * Declared as a JUnit rule, so StandIn.Watch wraps every test method of this class.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from StandIn.signIn's state and not from one
        // left by an earlier test.
        StandIn.signIn();
    }

    @Test
    public void hotWordFindsQuestionThatOpens() throws Exception {
        SearchExamQuestionActivity search = Robolectric.buildActivity(SearchExamQuestionActivity.class).setup().get();
        StandIn.settle();
        ViewGroup hot = search.findViewById(R.id.tagflowlayout);
        assertEquals(3, hot.getChildCount());
        assertEquals("等差数列", ((TextView) hot.getChildAt(0)).getText().toString());

        // Clicking the tag starts the search by itself, with nothing typed; after settling, the
        // result line reports one match.
        hot.getChildAt(0).performClick();
        StandIn.settle();
        assertEquals("搜索“等差数列”,显示前1个结果",
                ((TextView) search.findViewById(R.id.tv_search_result)).getText().toString());

        WebView results = search.findViewById(R.id.webview);
        ((SearchExamQuestionActivity.ChooseOption) shadowOf(results).getJavascriptInterface("android")).option("0");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the intent, so it is replayed into a new SearchResultActivity
        // to check that its pager holds the single result.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        StandIn.settle();
        assertEquals(1, ((ViewPager) result.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void typedWordWithNoMatchSaysSo() throws Exception {
        SearchExamQuestionActivity search = Robolectric.buildActivity(SearchExamQuestionActivity.class).setup().get();
        StandIn.settle();
        EditText field = search.findViewById(R.id.et_search_center);
        field.setText("微积分");
        // IME_ACTION_SEND on the field starts the typed search, the same way the keyboard's send
        // key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StandIn.settle();
        assertEquals("沒有搜到数据", ShadowToast.getTextOfLatestToast());
        assertEquals("搜索“微积分”,显示前0个结果",
                ((TextView) search.findViewById(R.id.tv_search_result)).getText().toString());
    }

    /** A search that finds nothing after one that found a question leaves no old result on the page. */
    @Test
    public void searchWithNoMatchClearsEarlierResults() throws Exception {
        SearchExamQuestionActivity search = Robolectric.buildActivity(SearchExamQuestionActivity.class).setup().get();
        StandIn.settle();
        ((ViewGroup) search.findViewById(R.id.tagflowlayout)).getChildAt(0).performClick();
        StandIn.settle();
        WebView results = search.findViewById(R.id.webview);
        // The HTML last loaded into the web view carries the first result's marker
        // id="append-test0" after the hot-word search.
        assertTrue(shadowOf(results).getLastLoadDataWithBaseURL().data.contains("id=\"append-test0\""));

        EditText field = search.findViewById(R.id.et_search_center);
        field.setText("微积分");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StandIn.settle();
        // This checks only the latest loadDataWithBaseURL, so it passes only if the empty search
        // reloaded the page without the old marker.
        assertFalse(shadowOf(results).getLastLoadDataWithBaseURL().data.contains("id=\"append-test0\""));
    }

    /** Offline, the screen opens without hot words and a typed search says it failed; the app does not crash. */
    @Test
    public void offlineSearchSaysSo() throws Exception {
        // Both endpoints throw inside the route, so the hot words fail while the screen opens, and
        // the typed search fails when it is sent.
        StandIn.server().route("port/service/get_hot_search", req -> { throw new IllegalStateException("down"); });
        StandIn.server().route("port/service/search_questions", req -> { throw new IllegalStateException("down"); });
        SearchExamQuestionActivity search = Robolectric.buildActivity(SearchExamQuestionActivity.class).setup().get();
        StandIn.settle();
        EditText field = search.findViewById(R.id.et_search_center);
        field.setText("微积分");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StandIn.settle();
        StandIn.assertNoCrash();
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The photo search (type 1) whose request fails says so and the app does not crash. The OCR
     * stand-in reads no text, so the search it would start with the read text is started here.
     */
    @Test
    public void failedPhotoSearchSaysSo() throws Exception {
        // Only photo_search is rerouted, so the failure comes from the photo search request alone.
        StandIn.server().route("port/service/photo_search", req -> {
            throw new IllegalStateException("server down");
        });
        // Type 1 marks the photo search. The temp file gives a real path, and the width and height
        // match the 540 by 300 crop rectangle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("type", 1)
                .putExtra("path", File.createTempFile("question", ".jpg").getPath())
                .putExtra("width", 540)
                .putExtra("height", 300)
                .putExtra("cropperImage", new CropperImage(null, 0f, 0f, 540f, 300f));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        StandIn.settle();
        // Called directly with the text the OCR step would have passed on.
        result.getSearchResult("等差数列");
        StandIn.settle();
        StandIn.assertNoCrash();
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
    }
}
