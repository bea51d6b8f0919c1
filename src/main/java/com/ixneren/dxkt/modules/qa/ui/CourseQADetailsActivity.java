/*
 * Shows one course question with its answers in a paged list, and lets the user answer it,
 * bookmark it and share it. onCreate reads the question and video extras, builds the list and its
 * header, then starts two independent requests: getData for the question and its answers, and
 * getCourseFavoriteData for the bookmark state. getData fills the header and replaces the list on
 * page 1, and appends on later pages. onLoadMoreRequested uses the totalCount and currentCount
 * values that getData leaves behind. isCollection, changed by the favorite callbacks, decides
 * which icon onPrepareOptionsMenu shows. The answer, share and bookmark actions all read
 * mCourseQAListBean, so they rely on a page-1 response having arrived.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.component.view.TvImageGetter;
import com.ixneren.dxkt.modules.qa.adapter.QAdetailsAdapter;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListBean;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CourseQADetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Request code for the answer screen; onActivityResult reloads page 1 only for results
     * carrying this code.
     */
    public static final int TO_COURSE_PUTA = 103;
    private String id;

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private QAdetailsAdapter qAdetailsAdapter;
    /**
     * The last page-1 response; the header toggle, answer button, bookmark and share all read its
     * first data entry, and it stays null until page 1 loads with data.
     */
    private CourseQAListBean mCourseQAListBean;
    private Context context;
    private CircleImageView ivHeader;
    private TextView tvSource,tvTitle,tvNickname,tvTime,tvDescription,tvAnswerNum;
    private ImageView ivShowDescription;
    private RelativeLayout rlShowDescription;
    /**
     * Set by getData after every non-empty response; onLoadMoreRequested fetches another page only
     * while currentCount is below totalCount.
     */
    private int totalCount,currentCount;
    private String vid,video_title,video_imageurl;
    @BindView(R.id.btn_answer)
    Button btnAnswer;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * Holds the same answers the adapter shows, so item clicks can look up an answer id by
     * position and the counts can be taken from its size.
     */
    private ArrayList<CourseQAListBean.DataBean.QstCommentsBeanX> listData=new ArrayList<>();
    private boolean isCollection=false;//是否收藏
    /**
     * Next page to request, starting at 1; it goes up only after a non-empty response, and refresh
     * or a posted answer resets it to 1.
     */
    private int page=1;
    private boolean isExpand = false;//描述是否展开
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qadetails);
        context=this;
        initToolbar("问答");
        // Binding must come before initview, which uses recycleview and swiperefreshlayout;
        // initview must come before getData, whose callback writes to the adapter and header
        // views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        vid = intent.getStringExtra("kid");
        video_title = intent.getStringExtra("video_title");
        video_imageurl = intent.getStringExtra("video_image");
        initview();
        getData();
        getCourseFavoriteData();
    }

    /**
     * Requests one page of 10 answers for question id as the current user and merges the reply
     * into the list.
     */
    private void getData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseQAData(null, null, "1", page, 10, id, uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseQAListBean>() {
                    @Override
                    public void accept(CourseQAListBean mCourseQAListBeans) throws Exception {
                        // The refresh spinner stops before any early return, so an empty reply
                        // still clears it.
                        if (swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                        swiperefreshlayout.setEnabled(true);
                        if (mCourseQAListBeans.getData() != null) {
                            // An empty data list returns here without advancing page or updating
                            // the counts, so a repeat load-more asks for the same page again.
                            if (mCourseQAListBeans.getData().size() == 0) {
                                return;
                            }
                            // Page 1 replaces the adapter contents and rebuilds the header from
                            // the question itself; later pages only append answers.
                            if(page==1){
                                mCourseQAListBean= mCourseQAListBeans;
                                listData.clear();
                                qAdetailsAdapter.setNewData(mCourseQAListBean.getData().get(0).getQst_comments());
                                listData.addAll(mCourseQAListBean.getData().get(0).getQst_comments());
                                tvAnswerNum.setText("共有"+mCourseQAListBeans.getData().get(0).getQst_comment_count()+"条回答");

                                if (!TextUtils.isEmpty(mCourseQAListBeans.getData().get(0).getUser_headimg())) {
                                    Glide.with(context).load(mCourseQAListBeans.getData().get(0).getUser_headimg()).into(ivHeader);//头像
                                } else {
                                    Glide.with(context).load(R.mipmap.head).into(ivHeader);
                                }
                                tvSource.setText(mCourseQAListBeans.getData().get(0).getQst_source());//来源
                                if(TextUtils.isEmpty(mCourseQAListBeans.getData().get(0).getQst_title())){
                                    tvTitle.setText("");
                                    tvTitle.setVisibility(View.GONE);
                                }else{
                                    tvTitle.setText(mCourseQAListBeans.getData().get(0).getQst_title());//标题
                                    tvTitle.setVisibility(View.VISIBLE);
                                }

                                tvNickname.setText(mCourseQAListBeans.getData().get(0).getUser_name());//姓名
                                // ctime is parsed as a long timestamp; a value that does not parse
                                // throws NumberFormatException inside this callback.
                                tvTime.setText(MyTimeUtils.TimeStamp2date("yyyy年MM月dd日 HH:mm", Long.parseLong(mCourseQAListBeans.getData().get(0).getCtime())));//时间

                                String qst_description = mCourseQAListBeans.getData().get(0).getQst_description(); //描述
                                if (TextUtils.isEmpty(qst_description)) {
                                    tvDescription.setVisibility(View.GONE);
                                    rlShowDescription.setVisibility(View.GONE);
                                } else {
                                    tvDescription.setVisibility(View.VISIBLE);
                                    // The description always starts collapsed to one ellipsized
                                    // line; the toggle below switches it to full HTML.
                                    tvDescription.setMaxLines(1);
                                    tvDescription.setEllipsize(TextUtils.TruncateAt.END);
                                    isExpand = false;
                                    ivShowDescription.setImageResource(R.mipmap.question_drop_down);
                                    if (qst_description.contains("<img")) {
                                        // Image tags are removed so the collapsed line shows only
                                        // text. Here the expand toggle's visibility is left as it
                                        // was, while the plain-text branch measures the text to
                                        // decide it.
                                        qst_description = qst_description.replaceAll("<img src(.*?)>", "");
                                        if (TextUtils.isEmpty(qst_description)) {
                                            tvDescription.setText(qst_description);
                                        } else {
                                            tvDescription.setText(qst_description);
                                        }
                                    } else {
                                        tvDescription.setText(qst_description);
                                        TextPaint paint = tvDescription.getPaint();
                                        paint.setTextSize(tvDescription.getTextSize());
                                        // The toggle shows only when the single line would
                                        // overflow. Example: a 1080px-wide screen at density 3
                                        // gives a limit of 1080 − 90 = 990px, so text measuring
                                        // 1200px shows the toggle and 800px hides it.
                                        int desWidht = (int) paint.measureText(qst_description);
                                        int screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 30);
                                        if (desWidht > screenWidth) {
                                            rlShowDescription.setVisibility(View.VISIBLE);
                                        } else {
                                            rlShowDescription.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }else{
                                qAdetailsAdapter.addData(mCourseQAListBeans.getData().get(0).getQst_comments());
                                qAdetailsAdapter.loadMoreComplete();
                                listData.addAll(mCourseQAListBeans.getData().get(0).getQst_comments());
                            }
                            page++;
                            // If the reply's answer list has 10 or more entries, totalCount is one
                            // above the list size, so the next load-more fetches again. Otherwise
                            // it equals the size and loading ends. Example: page 1 brings 1 entry
                            // with 7 answers, so both counts are 7 and the next request calls
                            // loadMoreEnd.
                            totalCount = mCourseQAListBeans.getData().get(0).getQst_comments().size() >= 10 ? listData.size() + 1 : listData.size();
                            currentCount =listData.size();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swiperefreshlayout.setRefreshing(false);
                        swiperefreshlayout.setEnabled(true);
                        if (page > 1) {
                            qAdetailsAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void initview() {
        // Pulling down resets to page 1, so the callback replaces the list instead of appending.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                getData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list does its own scrolling inside the swipe
        // layout.
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setHasFixedSize(false);
        qAdetailsAdapter = new QAdetailsAdapter(R.layout.item_qadetails_answer, listData,context);
        qAdetailsAdapter.setEnableLoadMore(true);
        qAdetailsAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        qAdetailsAdapter.setOnLoadMoreListener(this, recycleview);
        qAdetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the follow-up screen for the tapped answer and passes on the same video
                // extras this screen received.
                Intent intent = new Intent(context, QADetailsSecondActivity.class);
                intent.putExtra("id",listData.get(position).getId());
                intent.putExtra("kid",vid);
                intent.putExtra("video_title",video_title);
                intent.putExtra("video_image",video_imageurl);
                startActivity(intent);
            }
        });
        recycleview.setAdapter(qAdetailsAdapter);
        // The question header is a separate layout attached as the adapter's header view, so it
        // scrolls with the answers; its views are kept in fields for getData to fill.
        View inflate = LayoutInflater.from(context).inflate(R.layout.qadetails_header_view, null);
        tvSource = inflate.findViewById(R.id.tv_source);
        ivHeader = inflate.findViewById(R.id.img_header);
        tvTitle= inflate.findViewById(R.id.tv_title);
        tvNickname=inflate.findViewById(R.id.tv_nickname);
        tvTime = inflate.findViewById(R.id.tv_time);
        tvDescription = inflate.findViewById(R.id.tv_description);
        ivShowDescription = inflate.findViewById(R.id.iv_show_description);
        tvAnswerNum = inflate.findViewById(R.id.tv_answer_num);//回答条数
        rlShowDescription = inflate.findViewById(R.id.rl_show_description);
        rlShowDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the description from the stored page-1 response rather than from the text
                // view, since the view may hold a shortened copy.
                String qst_description = mCourseQAListBean.getData().get(0).getQst_description();
                if (TextUtils.isEmpty(qst_description)) {
                    return;
                }
                if (isExpand) {//是展开状态
                    isExpand = false;
                    tvDescription.setMaxLines(1);
                    tvDescription.setEllipsize(TextUtils.TruncateAt.END);
                    ivShowDescription.setImageResource(R.mipmap.question_drop_down);
                    // When collapsing, image tags are removed again, giving the same single-line
                    // text that getData first showed.
                    if (qst_description.contains("<img")) {//带有图片
                        qst_description = qst_description.replaceAll("<img src(.*?)>", "");
                        if (TextUtils.isEmpty(qst_description)) {
                            tvDescription.setText(qst_description);
                        } else {
                            tvDescription.setText(qst_description);
                        }
                    } else {
                        tvDescription.setText(qst_description);
                    }

                } else {
                    isExpand = true;
                    ivShowDescription.setImageResource(R.mipmap.question_drop_up);
                    tvDescription.setMaxLines(Integer.MAX_VALUE);
                    tvDescription.setEllipsize(null);
                    // When expanding, the description is rendered as HTML with inline images
                    // loaded through TvImageGetter, sized from base32dp.
                    TvImageGetter tvImageGetter = new TvImageGetter(context, tvDescription, context.getResources().getDimension(R.dimen.base32dp));
                    tvDescription.setText(Html.fromHtml(qst_description,tvImageGetter,null));
                }
            }
        });
        qAdetailsAdapter.setHeaderView(inflate);
    }

    @OnClick({R.id.btn_answer})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_answer://回答
                if (mCourseQAListBean == null) {
                    break;
                }
                Intent intent = new Intent(context, CoursePutQuestionActivity.class);
                // The answer screen gets the question's oid as "id", type 2 and the question's own
                // id as parent_id; the result comes back through onActivityResult under
                // TO_COURSE_PUTA.
                intent.putExtra("id",mCourseQAListBean.getData().get(0).getOid());
                intent.putExtra("type",2);
                intent.putExtra("parent_id",mCourseQAListBean.getData().get(0).getId());
                startActivityForResult(intent,TO_COURSE_PUTA);
                break;
        }
    }
    /**
     * 课程问答收藏过吗
     */
    private void getCourseFavoriteData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseFavoriteData(uid+"", id, "3", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Only flag 1 is acted on; any other flag keeps the current isCollection
                        // and menu.
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            boolean asBoolean = jsonObject.get("data").getAsBoolean();
                            if (asBoolean) {
                                isCollection = true;
                                supportInvalidateOptionsMenu();//更新收藏按钮
                            } else {
                                isCollection = false;
                                supportInvalidateOptionsMenu();//更新收藏按钮
                            }
                        }

                    }
                }, throwable -> {
                });
    }
    /**
     * 课程问答收藏
     */
    private void favoriteCourseData() {
        // Bookmarks the question. The reply handler sets isCollection to true and requests a menu
        // rebuild so the filled icon appears.
        if (mCourseQAListBean == null) {
            return;
        }
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .favoriteCourseData(uid+"", id,
                        mCourseQAListBean.getData().get(0).getId(), "3", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            ToastUtil.showShort("已收藏");
                            supportInvalidateOptionsMenu();//更新收藏
                            isCollection = true;

                        }

                    }
                }, throwable -> {
                });
    }
    /**
     * 课程问答取消收藏
     */
    private void removeFavoriteCourseData() {
        // Removes the bookmark. On flag 1 it clears isCollection and requests a menu rebuild,
        // which brings back the empty icon.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .removeFavoriteCourseData(uid+"", id, "3", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            ToastUtil.showShort("取消收藏");
                            supportInvalidateOptionsMenu();//更新收藏
                            isCollection = false;
                        }

                    }
                }, throwable -> {
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item 202 is the bookmark icon added in onPrepareOptionsMenu; isCollection decides
            // whether a tap adds or removes the bookmark.
            case 202://收藏
                if (isCollection) {//取消收藏
                    removeFavoriteCourseData();
                } else {//收藏
                    favoriteCourseData();
                }
                return true;
            case 302:
                ToastUtil.showShort("分享");
                showShare();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==TO_COURSE_PUTA){//发布问答请求
            if(data!=null){
                boolean is_success = data.getBooleanExtra("is_success", false);
                if(is_success){//成功
                    // A successfully posted answer reloads from page 1 so the new answer and the
                    // updated count appear; a cancelled screen returns null data and changes
                    // nothing.
                    page=1;
                    getData();
                }

            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every prepare pass, so each
        // supportInvalidateOptionsMenu call redraws the bookmark icon from the current
        // isCollection.
        menu.clear();
        if (isCollection) {
            menu.add(201, 202, 100, "收藏").setIcon(R.mipmap.course_qa_collect_f).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        } else {
            menu.add(201, 202, 100, "收藏").setIcon(R.mipmap.course_qa_collect_n).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        }

        // The share item is added only when a video title was passed in, because showShare uses
        // that title and image.
        if (!TextUtils.isEmpty(video_title)) {
            menu.add(301, 302, 101, "分享").setIcon(R.mipmap.course_qa_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return super.onPrepareOptionsMenu(menu);
    }
    private void showShare() {
        if (mCourseQAListBean == null) {
            return;
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        String userid = mCourseQAListBean.getData().get(0).getUid();
        // The share text changes depending on whether the current user wrote the question, found
        // by comparing the stored uid with the question author's uid.
        String otherContent = uid.equals(userid) ? "我在题海学堂问了一个问题，请你来回答:":"我在题海学堂发现了一个课程问答，挺有挑战的，请你来回答:";
        String msg=otherContent+mCourseQAListBean.getData().get(0).getQst_title();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(video_title);
        oks.setTitleUrl("http://www.coursesite.example/course/detail/"+vid);
        oks.setText(msg);
        oks.setImageUrl(video_imageurl);
        oks.setUrl("http://www.coursesite.example/course/detail/"+vid);
        oks.setComment(msg);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.coursesite.example/course/detail/"+vid);
        oks.show(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is turned off during the load-more check so a refresh cannot reset page
        // mid-load; it is turned back on when loading ends or the requested page has come back.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs 1000 ms later; for a new page, getData's callback calls
                // loadMoreComplete.
                if (currentCount < totalCount) {
                    getData();
                } else {
                    qAdetailsAdapter.loadMoreEnd(false);
                    swiperefreshlayout.setEnabled(true);
                }

            }
        }, 1000);
    }
}
