/*
 * Exercises the course Q&A screens under Robolectric: a section's question tab placed in a host
 * activity, the question editor, the question and answer detail screens, the older screens reached
 * from the collection, and the user's own questions list. Results are checked on the rendered rows
 * through Screens and on the server state through Screens.ask, which takes a path, a query map and
 * a second map or null. setUp records privacy consent and signs in before each test. The publish
 * helper walks the start-for-result round trip. It pauses and stops the caller, builds the editor
 * from the intent the caller started, and feeds the editor's result back before the caller
 * resumes.
 */
package com.ixneren.dxkt.modules.qa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.discovery.ui.Screens;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Course Q&A: J119 (a section's questions, asking one), J120 (answers, like, collect, answer, comment), J121 (my questions, urge). */
@RunWith(RobolectricTestRunner.class)
public class CourseQaTest {

    /**
     * JUnit applies StandIn.Watch around every test here; a rule field must be public.
     */
    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
        StandIn.signIn();
    }

    /**
     * Pairs alternating keys and values, so q("id", "7001") gives {id=7001} and q() an empty map.
     * An odd count throws ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps
     * its last value.
     */
    private static Map<String, String> q(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The player's "问答" tab of section 3001 (as SectionPlayerActivity adds it), in a host screen. */
    private static CourseSectionQAFragment sectionTab(BaseActivity host) throws Exception {
        CourseSectionQAFragment tab = new CourseSectionQAFragment();
        Bundle args = new Bundle();
        args.putString("section_id", "3001");
        args.putString("kid", "300");
        args.putString("videoTitle", "考研英语阅读精讲");
        args.putString("imageurl", "");
        tab.setArguments(args);
        // commitNow adds the tab synchronously into android.R.id.content, so its view exists once
        // settle() returns; a plain commit would leave getView() null until the main looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        StandIn.settle();
        return tab;
    }

    /**
     * Fills the question/answer editor started by the caller and publishes; the caller, stopped
     * under the editor, comes back with the result and resumes. Returns the editor.
     */
    private static CoursePutQuestionNewActivity publish(ActivityController<? extends Activity> run, String title, String content) throws Exception {
        // The caller is taken before pausing so that its shadow can later give the started intent
        // and take the result.
        Activity caller = run.get();
        // Pause and stop put the caller under the editor. Restart, start and resume below bring it
        // back in Android's order, with the result delivered before resume, as onActivityResult
        // is.
        run.pause().stop();
        // The same intent is later passed to receiveResult, which uses it to match the request
        // code of this start.
        Intent editorIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(CoursePutQuestionNewActivity.class.getName(), editorIntent.getComponent().getClassName());
        CoursePutQuestionNewActivity editor = Robolectric.buildActivity(CoursePutQuestionNewActivity.class, editorIntent).setup().get();
        // A null title leaves the title field untouched; the answer path passes null because an
        // answer has only content.
        if (title != null) ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText(content);
        // The editor finishing after this click shows the send went through; an editor that
        // refuses stays open, as questionNeedsTitle checks.
        editor.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        assertTrue(editor.isFinishing());
        run.restart().start();
        // The result code and data come from the editor's own shadow, so whatever it set before
        // finishing reaches the caller.
        shadowOf(caller).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        run.resume();
        StandIn.settle();
        return editor;
    }

    /** J119: the section's questions show newest first; asking one adds it to the section's list. */
    @Test
    public void sectionQuestionsAndAsking() throws Exception {
        // SearchActivity serves only as a BaseActivity host. Its controller is kept because
        // publish needs it to stop and restart the host.
        ActivityController<com.ixneren.dxkt.modules.search.ui.SearchActivity> run =
                Robolectric.buildActivity(com.ixneren.dxkt.modules.search.ui.SearchActivity.class).setup();
        BaseActivity host = run.get();
        CourseSectionQAFragment tab = sectionTab(host);
        RecyclerView list = tab.getView().findViewById(R.id.recycleview);
        int before = list.getAdapter().getItemCount();
        // At least two preset questions must be listed before asking.
        assertTrue(before >= 2);
        // Passes if the text is on row 0 or, failing that, anywhere in the list's text.
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("定语从句怎么判断先行词")
                || Screens.texts(list).contains("定语从句怎么判断先行词"));

        tab.getView().findViewById(R.id.iv_put_question).performClick();
        publish(run, "虚拟语气怎么用", "if 从句里的时态总是搞混。");

        // One more row, with the new question on row 0, shows the list was reloaded newest first.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("虚拟语气怎么用"));
        // Page 1 of the server list, 10 per page, must start with the new question; its id then
        // fetches the detail.
        JsonObject first = Screens.ask("v1/qa/list", q("section_id", "3001", "pageNum", "1", "pagesize", "10"), null)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("虚拟语气怎么用", first.get("title").getAsString());
        JsonObject detail = Screens.ask("v1/qa/detail", q("id", first.get("id").getAsString()), null).getAsJsonObject("data");
        // tiwen_uid must be 1001, the uid the other tests pass for the signed-in user.
        assertEquals("1001", detail.get("tiwen_uid").getAsString());
    }

    /** J119: a question without a title is not sent. */
    @Test
    public void questionNeedsTitle() throws Exception {
        // Built directly with id 3001, type 1 and an empty parent_id; only content is filled and
        // the title stays empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePutQuestionNewActivity.class)
                .putExtra("id", "3001").putExtra("type", 1).putExtra("parent_id", "");
        CoursePutQuestionNewActivity editor = Robolectric.buildActivity(CoursePutQuestionNewActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("只有内容");
        editor.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        // Still open means the editor refused to send. The server list, 100 per page, must then
        // hold no question with that title.
        assertTrue(!editor.isFinishing());
        JsonArray all = Screens.ask("v1/qa/list", q("section_id", "3001", "pagesize", "100"), null)
                .getAsJsonObject("data").getAsJsonArray("data");
        // Each entry's title is compared; an entry without a title makes get() return null and
        // getAsString() throw.
        for (JsonElement e : all) assertTrue(!"只有内容".equals(e.getAsJsonObject().get("title").getAsString()));
    }

    /** J120: a question from the list shows its answers; like, collect, answer and comment are kept. */
    @Test
    public void questionDetailLikeCollectAnswerComment() throws Exception {
        // Screens.host() gives a host with no controller, which is enough because nothing
        // publishes from the host here.
        BaseActivity host = Screens.host();
        CourseSectionQAFragment tab = sectionTab(host);
        RecyclerView list = tab.getView().findViewById(R.id.recycleview);
        // The loop has no bound of its own, so the question must be present in the list.
        int row = 0;
        while (!Screens.texts(Screens.row(list, row)).contains("定语从句怎么判断先行词")) row++;
        Screens.click(list, row);
        Intent open = shadowOf(host).getNextStartedActivity();
        // The row tap starts the detail screen with question id 7001 as its id extra.
        assertEquals("7001", open.getStringExtra("id"));
        // The controller is kept because publish later answers from this screen and needs to stop
        // and resume it.
        ActivityController<CourseSectionQADetailsActivity> detailRun = Robolectric.buildActivity(CourseSectionQADetailsActivity.class, open).setup();
        CourseSectionQADetailsActivity detail = detailRun.get();
        StandIn.settle();

        RecyclerView answers = detail.findViewById(R.id.recycleview);
        assertTrue(Screens.texts(Screens.row(answers, 0)).contains("定语从句怎么判断先行词"));
        // Row 0 is the question header with its answer count; answer rows start at row 1.
        assertTrue(Screens.texts(Screens.row(answers, 0)).contains("共有1条回答"));
        View answer = Screens.row(answers, 1);
        assertTrue(Screens.texts(answer).contains("先找关系词"));

        answer.findViewById(R.id.iv_zan).performClick();
        StandIn.settle();
        // The row is read again after settling, so the count checked is the one shown after the
        // like.
        assertEquals("1人", ((TextView) Screens.row(answers, 1).findViewById(R.id.tv_zan_num)).getText().toString());
        // Fetched with uid 1001, the same query used for each per-user state checked below.
        JsonObject kept = Screens.ask("v1/qa/detail", q("id", "7001", "uid", "1001"), null).getAsJsonObject("data");
        assertEquals(1, kept.getAsJsonArray("answer_infos").get(0).getAsJsonObject().get("answer_zan_state").getAsInt());

        detail.findViewById(R.id.iv_collect).performClick();
        StandIn.settle();
        kept = Screens.ask("v1/qa/detail", q("id", "7001", "uid", "1001"), null).getAsJsonObject("data");
        assertEquals(1, kept.get("tiwen_collect_state").getAsInt());

        Screens.row(answers, 1).findViewById(R.id.iv_comment).performClick();
        // The latest shown dialog is taken, and the instanceof check makes sure it is the comment
        // editor and not some other dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditCommentDialog);
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("明白了，谢谢老师");
        dialog.findViewById(R.id.tv_submit_comment).performClick();
        StandIn.settle();
        kept = Screens.ask("v1/qa/detail", q("id", "7001", "uid", "1001"), null).getAsJsonObject("data");
        JsonObject firstAnswer = kept.getAsJsonArray("answer_infos").get(0).getAsJsonObject();
        // The comment must be the first entry in the first answer's comments on the server, and it
        // must also show in row 1.
        assertEquals("明白了，谢谢老师", firstAnswer.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(Screens.texts(Screens.row(answers, 1)).contains("明白了，谢谢老师"));

        detail.findViewById(R.id.btn_answer).performClick();
        // A null title is passed because an answer has only content.
        publish(detailRun, null, "还可以看关系词在从句里作什么成分。");
        assertTrue(Screens.texts(Screens.row(answers, 0)).contains("共有2条回答"));
        // Fetched without uid; answer_count 2 is the preset answer plus the one just published.
        assertEquals(2, Screens.ask("v1/qa/detail", q("id", "7001"), null).getAsJsonObject("data").get("answer_count").getAsInt());
    }

    /**
     * J120, the older screens: a question collected on 我的收藏's 问答 page opens with its answers
     * and its bookmark on; an answer opens with its comments, and a reply to it is kept and shown;
     * the bookmark taken off takes the question off the collection.
     */
    @Test
    public void olderQuestionScreens() throws Exception {
        // The collection is made on the server before MyCollectionActivity opens, so its 问答 page
        // lists question 7001 on its first load.
        Screens.ask("v1/qa/set_collect", q(), q("uid", "1001", "id", "7001"));
        com.ixneren.dxkt.modules.personal.ui.MyCollectionActivity collection =
                Robolectric.buildActivity(com.ixneren.dxkt.modules.personal.ui.MyCollectionActivity.class).setup().get();
        StandIn.settle();
        RecyclerView collected = null;
        // The last MyQAFragment found is kept; if there is none, collected stays null and the
        // click below fails.
        for (android.support.v4.app.Fragment f : collection.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixneren.dxkt.modules.personal.ui.MyQAFragment) collected = f.getView().findViewById(R.id.recycleview);
        }
        Screens.click(collected, 0);
        CourseQADetailsActivity question = Robolectric.buildActivity(CourseQADetailsActivity.class,
                shadowOf(collection).getNextStartedActivity()).setup().get();
        StandIn.settle();
        RecyclerView answers = question.findViewById(R.id.recycleview);
        assertTrue(Screens.texts(Screens.row(answers, 0)).contains("定语从句怎么判断先行词"));
        assertTrue(Screens.texts(Screens.row(answers, 1)).contains("先找关系词"));

        Screens.click(answers, 1);
        Intent open = shadowOf(question).getNextStartedActivity();
        QADetailsSecondActivity answer = Robolectric.buildActivity(QADetailsSecondActivity.class, open).setup().get();
        StandIn.settle();
        RecyclerView comments = answer.findViewById(R.id.recycleview);
        // Row 0 of the answer screen shows the answer itself; comments follow from row 1.
        assertTrue(Screens.texts(Screens.row(comments, 0)).contains("先找关系词"));
        answer.findViewById(R.id.btn_answer).performClick();
        Intent replyIntent = shadowOf(answer).getNextStartedActivityForResult().intent;
        CoursePutQuestionActivity reply = Robolectric.buildActivity(CoursePutQuestionActivity.class, replyIntent).setup().get();
        ((EditText) reply.findViewById(R.id.et_content)).setText("明白了，谢谢");
        shadowOf(reply).clickMenuItem(202);   // 提交
        StandIn.settle();
        assertTrue(reply.isFinishing());
        // The reply's result is handed straight back to the answer screen, without the pause and
        // stop cycle that publish uses; the new comment then shows in row 1.
        shadowOf(answer).receiveResult(replyIntent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        StandIn.settle();
        assertTrue(Screens.texts(Screens.row(comments, 1)).contains("明白了，谢谢"));

        shadowOf(question).clickMenuItem(202);   // the bookmark, on: taken off
        StandIn.settle();
        // tiwen_collect_state 0 shows the bookmark came off on the server, undoing the set_collect
        // at the start.
        assertEquals(0, Screens.ask("v1/qa/detail", q("id", "7001", "uid", "1001"), null)
                .getAsJsonObject("data").get("tiwen_collect_state").getAsInt());
    }

    /** J120, the older screens: answers and comments past the first ten come with the next page. */
    @Test
    public void olderScreensLoadNextPage() throws Exception {
        // Adds eleven answers (type 2) to question 7001 and eleven comments (type 1) to answer
        // 7101, so each list runs past a first page of ten.
        for (int i = 1; i <= 11; i++) {
            Screens.ask("v1/qa/add_wenda", q(), q("uid", "1001", "type", "2", "parent_id", "7001", "content", "回答" + i));
            Screens.ask("v1/qa/add_wenda", q(), q("uid", "1001", "type", "1", "parent_id", "7101", "content", "评论" + i));
        }
        CourseQADetailsActivity question = Robolectric.buildActivity(CourseQADetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseQADetailsActivity.class).putExtra("id", "7001")).setup().get();
        StandIn.settle();
        BaseQuickAdapter<?, ?> answers = (BaseQuickAdapter<?, ?>) ((RecyclerView) question.findViewById(R.id.recycleview)).getAdapter();
        assertEquals(10, answers.getData().size());
        // onLoadMoreRequested is called directly instead of scrolling the list to its end.
        question.onLoadMoreRequested();
        Screens.later();
        // 12 is the 11 added answers plus the preset answer 先找关系词, so the second page held 2.
        assertEquals(12, answers.getData().size());

        QADetailsSecondActivity answer = Robolectric.buildActivity(QADetailsSecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QADetailsSecondActivity.class).putExtra("id", "7101")).setup().get();
        StandIn.settle();
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) ((RecyclerView) answer.findViewById(R.id.recycleview)).getAdapter();
        assertEquals(10, comments.getData().size());
        answer.onLoadMoreRequested();
        Screens.later();
        // The first page held 10 comments, so the second page held 1 of the 11.
        assertEquals(11, comments.getData().size());
    }

    /** J121: my questions list course and teacher questions; urging an unanswered teacher question is kept and confirmed; a course question opens its detail. */
    @Test
    public void myQuestionsAndUrge() throws Exception {
        MyQaActivity mine = Robolectric.buildActivity(MyQaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyQaActivity.class)).setup().get();
        StandIn.settle();
        RecyclerView list = mine.findViewById(R.id.recycleview);
        // Each index stays -1 until its question text is found in a row; the assert below requires
        // all three to be found.
        int course = -1, answered = -1, waiting = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String texts = Screens.texts(Screens.row(list, i));
            if (texts.contains("长难句拆分方法")) course = i;
            if (texts.contains("英语作文模板能用吗")) answered = i;
            if (texts.contains("政治选择题总是错怎么办")) waiting = i;
        }
        assertTrue(course >= 0 && answered >= 0 && waiting >= 0);
        assertTrue(Screens.texts(Screens.row(list, waiting)).contains("待解答"));
        // The answered teacher question shows no urge button; the waiting one must show it.
        assertEquals(View.GONE, Screens.row(list, answered).findViewById(R.id.tv_urge_answer).getVisibility());

        View urge = Screens.row(list, waiting).findViewById(R.id.tv_urge_answer);
        assertEquals(View.VISIBLE, urge.getVisibility());
        urge.performClick();
        StandIn.settle();
        // After settling, the latest dialog must be an UrgeAnswerDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UrgeAnswerDialog);
        JsonArray kept = Screens.ask("v1/qa", q("uid", "1001", "pagesize", "100", "pageNum", "1"), null)
                .getAsJsonObject("data").getAsJsonArray("question_list");
        boolean urged = false;
        for (JsonElement e : kept) {
            // urged becomes true only if question 7004 has is_asked 1; it stays false when 7004 is
            // absent.
            if (e.getAsJsonObject().get("id").getAsString().equals("7004")) urged = e.getAsJsonObject().get("is_asked").getAsInt() == 1;
        }
        assertTrue(urged);

        Screens.click(list, answered);
        // Only the started activity's class is checked; the teacher detail screen is not built.
        assertEquals(TeacherQaDetailsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        Screens.click(list, course);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(CourseQaDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        // The course question's detail is built from the started intent, and its window must show
        // the question's title.
        CourseQaDetailsNewActivity one = Robolectric.buildActivity(CourseQaDetailsNewActivity.class, next).setup().get();
        StandIn.settle();
        assertNotNull(one);
        assertTrue(Screens.texts(one.getWindow().getDecorView()).contains("长难句拆分方法"));
    }
}
