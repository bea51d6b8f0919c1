/*
 * Robolectric tests of the discovery news screens: the category tabs, hot keys and album rows of
 * NewDiscoveryFragment, the article screen's collect, share and comment flows, and the album and
 * tag lists. Most tests build a screen, call StandIn.settle(), then check both what the views show
 * and what the server reports back through Screens.ask, so a test only passes when the screen and
 * the kept data agree. Comment tests that attach a picture follow a strict order: comment dialog,
 * gallery pick, crop result, publish. The helpers q, openArticle, commentWithPickedPicture,
 * newsList and countRows are shared by the tests.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Discovery news: J36 (categories, hot keys, albums), J37 (read and collect), J38 (comment), J39 (album, tag). */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNewsTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() {
        // Runs before every test, so each screen is built with the privacy agreement already
        // recorded as accepted in SharedPreferenceUtil.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
    }

    /**
     * Pairs up alternating keys and values: q("article_id", "101", "uid", "1001") gives
     * {article_id=101, uid=1001}. No arguments give an empty map, a repeated key keeps its last
     * value, and an odd count throws ArrayIndexOutOfBoundsException when kv[i + 1] is read.
     */
    private static Map<String, String> q(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static DiscoveryNewsDetailActivity openArticle(String id) throws Exception {
        // The (String) null cast selects the String overload of putExtra, so the article_img extra
        // is present but holds null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNewsDetailActivity.class)
                .putExtra("article_id", id).putExtra("article_img", (String) null);
        DiscoveryNewsDetailActivity detail = Robolectric.buildActivity(DiscoveryNewsDetailActivity.class, intent).setup().get();
        StandIn.settle();
        return detail;
    }

    /** Opens the comment dialog of the article shown and picks a picture from the gallery; the crop is asked next. */
    private static Dialog commentWithPickedPicture(DiscoveryNewsDetailActivity detail) {
        // Taps the comment bar, then the dialog's picture button, and answers the gallery intent
        // with RESULT_OK and a media content URI. The crop intent started in response is left
        // unread, so callers must take it with getNextStartedActivity after this returns. The
        // returned dialog stays open for the comment text.
        detail.findViewById(R.id.ll_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_choice_pic).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        shadowOf(detail).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/42")));
        return dialog;
    }

    /** J36: the discovery page shows hot keys, a tab per category plus the album tab, the newest articles with the hot albums; a tap opens the article and counts the click. */
    @Test
    public void discoveryShowsCategoriesAndOpensArticle() throws Exception {
        BaseActivity main = Screens.host();
        NewDiscoveryFragment discovery = new NewDiscoveryFragment();
        // commitNow attaches the fragment and creates its view at once, so getView() is non-null
        // when the assertions run.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        StandIn.settle();

        assertEquals(3, ((RecyclerView) discovery.getView().findViewById(R.id.rv_hot_key)).getAdapter().getItemCount());
        ViewPager pager = discovery.getView().findViewById(R.id.vp_news);
        // Three pages are expected: two news categories and the album tab, which sits last at
        // index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("考研资讯", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("精选专辑", pager.getAdapter().getPageTitle(2).toString());

        DiscoveryNewsListFragment first = null;
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            // Of the child fragments, only the news list whose arguments carry is_new is kept; if
            // none matches, first stays null and the next line fails.
            if (f instanceof DiscoveryNewsListFragment && f.getArguments().getBoolean("is_new")) first = (DiscoveryNewsListFragment) f;
        }
        RecyclerView list = first.getView().findViewById(R.id.rv_news_list);
        // 13 articles of the category (tags 11, 12), at most 10 sent, plus the hot-album row as the fourth.
        assertEquals(11, list.getAdapter().getItemCount());
        // View type 5 at index 3 marks the hot-album row placed among the articles.
        assertEquals(5, list.getAdapter().getItemViewType(3));
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("专业目录查询方法"));

        // The hit count is read before the tap so the test can prove that exactly one click was
        // counted, for example "7" before and "8" after; the value comes back as a string, hence
        // the Long.parseLong on both sides.
        String hitsBefore = Screens.ask("v1/knowledge/get_article_basic_info", q("article_id", "105"), null)
                .getAsJsonObject("data").get("hits").getAsString();
        Screens.click(list, 0);
        StandIn.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoveryNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 of the newest list is article 105, the same id whose hits are compared below.
        assertEquals("105", next.getStringExtra("article_id"));
        String hitsAfter = Screens.ask("v1/knowledge/get_article_basic_info", q("article_id", "105"), null)
                .getAsJsonObject("data").get("hits").getAsString();
        assertEquals(Long.parseLong(hitsBefore) + 1, Long.parseLong(hitsAfter));
    }

    /** J36, J39: the hot-album row shows its album; swiped on to the album tab, an album row shows and opens its album. */
    @Test
    public void albumRowsShowAndOpen() throws Exception {
        BaseActivity main = Screens.host();
        NewDiscoveryFragment discovery = new NewDiscoveryFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        StandIn.settle();
        // Row 3 of the newest list is the hot-album row, which must show the album's title.
        assertTrue(Screens.texts(Screens.row(newsList(discovery, "is_new"), 3)).contains("择校择专业指南"));

        ViewPager pager = discovery.getView().findViewById(R.id.vp_news);
        pager.setCurrentItem(1, false);   // the next news tab; the album tab beside it is made too
        // The pager is measured and laid out at an exact 1080 by 1920 so it creates the page views
        // next to the current one; without a view, newsList skips the album tab and throws.
        pager.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        StandIn.settle();
        android.view.View album = Screens.row(newsList(discovery, "is_album"), 0);
        // The album's title and its article count 共11篇文章 must appear side by side in the row's
        // joined texts, which also serve as the failure message.
        assertTrue(Screens.texts(album), Screens.texts(album).contains("择校择专业指南|共11篇文章"));
        album.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoveryAlbumActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the album row starts DiscoveryAlbumActivity with album id a1, the album that
        // albumPagesItsArticles opens.
        assertEquals("a1", next.getStringExtra("album_id"));
    }

    /** The list of the news tab whose argument flag is set. */
    private static RecyclerView newsList(NewDiscoveryFragment discovery, String flag) {
        // Only fragments with a created view are considered, because a page the pager has not
        // built yet has no list. The first match whose argument flag is true wins.
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof DiscoveryNewsListFragment && f.getView() != null && f.getArguments().getBoolean(flag)) {
                return f.getView().findViewById(R.id.rv_news_list);
            }
        }
        throw new AssertionError("no tab with " + flag);
    }

    /** J37: the article shows its title, body, related news and comments; collecting it is kept for the user; it can be shared. */
    @Test
    public void articleShowsAndIsCollected() throws Exception {
        // Signing in gives user 1001, whose collect state is queried below with uid=1001.
        StandIn.signIn();
        DiscoveryNewsDetailActivity detail = openArticle("101");
        RecyclerView content = detail.findViewById(R.id.rv_content);
        // Four rows are expected: the title at 0, related news at 2 and comments at 3.
        assertEquals(4, content.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(content, 0)).contains("2027年硕士研究生招生简章发布"));
        assertTrue(Screens.texts(Screens.row(content, 2)).contains("院校招生政策解读"));
        // Row 3 is fetched once and StandIn settles before it is fetched again for reading, so the
        // comment text is checked after the pending work has finished.
        Screens.row(content, 3);
        StandIn.settle();
        assertTrue(Screens.texts(Screens.row(content, 3)).contains("很有用，谢谢整理"));
        TextView collectCount = detail.findViewById(R.id.tv_collect_count);
        assertEquals("3", collectCount.getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());

        // One tap collects (count 3 to 4, is_collect 1) and a second tap takes it back (4 to 3,
        // is_collect 0). Both the label and the server's state are checked each time.
        detail.findViewById(R.id.rl_collect).performClick();
        StandIn.settle();
        assertEquals("4", collectCount.getText().toString());
        JsonObject kept = Screens.ask("v1/knowledge/get_article_basic_info", q("article_id", "101", "uid", "1001"), null);
        assertEquals(1, kept.getAsJsonObject("data").get("is_collect").getAsInt());

        detail.findViewById(R.id.rl_collect).performClick();
        StandIn.settle();
        assertEquals("3", collectCount.getText().toString());
        kept = Screens.ask("v1/knowledge/get_article_basic_info", q("article_id", "101", "uid", "1001"), null);
        assertEquals(0, kept.getAsJsonObject("data").get("is_collect").getAsInt());

        detail.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof NewsDetailShareDialog && share.isShowing());
        // Choosing the WeChat friend target must close the share dialog.
        share.findViewById(R.id.ll_share_wechat_friend).performClick();
        StandIn.settle();
        assertTrue(!share.isShowing());
    }

    /** J37: a visitor who taps collect is sent to the login screen and nothing is collected. */
    @Test
    public void visitorCollectOpensLogin() throws Exception {
        // With no user stored, the tap must open LoginActivity and leave the collect count at its
        // starting value of 3.
        SharedPreferenceUtil.getInstance().setUser(null);
        DiscoveryNewsDetailActivity detail = openArticle("103");
        detail.findViewById(R.id.rl_collect).performClick();
        StandIn.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_collect_count)).getText().toString());
    }

    /** J38: a signed-in reader writes a comment; it is kept and shows in the comments, the count goes up. */
    @Test
    public void commentIsPublished() throws Exception {
        StandIn.signIn();
        DiscoveryNewsDetailActivity detail = openArticle("102");
        RecyclerView content = detail.findViewById(R.id.rv_content);
        // The last row holds the comments; it is fetched, settled and fetched again, the same
        // pattern used for row 3 above.
        Screens.row(content, content.getAdapter().getItemCount() - 1);
        StandIn.settle();
        assertEquals(android.view.View.VISIBLE, Screens.row(content, content.getAdapter().getItemCount() - 1)
                .findViewById(R.id.rl_comment_empty).getVisibility());   // no comments yet
        detail.findViewById(R.id.ll_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewsDetailCommentDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("写得很清楚");
        dialog.findViewById(R.id.tv_comment_publish).performClick();
        StandIn.settle();

        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        // The comment just written is expected first on page 1, with the signed-in uid 1001
        // recorded as its author.
        JsonArray comments = Screens.ask("v1/knowledge/get_article_comments", q("article_id", "102", "page", "1", "pagesize", "3"), null)
                .getAsJsonObject("data").getAsJsonArray("data");
        assertEquals("写得很清楚", comments.get(0).getAsJsonObject().get("comment_content").getAsString());
        assertEquals("1001", comments.get(0).getAsJsonObject().get("uid").getAsString());
        Screens.row(content, content.getAdapter().getItemCount() - 1);
        StandIn.settle();
        assertTrue(Screens.texts(Screens.row(content, content.getAdapter().getItemCount() - 1)).contains("写得很清楚"));
    }

    /** J38: an article screen once closed no longer reloads its comments when a comment is published. */
    @Test
    public void closedArticleNoLongerReloadsComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNewsDetailActivity.class).putExtra("article_id", "102");
        // The controller is kept so the screen can be paused, stopped and destroyed after its
        // first load.
        org.robolectric.android.controller.ActivityController<DiscoveryNewsDetailActivity> screen =
                Robolectric.buildActivity(DiscoveryNewsDetailActivity.class, intent).setup();
        StandIn.settle();
        screen.pause().stop().destroy();
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // The route is replaced only after destroy, so the screen's own first load is not counted.
        // Any later request for comments increments the counter and fails.
        StandIn.server().route("v1/knowledge/get_article_comments", req -> {
            asked.incrementAndGet();
            throw new IllegalStateException("asked by a closed screen");
        });
        // Posting a NewsDetailCommentEvent on RxBus stands for a comment published elsewhere; the
        // destroyed screen must not react to it, so the counter must stay at 0.
        com.ixneren.dxkt.component.RxBus.getDefault().post(new com.ixneren.dxkt.modules.discovery.event.NewsDetailCommentEvent(true));
        StandIn.settle();
        assertEquals(0, asked.get());
    }

    /** J38: a picture picked and cropped for a comment is uploaded and published with it; the comment shows it. */
    @Test
    public void commentPictureIsUploaded() throws Exception {
        StandIn.signIn();
        DiscoveryNewsDetailActivity detail = openArticle("102");
        Dialog dialog = commentWithPickedPicture(detail);
        Intent crop = shadowOf(detail).getNextStartedActivity();
        // The crop intent names its output file in MediaStore.EXTRA_OUTPUT; the test writes the
        // four bytes JPEG there, then reports RESULT_OK with no data.
        android.net.Uri cropped = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(java.nio.file.Paths.get(cropped.getPath()), "JPEG".getBytes("US-ASCII"));   // what the crop writes
        shadowOf(detail).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        StandIn.settle();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("附上笔记照片");
        dialog.findViewById(R.id.tv_comment_publish).performClick();
        StandIn.settle();

        java.util.List<byte[]> uploads = ixneren.backend.LiveApi.uploads(StandIn.server());
        // The newest upload on the server must carry exactly the bytes written into the crop
        // output.
        assertEquals("JPEG", new String(uploads.get(uploads.size() - 1), "US-ASCII"));
        JsonObject comment = Screens.ask("v1/knowledge/get_article_comments", q("article_id", "102", "page", "1", "pagesize", "3"), null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        // The attached image URL is built from the upload count: after three uploads the comment
        // must point at baseUrl + files/upload?id=3.
        assertEquals(StandIn.server().baseUrl() + "files/upload?id=" + uploads.size(),
                comment.getAsJsonArray("attach_imgs").get(0).getAsString());
        RecyclerView content = detail.findViewById(R.id.rv_content);
        Screens.row(content, content.getAdapter().getItemCount() - 1);
        StandIn.settle();
        assertEquals(android.view.View.VISIBLE, Screens.row(content, content.getAdapter().getItemCount() - 1)
                .findViewById(R.id.cv_image).getVisibility());
    }

    /** J38: a reader who cancels the crop uploads nothing and publishes the comment without a picture. */
    @Test
    public void cancelledCropSendsNoPicture() throws Exception {
        StandIn.signIn();
        DiscoveryNewsDetailActivity detail = openArticle("102");
        Dialog dialog = commentWithPickedPicture(detail);
        // The upload count is taken before the crop is cancelled, so the assertion below shows
        // that publishing added no upload.
        int uploads = ixneren.backend.LiveApi.uploads(StandIn.server()).size();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        StandIn.settle();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("没有图片");
        dialog.findViewById(R.id.tv_comment_publish).performClick();
        StandIn.settle();

        assertEquals(uploads, ixneren.backend.LiveApi.uploads(StandIn.server()).size());
        JsonObject comment = Screens.ask("v1/knowledge/get_article_comments", q("article_id", "102", "page", "1", "pagesize", "3"), null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("没有图片", comment.get("comment_content").getAsString());
        // An empty attach_imgs array means the comment was published without a picture.
        assertEquals(0, comment.getAsJsonArray("attach_imgs").size());
    }

    /** J39: an album from the album tab shows its header and pages of its articles (11: 10, then 1 more). */
    @Test
    public void albumPagesItsArticles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryAlbumActivity.class).putExtra("album_id", "a1");
        DiscoveryAlbumActivity album = Robolectric.buildActivity(DiscoveryAlbumActivity.class, intent).setup().get();
        StandIn.settle();
        RecyclerView list = album.findViewById(R.id.rv_album);
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("择校择专业指南"));
        // The first item is the album header and ten articles follow. After onLoadMoreRequested
        // and Screens.later, the eleventh article is appended, giving 1 + 11.
        assertEquals(1 + 10, countRows(list));
        album.onLoadMoreRequested();
        Screens.later();
        assertEquals(1 + 11, countRows(list));
    }

    /** J39: the tag screen (from an article's tag) titles itself with the tag and lists its articles. */
    @Test
    public void tagListsItsArticles() throws Exception {
        DiscoveryNewsDetailActivity detail = openArticle("203");
        RecyclerView content = detail.findViewById(R.id.rv_content);
        // Row 1 of article 203 carries its tag; tapping it must start the tag screen with tag_id
        // 22.
        Screens.row(content, 1).findViewById(R.id.tv_news_tag).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("22", next.getStringExtra("tag_id"));
        DiscoveryNewsTagActivity tag = Robolectric.buildActivity(DiscoveryNewsTagActivity.class, next).setup().get();
        StandIn.settle();
        assertEquals("数学", ((TextView) tag.findViewById(R.id.tv_page_title)).getText().toString());
        RecyclerView list = tag.findViewById(R.id.rv_news);
        // One item ahead of the two articles of tag 22, with the first article at row 1.
        assertEquals(1 + 2, countRows(list));
        assertTrue(Screens.texts(Screens.row(list, 1)).contains("线性代数易错点"));
    }

    /** Rows of data in a list whose adapter may add a load-more footer. */
    static int countRows(RecyclerView list) {
        // Counts getData() of the BaseQuickAdapter rather than getItemCount(), so a load-more
        // footer added by the adapter is not counted. A list whose adapter is not a
        // BaseQuickAdapter throws ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
