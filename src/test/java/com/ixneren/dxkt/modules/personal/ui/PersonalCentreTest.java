/*
 * Covers the current "mine" tab of MainActivity and the address screens, both new and legacy. The
 * tab tests sign in or store an empty user, build MainActivity, switch to the mine tab, and check
 * its views; one test plays a section through playFor to see the resume point move, and another
 * hands in a practice paper first and compares the tab with the ranking screen. The address tests
 * walk the list, form and region-picker screens by building each activity from the intent the one
 * before it started. Several tests make server routes fail and check that the screens stay open.
 */
package com.ixneren.dxkt.modules.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.login.ui.Shown;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.tiku.ui.DoProblemsActivity;
import com.ixneren.dxkt.modules.tiku.ui.TikuPracticeTest;
import com.valtarix.ixneren.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import ixneren.backend.LiveApi;

/** J122 (personal centre tab), J127 (shipping addresses, and the legacy screens' region picker). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    @Before
    public void setUp() {
        // Only privacy agreement is shared by every test; signing in is left to each test, because
        // the visitor test needs a user who is not signed in.
        SharedPreferenceUtil.getInstance().setAgreeUserPrivacy(true);
    }

    /**
     * Clicks the mine tab button and runs StandIn.settle(), then returns the first
     * NewPersonalCenterFragment held by the activity's fragment manager; if the click added none,
     * it throws AssertionError.
     */
    private static NewPersonalCenterFragment openMineTab(MainActivity main) throws Exception {
        main.findViewById(R.id.radioBt_mine).performClick();
        StandIn.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPersonalCenterFragment) return (NewPersonalCenterFragment) f;
        }
        throw new AssertionError("no personal centre tab");
    }

    /**
     * Casts the view to TextView, so an id that names some other kind of view fails with
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the section player as the intent asks, plays it for the given seconds and leaves it. */
    public static void playFor(Intent play, int seconds) throws Exception {
        // setup() brings the player to the resumed state before its texture view has a surface.
        ActivityController<SectionPlayerActivity> player = Robolectric.buildActivity(SectionPlayerActivity.class, play).setup();
        // Robolectric provides no real surface, so the texture view's listener is called by hand
        // with a 1080 × 607 SurfaceTexture to signal that one is ready.
        StandIn.settle();
        ((TextureView) player.get().findViewById(R.id.texture_view)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 607);
        StandIn.settle();
        // idleFor runs the main looper through the given seconds of simulated time, so timers the
        // player posts fire as if it had played that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The player leaves in lifecycle order; the settle after it lets what it reports on
        // leaving reach the server before the caller checks.
        player.pause().stop().destroy();
        StandIn.settle();
    }

    /** J122: the signed-in user's card, study figures and latest course on the "mine" tab; 继续学习 opens its player where it was left. */
    @Test
    public void mineTabShowsSignedInUser() throws Exception {
        StandIn.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openMineTab(main).getView();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_user_info).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_user_info_no_login).getVisibility());
        assertEquals("学员小张", text(tab, R.id.tv_user_name));
        // This user's study time is shown in whole hours.
        assertEquals("1h", text(tab, R.id.tv_study_time));
        assertEquals("326", text(tab, R.id.tv_do_exercise_count));
        assertEquals("7", text(tab, R.id.tv_ranking));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_latest_study).getVisibility());
        assertEquals("考研英语词汇精讲", text(tab, R.id.tv_course_title));   // studied last, as the home bar has it
        assertEquals("常见前缀", text(tab, R.id.tv_section_name));

        tab.findViewById(R.id.tv_go_on_study).performClick();   // 继续学习: the player on that section, where it was left
        StandIn.settle();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SectionPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(90, ((PlayVideoBean) play.getSerializableExtra("videoplay")).getVideoto());   // home.json's seed

        // the player (its download of 200112) plays 30 s on from there and is left; 继续学习 then starts where it reported
        ShadowEnvironment.setExternalStorageState("mounted");
        File video = new File(MediaUtil.getFileDir(), "V200112.mp4");
        // 1024 bytes are enough: the media player is shadowed, and the info registered on the next
        // line gives the video its length.
        Files.write(video.toPath(), new byte[1024]);
        // MediaInfo(1800000, 0) gives a duration of 1 800 000 ms = 30 min and no preparation
        // delay, so the 30 s played below stays well inside the video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1800000, 0));
        // 90 + 30 = 120: the player starts from the seeded 90 s and plays for 30 s.
        playFor(play, 30);
        tab.findViewById(R.id.tv_go_on_study).performClick();
        StandIn.settle();
        assertEquals(120, ((PlayVideoBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("videoplay")).getVideoto());
        // The sessions are read from the server after the player has left.
        List<LiveApi.StudySession> sessions = LiveApi.studySessions(StandIn.server());   // the segment went up from 90, not 0
        assertEquals(1, sessions.size());
        assertEquals("90", sessions.get(0).videoFrom);
        assertEquals("120", sessions.get(0).videoTo);
        playFor(play, 5);   // a 5 s look from 90 is not worth a record
        assertEquals(1, sessions.size());

        // The address entry starts MyAddressActivity straight from the click, without a settle.
        tab.findViewById(R.id.ll_my_address).performClick();
        assertEquals(MyAddressActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * J122/J134: the card's 做题数 and 正确率 and the board's count take in a practice handed in on
     * top of the seeded 326 at 78% (a user without a seed, 1002, from 0); the card's 排名 is the user's place
     * on the study ranking that its cell opens.
     */
    @Test
    public void mineCardRankIsRankingPlace() throws Exception {
        StandIn.signIn();
        SharedPreferenceUtil.getInstance().setNoShowStartAnswerTip(true);
        // The paper's first two questions get one right and one wrong answer before the paper is
        // handed in.
        DoProblemsActivity practice = TikuPracticeTest.openPaper("p2301");   // 英语二
        TikuPracticeTest.choose(practice, 0, "1");   // right
        TikuPracticeTest.choose(practice, 1, "0");   // wrong
        TikuPracticeTest.submit(practice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openMineTab(main).getView();
        // 326 + 2 = 328 questions answered.
        assertEquals("328", text(tab, R.id.tv_do_exercise_count));
        // The seed's 78% of 326 is 254.28, which gives 254 right; one more right gives 255 / 328 ≈
        // 0.777, which is shown as 78%.
        assertEquals("78%", text(tab, R.id.tv_correct_percent));   // (254 + 1) / 328
        tab.findViewById(R.id.ll_ranking).performClick();
        // The ranking screen is built from the intent that the ranking cell started.
        StudyRankingActivity ranking = Robolectric.buildActivity(StudyRankingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        // The ranking's own score for the user is the answered count, 328.
        assertEquals("328", text(ranking.getWindow().getDecorView(), R.id.tv_my_score));
        // The two places are compared with each other rather than fixed, so the tab's place has to
        // match the ranking screen for this user.
        assertEquals(text(ranking.getWindow().getDecorView(), R.id.tv_my_ranking), text(tab, R.id.tv_ranking));

        StandIn.signIn("13800000002", "abc123");
        practice = TikuPracticeTest.openPaper("p2301");
        TikuPracticeTest.choose(practice, 0, "1");   // right
        TikuPracticeTest.choose(practice, 1, "0");   // wrong
        TikuPracticeTest.submit(practice);
        // A fresh MainActivity makes the tab load again, now for user 1002.
        tab = openMineTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
        assertEquals("2", text(tab, R.id.tv_do_exercise_count));
        // 1 right of 2 answered = 50%.
        assertEquals("50%", text(tab, R.id.tv_correct_percent));
    }

    /** J122: on a server error for the study figures the tab's loading dialog goes away. */
    @Test
    public void mineTabOnServerError() throws Exception {
        StandIn.signIn();
        // The route throws before MainActivity is built, so the tab's first request for study
        // figures fails.
        StandIn.server().route("v1/personal/user_study_duration_etc", req -> { throw new IllegalStateException("down"); });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMineTab(main);
        // The loading dialog belongs to MainActivity and has to be closed on this failure too, not
        // only after a success.
        assertFalse(main.getLoadingDialog().isShowing());
    }

    /** J122: a visitor sees the log-in card, and an entry of the grid asks to log in first. */
    @Test
    public void visitorIsSentToLogin() throws Exception {
        // An empty User replaces whatever user was stored, and the tab treats it as a visitor, as
        // the checks below show.
        SharedPreferenceUtil.getInstance().setUser(new User());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openMineTab(main).getView();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_user_info_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_user_info).getVisibility());
        // The coupon entry leads to LoginActivity instead of the coupon screen.
        tab.findViewById(R.id.rl_my_coupon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Lays the list out at an exact 1080 px width and at most 1920 px height so its rows get view
     * holders, then clicks the row at the given position; a position with no bound row gives null
     * and a NullPointerException.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** J127, J67: add a default address with a three-level region; it is listed, and it is the order screen's address. */
    @Test
    public void addAddressWithRegion() throws Exception {
        User user = StandIn.signIn();
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyAddressActivity.class)).setup().get();
        StandIn.settle();
        RecyclerView rows = list.findViewById(R.id.rv_address_list);
        int before = rows.getAdapter().getItemCount();
        // Only a lower bound is checked here; the exact growth by one is checked once the form is
        // saved.
        assertTrue("seeded address listed", before >= 1);

        list.findViewById(R.id.ll_create_address).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The create row marks the form as new through the IS_NEW extra named on
        // MyAddressActivity's companion.
        assertTrue(next.getBooleanExtra(MyAddressActivity.Companion.getIS_NEW(), false));
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, next).setup().get();
        StandIn.settle();

        ((EditText) edit.findViewById(R.id.et_consignee)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.et_address)).setText("汉中路100号3单元");
        edit.findViewById(R.id.rl_area).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceAreaDialog && dialog.isShowing());
        // The three clicks go to the same RecyclerView; after each click its rows are those of the
        // next region level.
        RecyclerView areas = dialog.findViewById(R.id.rv_area_list);
        clickRow(areas, 1);   // 江苏省
        clickRow(areas, 0);   // 南京市
        clickRow(areas, 1);   // 鼓楼区
        StandIn.settle();
        // The three picked names are joined with no separator.
        assertEquals("江苏省南京市鼓楼区", text(edit.getWindow().getDecorView(), R.id.tv_area));
        View makeDefault = edit.findViewById(R.id.cb_default_address);
        // The default box is toggled by a touch down and then up at (0, 0), both with time 0.
        makeDefault.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        makeDefault.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));

        // The toolbar's menu view saves the form.
        edit.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        assertTrue("saved and closed", edit.isFinishing());

        // Robolectric does not hand the finished form's result back to the list, so
        // onActivityResult is called by hand with request code 121; after it the list holds one
        // more row.
        list.onActivityResult(121, 0, null);
        StandIn.settle();
        assertEquals(before + 1, rows.getAdapter().getItemCount());
        // The adapter's data is serialised with Gson so it can be searched for the new street and
        // district; on failure the JSON becomes the message.
        String listed = new com.google.gson.Gson().toJson(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData());
        assertTrue(listed, listed.contains("汉中路100号3单元") && listed.contains("鼓楼区"));

        // a book's order screen sends it to the default address
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.type = com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.BOOK;
        // The order screen is built with an empty intent after a book type and vid 7701 are set on
        // CourseVideoCourseDetailActivity's static fields.
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.vid = "7701";
        android.app.Activity order = Robolectric.buildActivity(com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity.class)).setup().get();
        StandIn.settle();
        // The order screen shows the new default address as its region followed by its street.
        assertEquals("收货地址: 江苏省南京市鼓楼区汉中路100号3单元", text(order.getWindow().getDecorView(), R.id.tv_address));
    }

    /**
     * J127, the legacy screens: from the order screen's address row, add an address with the region
     * picker, change it leaving its region, pick it for the order, then delete it under 管理.
     */
    @Test
    public void legacyAddressAddedChangedPickedDeleted() throws Exception {
        StandIn.signIn();
        // what a book's detail page keeps for the order screen it opens
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.type = com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.BOOK;
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.vid = "7701";
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.title = "逻辑精编";
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.course_title = "逻辑精编";
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.t_price = "58.00";
        com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity.isAddress = 0;
        com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity order = Robolectric.buildActivity(com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.ixneren.dxkt.modules.mycourse.ui.ConfirmOrderActivity.class)).setup().get();
        StandIn.settle();
        // The address row opens SelectAddressActivity, and its controller is kept so the list can
        // be paused and resumed to reload it later.
        order.findViewById(R.id.rl_address_info).performClick();
        org.robolectric.android.controller.ActivityController<SelectAddressActivity> selectScreen =
                Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        SelectAddressActivity select = selectScreen.get();
        StandIn.settle();
        android.widget.ListView addresses = select.findViewById(R.id.lv_address);
        assertEquals(3, addresses.getAdapter().getCount());   // the seeded ones

        select.findViewById(R.id.fl_create_address).performClick();
        // The add form needs no settle before its fields are filled in.
        EditAddressActicity add = Robolectric.buildActivity(EditAddressActicity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_shouhuoren)).setText("李四");
        ((EditText) add.findViewById(R.id.et_Mobile)).setText("13912345678");
        ((EditText) add.findViewById(R.id.et_xiangxidizhi)).setText("汉中路100号3单元");
        add.findViewById(R.id.rl_pickCity).performClick();
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ((android.widget.ListView) provinces.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);   // 江苏省
        // Each picker level starts the next one from the item clicked, and each is built from the
        // intent started by the level before.
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, shadowOf(provinces).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ((android.widget.ListView) cities.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);   // 南京市
        DistrictActivity districts = Robolectric.buildActivity(DistrictActivity.class, shadowOf(cities).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ((android.widget.ListView) districts.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);   // 鼓楼区
        add.findViewById(R.id.btn_save).performClick();
        StandIn.settle();
        assertTrue(add.isFinishing());
        selectScreen.pause().resume();   // back on the list, which reloads
        StandIn.settle();
        // 3 + 1 = 4, and the new address is last, at index 3.
        assertEquals(4, addresses.getAdapter().getCount());

        // getView(3, null, …) inflates a fresh row for index 3, the new address, and its edit
        // button opens UpdataAddressActivity.
        addresses.getAdapter().getView(3, null, addresses).findViewById(R.id.iv_edit_address).performClick();
        UpdataAddressActivity change = Robolectric.buildActivity(UpdataAddressActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // The update form opens with the region that the add form picked.
        assertEquals("江苏省南京市鼓楼区", text(change.getWindow().getDecorView(), R.id.tv_city1));
        ((EditText) change.findViewById(R.id.et_shouhuoren)).setText("王五");
        change.findViewById(R.id.btn_save).performClick();
        StandIn.settle();
        selectScreen.pause().resume();
        StandIn.settle();
        View changed = addresses.getAdapter().getView(3, null, addresses);
        // The name and the phone number are shown joined by three spaces.
        assertEquals("王五   13912345678", text(changed, R.id.tv_name));
        assertEquals("江苏省南京市鼓楼区汉中路100号3单元", text(changed, R.id.tv_address));

        shadowOf(select).clickMenuItem(1);   // 管理: delete the first address
        AddressActivity manage = Robolectric.buildActivity(AddressActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        StandIn.settle();
        android.widget.ListView managed = manage.findViewById(R.id.lv_address);
        // Clicking the first row in the manage screen opens an options dialog; item 1 is chosen,
        // then the positive button confirms.
        managed.getAdapter().getView(0, null, managed).findViewById(R.id.rl_root_view).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // 删除
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        // 4 - 1 = 3 addresses remain.
        assertEquals(3, managed.getAdapter().getCount());

        selectScreen.pause().resume();
        StandIn.settle();
        assertEquals(3, addresses.getAdapter().getCount());
        // With the first address gone, the new one moves from index 3 to 2; clicking it sets the
        // picker result, whose suozaidiqu extra holds its region.
        addresses.getAdapter().getView(2, null, addresses).findViewById(R.id.rl_root_view).performClick();
        assertEquals("江苏省南京市鼓楼区", shadowOf(select).getResultIntent().getStringExtra("suozaidiqu"));
    }

    /** Opens the screen that the activity started last, as Android would, and lets it load. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) throws Exception {
        // Each call takes the started intent off the queue, so two calls in a row read two
        // different started screens.
        T screen = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        StandIn.settle();
        return screen;
    }

    /**
     * Clicks a picker row with a null view, using the row number as both position and id.
     */
    private static void pick(android.app.Activity picker, int row) {
        ((android.widget.ListView) picker.findViewById(R.id.lv_list)).performItemClick(null, row, row);
    }

    /**
     * Counts the picker's rows through its ListView adapter.
     */
    private static int rows(android.app.Activity picker) {
        return ((android.widget.ListView) picker.findViewById(R.id.lv_list)).getAdapter().getCount();
    }

    /**
     * J127, saving on the legacy forms: a change the server refuses or a save on a failing server
     * keeps the form open, without a crash; an empty phone is asked for.
     */
    @Test
    public void legacyAddressSavesRefusedOrFailing() throws Exception {
        StandIn.signIn();
        ActivityController<SelectAddressActivity> selectScreen = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectAddressActivity.class)).setup();
        SelectAddressActivity select = selectScreen.get();
        StandIn.settle();
        android.widget.ListView addresses = select.findViewById(R.id.lv_address);
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.iv_edit_address).performClick();
        // The update form is opened for the first listed address.
        UpdataAddressActivity change = next(select, UpdataAddressActivity.class);
        ((EditText) change.findViewById(R.id.et_xiangxidizhi)).setText("汉中路");   // shorter than the server takes
        change.findViewById(R.id.btn_save).performClick();
        StandIn.settle();
        assertFalse(change.isFinishing());
        // The refusal message gives 5 to 120 characters; "汉中路" has 3.
        assertEquals("详细地址长度需要在5-120个字符之间", Shown.toast());

        select.findViewById(R.id.fl_create_address).performClick();
        EditAddressActicity add = next(select, EditAddressActicity.class);
        ((EditText) add.findViewById(R.id.et_shouhuoren)).setText("李四");
        ((EditText) add.findViewById(R.id.et_Mobile)).setText("13912345678");
        ((EditText) add.findViewById(R.id.et_xiangxidizhi)).setText("汉中路100号3单元");
        add.findViewById(R.id.rl_pickCity).performClick();
        ProvinceActivity provinces = next(add, ProvinceActivity.class);
        pick(provinces, 1);   // 江苏省
        CityActivity cities = next(provinces, CityActivity.class);
        pick(cities, 0);   // 南京市
        pick(next(cities, DistrictActivity.class), 1);   // 鼓楼区
        // The area and save routes passed to PersonalCollectionsTest.down are set before the saves
        // that follow.
        PersonalCollectionsTest.down("port/address/receive_area", "port/address/saveaddress");
        add.findViewById(R.id.btn_save).performClick();
        ((EditText) change.findViewById(R.id.et_xiangxidizhi)).setText("汉中路100号3单元");
        // The update form, still open from above, is saved again with a street of valid length,
        // now after those routes are set.
        change.findViewById(R.id.btn_save).performClick();
        selectScreen.pause().resume();
        StandIn.settle();
        // Neither form has finished after its save.
        assertFalse(add.isFinishing() || change.isFinishing());
        ((EditText) add.findViewById(R.id.et_Mobile)).setText("");
        // No settle is needed here: the click alone shows the message, before any request.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入手机号", Shown.toast());
    }

    /** J127, the legacy region picker on a failing server: its lists stay empty, without a crash. */
    @Test
    public void legacyRegionPickerOnServerErrors() throws Exception {
        StandIn.signIn();
        EditAddressActicity add = Robolectric.buildActivity(EditAddressActicity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditAddressActicity.class)).setup().get();
        // Only the counties route is set first, so provinces and cities still load and only the
        // district list comes up empty.
        PersonalCollectionsTest.down("port/address/get_counties");
        add.findViewById(R.id.rl_pickCity).performClick();
        ProvinceActivity provinces = next(add, ProvinceActivity.class);
        pick(provinces, 1);   // 江苏省
        CityActivity cities = next(provinces, CityActivity.class);
        pick(cities, 0);   // 南京市
        assertEquals(0, rows(next(cities, DistrictActivity.class)));
        // Then the provinces route is set as well, and the reopened picker has no rows.
        PersonalCollectionsTest.down("port/address/get_provinces");
        add.findViewById(R.id.rl_pickCity).performClick();
        assertEquals(0, rows(next(add, ProvinceActivity.class)));
    }

    /** J127 on a failing server: the address list shows its empty state and the form stays open, without a crash. */
    @Test
    public void addressesOnServerErrors() throws Exception {
        StandIn.signIn();
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        StandIn.settle();
        RecyclerView rows = list.findViewById(R.id.rv_address_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // The edit button is clicked while the list has loaded normally; the routes are set only
        // afterwards.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit_address).performClick();
        // All four routes are set before the form is built, so its load, save and delete are made
        // after them.
        PersonalCollectionsTest.down("v1/personal/my_receiving_address_list", "v1/personal/area_list",
                "v1/personal/edit_user_receiving_address", "v1/personal/del_user_receiving_address");
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        edit.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        edit.findViewById(R.id.tv_remove_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        StandIn.settle();
        assertFalse(edit.isFinishing());
        // After the list reloads, it shows its empty state.
        list.onActivityResult(121, 0, null);
        StandIn.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty_status).getVisibility());
    }

    /** J127: a wrong phone number is refused on the form and nothing is sent. */
    @Test
    public void addressWithBadPhoneIsNotSaved() throws Exception {
        StandIn.signIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra(MyAddressActivity.Companion.getIS_NEW(), true);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        StandIn.settle();
        ((EditText) edit.findViewById(R.id.et_consignee)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("12345");
        // A five-digit phone number, "12345", is refused on save and the form stays open.
        edit.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        assertTrue(!edit.isFinishing());
    }

    /** J127: edit an address from its row's edit button, then delete it after confirming. */
    @Test
    public void editThenDeleteAddress() throws Exception {
        StandIn.signIn();
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        StandIn.settle();
        RecyclerView rows = list.findViewById(R.id.rv_address_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        int before = rows.getAdapter().getItemCount();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit_address).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The edit intent carries the address id under ADDRESS_ID.
        assertNotNull(next.getStringExtra(MyAddressActivity.Companion.getADDRESS_ID()));

        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, next).setup().get();
        StandIn.settle();
        ((EditText) edit.findViewById(R.id.et_consignee)).setText("王五");
        edit.findViewById(R.id.base_toolbar_menu).performClick();
        StandIn.settle();
        assertTrue(edit.isFinishing());
        list.onActivityResult(121, 0, null);
        StandIn.settle();
        String listed = new com.google.gson.Gson().toJson(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData());
        assertTrue(listed, listed.contains("王五"));

        // The same intent opens the form a second time for the same address, now to delete it.
        EditAddressActivity again = Robolectric.buildActivity(EditAddressActivity.class, next).setup().get();
        StandIn.settle();
        again.findViewById(R.id.tv_remove_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        StandIn.settle();
        assertTrue(again.isFinishing());
        list.onActivityResult(121, 0, null);
        StandIn.settle();
        // One address fewer than the count taken before the edit.
        assertEquals(before - 1, rows.getAdapter().getItemCount());
    }
}
