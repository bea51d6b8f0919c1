/*
 * Builds the introduction part of a course detail screen from a course bean passed in at
 * construction, and uses an integer type code to pick which fields to read. Type 1 uses
 * CourseDetailDataBean, 2 uses CoursePackageDetailsBean, 3, 4 and 6 use BookOfflineCoursesBean,
 * and 5 uses LiveCourseBean. onCreateView binds the views, initView wires the teacher,
 * recommendation and file lists and the quantity stepper, and initData fills name, sales, price,
 * validity, services, files and a markdown description shown in a WebView. initData also calls
 * setGroupBuyInfo, which shows either a group-buy countdown with progress and open groups, or a
 * limited-offer countdown through setTlimitTip. onDestroyView cancels the countdown timers.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SoftKeyboardStateHelper;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseFileAdapter;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseRecommendAdapter;
import com.ixneren.dxkt.modules.coursecenter.adapter.GroupBuyInfosAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseFileBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseRecommendBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseServiceInfoBean;
import com.ixneren.dxkt.modules.coursecenter.domain.JoinGroupBean;
import com.ixneren.dxkt.modules.coursedetail.adapter.CourseDetailTeacherAdapter;
import com.ixneren.dxkt.modules.coursedetail.ui.CourseServiceInfoDialog;
import com.ixneren.dxkt.modules.live.domain.LiveCourseBean;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity;
import com.ixneren.dxkt.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.version.bean.IsCollectionBean;
import com.renraro.version.bean.TeacherBean;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The course bean must come through the type-and-bean constructor. The no-argument constructor
 * leaves type at 0 and every bean null, so initData matches no branch and only hides the
 * introduction block. uid is read in onCreate, before onCreateView runs initView and initData, so
 * the group scan and getPackageFiles can compare against it.
 */
public class CourseIntroFragment extends BaseFragment {


    public static final String TAG = "CourseIntroFragment";
    public String html;
    @BindView(R.id.tv_course_introduce)
    TextView tvCourseIntroduce;
    @BindView(R.id.tv_course_class_hour)
    TextView tvCourseClassHour;
    @BindView(R.id.tv_course_expiry)
    TextView tvCourseExpiry;
    private View contentView;
    @BindView(R.id.rv_recommend)
    RecyclerView recyclerViewRecommend;
    private CourseRecommendAdapter courseRecommendAdapter;
    /**
     * Created empty in onCreateView and filled by initData from the bean's recommend_videos. The
     * item click listener indexes this list by adapter position, so it has to stay the list the
     * adapter was given.
     */
    private ArrayList<CourseRecommendBean> recommendList;
    @BindView(R.id.tv_course_recommend)
    TextView tvCourseRecommend;
    @BindView(R.id.ll_course_recommend)
    LinearLayout llCourseRecommend;
    @BindView(R.id.tv_renmingbi)
    TextView tvenmingbRi;
    @BindView(R.id.wv_video_introduction)
    WebView wvVideoIntroduction;
    @BindView(R.id.ll_course_file)
    LinearLayout llCourseFile;
    private CourseFileAdapter courseFileAdapter;
    /**
     * Attachments for the horizontal file list. Each entry carries the buy flag of the course it
     * came from, and the click listener checks that flag before opening PDFActivity. For packages
     * (type 2) this list is filled only by the asynchronous responses in getPackageFiles.
     */
    private ArrayList<CourseFileBean> fileList;

