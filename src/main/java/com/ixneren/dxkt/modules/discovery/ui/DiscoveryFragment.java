/*
 * Shows the Discover tab: a set of rows, each opening a web page in ImageAdapterWebview, another
 * screen, or a WeChat mini program when tapped. After the activity is created it loads an exam
 * date from the API and shows it in tvEntranceExam. The subscription is kept so that onDestroyView
 * can dispose of it. Page-start and page-end analytics run both on resume/pause and on hide/show.
 * When the fragment becomes visible to the user, a two-page newbie guide highlights the two
 * welfare rows. ButterKnife fills the @BindView fields and routes clicks to onclick, onViewClick
 * and onclickExam.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.ui.QuestionBankClassifyActivity;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.piwik.sdk.extra.TrackHelper;

public class DiscoveryFragment extends BaseFragment{

	@BindView(R.id.rl_zhishiku)
	RelativeLayout rlZhishiku;
	@BindView(R.id.rl_weishijuan)
	RelativeLayout rlWeishijuan;
	@BindView(R.id.rl_dancixian)
	RelativeLayout rlDancixian;
	@BindView(R.id.rl_entrance_exam)
	RelativeLayout rlEntranceExam;
	@BindView(R.id.rl_questions_bank)
	RelativeLayout rlQuestionsBank;
	@BindView(R.id.rl_welfare_examination)
	RelativeLayout rlWelfareExamination;
	@BindView(R.id.rl_welfare_course)
	RelativeLayout rlWelfareCourse;
	@BindView(R.id.tv_entrance_exam)
	TextView tvEntranceExam;
	/**
	 * The host activity, set in onCreateView; all the intents in the click handlers use it as
	 * their context.
	 */
	private Context context;
	private View rootview;
	/**
	 * Set by initExamTime; null until then, so onDestroyView checks for null before disposing.
	 */
	private Disposable examTimeDisposable;
	public static final String TAG = "DiscoveryFragment";
	public DiscoveryFragment() {
		
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself;
		// ButterKnife binding has to come after inflation.
		rootview=inflater.inflate(R.layout.fragment_discovery, container, false);
		ButterKnife.bind(this, rootview);
		context=getActivity();
		return rootview;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so tvEntranceExam is already bound when the result arrives.
		initExamTime();

	}

	@Override
	public void onDestroyView() {
		// Disposing here stops a late response from writing into a view that is being torn down.
		if (examTimeDisposable != null) {
			examTimeDisposable.dispose();
		}
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden) {
			JAnalyticsInterface.onPageStart(getContext(),"发现");
		} else {
			JAnalyticsInterface.onPageEnd(getContext(),"发现");
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// NewbieGuide keeps a count per label, and with a show count of 1 the guide appears only
		// the first time; each page highlights one welfare row as a rounded rectangle.
		if (isVisibleToUser){
			NewbieGuide.with(getActivity())
					.setLabel("home_discovery")//设置引导层标示区分多个引导层
					.setShowCounts(1)//设置引导层显示次数
					.addGuidePage(GuidePage.newInstance()
							.addHighLight(rlWelfareExamination, HighLight.Shape.ROUND_RECTANGLE,10,0,null)//添加高亮的view
							.setLayoutRes(R.layout.guide_discovery_welfareexamination))
					.addGuidePage(GuidePage.newInstance()
							.addHighLight(rlWelfareCourse, HighLight.Shape.ROUND_RECTANGLE,10,0,null)//添加高亮的view
							.setLayoutRes(R.layout.guide_discovery_welfarecourse))
					.setOnGuideChangedListener(new OnGuideChangedListener() {
						@Override
						public void onShowed(Controller controller) {
						}

						@Override
						public void onRemoved(Controller controller) {
							((MainActivity)getActivity()).setTipsDotHide(3);
						}


					})
					.show();//显示引导层
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onResume() {
		super.onResume();
		JAnalyticsInterface.onPageStart(getContext(),"发现");
	}

	@Override
	public void onPause() {
		// Ends the page before super.onPause(), mirroring onResume, where the start comes after
		// super.
		JAnalyticsInterface.onPageEnd(getContext(),"发现");
		super.onPause();
	}
	@OnClick({ R.id.rl_bbs,R.id.rl_zhishiku,R.id.rl_weishijuan,R.id.rl_dancixian,R.id.rl_school_assess})
	public void  onclick(View view){
		// One web-view intent is built up front and given a url extra by each case that uses it;
		// the dancixian case leaves it unused.
		Intent intent=new Intent(context, ImageAdapterWebview.class);

		switch (view.getId()) {
			case R.id.rl_bbs:
				TrackHelper.track().event("frequency", "click").name("发现-bbs")
						.with(MyApplication.getInstance().getTracker());
				intent.putExtra("url","https://bbs.edu-portal.example");
				startActivity(intent);
				break;
			case R.id.rl_zhishiku:
				MobclickAgent.onEvent(getActivity(),"discover_knowledgebase");
				TrackHelper.track().event("frequency", "click").name("发现-知识库")
						.with(MyApplication.getInstance().getTracker());
				intent.putExtra("url","http://www.edu-portal.example/knowledge");
				startActivity(intent);
				break;
			case R.id.rl_weishijuan:
				MobclickAgent.onEvent(getActivity(),"discover_wetest");
				intent.putExtra("url","https://quiz.edu-portal.example/profession/mba");
				startActivity(intent);
				break;
			case R.id.rl_dancixian:
				MobclickAgent.onEvent(getActivity(),"discover_wordman");
				TrackHelper.track().event("frequency", "click").name("发现-单词侠")
						.with(MyApplication.getInstance().getTracker());
				// Opens a WeChat mini program through the open SDK instead of starting an
				// activity: it creates the API for an app id, then sends a launch request with the
				// mini program's user name, its start page path and the release build type.
				IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
				req.path = "/pages/index/index";  //拉起小程序页面的路径
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
				mWXApi.sendReq(req);
				break;
			case R.id.rl_school_assess:
				// 院校评测
				MobclickAgent.onEvent(getActivity(),"discover_collegetest");
				TrackHelper.track().event("frequency", "click").name("发现-院校录取评测")
						.with(MyApplication.getInstance().getTracker());
				intent.putExtra("url","https://www.edu-portal.example/static/interview-evaluating/h5/#/");
				startActivity(intent);
				break;
			// Ids not listed in @OnClick never reach here, so the default branch does nothing.
			default:
				break;
		}
	}

	@OnClick({ R.id.rl_welfare_examination,R.id.rl_welfare_course,R.id.rl_questions_bank})
	public void  onViewClick(View view){
		Intent intent;
		switch (view.getId()){
			case R.id.rl_welfare_examination:
				// A uid of 0 or less means no logged-in user; such users get the same page plus
				// isAddIndex set to "false", while logged-in users get no such extra.
				if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
					intent = new Intent(context, ImageAdapterWebview.class);
					intent.putExtra("url", "https://www.edu-portal.example/special/m_mokao/index.php");
					intent.putExtra("isAddIndex", "false");
					startActivity(intent);
				} else {
					intent = new Intent(context, ImageAdapterWebview.class);
					intent.putExtra("url", "https://www.edu-portal.example/special/m_mokao/index.php");
					startActivity(intent);
				}
				// Tracking runs after startActivity in both branches, so every tap is counted
				// whatever the login state.
				TrackHelper.track().event("frequency", "click").name("发现-公益模考")
						.with(MyApplication.getInstance().getTracker());	
				MobclickAgent.onEvent(getActivity(),"discover_exam");
				break;
			case R.id.rl_welfare_course:
				if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
					intent = new Intent(context, ImageAdapterWebview.class);
					intent.putExtra("url", " https://www.edu-portal.example/special/classis/");
					intent.putExtra("isAddIndex", "false");
					startActivity(intent);
				} else {
					intent = new Intent(context, ImageAdapterWebview.class);
					intent.putExtra("url", " https://www.edu-portal.example/special/classis/");
					startActivity(intent);
				}
				TrackHelper.track().event("frequency", "click").name("发现-公益课堂")
						.with(MyApplication.getInstance().getTracker());
				MobclickAgent.onEvent(getActivity(),"discover_class");
				break;
			case R.id.rl_questions_bank:
				// The question bank needs a logged-in user, so a uid of 0 or less opens
				// LoginActivity instead.
				if (SharedPreferenceUtil.getInstance().getUser().getUid()<=0){
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}else{
					startActivity(new Intent(getActivity(), QuestionBankClassifyActivity.class));
				}
				break;
			default:
				break;
				
		}
		
	}
	@OnClick(R.id.rl_entrance_exam)
	public void onclickExam(View view){
		// A uid of 0 or less is sent as 0, so uid -1 gives uid=0 in the url and uid 42 gives
		// uid=42.
		int uid = SharedPreferenceUtil.getInstance().getUser().getUid();

		Intent intent=new Intent(context, EntranceExamTimeActivity.class);
		intent.putExtra("url","http://m.edu-portal.example/count_down?uid="+(uid<=0?0:uid));
		// Started for a result with request code 100.
		startActivityForResult(intent, 100);
		//研考倒计时
		MobclickAgent.onEvent(getActivity(),"discover_countdown");
		TrackHelper.track().event("frequency", "click").name("发现-考研倒计时")
				.with(MyApplication.getInstance().getTracker());
	}

	//获取考试时间
	private void initExamTime(){
		// The request runs on the io scheduler and the result comes back on the main thread,
		// because the consumer writes to a view.
		examTimeDisposable = RetrofitSingleton.getInstance().getsApiService().getExamTime()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<JsonObject>() {
					@Override
					public void accept(JsonObject o) throws Exception {
						// The "data" key has to be present and hold a primitive, or the call
						// throws inside the consumer and is passed to the error handler.
						String date = o.get("data").getAsString();
						// An empty date leaves the text from the layout in place.
						if (!TextUtils.isEmpty(date))
							tvEntranceExam.setText(date);
					}
				}, new Consumer<Throwable>() {
					// Supplying an error consumer, even an empty one, keeps RxJava from passing
					// the failure to its global error handler; the label keeps its previous text.
					@Override
					public void accept(Throwable throwable) throws Exception {
					}
				});

	}
}
