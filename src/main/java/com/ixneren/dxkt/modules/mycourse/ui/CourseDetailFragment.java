/*
 * Shows a course's chapters and sections in an always-expanded ExpandableListView and acts on
 * section taps: it plays the video, offers a purchase, or asks the user to log in. The section
 * tree is fetched over the network in onCreate and cached as JSON; when the request fails while
 * offline, the cached copy is used instead. processSectionBean resets the static chapterList, the
 * bought and unbought lists and the selected indexes, which other screens read directly. Downloads
 * are queued through setChoice, and download broadcasts come back through the handler. EventBus
 * and RxBus subscriptions taken in onCreate trigger reloads and the next-video flow, and are
 * released in onDestroy.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseDetailExpandableListAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusPopBuy;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.EventSendInfoToDetailHead;
import com.ixneren.dxkt.modules.mycourse.domain.VideoPlayingCompleteEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;
import com.valtarix.ixneren.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description:  课程详情页面
 */
public class CourseDetailFragment extends BaseFragment implements
		ExpandableListView.OnChildClickListener {
	public static final String TAG = "CourseDetailFragment";

	public ExpandableListView expandableListView;

	public String vid;
	private String download;
	private int free_count=1;
	private String wifi_download_yes;

	private CourseDetailDataBean courseDetailDataBean;

	// 单选要使用的变量
	//由于当前使用的定期 固定数组矩阵来存放数据 所以可以用静态变量
	public static int groupPosition;
	public static int childPosition;
	private String free_text_paly = "";
	private String free_videoTitle = "";
	/**
	 * The one list instance behind the adapter, which receives it in initData. processSectionBean
	 * clears and refills it rather than replacing it, so the adapter keeps seeing current data.
	 * The static groupPosition and childPosition index into it.
	 */
	public static ArrayList<SectionBean.DataBean.DirBean> chapterList = new ArrayList<>();

	/**
	 * processSectionBean fills both lists. A section counts as bought when getIsBuy() != 0 and it
	 * is not expired; every other section goes to hasnotbuychilds. onChildClick branches on
	 * hasbuychilds.size() being 0 or 1.
	 */
	public List<SectionBean.DataBean.DirBean.JielistBean> hasnotbuychilds = new ArrayList<>();
	public static List<SectionBean.DataBean.DirBean.JielistBean> hasbuychilds = new ArrayList<>();
	/**
	 * Total number of sections across all chapters, recounted from zero on each load.
	 */
	public static int childsAmount;
	/**
	 * Receives messages from the adapter, which gets this handler in initData, and from
	 * DownloadReceiver, which forwards its "handle" extra as msg.what. A what of 0 refreshes the
	 * list immediately, and 1 refreshes at most once per 2000 ms.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					viewAdapter.notifyDataSetChanged();
					break;
				case 1:
					// Example: messages with what 1 arriving at t=0, 1500 and 2600 ms refresh the
					// list at 0 and 2600. The message at 1500 is dropped because less than 2000 ms
					// have passed.
					if (currentTimeMillis == 0) {
						currentTimeMillis = System.currentTimeMillis();
						viewAdapter.notifyDataSetChanged();
					} else if ((System.currentTimeMillis() - currentTimeMillis) > 2000) {
						currentTimeMillis = System.currentTimeMillis();
						viewAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					break;
				case 5:
					String ids = (String) msg.obj;
					break;
			}
		}
	};

	/**
	 * Time of the last throttled refresh. 0 means none has happened yet, so the next what-1
	 * message refreshes at once.
	 */
	private long currentTimeMillis = 0;
	public CourseDetailExpandableListAdapter viewAdapter;
	/**
	 * Ids of sections that are bought and not expired, gathered by the buy-all dialog. They are
	 * used to strip those sections from MultiCourseBuyActivity.selectedJieIds.
	 */
	public static List<String> childids = new ArrayList<>();

	/**
	 * The host activity, cast in onCreate. SendMessage receives the chapter list after each load,
	 * and Sendmessage2 receives the tapped positions.
	 */
	public CallBackValues callBackValues;
	public Bundle data;
	private FrameLayout flEmptyView;
	private Disposable subscribelogin;
	private Disposable subscribe;
	/**
	 * Holds the disposables of the course requests. clear() in onDestroy disposes any request
	 * still in flight, so no result reaches a destroyed fragment.
	 */
	private final CompositeDisposable courseRequests = new CompositeDisposable();

	private SectionBean sectionBean;

	/**
	 * Returns null instead of throwing when the list is empty or the stored positions fall outside
	 * it, for example before the first load completes. The exception is only logged.
	 */
	public static SectionBean.DataBean.DirBean.JielistBean getSelectedSection() {
		try {
			// 空数组越界
			SectionBean.DataBean.DirBean.JielistBean sectonChildBean = chapterList.get(groupPosition).getJielist().get(childPosition);
			return sectonChildBean;
		} catch (Exception e) {
			Log.d(TAG, "[getSelectedSection] " + e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * In the shown code SendMessage is always called with a null childList. Sendmessage2 receives
	 * childPosition first and groupPosition second.
	 */
	public  interface CallBackValues {
		public void SendMessage(List<SectionBean.DataBean.DirBean> chapterList, List<List<SectionBean.DataBean.DirBean.JielistBean>> childList);
		public void Sendmessage2(int childPosition,int childPosition2);
	}

	private ArrayList<String> choiceList;

	/**
	 * Each entry is a section video id, queued through itemDownload. A null list queues nothing.
	 */
	public void setChoice(ArrayList<String> choiceList) {
		this.choiceList = choiceList;
		if (choiceList != null) {
			for (int i = 0; i < choiceList.size(); i++) {
				itemDownload(choiceList.get(i));
			}
		}
	}

	/**
	 * 下载服务
	 */
	private void itemDownload(String string) {
		String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		// Any network type other than 1 is treated as mobile data. Downloads are refused there
		// only when the "wifi_download_yes" preference, read in onCreate, equals "2".
		if (Constants.getNetworkType(getActivity()) != 1) {//手机网络环境
			if (wifi_download_yes.equals("2")) {//只允许wifi下载
				Toast.makeText(getActivity(), "非wifi状态下不能下载，请先设置", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		SectionBean.DataBean.DirBean.JielistBean jielistBeans = new SectionBean.DataBean.DirBean.JielistBean();

		// Scans every section for the given video id. If the id is already known to DataSet, it
		// shows a toast and stops the whole scan. Otherwise it builds and inserts a DownloadInfo
		// for each match. An id that matches no section does nothing.
		for (int i = 0; i < chapterList.size(); i++) {
			for (int j = 0; j < chapterList.get(i).getJielist().size(); j++) {
				SectionBean.DataBean.DirBean.JielistBean info = chapterList.get(i).getJielist().get(j);
				String video_id = info.getVideo_id();
				if (video_id.equals(string)) {
					if (DataSet.hasDownloadInfo(info.getVideo_id())) {
						ToastUtil.showShort("文件已存在或正在下载");
						return;
					} else {
						DownloadInfo downLoadInfo = getDownloadInfo(i, j);
						DownloadController.insertDownloadInfo(downLoadInfo);
					}
				}
			}
		}
	}


	/**
	 * 获取dowmloadInfo实体类
	 */
	private DownloadInfo getDownloadInfo(int i, int j) {
		String is_free = courseDetailDataBean.getData().getVideo().getIsfree();
		int buy_count = courseDetailDataBean.getData().getVideo().getJie_buy_count();
		String courseImageUrl = courseDetailDataBean.getData().getVideo().getImgurl();
		String courseName = courseDetailDataBean.getData().getVideo().getVideo_title();
		String course_total_video_lenth = courseDetailDataBean.getData().getVideo().getDuration();
		String deadLine = courseDetailDataBean.getData().getVideo().getExpire_time();


		SectionBean.DataBean.DirBean dirBean = chapterList.get(i);
		String group = dirBean.getVideo_title();
		String zhangid = dirBean.getId();
		String order = dirBean.getOrder();
		Map<String, String> map = new HashMap<>();
		map.put("group",group);
		map.put("zhangid",zhangid);
		map.put("order",order);

		List<SectionBean.DataBean.DirBean.JielistBean> jielist = dirBean.getJielist();
		List<String> gropChildStudyNumList = new ArrayList<>();//group和child信息的list
		SectionBean.DataBean.DirBean.JielistBean jielistBean = jielist.get(j);
		String video_title = jielistBean.getVideo_title();
		String video_id = jielistBean.getVideo_id();
		String duration = jielistBean.getDuration().trim();
		String allow_download = jielistBean.getAllow_download();
		String is_study = jielistBean.getIsStudy()+"";
		String jie_order = jielistBean.getOrder();
		String jie_id = jielistBean.getId();
		String isRead = jielistBean.getIsStudy()+"";
		int topic = jielistBean.getTopic();

		// Both numbers come from list positions, not from the server's order fields. Example: i=1,
		// j=4 gives childNum "205" (2*100+5) and sectionNum "2.5".
		int GZInfoInt = (i + 1) * 100 + (j + 1);
		String childNum = GZInfoInt + "";
		String sectionNum = (i + 1) + "" + "." + (j + 1) + "";
		String video_title_full = sectionNum + " " + video_title;

		// vid here is the fragment's own vid from the arguments, which is distinct from the
		// section's video_id.
		DownloadInfo downLoadInfo = new DownloadInfo(sectionNum, childNum, isRead, zhangid, jie_id, courseImageUrl, courseName, video_id, video_title, video_title_full, -1, vid, course_total_video_lenth, duration, 100, 0, "0", 0, courseDetailDataBean.getData().getVideo().getShow_tag_name());
		return downLoadInfo;
	}



	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return true;
		}
		if (groupPosition < chapterList.size()) {
			// The static selection is stored before the child index is checked against the section
			// list. An out-of-range tap still updates it and then returns.
			CourseDetailFragment.groupPosition = groupPosition;
			CourseDetailFragment.childPosition = childPosition;
			callBackValues.Sendmessage2(childPosition,groupPosition);
			// 章对应的小节列表信息
			SectionBean.DataBean.DirBean sectionInfo = chapterList.get(groupPosition);
			if (childPosition >= sectionInfo.getJielist().size()) {
				return true;
			}
			SectionBean.DataBean.DirBean.JielistBean selectedSection = sectionInfo.getJielist().get(childPosition);

			// 标题
			String videoname = (groupPosition+1) +  "." +  selectedSection.getOrder() + " " + selectedSection.getVideo_title();
			int isbuy = selectedSection.getIsBuy();//(isbuy == 1) => 单节可以直接试看

			String vid = selectedSection.getVideo_id();
			String jid = selectedSection.getId();
			String zid = sectionInfo.getId();
			Log.e(TAG, "vid=" + vid + ",zid=" + zid +",jid=" + jid);
			String course_total_video_time = selectedSection.getDuration();
			// 已学
			String real_have_look_time = "0";
			// real_have_look_time is later passed to Long.parseLong, so video_to must be an
			// integer string of milliseconds or seconds as the player expects. A non-numeric value
			// throws NumberFormatException.
			if (selectedSection.getIsStudy() == 1 && !TextUtils.isEmpty(selectedSection.getStudy().getVideo_to())) {
				real_have_look_time = selectedSection.getStudy().getVideo_to();
			}
			String sectionNumberInCourse = (groupPosition + 1) + "." + (childPosition + 1);
			//当前处于课程全部购买可以单独购买状态
			if (CourseVideoCourseDetailActivity.can_buy_section != 0){
				if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getUidString())) {
					toPlayVideo(false, this.vid, vid, videoname, childPosition, groupPosition, jid, zid, Long.parseLong(real_have_look_time), true);
				} else {
					if (selectedSection.getIsBuy() == 1 && !selectedSection.isExpire()) {//可以直接播放
						viewAdapter.setSelectChildGroup(groupPosition, childPosition);
						toPlayVideo(false, this.vid, vid, videoname, childPosition, groupPosition, jid, zid, Long.parseLong(real_have_look_time), false);
						sendMesToDetail(sectionNumberInCourse, videoname, course_total_video_time, isbuy, "10", vid);
					}else if (hasbuychilds.size() == 0 && !selectedSection.isExpire()) {
						viewAdapter.setSelectChildGroup(groupPosition, childPosition);
						toPlayVideo(false, this.vid, vid, videoname, childPosition, groupPosition, jid, zid, 0, true);
					}else if (hasbuychilds.size() == 1 && !selectedSection.isExpire()){//全部购买没有单节购买调用本来的购买
						Intent intent = new Intent(getActivity(), MultiCourseBuyActivity.class);
						intent.putExtra("chapterList",chapterList);
						startActivity(intent);
					}else{
						EventBus.getDefault().post(new EventBusPopBuy("popBuy"));
					}
				}
			}else{//购买了全部的
				// Whole-course mode. A purchased course plays directly; otherwise a confirm dialog
				// offers to buy every section.
				if (CourseVideoCourseDetailActivity.isbuy == 1){
					viewAdapter.setSelectChildGroup(groupPosition, childPosition);
					toPlayVideo(false, this.vid, vid, videoname, childPosition, groupPosition, jid, zid, Long.parseLong(real_have_look_time), false);
				}else{
					new AlertDialog.Builder(getContext())
							.setTitle("全部购买")
							.setMessage("是否要全部购买")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// Adds one SelectCourseBean per section to the static
									// MultiCourseBuyActivity.selectedJieIds. The key is built from
									// the chapter and section order strings, for example "2.3".
									for (int h = 0; h < chapterList.size(); h++) {
										SectionBean.DataBean.DirBean dirBean = chapterList.get(h);
										for (int j = 0; j < dirBean.getJielist().size(); j++) {
											SectionBean.DataBean.DirBean.JielistBean jielistBean = dirBean.getJielist().get(j);
											String order = dirBean.getOrder() + "." + jielistBean.getOrder();
											SelectCourseBean bean = new SelectCourseBean();
											bean.setGroup_child(order);//组-子  序号
											bean.setChildName(jielistBean.getVideo_title());
											bean.setChildDuration(jielistBean.getDuration());
											bean.setIsBuy(jielistBean.getIsBuy());
											bean.setChildId(jielistBean.getId());
											if (jielistBean.getIsBuy() == 1 && !jielistBean.isExpire()) {
												childids.add(jielistBean.getId());
											}

											bean.setChildId(jielistBean.getId());
											MultiCourseBuyActivity.selectedJieIds.add(bean);
										}
									}
									// 去掉已购买的小节
									for (int k = 0; k < MultiCourseBuyActivity.selectedJieIds.size(); k++) {
										for (String childid : childids) {
											if (MultiCourseBuyActivity.selectedJieIds.get(k).getChildId().equals(childid)) {
												MultiCourseBuyActivity.selectedJieIds.remove(k);
												k--;
												break;
											}
										}
									}
									Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
									startActivity(intent);
								}
							})
							.setNegativeButton("取消", null)
							.show();
					// Returns before the header update at the end, so showing the dialog posts no
					// EventSendInfoToDetailHead.
					return true;
				}

			}
			// Reached by every branch except the dialog, including the purchase and login
			// branches. This posts the header event again after the bought-section branch's own
			// post.
			sendMesToDetail(sectionNumberInCourse, videoname, course_total_video_time, isbuy, "10", vid);
			return true;
		}
		return true;
	}

	/**
	 * Forwards the section's number, title, duration and purchase flag to the detail header over
	 * EventBus. Every shown caller passes "10" as videdotype.
	 */
	public void sendMesToDetail(String sectionNumberInCourse, String videoname,
								String course_total_video_time, int isbuy, String videdotype, String vid) {
		EventBus.getDefault().post(new EventSendInfoToDetailHead(sectionNumberInCourse, videoname, course_total_video_time,
				isbuy, videdotype, vid));
	}

	/**
	 * Because the lists and selection are static, each load replaces whatever any other instance
	 * had stored. The method also reads flEmptyView and expandableListView, which exist only after
	 * onCreateView.
	 */
	private void processSectionBean(SectionBean sectionBean) {
		this.sectionBean = sectionBean;
		chapterList.clear();
		hasbuychilds.clear();
		hasnotbuychilds.clear();
		childsAmount = 0;
		// A null or empty dir shows the empty view and hides the list.
		if(sectionBean.getData().getDir()!= null && sectionBean.getData().getDir().size() != 0){
			flEmptyView.setVisibility(View.GONE);
			expandableListView.setVisibility(View.VISIBLE);
		}else{
			flEmptyView.setVisibility(View.VISIBLE);
			expandableListView.setVisibility(View.GONE);
		}
		if (sectionBean.getData().getDir() != null) {
			chapterList.addAll(sectionBean.getData().getDir());
		}
		// viewAdapter is null until initData runs in onCreateView. A load that finishes earlier
		// fills the lists without refreshing or expanding anything.
		if (viewAdapter != null) {
			viewAdapter.setData(chapterList);
			viewAdapter.notifyDataSetChanged();
			for (int i = 0; i < chapterList.size(); i++) {
                expandableListView.expandGroup(i);
            }
		}
		for (int i = 0; i < chapterList.size(); i++) {
			SectionBean.DataBean.DirBean sectionInfo = chapterList.get(i);
			for (int j = 0; j < sectionInfo.getJielist().size(); j++) {
				SectionBean.DataBean.DirBean.JielistBean selectedSection = sectionInfo.getJielist().get(j);
				// Copies the course's can_buy_section flag onto each section.
				selectedSection.setIs_single_buy(sectionBean.getData().getPriceDetail().getCan_buy_section());
				childsAmount += 1;
				if(selectedSection.getIsBuy() !=0 && !selectedSection.isExpire()){
					hasbuychilds.add(selectedSection);
				}else{
					hasnotbuychilds.add(selectedSection);
					// The first unbought section becomes the default selection. If every section
					// is bought, groupPosition and childPosition keep their previous values.
					if (hasnotbuychilds.size() == 1) {
						groupPosition = i;
						childPosition = j;
					}
				}
			}
		}
		callBackValues.SendMessage(chapterList, null);
		//将所有图表视频数量排序与课程详情界面list。size（）对比显示图表数量
		RxBus.getDefault().post(new EventBusSendGroupsChilds(chapterList,null));
	}

	/**
	 * Parses the raw response into a SectionBean and runs the same processing as a fresh load.
	 */
	private void getSectionsFromJson(JsonObject object) {
		processSectionBean(new Gson().fromJson(object, SectionBean.class));
	}

	/**
	 * 刷新EventBus事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hellEventBus(EventRefreshBuyCourse eventBusRefreshBuyCourse) {
		// Only the "refreshCourse" message reloads the sections. Any other message is ignored.
		if (eventBusRefreshBuyCourse.getMsg().equals("refreshCourse")) {
			getCourseDetailData();
		}
	}


	private OnFragmentInteractionListener mListener;
	private View contentView;
	private DownloadReceiver receiver;

	public CourseDetailFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement CallBackValues, or this cast throws ClassCastException.
		// The arguments Bundle must also be set, because it is read without a null check.
		callBackValues = (CallBackValues) getActivity();
		data = getArguments();
		vid = data.getString("vid");
		download = data.getString("download");
		wifi_download_yes = SharedPreferenceUtil.getInstance().getString("wifi_download_yes", "");
		//在详情页中已获取数据
		courseDetailDataBean = (CourseDetailDataBean) data.getSerializable("courseDetailDataBean");
		//请求目录 的3直接进入
		getCourseDetailData();

		//注册EventBus
		EventBus.getDefault().register(this);
		//RxBUs
		initRxBusEvent();
	}

	/**
	 * The request runs on the io scheduler and its result is handled on the main thread. The
	 * returned Disposable is kept until the fragment is destroyed.
	 */
	private void getCourseDetailData() {
		// A flag of 1 caches the response under "detail"+vid and passes it on. Any other flag
		// becomes an error carrying the server's msg. On error, the cached copy is processed only
		// when the activity reports no network and a cache exists. The final subscriber only logs
		// errors.
		courseRequests.add(RetrofitSingleton.getInstance().getsApiService()
				.getVideoChapterAndSections(vid, SharedPreferenceUtil.getInstance().getUser().getUid())
				.flatMap(new Function<JsonObject, ObservableSource<JsonObject>>() {
					@Override
					public ObservableSource<JsonObject> apply(JsonObject jsonObject) throws Exception {
						if(jsonObject.get("flag").getAsInt()==1){
							//请求成功缓存数据
							SharedPreferenceUtil.getInstance().putString("detail"+vid,new Gson().toJson(jsonObject));
							return Observable.just(jsonObject);
						}else{
							String msg = jsonObject.get("msg").getAsString();
							return Observable.error(new RuntimeException(msg));
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(throwable -> {
					String detail = SharedPreferenceUtil.getInstance().getString("detail"+vid,"");
					// The host activity must be a CourseVideoCourseDetailActivity, or this cast
					// throws.
					if(!((CourseVideoCourseDetailActivity) getActivity()).checkNetWorkStatus(getActivity())&&!TextUtils.isEmpty(detail)){
						getSectionsFromJson(new JsonParser().parse(detail).getAsJsonObject());
					}
				})
				.doOnNext(jsonObject -> getSectionsFromJson(jsonObject))
				.subscribe(jsonObject -> {
				}, throwable -> Log.d(TAG, "[getCourseDetailData] " + throwable.getLocalizedMessage())));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		contentView = inflater.inflate(R.layout.fragment_coursedetail, container, false);
		ButterKnife.bind(this, contentView);
		//初始化控件 广播
		receiver = new DownloadReceiver();
        // Registered here and unregistered in onDestroyView, so broadcasts are handled only while
        // the view exists.
        getActivity().registerReceiver(receiver,new IntentFilter("demo.service.downloading"));
		initView();
		initData();
		return contentView;
	}

	private void initView() {
		//获取各控件
		expandableListView = (ExpandableListView) contentView.findViewById(R.id.expandableListView);
		expandableListView.setOnChildClickListener(this);
		flEmptyView = (FrameLayout) contentView.findViewById(R.id.fl_empty_view);
	}

	public void initData() {
		expandableListView.setDivider(null);
		// The adapter shares the static chapterList and this fragment's handler.
		viewAdapter = new CourseDetailExpandableListAdapter(getActivity(), chapterList, handler);
		viewAdapter.registerObserver();
		expandableListView.setAdapter(viewAdapter);
		// Returning true consumes group clicks, so groups cannot collapse. processSectionBean
		// expands all of them after each load.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

				return true;
			}
		});

	}

	private void initRxBusEvent() {
		// After a video finishes, finds the section that follows it in chapter order, crossing
		// into the next chapter when needed, and opens AfterSchoolNotesActivity for it. Example:
		// chapters A=[v1,v2] and B=[v3] with v2 finished open v3 with zhangid B. When the finished
		// video is last or not found, nothing opens. There is no observeOn, so this runs on the
		// posting thread.
		subscribe = RxBus.getDefault().toObservable(VideoPlayingCompleteEvent.class).doOnNext(new Consumer<VideoPlayingCompleteEvent>() {
			@Override
			public void accept(VideoPlayingCompleteEvent videoPlayingCompleteEvent) throws Exception {
				//播放完成
				Intent intent = new Intent(getActivity(), AfterSchoolNotesActivity.class);
				//找到这个video_id的下一个视频
				boolean stop = false;

				boolean isnext = false;
				for (SectionBean.DataBean.DirBean bean : chapterList) {
					for (SectionBean.DataBean.DirBean.JielistBean jie : bean.getJielist()) {
						if (!isnext) {
							if (jie.getVideo_id().equals(videoPlayingCompleteEvent.getLastVideoId())) {
								isnext = true;
							}
						} else {
							intent.putExtra("jieid", jie.getId());
							intent.putExtra("zhangid", bean.getId());
							intent.putExtra("nextvideo", jie.getVideo_id());
							startActivity(intent);
							stop = true;
							break;
						}
					}
					if (stop) {
						break;
					}
				}
			}
		}).subscribe();
		//登录了刷新课程
		subscribelogin = RxBus.getDefault().toObservable(LoginStateEvent.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(loginStateEvent -> {
					// A successful login reloads the sections so purchase state reflects the
					// logged-in user.
					if (loginStateEvent.isLogin()) {
						//登录成功
						getCourseDetailData();
					}
				});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement OnFragmentInteractionListener, or attaching throws.
		if (context instanceof OnFragmentInteractionListener) {
			mListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both RxBus subscriptions and the EventBus registration are made in onCreate and released
		// in onDestroy.
		getActivity().unregisterReceiver(receiver);
		mListener = null;
		// Pairs with registerObserver in initData.
		viewAdapter.unRegisterObserver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the RxBus subscriptions, the EventBus registration and pending requests that
		// were created in onCreate.
		subscribelogin.dispose();
		subscribe.dispose();
		EventBus.getDefault().unregister(this);
		courseRequests.clear();
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	@Override
	protected void lazyLoad() {

	}

	/**
	 * 获取小节 播视频时能支持记忆播放
	 */
	public String getCurrentSelectedVideoId() {
		// Unlike getSelectedSection, this has no bounds guard. Callers need a loaded list, or the
		// call throws IndexOutOfBoundsException. The same applies to getCurrentSelectedVideoTitle.
		return chapterList.get(groupPosition).getJielist().get(childPosition).getVideo_id();
	}

	public String getCurrentSelectedVideoTitle() {
		return chapterList.get(groupPosition).getJielist().get(childPosition).getVideo_title();
	}

	/**
	 * 播放视频
	 * progressTp 上次播放时长
	 */
	private void toPlayVideo(boolean download, String video_sub_id, String video_id, String videoname, int
			childPosition, int groupPosition, String jie_id,
							 String zhang_id, long progressTp, boolean canplay) {
		// Packs the section into a PlayVideoBean and adds the course title and image. When the
		// course has PDFs, their ids and names go into two parallel lists whose positions
		// correspond. The player is started with request code 117.
		Intent intent = new Intent(getActivity(), SectionPlayerActivity.class);
		PlayVideoBean bean = new PlayVideoBean(download, video_sub_id, video_id, videoname, childPosition, groupPosition
				, jie_id, zhang_id, progressTp, canplay);
		intent.putExtra("videoplay", bean);
		intent.putExtra("video_title", courseDetailDataBean.getData().getVideo().getVideo_title());
		intent.putExtra("imageurl", courseDetailDataBean.getData().getVideo().getImgurl());
		if (courseDetailDataBean.getData().getCourse_pdf() != null && courseDetailDataBean.getData().getCourse_pdf().size() != 0) {
			ArrayList<String> file_attch_id = new ArrayList<>();
			ArrayList<String> file_attach_name = new ArrayList<>();
			for (int i = 0; i < courseDetailDataBean.getData().getCourse_pdf().size(); i++) {
				file_attch_id.add(courseDetailDataBean.getData().getCourse_pdf().get(i).getAttach_id());
				file_attach_name.add(courseDetailDataBean.getData().getCourse_pdf().get(i).getAttach_name());
			}
			intent.putStringArrayListExtra("file_attch_id",file_attch_id);
			intent.putStringArrayListExtra("file_attch_name",file_attach_name);
		}
		startActivityForResult(intent,117);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case 117:
				// A 115 result from the player is passed on to the host activity, which then
				// closes.
				if (resultCode == 115){
					getActivity().setResult(115);
					getActivity().finish();
				}
				break;
		}
	}

	/**
	 * 自定义下载广播接收器
	 */
	private class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The handle extra defaults to 0, which means an immediate refresh. The errorCode
			// defaults to -1, which matches no toast. The handler message is sent for every
			// broadcast, whatever the error code.
			int handle = intent.getIntExtra("handle", 0);
			int errorCode = intent.getIntExtra("errorCode", -1);
			if (errorCode == ErrorCode.DOWNLOAD_RESULT_IS_NULL.Value()
					|| errorCode == ErrorCode.DOWNLOAD_RESPONSE_ERROR.Value()
					|| errorCode == ErrorCode.DOWNLOAD_RESULT_FAIL.Value()) {
				// check network
				Toast.makeText(context, "网络异常，请点击下载列表重新连接", Toast.LENGTH_SHORT).show();
			} else if (errorCode == ErrorCode.DOWNLOAD_VIDEO_STATUS_ERROR.Value()) {
				// video status invalid
				Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
			} else if (errorCode == ErrorCode.DOWNLOAD_AUTH_VERIFY_FAIL.Value()) {
				// credential verify fail
				Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
			}
			handler.sendEmptyMessage(handle);

		}

	}
}