    @BindView(com.bokecc.livemodule.R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_or_live)
    TextView tvCourseOrLive;
    @BindView(R.id.ll_course_teacher)
    LinearLayout llCourseTeacher;
    @BindView(R.id.ll_video_service)
    LinearLayout llVideoService;
    @BindView(R.id.ll_course_introduce)
    LinearLayout llCourseIntroduce;
    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;
    @BindView(R.id.rl_information_display)
    RelativeLayout rlInformationDisplay;
    @BindView(R.id.rl_course_class_hour)
    RelativeLayout rlCourseClassHour;
    @BindView(R.id.rl_course_expiry)
    RelativeLayout rlCourseExpiry;
    @BindView(R.id.tv_count_buy)
    TextView tvCountBuy;
    @BindView(R.id.tv_ask_friend)
    TextView tvAskFriend;
    @BindView(R.id.iv_group_buy_process)
    ImageView ivGroupBuyProcess;
    @BindView(R.id.tv_ok_group)
    TextView tvOkGroup;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.ll_goods_num)
    LinearLayout llGoodsNum;
    @BindView(R.id.et_goods_num)
    EditText etGoodsNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_subtract)
    ImageView ivSubtract;

    //拼团
    @BindView(R.id.tv_group_buy_time)
    TextView tvGroupBuyTime;
    @BindView(R.id.gb_rl_group_info_head)
    GroupBuyHeadImgRelativeLayout gbRlGroupInfoHead;
    @BindView(R.id.tv_group_info_des)
    TextView tvGroupInfoDes;
    @BindView(R.id.tv_group_term)
    TextView tvGroupTerm;
    @BindView(R.id.tv_open_group)
    TextView tvOpenGroup;
    @BindView(R.id.ll_group_buy_info_ask)
    LinearLayout llGroupBuyInfoAsk;
    @BindView(R.id.rv_gruop_list)
    RecyclerView rvGroupList;
    @BindView(R.id.ll_group_msg)
    LinearLayout llGroupMsg;
    @BindView(R.id.tv_group_buy_criteria)
    TextView tvGroupBuyCriteria;
    /**
     * References kept so onDestroyView can cancel the timers. A CountDownTimer keeps ticking after
     * the view is gone unless it is cancelled.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer groupTimer;
    private CountDownTimer tlimitTimer;
    /**
     * Step codes for setGroupBuyProgress: OPEN_GROUP lights only the first step, ASK_FRIEND the
     * first two, and OK_GROUP all three.
     */
    private final int OPEN_GROUP = 0;
    private final int ASK_FRIEND = 1;
    private final int OK_GROUP = 2;
    /**
     * Set while scanning join groups in setGroupBuyInfo. It is true after the current user is
     * matched in a group with state 0, and that switches the display from the open-group list to
     * the single invite panel for that group.
     */
    private boolean isAsk;
    /**
     * The stored user's id, read in onCreate. It is compared with each group member's uid and sent
     * with each package file request.
     */
    private String uid;
    private String video_introduction;

    private GroupBuyInfosAdapter groupBuyInfosAdapter;

    @BindView(R.id.lv_teacherlist)
    RecyclerView lvTeacherlist;
    private CourseDetailTeacherAdapter teacherAdapter;
    private List<TeacherBean.DataBean> telist;
    @BindView(R.id.pdf_recycleview)
    RecyclerView pdfRecycleview;

    /**
     * True only when setGroupBuyInfo found an active group-buy window for an unbought course.
     * setTlimitTip reads it, so the limited-offer countdown is not started while the group-buy
     * countdown runs.
     */
    private boolean isGroupEffect;
    /**
     * Updated only by isCollectionResultJsonExpand. It keeps its previous value when the response
     * has no data object.
     */
    public boolean isCollection = false;

    private String starNumber;
    private String courseName;
    private ArrayList<String> class_course_tag;
    private String countBuy;
    /**
     * Purchase quantity, kept between 1 and 100 by the text watcher and the stepper buttons. Each
     * accepted text change pushes it to the host activity.
     */
    private int mGoodsNum = 1;
    private boolean isFindUid;
    private boolean isOpenTeacherList = false;
    /**
     * Cleared by every teacher loader together with telist.
     */
    private ArrayList<TeacherBean.DataBean> openTeacherList = new ArrayList<>();

    /**
     * Parses the response string with Gson into IsCollectionBean and copies is_favorite into
     * isCollection. A response without data leaves the flag unchanged.
     */
    private void isCollectionResultJsonExpand(String html) {//是否收藏
        Gson gson = new Gson();
        IsCollectionBean result = gson.fromJson(html, IsCollectionBean.class);
        if (result.getData() != null) {
            isCollection = result.getData().isIs_favorite();
        }
    }

    /**
     * Collects every service entry (title and content) of the current bean into
     * CourseServiceInfoBean items and shows them in CourseServiceInfoDialog. The summary row in
     * initData shows at most three titles, but the dialog gets them all.
     */
    @OnClick({R.id.rl_information_display})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_information_display:
                //数据处理
                ArrayList<CourseServiceInfoBean> data = new ArrayList<>();
                // Only the bean that matches type is read here. Type 2 and a null or empty service
                // list both leave data empty, and the dialog is still opened with that empty list.
                if (type == 1) {

                    if (courseDetailDataBean.getData().getVideo_service() != null && courseDetailDataBean.getData().getVideo_service().size() != 0) {

                        for (int i = 0; i < courseDetailDataBean.getData().getVideo_service().size(); i++) {

                            CourseServiceInfoBean serviceInfoBean = new CourseServiceInfoBean();
                            serviceInfoBean.setContent(courseDetailDataBean.getData().getVideo_service().get(i).getContent());
                            serviceInfoBean.setTitle(courseDetailDataBean.getData().getVideo_service().get(i).getTitle());

                            data.add(serviceInfoBean);
                        }
                    }
                } else if (type == 5) {
                    if (liveCourseBean.getData().getVideo_service() != null && liveCourseBean.getData().getVideo_service().size() != 0) {

                        for (int i = 0; i < liveCourseBean.getData().getVideo_service().size(); i++) {

                            CourseServiceInfoBean serviceInfoBean = new CourseServiceInfoBean();
                            serviceInfoBean.setContent(liveCourseBean.getData().getVideo_service().get(i).getContent());
                            serviceInfoBean.setTitle(liveCourseBean.getData().getVideo_service().get(i).getTitle());

                            data.add(serviceInfoBean);
                        }
                    }
                } else if (type == 3 || type == 4 || type == 6) {
                    if (bookOfflineCoursesBean.getData().getVideo_service() != null && bookOfflineCoursesBean.getData().getVideo_service().size() != 0) {
                        for (int i = 0; i < bookOfflineCoursesBean.getData().getVideo_service().size(); i++) {
                            CourseServiceInfoBean serviceInfoBean = new CourseServiceInfoBean();
                            serviceInfoBean.setContent(bookOfflineCoursesBean.getData().getVideo_service().get(i).getContent());
                            serviceInfoBean.setTitle(bookOfflineCoursesBean.getData().getVideo_service().get(i).getTitle());
                            data.add(serviceInfoBean);
                        }
                    }
                }
                new CourseServiceInfoDialog(getActivity(), data).show();
                break;
        }

    }

    /**
     * Exactly one of the four beans is set by the constructor, according to type, and each later
     * method reads only the bean that matches type.
     */
    private int type;
    public String vid;

    private CourseDetailDataBean courseDetailDataBean;
    private CoursePackageDetailsBean coursePackageDetailsBean;
    private LiveCourseBean liveCourseBean;
    private BookOfflineCoursesBean bookOfflineCoursesBean;

    /**
     * The generic argument is cast to the bean class that matches type, so a bean of another class
     * throws ClassCastException here. Any type outside 1 to 6 stores no bean at all.
     */
    public <T> CourseIntroFragment(T t, int type, String vid) {
        super();
        this.type = type;
        this.vid = vid;
        if (type == 1) {
            courseDetailDataBean = (CourseDetailDataBean) t;
        } else if (type == 2) {
            coursePackageDetailsBean = (CoursePackageDetailsBean) t;
        } else if (type == 3 || type == 4 || type == 6) {
            bookOfflineCoursesBean = (BookOfflineCoursesBean) t;
        } else if (type == 5) {
            liveCourseBean = (LiveCourseBean) t;
        }

    }

    public CourseIntroFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so uid is set before any view work in onCreateView uses it.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before anything else runs, because initView and initData touch the
        // bound views. The three lists are created before initView because the adapters are built
        // over these same list objects.
        contentView = inflater.inflate(R.layout.fragment_course_intro, container, false);
        ButterKnife.bind(this, contentView);
        recommendList = new ArrayList<>();
        fileList = new ArrayList<>();
        telist = new ArrayList<>();
        initView();
        initData();//处理课程的相关逻辑

        return contentView;
    }

    private void initView() {

        // The adapter holds telist by reference. Loaders that replace telist with another list
        // must therefore hand the new list over through setNewData.
        teacherAdapter = new CourseDetailTeacherAdapter(R.layout.item_course_detail_teacher_layout, telist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        lvTeacherlist.setLayoutManager(linearLayoutManager);

        lvTeacherlist.setAdapter(teacherAdapter);

        // Only type 3 changes the introduction heading to "介绍". Every other type keeps the
        // layout's heading.
        if(type ==3){
            tvCourseIntroduce.setText("介绍");
        }

        courseRecommendAdapter = new CourseRecommendAdapter(R.layout.item_course_recommend, recommendList,getContext());

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());

        recyclerViewRecommend.setLayoutManager(linearLayoutManager2);

        recyclerViewRecommend.setAdapter(courseRecommendAdapter);

        // Each recommended item opens another CourseVideoCourseDetailActivity, passing the item's
        // vid and a type code translated from its kctype string.
        courseRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", recommendList.get(position).getVid());

                // The translation from kctype to type is 0 to 4, 1 to 1, 2 to 5, 3 to 3, 5 to 2
                // and 7 to 6. A kctype outside these six values builds the intent but starts
                // nothing.
                switch (recommendList.get(position).getKctype()) {
                    case "0":
                        intent.putExtra("type", 4);
                        startActivity(intent);
                        break;
                    case "1":
                        intent.putExtra("type", 1);//单节课

                        startActivity(intent);
                        break;
                    case "2":
                        intent.putExtra("type", 5);//直播课
                        startActivity(intent);
                        break;
                    case "3":
                        intent.putExtra("type", 3);//面授课
                        startActivity(intent);
                        break;
                    case "5":
                        intent.putExtra("type", 2);//打包课

                        startActivity(intent);
                        break;
                    case "7":
                        intent.putExtra("type", 6);//图带课
                        startActivity(intent);
                        break;
                }
            }
        });

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        pdfRecycleview.setLayoutManager(linearLayoutManager3);
        courseFileAdapter = new CourseFileAdapter(R.layout.item_course_file, fileList);
        pdfRecycleview.setAdapter(courseFileAdapter);
        // An attachment opens only when the isBuy copied into its CourseFileBean is 1. The file's
        // id and name and this fragment's vid go to PDFActivity; otherwise a toast asks the user
        // to buy the course first.
        courseFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (fileList.get(position).getIsBuy() == 1) {
                    Intent intent = new Intent(getActivity(), PDFActivity.class);
                    intent.putExtra("attach_id", fileList.get(position).getAttach_id());
                    intent.putExtra("attach_name", fileList.get(position).getAttach_name());
                    intent.putExtra("vid", vid);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("请先购买课程");
                }
            }
        });

        // The teacher id is stored as a string and parsed with Integer.parseInt, so a non-numeric
        // id throws NumberFormatException on click.
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TeacherBean.DataBean item = (TeacherBean.DataBean) adapter.getItem(position);
                TeacherDetailActivity.Companion.start(getActivity(), Integer.parseInt(item.getId()));
            }
        });

        // Called last in initView, after all three lists are wired.
        iniGoodsNumView();
    }

    private void iniGoodsNumView() {
        // The helper watches the activity's decor view, so it can report the soft keyboard closing
        // even though the input box belongs to this fragment.
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(getActivity().getWindow().getDecorView());
        //设置默认值
        etGoodsNum.setText("" + 1);
        //设置etGoodsNum监听
        etGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The subtract icon starts gray and turns black for every quantity above 1. It
                    // therefore stays gray only for 1 and for the zero reset.
                    int angle = R.drawable.goods_num_subtract_gray;
                    // Zero resets the text to "1" and moves the cursor to the end. The nested
                    // callback then stores 1 and reports it.
                    if (Integer.parseInt(s.toString()) == 0) {
                        ToastUtils.INSTANCE.showShort(getActivity(), "最少购买1件哦");
                        etGoodsNum.setText("" + 1);
                        etGoodsNum.setSelection(1 + "".length());
                        mGoodsNum = 1;
                        ivAdd.setImageResource(R.drawable.goods_num_add_black);
                    } else {
                        if (Integer.parseInt(s.toString()) == 1) {
                            mGoodsNum = 1;
                            ivAdd.setImageResource(R.drawable.goods_num_add_black);
                        } else if (Integer.parseInt(s.toString()) == 100) {
                            mGoodsNum = 100;
                            angle = R.drawable.goods_num_subtract_black;
                            ivAdd.setImageResource(R.drawable.goods_num_add_gray);
                        } else if (Integer.parseInt(s.toString()) > 100) {
                            ToastUtils.INSTANCE.showShort(getActivity(), "最多只能买100件哦");
                            etGoodsNum.setText("" + 100);
                            etGoodsNum.setSelection(("" + 100).length());
                            mGoodsNum = 100;
                            angle = R.drawable.goods_num_subtract_black;
                            ivAdd.setImageResource(R.drawable.goods_num_add_gray);
                        } else {
                            mGoodsNum = Integer.parseInt(s.toString());
                            angle = R.drawable.goods_num_subtract_black;
                            ivAdd.setImageResource(R.drawable.goods_num_add_black);
                        }
                    }
                    ivSubtract.setImageResource(angle);
                    ((CourseVideoCourseDetailActivity) getActivity()).setGoodsNum(mGoodsNum);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置减号按钮点击事件监听
        ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the displayed text rather than mGoodsNum. Otherwise it decrements
                // mGoodsNum and writes it back, and the watcher then re-checks the bounds and
                // updates both icons and the activity.
                if (etGoodsNum.getText().toString().equals("1")) {
                    ToastUtils.INSTANCE.showShort(getActivity(), "最少购买1件哦");
                } else {
                    mGoodsNum--;
                    etGoodsNum.setText(mGoodsNum + "");
                    etGoodsNum.setSelection((mGoodsNum + "").length());
                }

            }
        });
        //设置加号按钮点击事件监听
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the subtract button at the upper bound: "100" only shows a toast. Any
                // other text increments mGoodsNum and goes through the watcher.
                if (etGoodsNum.getText().toString().equals("100")) {
                    ToastUtils.INSTANCE.showShort(getActivity(), "最多只能买100件哦");
                } else {
                    mGoodsNum++;
                    etGoodsNum.setText(mGoodsNum + "");
                    etGoodsNum.setSelection((mGoodsNum + "").length());
                }

            }
        });
        //监听键盘是否关闭,关闭时输入为空则恢复为1
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                if (etGoodsNum.getText().toString().isEmpty()) {
                    etGoodsNum.setText("" + 1);
                    etGoodsNum.setSelection(1 + "".length());
                    mGoodsNum = 1;
                    ivAdd.setImageResource(R.drawable.goods_num_add_black);
                    ivSubtract.setImageResource(R.drawable.goods_num_subtract_gray);
                }
            }
        });
    }

    /**
     * First picks the teacher source for the type, then fills the screen from the bean, then
     * renders the description. The group-buy setup runs at the start of each type branch, before
     * the price is set.
     */
    private void initData() {

        // Types 1 and 6 fetch teachers from the server by vid. Types 2, 3 and 5 copy them from the
        // bean. Type 4 hides the teacher section without loading anything.
        if (type == 1) {
            getCourseTeacherData();
        } else if (type == 2) {
            getPackageTeacher();
        } else if (type == 3) {
            getBookTeacher();
        } else if (type == 4) {
            llCourseTeacher.setVisibility(View.GONE);
        } else if (type == 5) {
            getLiveTeacher();
        } else if (type == 6) {//图带课
            getCourseTeacherData();
        }

        // Stays empty for any type not handled below, which makes the final step hide the whole
        // introduction block.
        String brief_intro = "";
        // 按课程类型填充界面
        if (type == 1) {
            setGroupBuyInfo();//设置拼团信息
            tvCourseName.setText(courseDetailDataBean.getData().getVideo().getVideo_title());
            //购买数量
           try {
               // Counts above 10000 are shown in units of ten thousand with one truncated decimal.
               // For 12345: 12345 / 10000 = 1, and (12345 - 10000) / 1000 = 2, giving "1.2万".
               // Exactly 10000 is shown as "10000".
               if (courseDetailDataBean.getData().getVideo().getCount_buy() > 10000) {
                   tvCountBuy.setText(courseDetailDataBean.getData().getVideo().getCount_buy() / 10000 +
                           "." + (courseDetailDataBean.getData().getVideo().getCount_buy() -
                           (courseDetailDataBean.getData().getVideo().getCount_buy() / 10000) * 10000) / 1000 +
                           "万");
               } else {
                   tvCountBuy.setText(courseDetailDataBean.getData().getVideo().getCount_buy() + "");
               }
           }catch (Exception e){
               e.printStackTrace();
           }
            rlCourseExpiry.setVisibility(View.VISIBLE);
            rlCourseClassHour.setVisibility(View.VISIBLE);

            // expire_type "0" or expire_time "0" means unlimited. expire_type "1" shows a length
            // in days before purchase and the user's own end date after purchase. Any other
            // expire_type shows the video's expire_time as a date.
            if ("0".equals(courseDetailDataBean.getData().getVideo().getExpire_type()) || "0".equals(courseDetailDataBean.getData().getVideo().getExpire_time())) {
                tvCourseClassHour.setText(courseDetailDataBean.getData().getVideo().getDuration());
                tvCourseExpiry.setText("一直有效");
            } else {
                if ("1".equals(courseDetailDataBean.getData().getVideo().getExpire_type())) {
                    if (courseDetailDataBean.getData().getVideo().getIsbuy() != 1) {
                        if (!TextUtils.isEmpty(courseDetailDataBean.getData().getVideo().getFixed_expire_time())) {
                            // The fixed period is a number of seconds divided by 24 and then by
                            // 3600. If stringToLong returns 2592000, then 2592000 / 24 = 108000
                            // and 108000 / 3600 = 30, so the text is "30天". An empty value leaves
                            // both text views as the layout set them.
                            long fixe_date = StringUtils.stringToLong(courseDetailDataBean.getData().getVideo().getFixed_expire_time()) / 24;
                            long fixeddate = (long) (fixe_date / 3600);

                            tvCourseClassHour.setText(courseDetailDataBean.getData().getVideo().getDuration());
                            tvCourseExpiry.setText(fixeddate + "天");

                        }
                    } else {
                        tvCourseClassHour.setText(courseDetailDataBean.getData().getVideo().getDuration());
                        // After purchase the end date comes from the data-level expire_time, not
                        // the video's, and is formatted as yyyy-MM-dd.
                        tvCourseExpiry.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.parseLong(courseDetailDataBean.getData().getExpire_time())));
                    }
                } else {
                    tvCourseClassHour.setText(courseDetailDataBean.getData().getVideo().getDuration());
                    tvCourseExpiry.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.parseLong(courseDetailDataBean.getData().getVideo().getExpire_time())));

                }
            }

            // With is_tlimit 1, T_price is shown as the current price and V_price as the
            // struck-through old price. Otherwise no old price is shown.
            if (courseDetailDataBean.getData().getVideo().getIs_tlimit() == 1) {
                setPriceText("" + courseDetailDataBean.getData().getVideo().getT_price(), "" + courseDetailDataBean.getData().getVideo().getV_price());
            } else {
                setPriceText(courseDetailDataBean.getData().getVideo().getT_price(), "");
            }

            brief_intro = courseDetailDataBean.getData().getVideo().getVideo_introduction();
            // Each recommended video is copied field by field into a CourseRecommendBean, because
            // the recommendation adapter and its click listener work on that class. With no
            // recommendations, the heading, container and list are all hidden.
            if (courseDetailDataBean.getData().getRecommend_videos() != null && courseDetailDataBean.getData().getRecommend_videos().size() != 0) {
                tvCourseRecommend.setVisibility(View.VISIBLE);
                llCourseRecommend.setVisibility(View.VISIBLE);
                recyclerViewRecommend.setVisibility(View.VISIBLE);
                for (int i = 0; i < courseDetailDataBean.getData().getRecommend_videos().size(); i++) {
                    CourseRecommendBean courseRecommendBean = new CourseRecommendBean();
                    courseRecommendBean.setVid(courseDetailDataBean.getData().getRecommend_videos().get(i).getVid());
                    courseRecommendBean.setImage(courseDetailDataBean.getData().getRecommend_videos().get(i).getImage());
                    courseRecommendBean.setDesc(courseDetailDataBean.getData().getRecommend_videos().get(i).getDesc());
                    courseRecommendBean.setV_price(courseDetailDataBean.getData().getRecommend_videos().get(i).getV_price());
                    courseRecommendBean.setVideo_title(courseDetailDataBean.getData().getRecommend_videos().get(i).getVideo_title());
                    courseRecommendBean.setKctype(courseDetailDataBean.getData().getRecommend_videos().get(i).getKctype());
                    courseRecommendBean.setSold_count(courseDetailDataBean.getData().getRecommend_videos().get(i).getSold_count());
                    courseRecommendBean.setT_price(courseDetailDataBean.getData().getRecommend_videos().get(i).getT_price());
                    courseRecommendBean.setIs_tlimit(courseDetailDataBean.getData().getRecommend_videos().get(i).getIs_tlimit());
                    recommendList.add(courseRecommendBean);
                }
                courseRecommendAdapter.setNewData(recommendList);
            } else {
                tvCourseRecommend.setVisibility(View.GONE);
                llCourseRecommend.setVisibility(View.GONE);
                recyclerViewRecommend.setVisibility(View.GONE);
            }

            if (courseDetailDataBean.getData().getVideo_service() != null && courseDetailDataBean.getData().getVideo_service().size() != 0) {
                rlInformationDisplay.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                // 最多显示前3项服务
                for (int i = 0; i < courseDetailDataBean.getData().getVideo_service().size() && i != 3; i++) {
                    sb.append("• " + courseDetailDataBean.getData().getVideo_service().get(i).getTitle() + "        ");
                    TextView tags = new TextView(getActivity());
                    tags.setText(courseDetailDataBean.getData().getVideo_service().get(i).getTitle());
                    tags.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tags.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
                    tags.setPadding(0, 0, 50, 0);
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.course_service);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tags.setCompoundDrawables(drawable, null, null, null);
                    tags.setCompoundDrawablePadding(4);

                    llVideoService.addView(tags);
                }

            } else {
                rlInformationDisplay.setVisibility(View.GONE);
            }

            // Every attachment takes the video's isbuy, so either all files of the course open or
            // none do.
            if (courseDetailDataBean.getData().getCourse_pdf() == null || courseDetailDataBean.getData().getCourse_pdf().size() == 0) {
                llCourseFile.setVisibility(View.GONE);
            } else {
                llCourseFile.setVisibility(View.VISIBLE);

                for (int i = 0; i < courseDetailDataBean.getData().getCourse_pdf().size(); i++) {
                    CourseFileBean courseFileBean = new CourseFileBean(courseDetailDataBean.getData().getCourse_pdf().get(i).getAttach_id(), courseDetailDataBean.getData().getCourse_pdf().get(i).getAttach_name(), courseDetailDataBean.getData().getVideo().getIsbuy());

                    fileList.add(courseFileBean);
                }
                courseFileAdapter.setNewData(fileList);
            }

        } else if (type == 2) {
            setGroupBuyInfo();//设置拼团信息
            tvCourseName.setText(coursePackageDetailsBean.getData().getAlbum().getAlbum_title());
            // Packages carry sold_count as a string. It is parsed with Integer.parseInt at each
            // use and formatted with the same ten-thousand rule as type 1.
            if (Integer.parseInt(coursePackageDetailsBean.getData().getSold_count()) > 10000) {
                tvCountBuy.setText(Integer.parseInt(coursePackageDetailsBean.getData().getSold_count()) / 10000 +
                        "." + (Integer.parseInt(coursePackageDetailsBean.getData().getSold_count()) -
                        (Integer.parseInt(coursePackageDetailsBean.getData().getSold_count()) / 10000) * 10000) / 1000 +
                        "万");
            } else {
                tvCountBuy.setText(Integer.parseInt(coursePackageDetailsBean.getData().getSold_count()) + "");
            }
            // Packages never get an old price, and their validity rows stay hidden. The
            // attachments come from one request per contained video in getPackageFiles.
            setPriceText(coursePackageDetailsBean.getData().getAlbum().getPrice() + "", "");

            brief_intro = coursePackageDetailsBean.getData().getAlbum().getAlbum_description();

            rlCourseExpiry.setVisibility(View.GONE);
            rlCourseClassHour.setVisibility(View.GONE);

            getPackageFiles();

        } else if (type == 3 || type == 4 || type == 6) {
            setGroupBuyInfo();
            tvCourseName.setText(bookOfflineCoursesBean.getData().getVideo().getVideo_title());
            // Here sold_count is numeric and read from the data level, not from the video as in
            // types 1 and 5.
            if (bookOfflineCoursesBean.getData().getSold_count() > 10000) {
                tvCountBuy.setText(bookOfflineCoursesBean.getData().getSold_count() / 10000 +
                        "." + (bookOfflineCoursesBean.getData().getSold_count() -
                        (bookOfflineCoursesBean.getData().getSold_count() / 10000) * 10000) / 1000 +
                        "万");
            } else {
                tvCountBuy.setText(bookOfflineCoursesBean.getData().getSold_count() + "");
            }

            if (bookOfflineCoursesBean.getData().getVideo().getIs_tlimit() == 1) {
                setPriceText("" + bookOfflineCoursesBean.getData().getVideo().getT_price(), "" + bookOfflineCoursesBean.getData().getVideo().getV_price());
            } else {
                setPriceText(bookOfflineCoursesBean.getData().getVideo().getT_price(), "");
            }
            rlCourseExpiry.setVisibility(View.GONE);
            rlCourseClassHour.setVisibility(View.GONE);


            brief_intro = bookOfflineCoursesBean.getData().getVideo().getVideo_introduction();

            if (bookOfflineCoursesBean.getData().getRecommend_videos() != null && bookOfflineCoursesBean.getData().getRecommend_videos().size() != 0) {
                tvCourseRecommend.setVisibility(View.VISIBLE);
                llCourseRecommend.setVisibility(View.VISIBLE);
                recyclerViewRecommend.setVisibility(View.VISIBLE);
                for (int i = 0; i < bookOfflineCoursesBean.getData().getRecommend_videos().size(); i++) {
                    CourseRecommendBean courseRecommendBean = new CourseRecommendBean();
                    courseRecommendBean.setVid(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getVid());
                    courseRecommendBean.setImage(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getImage());
                    courseRecommendBean.setDesc(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getDesc());
                    courseRecommendBean.setV_price(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getV_price());
                    courseRecommendBean.setVideo_title(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getVideo_title());
                    courseRecommendBean.setKctype(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getKctype());
                    courseRecommendBean.setSold_count(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getSold_count());
                    courseRecommendBean.setT_price(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getT_price());
                    courseRecommendBean.setIs_tlimit(bookOfflineCoursesBean.getData().getRecommend_videos().get(i).getIs_tlimit());
                    recommendList.add(courseRecommendBean);
                }
                courseRecommendAdapter.setNewData(recommendList);
            } else {
                tvCourseRecommend.setVisibility(View.GONE);
                llCourseRecommend.setVisibility(View.GONE);
                recyclerViewRecommend.setVisibility(View.GONE);
            }


            if (bookOfflineCoursesBean.getData().getCourse_pdf() != null && bookOfflineCoursesBean.getData().getCourse_pdf().size() != 0) {
                llCourseFile.setVisibility(View.VISIBLE);
                for (int i = 0; i < bookOfflineCoursesBean.getData().getCourse_pdf().size(); i++) {
                    CourseFileBean courseFileBean = new CourseFileBean(bookOfflineCoursesBean.getData().getCourse_pdf().get(i).getAttach_id(), bookOfflineCoursesBean.getData().getCourse_pdf().get(i).getAttach_name(), bookOfflineCoursesBean.getData().getVideo().getIsbuy());
                    fileList.add(courseFileBean);
                }
                courseFileAdapter.setNewData(fileList);
            } else {
                llCourseFile.setVisibility(View.GONE);
            }

            if (bookOfflineCoursesBean.getData().getVideo_service() != null && bookOfflineCoursesBean.getData().getVideo_service().size() != 0) {
                rlInformationDisplay.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < bookOfflineCoursesBean.getData().getVideo_service().size() && i != 3; i++) {
                    sb.append("• " + bookOfflineCoursesBean.getData().getVideo_service().get(i).getTitle() + "        ");
                    TextView tags = new TextView(getActivity());
                    tags.setText(bookOfflineCoursesBean.getData().getVideo_service().get(i).getTitle());
                    tags.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tags.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
                    tags.setPadding(0, 0, 50, 0);
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.course_service);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tags.setCompoundDrawables(drawable, null, null, null);
                    tags.setCompoundDrawablePadding(4);

                    llVideoService.addView(tags);
                }

            } else {
                rlInformationDisplay.setVisibility(View.GONE);
            }

            // Of the three types that share this bean, only 3 and 6 show the quantity stepper, so
            // only those let the watcher report quantities above 1.
            if (type == 3 || type == 6) {
                llGoodsNum.setVisibility(View.VISIBLE);
            } else {
                llGoodsNum.setVisibility(View.GONE);
            }

        } else if (type == 5) {
            setGroupBuyInfo();//设置拼团信息
            // For live courses the class-hour row is relabelled and shows the broadcast time
            // formatted as yyyy-MM-dd HH:mm in every expiry branch.
            tvCourseOrLive.setText("直播时间:");
            tvCourseName.setText(liveCourseBean.getData().getVideo().getVideo_title());
            try {
                if (liveCourseBean.getData().getVideo().getCount_buy() > 10000) {
                    tvCountBuy.setText(liveCourseBean.getData().getVideo().getCount_buy() / 10000 +
                            "." + (liveCourseBean.getData().getVideo().getCount_buy() -
                            (liveCourseBean.getData().getVideo().getCount_buy() / 10000) * 10000) / 1000 +
                            "万");
                } else {
                    tvCountBuy.setText(liveCourseBean.getData().getVideo().getCount_buy() + "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (liveCourseBean.getData().getVideo().getIs_tlimit() == 1) {
                setPriceText("" + liveCourseBean.getData().getVideo().getT_price(), "" + liveCourseBean.getData().getVideo().getV_price());
            } else {
                setPriceText(liveCourseBean.getData().getVideo().getT_price(), "");
            }

            brief_intro = liveCourseBean.getData().getVideo().getVideo_introduction();

            rlCourseExpiry.setVisibility(View.VISIBLE);
            rlCourseClassHour.setVisibility(View.VISIBLE);

            if ("0".equals(liveCourseBean.getData().getVideo().getExpire_type())) {
                tvCourseClassHour.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.valueOf(Long.parseLong(liveCourseBean.getData().getVideo().getBroadcast_time()))));
                tvCourseExpiry.setText("一直有效");
            } else if ("1".equals(liveCourseBean.getData().getVideo().getExpire_type())) {
                if (liveCourseBean.getData().getVideo().getIsbuy() == 1) {
                    tvCourseClassHour.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.valueOf(Long.parseLong(liveCourseBean.getData().getVideo().getBroadcast_time()))));
                    tvCourseExpiry.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.parseLong(liveCourseBean.getData().getExpire_time())));
                } else {
                    tvCourseClassHour.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.valueOf(Long.parseLong(liveCourseBean.getData().getVideo().getBroadcast_time()))));
                    // Before purchase the validity is the video's expire_time in seconds divided
                    // by 86400. For example, 2592000 / 86400 = 30, which shows "30天".
                    tvCourseExpiry.setText(Long.parseLong(liveCourseBean.getData().getVideo().getExpire_time()) / 86400 + "天");
                }
            } else {
                tvCourseClassHour.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.valueOf(Long.parseLong(liveCourseBean.getData().getVideo().getBroadcast_time()))));
                tvCourseExpiry.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.parseLong(liveCourseBean.getData().getVideo().getExpire_time())));

            }

            if (liveCourseBean.getData().getRecommend_videos() != null && liveCourseBean.getData().getRecommend_videos().size() != 0) {
                tvCourseRecommend.setVisibility(View.VISIBLE);
                llCourseRecommend.setVisibility(View.VISIBLE);
                recyclerViewRecommend.setVisibility(View.VISIBLE);
                for (int i = 0; i < liveCourseBean.getData().getRecommend_videos().size(); i++) {
                    CourseRecommendBean courseRecommendBean = new CourseRecommendBean();
                    courseRecommendBean.setVid(liveCourseBean.getData().getRecommend_videos().get(i).getVid());
                    courseRecommendBean.setImage(liveCourseBean.getData().getRecommend_videos().get(i).getImage());
                    courseRecommendBean.setDesc(liveCourseBean.getData().getRecommend_videos().get(i).getDesc());
                    courseRecommendBean.setV_price(liveCourseBean.getData().getRecommend_videos().get(i).getV_price());
                    courseRecommendBean.setVideo_title(liveCourseBean.getData().getRecommend_videos().get(i).getVideo_title());
                    courseRecommendBean.setKctype(liveCourseBean.getData().getRecommend_videos().get(i).getKctype());
                    courseRecommendBean.setSold_count(liveCourseBean.getData().getRecommend_videos().get(i).getSold_count());
                    courseRecommendBean.setT_price(liveCourseBean.getData().getRecommend_videos().get(i).getT_price());
                    courseRecommendBean.setIs_tlimit(liveCourseBean.getData().getRecommend_videos().get(i).getIs_tlimit());
                    recommendList.add(courseRecommendBean);
                }
                courseRecommendAdapter.setNewData(recommendList);
            } else {
                tvCourseRecommend.setVisibility(View.GONE);
                llCourseRecommend.setVisibility(View.GONE);
                recyclerViewRecommend.setVisibility(View.GONE);
            }

            if (liveCourseBean.getData().getVideo_service() != null && liveCourseBean.getData().getVideo_service().size() != 0) {
                rlInformationDisplay.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < liveCourseBean.getData().getVideo_service().size() && i != 3; i++) {
                    sb.append("• " + liveCourseBean.getData().getVideo_service().get(i).getTitle() + "        ");
                    TextView tags = new TextView(getActivity());
                    tags.setText(liveCourseBean.getData().getVideo_service().get(i).getTitle());
                    tags.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tags.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
                    tags.setPadding(0, 0, 50, 0);
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.course_service);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tags.setCompoundDrawables(drawable, null, null, null);
                    tags.setCompoundDrawablePadding(4);

                    llVideoService.addView(tags);
                }

            } else {
                rlInformationDisplay.setVisibility(View.GONE);
            }

            if (liveCourseBean.getData().getCourse_pdf() == null || liveCourseBean.getData().getCourse_pdf().size() == 0) {
                llCourseFile.setVisibility(View.GONE);
            } else {
                llCourseFile.setVisibility(View.VISIBLE);

                for (int i = 0; i < liveCourseBean.getData().getCourse_pdf().size(); i++) {
                    CourseFileBean courseFileBean = new CourseFileBean(liveCourseBean.getData().getCourse_pdf().get(i).getAttach_id(), liveCourseBean.getData().getCourse_pdf().get(i).getAttach_name(), liveCourseBean.getData().getVideo().getIsbuy());

                    fileList.add(courseFileBean);
                }
                courseFileAdapter.setNewData(fileList);
            }
        }


        // JavaScript is enabled before the page is loaded, because the page's scripts turn the
        // markdown into HTML.
        initWebView();
        if (!TextUtils.isEmpty(brief_intro)) {
            // Each "https:" and "http:" is removed first, so every link becomes protocol-relative.
            // Then https is put back for the image and file hosts listed here and for relative
            // /uploads paths in markdown images and src attributes. Links to other hosts stay
            // protocol-relative. The patterns are regular expressions, which is why the brackets,
            // parenthesis and dots are escaped.
            video_introduction = brief_intro.replaceAll("https:", "").replaceAll("http:", "").replaceAll("//image", "https://image").
                    replaceAll("!\\[\\]\\(/uploads", "![](https://image.courseware.example/uploads").replaceAll("src=\"/uploads", "src=\"https://image.courseware.example/uploads")
                    .replaceAll("//file2\\.courseware", "https://file2.courseware").replaceAll("//ktiku.courseware.example","https://ktiku.courseware.example");

            // The markdown is HTML-escaped into a hidden textarea. When the page loads, the
            // editor.md scripts bundled in the app assets convert that text to HTML inside the
            // container div, with task lists, flowcharts and sequence diagrams enabled.
            String content = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"><link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" /><link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" /></head><body><div class=\"container\" id=\"editormd-view\"><textarea id=\"append-test\" style=\"display:none;\">" +
                    TextUtils.htmlEncode(video_introduction) +
                    "</textarea></div><script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script><script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script> <script src=\"file:///android_asset/editor_md/editormd.min.js\"></script> <script type=\"text/javascript\"> $(function() { testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", { htmlDecode      : \"style,script,iframe|on*\", taskList        : true, tex             : false, flowChart       : true, sequenceDiagram : true,}); }); </script></body><html>";
            wvVideoIntroduction.loadDataWithBaseURL(null, content , "text/html", "utf-8", null);

        // This check runs only when a description exists. The info block is hidden only if the
        // class-hour, expiry, service and quantity rows are all not visible.
        if (rlCourseClassHour.getVisibility() != View.VISIBLE && (rlCourseExpiry.getVisibility() != View.VISIBLE) &&  rlInformationDisplay.getVisibility()!= View.VISIBLE && llGoodsNum.getVisibility()!= View.VISIBLE){
            llCourseInfo.setVisibility(View.GONE);
        }
        }else {
            // No description hides the whole introduction block, and the info-block check above is
            // skipped.
            llCourseIntroduce.setVisibility(View.GONE);
        }

    }

    /**
     * Sends one course-detail request per video in the package, using the video id in two
     * parameters along with uid and "2". Each response is processed on the main thread, so files
     * are appended in the order the responses arrive.
     */
    private void getPackageFiles() {

        for (int i = 0; i < coursePackageDetailsBean.getData().getVideos().size(); i++) {

            RetrofitSingleton.getInstance()
                    .getsApiService()
                    .getCourseDEtailData("" + uid, coursePackageDetailsBean.getData().getVideos().get(i).getId(), "2", coursePackageDetailsBean.getData().getVideos().get(i).getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject jsonObject) throws Exception {
                            // A flag other than 1 shows the response's msg as a toast and adds
                            // nothing.
                            if (jsonObject.get("flag").getAsInt()==1){
                                JsonObject data = jsonObject.getAsJsonObject("data");
                                JsonArray course_pdf = data.getAsJsonArray("course_pdf");
                                Log.e("CourseIntroFragment","course_pdf="+course_pdf);
                                Log.e("CourseIntroFragment","isbuy"+data.getAsJsonObject("video").get("isbuy").getAsInt());

                                // A missing course_pdf array is logged as null and skipped by
                                // this check.
                                if (course_pdf != null && course_pdf.size() != 0) {

                                    for (int j = 0; j < course_pdf.size(); j++) {
                                        // Each file takes the isbuy of the video it came from. In
                                        // one package, files of bought videos can therefore open
                                        // while files of other videos ask for purchase.
                                        CourseFileBean courseFileBean = new CourseFileBean(course_pdf.get(j).getAsJsonObject().get("attach_id").getAsString(), course_pdf.get(j).getAsJsonObject().get("attach_name").getAsString(), data.getAsJsonObject("video").get("isbuy").getAsInt());

                                        fileList.add(courseFileBean);
                                    }
                                    // After each response, the adapter is handed the whole
                                    // accumulated list, so later responses add to the files
                                    // already shown.
                                    if (fileList != null && fileList.size() != 0) {
                                        llCourseFile.setVisibility(View.VISIBLE);
                                        courseFileAdapter.setNewData(fileList);
                                    } else {
                                        llCourseFile.setVisibility(View.GONE);
                                    }


                                }

                            } else {
                                ToastUtil.showShort(jsonObject.get("msg").getAsString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });

        }

    }


    /**
     * Copies the bean's teachers into TeacherBean.DataBean items, because the teacher adapter and
     * its click listener work on that class. Null entries are skipped and the remaining teachers
     * are still shown.
     */
    private void getBookTeacher() {
        telist.clear();
        openTeacherList.clear();

        if (bookOfflineCoursesBean.getData().getVideo().getTeacher() != null && bookOfflineCoursesBean.getData().getVideo().getTeacher().size() != 0) {

            for (int i = 0; i < bookOfflineCoursesBean.getData().getVideo().getTeacher().size(); i++) {

                if (bookOfflineCoursesBean.getData().getVideo().getTeacher().get(i) != null) {
                    TeacherBean.DataBean teacher = new TeacherBean.DataBean();
                    teacher.setHead_img5(bookOfflineCoursesBean.getData().getVideo().getTeacher().get(i).getHead_img());
                    teacher.setId(bookOfflineCoursesBean.getData().getVideo().getTeacher().get(i).getId());
                    teacher.setInro(bookOfflineCoursesBean.getData().getVideo().getTeacher().get(i).getInro());
                    teacher.setName(bookOfflineCoursesBean.getData().getVideo().getTeacher().get(i).getName());
                    teacher.setTitle(bookOfflineCoursesBean.getData().getVideo().getTeacher().get(i).getTitle());
                    telist.add(teacher);
                }
            }
            teacherAdapter.setNewData(telist);
        } else {
            llCourseTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * Gathers group-buy and limited-offer fields from whichever bean matches type into locals,
     * then takes one of three paths. An active group buy starts its countdown and builds the group
     * panels. Group data outside its window, or no group data at all, falls through to
     * setTlimitTip.
     */
    private void setGroupBuyInfo() {
        String group_id = "";
        String groupPrice = "";
        String is_new_user = "";
        String admin_discount = "";
        String new_user_discount = "";
        String start_time = "";
        String end_time = "";
        String people_number = "";
        String expire_time = "";
        String state = "";
        String tlimit_start_time = "";
        String tlimit_end_time = "";
        int is_tlimit = 0;
        List<JoinGroupBean> join_group = null;

        // Set to 1 when the bean has no group data. That path skips every group field, so the
        // empty-string defaults are never parsed.
        int group_id_isEmpty = 0;
        int isbuy = 0;

        if (type == 1) {
            isbuy = courseDetailDataBean.getData().getVideo().getIsbuy();
            is_tlimit = courseDetailDataBean.getData().getVideo().getIs_tlimit();
            tlimit_start_time = courseDetailDataBean.getData().getVideo().getStarttime();
            tlimit_end_time = courseDetailDataBean.getData().getVideo().getEndtime();
            if (courseDetailDataBean.getData().getGroup_data() != null) {
                group_id = courseDetailDataBean.getData().getGroup_data().getId();
                groupPrice = courseDetailDataBean.getData().getGroup_data().getPrice();
                join_group = courseDetailDataBean.getData().getGroup_data().getJoin_group();
                is_new_user = courseDetailDataBean.getData().getGroup_data().getIs_new_user();
                admin_discount = courseDetailDataBean.getData().getGroup_data().getAdmin_discount();
                new_user_discount = courseDetailDataBean.getData().getGroup_data().getNew_user_discount();
                start_time = courseDetailDataBean.getData().getGroup_data().getStart_time();
                end_time = courseDetailDataBean.getData().getGroup_data().getEnd_time();
                people_number = courseDetailDataBean.getData().getGroup_data().getPeople_number();
                expire_time = courseDetailDataBean.getData().getGroup_data().getExpire_time();
                state = courseDetailDataBean.getData().getGroup_data().getState();
            } else {
                group_id_isEmpty = 1;
            }

        } else if (type == 2) {
            isbuy = coursePackageDetailsBean.getData().getAlbum().getIsbuy();
            if (coursePackageDetailsBean.getData().getGroup_data() != null) {
                group_id = coursePackageDetailsBean.getData().getGroup_data().getId();
                groupPrice = coursePackageDetailsBean.getData().getGroup_data().getPrice();
                is_new_user = coursePackageDetailsBean.getData().getGroup_data().getIs_new_user();
                join_group = coursePackageDetailsBean.getData().getGroup_data().getJoin_group();
                admin_discount = coursePackageDetailsBean.getData().getGroup_data().getAdmin_discount();
                new_user_discount = coursePackageDetailsBean.getData().getGroup_data().getNew_user_discount();
                start_time = coursePackageDetailsBean.getData().getGroup_data().getStart_time();
                end_time = coursePackageDetailsBean.getData().getGroup_data().getEnd_time();
                people_number = coursePackageDetailsBean.getData().getGroup_data().getPeople_number();
                expire_time = coursePackageDetailsBean.getData().getGroup_data().getExpire_time();
                state = coursePackageDetailsBean.getData().getGroup_data().getState();
            } else {
                group_id_isEmpty = 1;
            }

        } else if (type == 3 || type == 4 || type == 6) {
            isbuy = bookOfflineCoursesBean.getData().getVideo().getIsbuy();
            is_tlimit = bookOfflineCoursesBean.getData().getVideo().getIs_tlimit();
            tlimit_start_time = bookOfflineCoursesBean.getData().getVideo().getStarttime();
            tlimit_end_time = bookOfflineCoursesBean.getData().getVideo().getEndtime();
            if (bookOfflineCoursesBean.getData().getGroup_data() != null) {
                group_id = bookOfflineCoursesBean.getData().getGroup_data().getId();
                groupPrice = bookOfflineCoursesBean.getData().getGroup_data().getPrice();
                is_new_user = bookOfflineCoursesBean.getData().getGroup_data().getIs_new_user();
                join_group = bookOfflineCoursesBean.getData().getGroup_data().getJoin_group();
                admin_discount = bookOfflineCoursesBean.getData().getGroup_data().getAdmin_discount();
                new_user_discount = bookOfflineCoursesBean.getData().getGroup_data().getNew_user_discount();
                start_time = bookOfflineCoursesBean.getData().getGroup_data().getStart_time();
                end_time = bookOfflineCoursesBean.getData().getGroup_data().getEnd_time();
                people_number = bookOfflineCoursesBean.getData().getGroup_data().getPeople_number();
                expire_time = bookOfflineCoursesBean.getData().getGroup_data().getExpire_time();
                state = bookOfflineCoursesBean.getData().getGroup_data().getState();
            } else {
                group_id_isEmpty = 1;
            }
        } else if (type == 5) {
            isbuy = liveCourseBean.getData().getVideo().getIsbuy();
            is_tlimit = liveCourseBean.getData().getVideo().getIs_tlimit();
            tlimit_start_time = liveCourseBean.getData().getVideo().getStarttime();
            tlimit_end_time = liveCourseBean.getData().getVideo().getEndtime();
            if (liveCourseBean.getData().getGroup_data() != null) {
                group_id = liveCourseBean.getData().getGroup_data().getId();
                groupPrice = liveCourseBean.getData().getGroup_data().getPrice();
                is_new_user = liveCourseBean.getData().getGroup_data().getIs_new_user();
                admin_discount = liveCourseBean.getData().getGroup_data().getAdmin_discount();
                join_group = liveCourseBean.getData().getGroup_data().getJoin_group();
                new_user_discount = liveCourseBean.getData().getGroup_data().getNew_user_discount();
                start_time = liveCourseBean.getData().getGroup_data().getStart_time();
                end_time = liveCourseBean.getData().getGroup_data().getEnd_time();
                people_number = liveCourseBean.getData().getGroup_data().getPeople_number();
                expire_time = liveCourseBean.getData().getGroup_data().getExpire_time();
                state = liveCourseBean.getData().getGroup_data().getState();
            } else {
                group_id_isEmpty = 1;
            }
        }

        if (group_id_isEmpty == 0) {

            // Server times are compared in seconds, so the current time is divided down from
            // milliseconds.
            long current_time = System.currentTimeMillis() / 1000;
            // 拼团已开启、未购买且处于活动时间内
            if (state.equals("1") && isbuy != 1 && current_time > (Integer.parseInt(start_time)) && current_time < (Integer.parseInt(end_time))) {
                tvGroupBuyTime.setVisibility(View.VISIBLE);
                llGroupMsg.setVisibility(View.VISIBLE);
                isGroupEffect = true;
                tvGroupBuyTime.setTextColor(UIUtils.getColor(R.color.color_white_fonts));
                tvGroupBuyTime.setBackground(UIUtils.getDrawable(R.drawable.group_buy_time_bg));
                // 设置团购时间
                groupTimer = new CountDownTimer(Long.parseLong(end_time) * 1000 - System.currentTimeMillis(), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division already truncates to whole days, so floor does not
                        // change the value. Thirty days or more shows the fixed "限时团购" label
                        // instead of a count.
                        int days = (int) Math.floor(millisUntilFinished / (1000 * 60 * 60 * 24));
                        if (days >= 30) {
                            tvGroupBuyTime.setText("限时团购");
                        } else {
                            if (days >= 1) {
                                tvGroupBuyTime.setText("团购仅剩" + days + "天");
                            } else{
                                tvGroupBuyTime.setText("团购仅剩" + MyTimeUtils.secondToDataHour(millisUntilFinished / 1000));
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        tvGroupBuyTime.setVisibility(View.GONE);
                        llGroupMsg.setVisibility(View.GONE);
                        // When the countdown ends, the panels are hidden and a "refreshCourse"
                        // event is posted on the default EventBus for subscribers elsewhere.
                        EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                        this.cancel();
                    }
                };
                groupTimer.start();

                //设置拼团人数和成团时限
                tvGroupTerm.setText(people_number + "人拼团，" + Integer.parseInt(expire_time) / 3600 + "小时不成团自动退");

                ivGroupBuyProcess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹出拼团流程对话框
                        GroupBuyDialog groupBuyDialog = new GroupBuyDialog(getActivity(), null, 0, 0, 0, false, null, null);
                        groupBuyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        groupBuyDialog.show();
                    }
                });


                // Only groups restricted to new users show the criteria line. Discounts are
                // fractions multiplied by ten as floats, so admin_discount "0.5" prints as 5.0折.
                // Both discounts at zero hide the line.
                if (is_new_user.equals("1")) {
                    if (Float.parseFloat(admin_discount) > 0 && Float.parseFloat(new_user_discount) > 0) {
                        tvGroupBuyCriteria.setVisibility(View.VISIBLE);
                        tvGroupBuyCriteria.setText("仅限新用户参加，团长发起享特价" + Float.parseFloat(admin_discount) * 10 + "折，新用户享特价" + Float.parseFloat(new_user_discount) * 10 + "折");
                    } else if (Float.parseFloat(admin_discount) > 0 && Float.parseFloat(new_user_discount) == 0) {
                        tvGroupBuyCriteria.setVisibility(View.VISIBLE);
                        tvGroupBuyCriteria.setText("仅限新用户参加，团长发起享特价" + Float.parseFloat(admin_discount) * 10 + "折");
                    } else if (Float.parseFloat(admin_discount) == 0 && Float.parseFloat(new_user_discount) > 0) {
                        tvGroupBuyCriteria.setVisibility(View.VISIBLE);
                        tvGroupBuyCriteria.setText("仅限新用户参加，新用户享特价" + Float.parseFloat(new_user_discount) * 10 + "折");
                    } else {
                        tvGroupBuyCriteria.setVisibility(View.GONE);
                    }

                } else {
                    tvGroupBuyCriteria.setVisibility(View.GONE);
                }


                // With no open groups, only the first progress step is lit and the method returns.
                // That leaves both the invite panel and the group list as the layout set them.
                if (join_group.size() == 0) {
                    setGroupBuyProgress(OPEN_GROUP);
                    return;
                }

                List<GroupInfo> groupInfoList = new ArrayList<>();
                GroupInfo groupInfo1 = new GroupInfo();
                int isFindUid = 0;
                for (int i = 0; i < join_group.size(); i++) {
                    List<JoinGroupBean.UsersBean> users = join_group.get(i).getUsers();
                    List<String> list = new ArrayList<>();
                    // The number of people a group still needs is the target size minus its
                    // members. With people_number "3" and one user, lackPeople is 2.
                    int lackPeople = Integer.parseInt(people_number) - users.size();
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setUid(join_group.get(i).getUid());
                    groupInfo.setExpireTime(join_group.get(i).getExpire_time());
                    groupInfo.setInvitationId(join_group.get(i).getInvitation_id());
                    groupInfo.setState(join_group.get(i).getState());
                    groupInfo.setLackPeople(lackPeople);
                    groupInfo.setGroupId(group_id);
                    groupInfo.setPrice(groupPrice);
                    groupInfo.setAdminDiscount(admin_discount);
                    groupInfo.setNewUserDiscount(new_user_discount);
                    groupInfo.setIs_new_user(is_new_user);

                    // The flag is kept across groups, so groups after a match change nothing.
                    // Within a group, each user before the
                    // current user resets the progress to OPEN_GROUP, and the first match sets
                    // ASK_FRIEND for state 0 or OK_GROUP for state 1. Groups with state 2 or
                    // higher never match.
                    for (int j = 0; j < users.size(); j++) {
                        list.add(users.get(j).getHeadimg());

                        if (isFindUid == 0) {
                            if (users.get(j).getUid().equals(uid) && join_group.get(i).getState() < 2) {
                                if (join_group.get(i).getState() == 0) {
                                    isAsk = true;
                                    setGroupBuyProgress(ASK_FRIEND);
                                } else {
                                    isAsk = false;
                                    setGroupBuyProgress(OK_GROUP);
                                }
                                isFindUid = 1;
                            } else {
                                isAsk = false;
                                setGroupBuyProgress(OPEN_GROUP);
                            }

                        }
                    }

                    // groupInfo1 keeps the head images and shortfall of the first group in which
                    // isAsk is true at the end of that group's scan.
                    if (isAsk && groupInfo1.getHeadImgList() == null) {
                        groupInfo1.setHeadImgList(list);
                        groupInfo1.setLackPeople(lackPeople);
                    }


                    groupInfo.setHeadImgList(list);

                    // Only groups in state 0 go into the joinable list. Groups in other states can
                    // still set the progress or fill groupInfo1.
                    if (join_group.get(i).getState() == 0) {
                        groupInfoList.add(groupInfo);
                    }

                }

                // If the current user ends the scan waiting in an unfilled group, only that
                // group's invite panel is shown. Otherwise the state-0 groups are listed with
                // their own adapter.
                if (isAsk) {
                    setOnlyGroupBuyInfo(groupInfo1);
                } else {
                    setJoinGroupBuyInfo(groupInfoList);
                }
            } else {
                // Group data outside its window or already bought clears the group flag first, so
                // setTlimitTip may show the limited offer instead.
                tvGroupBuyTime.setVisibility(View.GONE);
                llGroupMsg.setVisibility(View.GONE);
                isGroupEffect = false;
                setTlimitTip(tlimit_start_time, tlimit_end_time, is_tlimit);
            }

        } else {
            tvGroupBuyTime.setVisibility(View.GONE);
            llGroupMsg.setVisibility(View.GONE);
            isGroupEffect = false;
            setTlimitTip(tlimit_start_time, tlimit_end_time, is_tlimit);
        }


    }

    /**
     * 限时优惠的设置
     *
     * @param tlimit_start_time
     * @param tlimit_end_time
     * @param is_tlimit
     */
    private void setTlimitTip(String tlimit_start_time, String tlimit_end_time, int is_tlimit) {
        // Both limited-offer times are required. Packages' empty strings and missing times end here.
        if (TextUtils.isEmpty(tlimit_start_time) || TextUtils.isEmpty(tlimit_end_time)) {
            return;
        }
        if (!isGroupEffect){
            if (is_tlimit == 1) {
                // Both bounds are strict and in seconds, the same as the group-buy window check.
                if (System.currentTimeMillis() / 1000 > Long.parseLong(tlimit_start_time)
                        && System.currentTimeMillis() / 1000 < Long.parseLong(tlimit_end_time)) {
                    tvGroupBuyTime.setVisibility(View.VISIBLE);
                    tvGroupBuyTime.setTextColor(UIUtils.getColor(R.color.color_101010));
                    tvGroupBuyTime.setBackground(UIUtils.getDrawable(R.drawable.tlimit_bg));

                    // Uses the same day and hour labels as the group countdown, with offer
                    // wording. At the end it also posts the "refreshCourse" event.
                    tlimitTimer = new CountDownTimer(Long.parseLong(tlimit_end_time) * 1000 - System.currentTimeMillis(), 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            int days = (int) Math.floor(millisUntilFinished / (1000 * 60 * 60 * 24));
                            if (days >= 30) {
                                tvGroupBuyTime.setText("限时优惠");
                            } else {
                                if ( days >= 1) {
                                    tvGroupBuyTime.setText("优惠仅剩" + days + "天");
                                } else{
                                    tvGroupBuyTime.setText("优惠仅剩" + MyTimeUtils.secondToDataHour(millisUntilFinished / 1000));
                                }
                            }

                        }

                        @Override
                        public void onFinish() {
                            tvGroupBuyTime.setVisibility(View.GONE);
                            llGroupMsg.setVisibility(View.GONE);
                            EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                            this.cancel();
                        }
                    };
                    tlimitTimer.start();

                } else {
                    tvGroupBuyTime.setVisibility(View.GONE);
                    return;
                }
            } else {
                tvGroupBuyTime.setVisibility(View.GONE);
            }
        } else {
            tvGroupBuyTime.setVisibility(View.GONE);
        }

    }

    /**
     * An empty list hides the group list and returns. That leaves the invite panel's visibility
     * unchanged, while a non-empty list hides it. A new adapter is built on each call and given
     * the host activity.
     */
    private void setJoinGroupBuyInfo(List<GroupInfo> groupInfos) {
        if (groupInfos.size() == 0) {
            rvGroupList.setVisibility(View.GONE);
            return;
        }
        rvGroupList.setVisibility(View.VISIBLE);
        llGroupBuyInfoAsk.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvGroupList.setLayoutManager(linearLayoutManager);
        groupBuyInfosAdapter = new GroupBuyInfosAdapter(R.layout.item_group_info, groupInfos);
        groupBuyInfosAdapter.setActivity((CourseVideoCourseDetailActivity) getActivity());
        rvGroupList.setAdapter(groupBuyInfosAdapter);
    }

    /**
     * Hides the group list and fills the head-image row for the user's own group. The placeholders
     * for the missing people are added first, then the member heads from last to first, then a
     * frame icon. The text asks the user to invite lackPeople more people.
     */
    private void setOnlyGroupBuyInfo(GroupInfo groupInfo) {
        llGroupBuyInfoAsk.setVisibility(View.VISIBLE);
        rvGroupList.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        // A fixed 44dp height, with a width of 94dp for fewer than three member heads and 146dp
        // otherwise. For example, two heads give 94dp.
        layoutParams.width = UIUtils.dip2px(groupInfo.getHeadImgList().size() < 3 ? 94 : 146);
        layoutParams.height = UIUtils.dip2px(44);

        gbRlGroupInfoHead.setHaveTag(true);
        gbRlGroupInfoHead.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams1.width = UIUtils.dip2px(42);
        layoutParams1.height = UIUtils.dip2px(42);

        for (int i = 0; i < groupInfo.getLackPeople(); i++) {
            ImageView iv = new ImageView(UIUtils.getContext());
            iv.setLayoutParams(layoutParams1);
            iv.setImageResource(R.mipmap.group_buy_info_head_icon_default);
            gbRlGroupInfoHead.addView(iv);

        }
        for (int i = groupInfo.getHeadImgList().size() - 1; i >= 0; i--) {
            CircleImageView circleImageView = new CircleImageView(UIUtils.getContext());
            circleImageView.setLayoutParams(layoutParams1);
            // Each stored head path gets the "http:" scheme prefixed before it is loaded into the
            // circular view.
            ImageLoader.loadHead(UIUtils.getContext(), "http:" + groupInfo.getHeadImgList().get(i), circleImageView);
            gbRlGroupInfoHead.addView(circleImageView);
        }


        //头像框
        ImageView circleImageView = new ImageView(UIUtils.getContext());

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.width = UIUtils.dip2px(24);
        layoutParams2.height = UIUtils.dip2px(15);
        circleImageView.setLayoutParams(layoutParams2);
        circleImageView.setImageResource(R.mipmap.head_icon);
        gbRlGroupInfoHead.addView(circleImageView);

        tvGroupInfoDes.setText("再邀" + groupInfo.getLackPeople() + "人，立即成团~");
    }

    /**
     * 设置拼团流程进度
     *
     * @param type
     */
    private void setGroupBuyProgress(int type) {
        // Each case sets all three steps, so any earlier state is overwritten completely. The scan
        // in setGroupBuyInfo relies on this when it calls this method repeatedly.
        switch (type) {
            case OPEN_GROUP:
                tvOpenGroup.setTextColor(getResources().getColor(R.color.my_primary));
                tvOpenGroup.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_group_green, 0, 0, 0);
                tvAskFriend.setTextColor(getResources().getColor(R.color.color_969696));
                tvAskFriend.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ask_friend_gray, 0, 0, 0);
                tvOkGroup.setTextColor(getResources().getColor(R.color.color_969696));
                tvOkGroup.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ok_group_gray, 0, 0, 0);

                break;
            case ASK_FRIEND:// 参加拼团
                tvOpenGroup.setTextColor(getResources().getColor(R.color.my_primary));
                tvOpenGroup.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_group_green, 0, 0, 0);
                tvAskFriend.setTextColor(getResources().getColor(R.color.my_primary));
                tvAskFriend.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ask_friend_green, 0, 0, 0);
                tvOkGroup.setTextColor(getResources().getColor(R.color.color_969696));
                tvOkGroup.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ok_group_gray, 0, 0, 0);

                break;
            case OK_GROUP:  //成团
                tvOpenGroup.setTextColor(getResources().getColor(R.color.my_primary));
                tvOpenGroup.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.open_group_green, 0, 0, 0);
                tvAskFriend.setTextColor(getResources().getColor(R.color.my_primary));
                tvAskFriend.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ask_friend_green, 0, 0, 0);
                tvOkGroup.setTextColor(UIUtils.getColor(R.color.my_primary));
                tvOkGroup.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ok_group_green, 0, 0, 0);
                break;
        }
    }

    /**
     * Clears the lists and requests teachers by vid on an IO thread, with results handled on the
     * main thread. The doOnError step hides the teacher section before the error consumer prints
     * the stack trace.
     */
    private void getCourseTeacherData() {
        telist.clear();
        openTeacherList.clear();
        RetrofitSingleton.getInstance().getsApiService().getCourseTeacherData(vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                llCourseTeacher.setVisibility(View.GONE);
            }
        }).subscribe(new Consumer<TeacherBean>() {


            @Override
            public void accept(TeacherBean teacherBean) throws Exception {
                // Only a response with state 1 and a non-empty data list is shown. Any other
                // response hides the section.
                if (teacherBean.getState() == 1) {
                    if (teacherBean != null && teacherBean.getData().size() != 0) {

                        // telist is replaced by the response list, which is why the adapter is
                        // handed the new list through setNewData.
                        telist = teacherBean.getData();
                        teacherAdapter.setNewData(telist);
                    } else {
                        llCourseTeacher.setVisibility(View.GONE);
                    }
                } else {
                    llCourseTeacher.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Unlike getBookTeacher, the first null entry ends the copy. Teachers after it are not shown,
     * but those before it still are.
     */
    private void getLiveTeacher() {
        telist.clear();
        openTeacherList.clear();
        if (liveCourseBean.getData().getVideo().getTeacher() != null && liveCourseBean.getData().getVideo().getTeacher().size() != 0) {

            for (int i = 0; i < liveCourseBean.getData().getVideo().getTeacher().size(); i++) {
                if (liveCourseBean.getData().getVideo().getTeacher().get(i) != null) {
                    TeacherBean.DataBean teacher = new TeacherBean.DataBean();
                    teacher.setHead_img5(liveCourseBean.getData().getVideo().getTeacher().get(i).getHead_img());
                    teacher.setId(liveCourseBean.getData().getVideo().getTeacher().get(i).getId());
                    teacher.setInro(liveCourseBean.getData().getVideo().getTeacher().get(i).getInro());
                    teacher.setName(liveCourseBean.getData().getVideo().getTeacher().get(i).getName());
                    teacher.setTitle(liveCourseBean.getData().getVideo().getTeacher().get(i).getTitle());
                    telist.add(teacher);
                } else {
                    break;
                }

            }
            teacherAdapter.setNewData(telist);

        } else {
            llCourseTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * Teachers are copied from the package bean without null checks. head_img5 is read directly
     * here, where the other loaders map head_img to it.
     */
    private void getPackageTeacher() {
        telist.clear();
        openTeacherList.clear();
        if (coursePackageDetailsBean.getData().getTeachers() != null && coursePackageDetailsBean.getData().getTeachers().size() != 0) {

            for (int i = 0; i < coursePackageDetailsBean.getData().getTeachers().size(); i++) {
                TeacherBean.DataBean teacher = new TeacherBean.DataBean();
                teacher.setHead_img5(coursePackageDetailsBean.getData().getTeachers().get(i).getHead_img5());
                teacher.setId(coursePackageDetailsBean.getData().getTeachers().get(i).getId());
                teacher.setInro(coursePackageDetailsBean.getData().getTeachers().get(i).getInro());
                teacher.setName(coursePackageDetailsBean.getData().getTeachers().get(i).getName());
                teacher.setTitle(coursePackageDetailsBean.getData().getTeachers().get(i).getTitle());
                telist.add(teacher);
            }
            teacherAdapter.setNewData(telist);

        } else {
            llCourseTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * 设置课程价格
     *
     * @param newPrice
     * @param oldPrice
     */
    public void setPriceText(String newPrice, String oldPrice) {
        tvNewPrice.setText(newPrice);
        if ("0".equals(newPrice)) {
            tvNewPrice.setText("免费");
            tvNewPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme));
            tvenmingbRi.setVisibility(View.GONE);
        } else {
            tvNewPrice.setText(newPrice);
            tvNewPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ee));
            tvenmingbRi.setVisibility(View.VISIBLE);
        }

        // The old price is shown only when it is non-empty and differs from the new price. It gets
        // a "¥" prefix and a strikethrough over the whole string, so "99" becomes a struck "¥99".
        // Otherwise the old-price text is cleared.
        if (!TextUtils.isEmpty(oldPrice) && !newPrice.equals(oldPrice)) {
            oldPrice = "¥" + oldPrice;
            SpannableString spannableString = new SpannableString(oldPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, oldPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOldPrice.setText(spannableString);
        } else {
            tvOldPrice.setText("");
        }


    }

    /**
     * Enables JavaScript and installs a plain WebChromeClient. initData calls this just before
     * loading the description.
     */
    private void initWebView() {
        WebSettings settings = wvVideoIntroduction.getSettings();
        settings.setJavaScriptEnabled(true);
        wvVideoIntroduction.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Splits on commas and drops the first element, joining the rest with two trailing spaces
     * each. "a,b,c" gives "b  c  ", and a string with no comma gives "".
     */
    private String dealVideoStrTag(String str_tag) {
        String str = "";
        String[] split = str_tag.split(",");
        for (int i = 1; i < split.length; i++) {
            str += split[i] + "  ";
        }
        return str;
    }

    /**
     * Shares the course through OnekeyShare. Title and image come from static fields of
     * CourseVideoCourseDetailActivity, and every link is the course detail page built from vid.
     * Single sign-on is disabled during authorisation.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(CourseVideoCourseDetailActivity.course_title);
        oks.setTitleUrl("http://www.courseware.example/course/detail/" + vid);
        oks.setText("我正在书山考研app观看课程：" + CourseVideoCourseDetailActivity.course_title + "，快来一起学习吧~");
        oks.setImageUrl(CourseVideoCourseDetailActivity.imageurl);
        oks.setUrl("http://www.courseware.example/course/detail/" + vid);
        oks.setComment("我正在书山考研app观看课程：" + CourseVideoCourseDetailActivity.course_title + "，快来一起学习吧~");
        oks.setSite(getString(com.mob.guard.R.string.app_name));
        oks.setSiteUrl("http://www.courseware.example/course/detail/" + vid);
        oks.show(getActivity());
    }

    /**
     * Empty, because all content is filled in onCreateView.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Per-group values built in setGroupBuyInfo. The whole-activity values (group id, price,
     * discounts, new-user flag) are copied into every entry so that GroupBuyInfosAdapter can work
     * from one object per row.
     */
    public static class GroupInfo {
        String groupId;
        List<String> headImgList;
        String price;
        int lackPeople;
        String invitationId;
        int state;
        String uid;
        int expireTime;
        String is_new_user;
        String adminDiscount;
        String newUserDiscount;

        public String getIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(String is_new_user) {
            this.is_new_user = is_new_user;
        }

        public String getAdminDiscount() {
            return adminDiscount;
        }

        public void setAdminDiscount(String adminDiscount) {
            this.adminDiscount = adminDiscount;
        }

        public String getNewUserDiscount() {
            return newUserDiscount;
        }

        public void setNewUserDiscount(String newUserDiscount) {
            this.newUserDiscount = newUserDiscount;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getLackPeople() {
            return lackPeople;
        }

        public void setLackPeople(int lackPeople) {
            this.lackPeople = lackPeople;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getInvitationId() {
            return invitationId;
        }

        public void setInvitationId(String invitationId) {
            this.invitationId = invitationId;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public List<String> getHeadImgList() {
            return headImgList;
        }

        public void setHeadImgList(List<String> headImgList) {
            this.headImgList = headImgList;
        }
    }

    /**
     * Cancels each timer that was created, including the one owned by the group list adapter,
     * before the views they update are torn down.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (groupTimer != null) {
            groupTimer.cancel();
        }
        if (tlimitTimer != null) {
            tlimitTimer.cancel();
        }
        if (groupBuyInfosAdapter != null && groupBuyInfosAdapter.getCountDownTimer() != null) {
            groupBuyInfosAdapter.getCountDownTimer().cancel();
        }
        super.onDestroyView();
    }
}
