/*
 * Shows and edits the signed-in user's profile: header image, nickname, phone, email, target
 * college, learning project and the exam major that belongs to that project. Stored values come
 * from the User object and string entries in SharedPreferenceUtil. Edit screens are started for a
 * result, and onActivityResult copies what they return into the views. Project and major are
 * picked in two OptionsPickerView dialogs fed by a signed profession-list request; the major
 * picker can only be built once a project index is known. Confirmed choices go to the server
 * through editUserInfo and are written to preferences and views only when the response status is
 * true.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.BindActivity;
import com.ixneren.dxkt.modules.personal.domain.ProfessionListBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.event.ChangeProjectEvent;
import com.ixneren.dxkt.modules.vipwritten.bean.VipBaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener
{
	public LinearLayout back;

	public TextView tvExit;

	public TextView tv_finish;

	private CircleImageView photo_image;

	private TextView phone_text;

	private TextView email_text;

	private RelativeLayout change_password;

	private RelativeLayout layout01;

	private RelativeLayout rl_phone;

	private String signature;

	private RelativeLayout rlNickname;

	private RelativeLayout rl_email;

	private String email;

	private String uid;

	private String phoneNumber;

	private String photoUrl;

	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	/**
	 * Builder for the logout confirmation, replaced with a new builder on every exit click.
	 */
	AlertDialog.Builder dialog;

	/**
	 * Header image path last returned by the photo screen under result code 23.
	 */
	String newpath;

	// 拉取项目列表后要弹出的选择器
	private interface RequestType
	{
		/**
		 * INIT only loads data and builds pickers; the response handler shows no picker for it.
		 */
		int INIT = 1;
		/**
		 * Makes the response handler show the learning-project picker.
		 */
		int LEARN_PROJECT = 2;
		/**
		 * Makes the response handler show the major picker, if one could be built.
		 */
		int MAJOR = 3;
	}

	/**
	 * These ButterKnife fields are null until ButterKnife.bind runs in onCreate, so nothing may
	 * touch them before that call.
	 */
	@BindView(R.id.rl_university)
	RelativeLayout rlUniversity;
	@BindView(R.id.tv_nickname)
	TextView tvNickname;
	@BindView(R.id.tv_university)
	TextView tvUniversity;
	@BindView(R.id.rl_major)
	RelativeLayout rlMajor;
	@BindView(R.id.tv_major)
	TextView tvMajor;
	@BindView(R.id.tv_learn_project)
	TextView tvLearnProject;
	@BindView(R.id.view_line)
	View viewLine;
	private OptionsPickerView learnProjectPickerView;
	private OptionsPickerView majorPickerView;
	/**
	 * Project names, index-parallel with majorItems: majorItems.get(i) holds the majors of
	 * learnProjectItems.get(i).
	 */
	private ArrayList<String> learnProjectItems = new ArrayList<>();
	private ArrayList<ArrayList<String>> majorItems = new ArrayList<>();
	/**
	 * The currently chosen project name; editLearnTarget compares a new pick against it to decide
	 * whether the stored major must be cleared.
	 */
	private String selectedLearnProject = "";
	/**
	 * Index of the chosen project, or -1 while none is known; rl_major refuses to open while it is
	 * -1.
	 */
	private int selectedLearnProjectIndex = -1;
	/**
	 * Last profession-list response, null until the first one arrives; rl_learn_project
	 * re-requests while it is null or empty.
	 */
	private ProfessionListBean professionListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_user_info);
		// Binding must follow setContentView because the bound views come from that layout.
		ButterKnife.bind(this);
		initTitleCenterToolbar(UIUtils.getString(R.string.personal_info));
		// Static setting on the SDK's HttpUtil, so it stays in effect for every later HttpUtil
		// user, not only this screen.
		HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
		initView();
		setUserCollegeAndMajor();
		// INIT builds both pickers in the background so later taps can open them without waiting
		// for the network.
		requestProfessionList(RequestType.INIT);
	}

	/**
	 * Fills the three rows from preferences ("profession" is the project, "professional" the
	 * major, "intention_college" the college), or shows prompt text when a value is empty;
	 * setLocalMajor may replace the major text once the list loads.
	 */
	private void setUserCollegeAndMajor()
	{
		String major = SharedPreferenceUtil.getInstance().getString("professional","");
		String learnProject = SharedPreferenceUtil.getInstance().getString("profession","");
		String college = SharedPreferenceUtil.getInstance().getString("intention_college","");
		if (TextUtils.isEmpty(learnProject))
		{
			tvLearnProject.setText("请选择学习项目");
		}else
		{
			tvLearnProject.setText(learnProject);
		}
		if (TextUtils.isEmpty(major))
		{
			tvMajor.setText("请选择报考专业");
		}else
		{

			tvMajor.setText(major);
		}
		if (TextUtils.isEmpty(college))
		{
			tvUniversity.setText("请填写目标院校");
		}else
		{
			tvUniversity.setText(college);
		}
	}

	/**
	 * Sends the new college and updates the view and the stored value only when the response flag
	 * is 1; any other flag, and network errors, leave everything unchanged without a message.
	 */
	private void setUserCollege(final String intentionCollege)
	{
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		RetrofitSingleton.getInstance().getsApiService().setUserCollege(uid, intentionCollege)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<JsonObject>()
				{
					@Override
					public void accept(JsonObject object) throws Exception
					{
						if (object.get("flag").getAsInt() == 1)
						{
							tvUniversity.setText(intentionCollege);
							SharedPreferenceUtil.getInstance().putString("intention_college",intentionCollege);
							ToastUtil.showShort("修改成功");
						}
					}
				}, new Consumer<Throwable>()
				{
					@Override
					public void accept(Throwable throwable) throws Exception
					{
					}
				});
	}

	/**
	 * Any value not starting with "http" gets "https:" prepended, so a value beginning with two
	 * slashes becomes a full https address; null or empty falls back to the default circle
	 * drawable.
	 */
	private void initPhoto(String headImg)
	{
		if (headImg != null)
		{
			if (!headImg.startsWith("http"))
			{
				headImg = "https:" + headImg;
			}
		}else
		{
			headImg = "";
		}


		if(!TextUtils.isEmpty(headImg))
		{
			ImageLoader.loadHead(this,headImg,photo_image);
		}else
		{
			ImageLoader.loadHead(this,R.drawable.photo_bg_circle,photo_image);
		}
	}

	private void initView()
	{
		// Requires a stored User: getUser() is dereferenced below without a null check.
		photo_image = (CircleImageView) findViewById(R.id.photo_image);
		phone_text = (TextView) findViewById(R.id.phone_text);
		email_text = (TextView) findViewById(R.id.email_text);
		change_password = (RelativeLayout) findViewById(R.id.change_password);
		layout01 = (RelativeLayout) findViewById(R.id.layout01);
		rlNickname= (RelativeLayout)findViewById(R.id.rl_nickname);
		rl_email = (RelativeLayout) findViewById(R.id.rl_email);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		tvExit = (TextView)findViewById(R.id.tv_exit);
		rlNickname.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		rl_email.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		layout01.setOnClickListener(this);
		change_password.setOnClickListener(this);

		User user = SharedPreferenceUtil.getInstance().getUser();
		tvNickname.setText(user.getUname());
		phone_text.setText(user.getPhone());
		email_text.setText(user.getEmail());

		initPhoto(user.getHeadimg());


	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes nickname, phone and photo on every return, since child screens may update the
		// stored User; email is not refreshed here and changes only through result code 22.
		User user = SharedPreferenceUtil.getInstance().getUser();
		tvNickname.setText(user.getUname());
		phone_text.setText(user.getPhone());

		initPhoto(user.getHeadimg());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout01://设置头像
				// One Boolean arrives for the whole request and is true only when both storage and
				// camera are granted; only then is the photo screen opened.
				new RxPermissions(this)
						.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
						.doOnNext(new Consumer<Boolean>()
						{
							@Override
							public void accept(Boolean aBoolean) throws Exception
							{
								if (aBoolean)
								{
									startActivityForResult(new Intent(PersonInfoActivity.this, ChangePhoto.class), 100);
								}else
								{
									ToastUtil.showShort("请在设置中打开存储和拍照权限");
								}
							}
						})
						.subscribe();
				break;
			case R.id.rl_nickname:
				// Every edit screen uses request code 100; onActivityResult branches on the result
				// code only, so each child screen must return its own result code.
				startActivityForResult(new Intent(this, NewModifyUserNameActivity.class), 100);
				break;
			case R.id.rl_phone:
				startActivityForResult(new Intent(this, NewChangeMobilePhoneActivity.class), 100);
				break;
			case R.id.rl_email:
				Intent intent = new Intent(this, NewChangeEmailActivity.class);
				// Passes the email currently shown, so the edit screen can start from it.
				intent.putExtra("email",email_text.getText());
				startActivityForResult(intent, 100);
				break;
			case R.id.change_password:
				// Started without a result; nothing on this screen changes after a password edit.
				startActivity(new Intent(this, NewChangePasswordActivity.class));
				break;
			case R.id.tv_exit:

				// The positive button calls logout with this device's id; the negative button only
				// closes the dialog.
				dialog = new AlertDialog.Builder(this);
				dialog.setTitle("提示");
				dialog.setMessage("确认退出？");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						logout(SystemUtils.getDeviceId(PersonInfoActivity.this));
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
				dialog.create().show();

				break;
			default:
				break;
		}

	}
	public void logout(String deviceid)
	{
		loadingDialog.setTitleText("退出中...");
		// doOnError dismisses the loading dialog and shows the network message; the empty error
		// consumer in subscribe keeps the error from being rethrown as unhandled.
		RetrofitSingleton.getInstance().getsApiService().logout(deviceid,"DXKT")
																															 .subscribeOn(Schedulers.io())
																															 .observeOn(AndroidSchedulers.mainThread())
																															 .doOnError(new Consumer<Throwable>()
																															 {
																																 @Override
																																 public void accept(Throwable throwable)
																																		 throws Exception
																																 {//请求失败
																																	 loadingDismiss();
																																	ToastUtil.showShort("网络错误");
																																 }
																															 })
																															 .subscribe(new Consumer<JsonObject>()
				{
					@Override
					public void accept(JsonObject jsonObject) throws Exception
					{//请求成功
						loadingDismiss();
						String json = new Gson().toJson(jsonObject);
						String msg = jsonObject.get("msg").getAsString();
						int flag = jsonObject.get("flag").getAsInt();//1为成功，0为不成功
						// On flag 1, clears the user, VIP token, chat token and the stored project
						// and major, but not intention_college. It then posts
						// LoginStateEvent(false) so subscribers switch to logged-out state, logs
						// out of RongIMClient and closes the screen.
						if(flag==1)
						{
							SharedPreferenceUtil.getInstance().setUser(null);
							SharedPreferenceUtil.getInstance().setVipToken(null);
							SharedPreferenceUtil.getInstance().setRongYunToken(null);
							SharedPreferenceUtil.getInstance().putString("professional","");
							SharedPreferenceUtil.getInstance().putString("profession","");
							RxBus.getDefault().post(new LoginStateEvent(false));
							RongIMClient.getInstance().logout();
							finish();
						}else
						{
							Toast.makeText(getBaseContext(),msg,Toast.LENGTH_SHORT).show();
						}
					}
				}, new Consumer<Throwable>()
				{
					@Override
					public void accept(Throwable throwable) throws Exception
					{
					}
				});

	}




	/**
	 * For message 5, parses msg.obj as a JSON string. Flag "0" copies signature and email into the
	 * stored User, shows the server message, returns result code 10 with an extra and finishes;
	 * any other flag only shows the message, and unparsable text is printed and ignored.
	 */
	private Handler handler = new Handler()
	{
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				case 5:

					String info = (String) msg.obj;

					JSONObject jsonObject;
					try
					{
						jsonObject = new JSONObject(info);
						String err = jsonObject.getString("msg");
						String flag = jsonObject.getString("flag");
						if (flag.equals("0"))
							{
								User user = SharedPreferenceUtil.getInstance().getUser();
								user.setUname(signature);

								user.setEmail(email);

								SharedPreferenceUtil.getInstance().setUser(user);
								Toast.makeText(getBaseContext(), err, Toast.LENGTH_SHORT).show();
								Intent returnUser = new Intent();
								returnUser.putExtra("123", "123");
								PersonInfoActivity.this.setResult(10, returnUser);
								finish();
							}
							else
							{
								Toast.makeText(getBaseContext(), err, Toast.LENGTH_SHORT).show();
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}

					break;
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent datas)
	{
		// The child screen must return data for these result codes, since datas is used without a
		// null check.
		if (23 == resultCode)
		{
			Bundle bundle = datas.getExtras();
			newpath = bundle.getString("newpath");
			// A non-empty path is saved into the stored User as well, so onResume shows the new
			// image through initPhoto.
			if (!(TextUtils.isEmpty(newpath)))
			{
				User user = SharedPreferenceUtil.getInstance().getUser();
				user.setHeadimg(newpath);
				SharedPreferenceUtil.getInstance().setUser(user);
				ImageLoader.load(this,newpath,photo_image);
			}else
			{
				ImageLoader.load(this,R.drawable.photo_bg_circle,photo_image);
			}

		}
		// 20 comes from the nickname screen, 22 from the email screen and 24 from the phone
		// screen; each only updates its text view.
		if (20 == resultCode)
		{
			tvNickname.setText(datas.getStringExtra("changename"));
		}
		if (22 == resultCode)
		{
			email_text.setText(datas.getStringExtra("email"));
		}
		if (24 == resultCode)
		{
			phone_text.setText(datas.getStringExtra("phone"));
		}
		// 102 comes from the college screen, which is started with code 101. The view changes only
		// after setUserCollege gets flag 1 from the server.
		if (102==resultCode)//修改目标院校
		{
			setUserCollege(datas.getStringExtra("college"));
		}

		super.onActivityResult(requestCode, resultCode, datas);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// Hides the keyboard before closing so it does not stay up over the previous
				// screen; returning true marks the home item as handled.
				closeSoftInput();
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Rejects an invalid email with a toast before any request; the server response is ignored.
	 */
	public void saveChange()
	{

		email = email_text.getText().toString();
		if (!isEmail(email))
			{
				Toast.makeText(getBaseContext(), "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
				return;
			}
		User user = SharedPreferenceUtil.getInstance().getUser();

		RetrofitSingleton.getInstance().getsApiService().updateUserInfo(user.getUid(), signature, email)
																				 .subscribeOn(Schedulers.io())
																				 .observeOn(AndroidSchedulers.mainThread())
																				 .subscribe(new Consumer<JsonObject>()
		{
			@Override
			public void accept(JsonObject jsonObject) throws Exception
			{

			}
		});

	}

	public boolean isEmail(String email)
	{
		String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";


		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

	/**
	 * 强制隐藏输入法键盘
	 *
	 */
	private void closeSoftInput()
	{
		// peekDecorView returns null when the window has no decor yet, in which case there is no
		// keyboard to hide.
		View view = getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	@OnClick({R.id.rl_university, R.id.rl_major, R.id.rl_learn_project,R.id.rl_bind})
	public void onclick(View view)
	{
		switch (view.getId())
		{
			case R.id.rl_university://目标院校
				startActivityForResult(new Intent(this,NewFillInCollegeActivity.class),101);
				break;
			case R.id.rl_major://报考专业
				// The index is set only by setSelectedOption or a successful editLearnTarget, so a
				// major cannot be picked before a project is known.
				if (selectedLearnProjectIndex==-1)
				{
					ToastUtil.showShort("请先选择学习项目");
					return;
				}
				// If the picker is not built yet, the list is fetched and the response handler
				// opens the picker or tells the user to pick a project first.
				if (majorPickerView!=null)
				{
					majorPickerView.show();
				}else
				{
					requestProfessionList(RequestType.MAJOR);
				}
				break;
			case R.id.rl_learn_project://学习项目
				// learnProjectPickerView is built whenever a non-empty list has arrived, so this
				// check also guarantees it is non-null.
				if (professionListBean!=null&&professionListBean.getData()!=null&&professionListBean.getData().size()!=0)
				{
					learnProjectPickerView.show();
				}else
				{
					requestProfessionList(RequestType.LEARN_PROJECT);
				}
				break;
			case R.id.rl_bind:
				// The bind screen shares request code 101; its result reaches onActivityResult,
				// which reacts only to the result codes listed there.
				startActivityForResult(new Intent(this,BindActivity.class),101);
				break;
		}

	}
	private void requestProfessionList(final int requestType)
	{
		HashMap<String,String> map = new HashMap<>();
		String time = String.valueOf(System.currentTimeMillis());

		// Signs the parameter map together with the current millisecond time and a fixed key
		// string; hash and time are added after signing, so they are not part of the signed map.
		String sign = EncryptUtils.generateSign(map,time,"YOUR_SIGN_KEY");
		map.put("hash",sign);
		map.put("time",time);

		RetrofitSingleton.getInstance()
									 .getsApiService()
									 .getProfessionList(map)
									 .subscribeOn(Schedulers.io())
									 .observeOn(AndroidSchedulers.mainThread())
									 .subscribe(new Consumer<ProfessionListBean>()
		{
			@Override
			public void accept(ProfessionListBean professionListBean) throws Exception
			{
				// Stored even when empty, so an empty response makes the next project tap request
				// the list again.
				PersonInfoActivity.this.professionListBean = professionListBean;
				if (professionListBean!=null&&professionListBean.getData()!=null&&professionListBean.getData().size()!=0)
				{

					// Order matters: the lists must be rebuilt before the pickers read them, and
					// setSelectedOption needs learnProjectPickerView and calls initMajorPicker.
					// setLocalMajor runs last to check the shown major against the fresh list.
					resetProfessionList();
					initLearnProjectPicker();
					setSelectedOption();
					setLocalMajor(SharedPreferenceUtil.getInstance().getString("professional",""));
					OptionsPickerView removeShowUi=null;
					// Each response rebuilds both pickers; INIT falls to default and returns, so
					// the first load opens nothing.
					switch (requestType)
					{
						case RequestType.LEARN_PROJECT://学习项目
							removeShowUi = learnProjectPickerView;
							break;
						case RequestType.MAJOR://专业
							// Null here means the stored project matched no list entry, so no
							// major list could be chosen.
							if (majorPickerView==null)
							{
								ToastUtil.showShort("请先选择学习项目");
								return;
							}
							removeShowUi = majorPickerView;
							break;
						default:
							return;
					}
					removeShowUi.show();
				}else
				{
					ToastUtil.showShort("获取数据失败");
				}
			}
		}, new Consumer<Throwable>()
		{
			@Override
			public void accept(Throwable throwable) throws Exception
			{
				ToastUtil.showShort("获取数据失败");
			}
		});
	}

	/**
	 * Scans the majors of every project, not only the selected one. The stored major is shown if
	 * it appears anywhere, the prompt otherwise, and an empty stored major leaves the text alone.
	 * Example: a major that exists only under project 2 still counts as found.
	 */
	private void setLocalMajor(String localMajor)
	{
		if (!TextUtils.isEmpty(localMajor))
		{
			boolean hasLocalMajor = false;
			for (int i = 0; i < learnProjectItems.size(); i++)
			{
				for (int j = 0; j < majorItems.get(i).size(); j++)
				{
					if (majorItems.get(i).get(j).equals(localMajor))
					{
						hasLocalMajor=true;
						tvMajor.setText(localMajor);
					}
				}
			}
			if (!hasLocalMajor)
			{
				tvMajor.setText("请选择报考专业");
			}
		}
	}

	/**
	 * Finds the stored project by exact name and stops at the first match. It builds the major
	 * picker for that index, restores the picker selections and sets the college row's visibility.
	 * If the name is missing from the list, the index and major picker keep their earlier values.
	 */
	private void setSelectedOption()
	{
		String localMajor = SharedPreferenceUtil.getInstance().getString("professional","");
		String localLearnProject = SharedPreferenceUtil.getInstance().getString("profession","");
		if (TextUtils.isEmpty(localLearnProject))
		{
			return;
		}
		for (int i = 0; i < learnProjectItems.size(); i++)
		{
			if (learnProjectItems.get(i).equals(localLearnProject))
			{
				initMajorPicker(i);
				selectedLearnProjectIndex = i;
				selectedLearnProject = localLearnProject;
				learnProjectPickerView.setSelectOptions(i);
				// The target-college row is shown only for these two project names.
				if (localLearnProject.equals("MBA等管理类联考")||localLearnProject.equals("MPAcc"))
				{
					rlUniversity.setVisibility(View.VISIBLE);
				}else
				{
					rlUniversity.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(localMajor))
				{
					for (int j = 0; j < majorItems.get(i).size(); j++)
					{
						if (majorItems.get(i).get(j).equals(localMajor))
						{
							majorPickerView.setSelectOptions(j);
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Rebuilds both parallel lists from scratch in data order, copying each project's majors into
	 * a new list. Example: data [{P1,[m1,m2]},{P2,[m3]}] gives [P1,P2] and [[m1,m2],[m3]].
	 */
	private void resetProfessionList()
	{
		learnProjectItems.clear();
		majorItems.clear();
		for (ProfessionListBean.ItemProfessionBean itemProfessionBean : professionListBean.getData())
		{
			learnProjectItems.add(itemProfessionBean.getProfession());
			ArrayList<String> items = new ArrayList<>();
			for (String major : itemProfessionBean.getProfessionals())
			{
				items.add(major);
			}
			majorItems.add(items);

		}
	}




	/**
	 * Builds a single-column picker on the custom dialog layout; its select callback turns the
	 * chosen row index into a project name and passes both to editLearnTarget.
	 */
	private void initLearnProjectPicker()
	{
		learnProjectPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v)
			{
				final String item = learnProjectItems.get(options1);

				editLearnTarget(item,options1);

			}
		}).setDividerColor(getResources().getColor(R.color.cc_color_e6e6e6))
						.setSelectOptions(0, 1) // 设置选择项
						.isRestoreItem(true)
						.setLineSpacingMultiplier(3.0f) // 设置两横线之间的间隔倍数
						.isCenterLabel(false) // 是否只显示中间的label文字，设置false后每项由label和item组成
						.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener()
		{
			@Override
			public void onOptionsSelectChanged(int options1, int options2, int options3)
			{
			}
		}).setLayoutRes(R.layout.personal_dialog_learn_target_picker_layout, new CustomListener()
		{
			@Override
			public void customLayout(View v)
			{
				final TextView tv_confirm = (TextView) v.findViewById(R.id.tv_finish);
				final  TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
				TextView tv_title = (TextView)v.findViewById(R.id.tv_title);
				tv_title.setText("修改学习项目");
				tv_title.setEnabled(false);
				tv_title.setOnClickListener(null);
				tv_confirm.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// returnData fires onOptionsSelect with the current wheel position before
						// the dialog closes.
						learnProjectPickerView.returnData();
						learnProjectPickerView.dismiss();
					}
				});

				tv_cancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						learnProjectPickerView.dismiss();
					}
				});
			}
		}).build();

		// The picker gets the list itself, so it shows the names present in learnProjectItems at
		// this point.
		learnProjectPickerView.setPicker(learnProjectItems);
	}

	/**
	 * Builds the picker on the given project's majors, but its callback indexes majorItems by
	 * selectedLearnProjectIndex. editLearnTarget keeps the two in step by swapping the picker's
	 * list whenever the project changes.
	 */
	private void initMajorPicker(int learnProjectPosition)
	{
		majorPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v)
			{
				String major = majorItems.get(selectedLearnProjectIndex).get(options1);
				//返回的分别是三个级别的选中位置
				editMajor(major);

			}
		}).setDividerColor(getResources().getColor(R.color.cc_color_e6e6e6))
						.setSelectOptions(0, 1) // 设置选择项
						.isRestoreItem(true)
						.setLineSpacingMultiplier(3.0f) // 设置两横线之间的间隔倍数
						.isCenterLabel(false) // 是否只显示中间的label文字，设置false后每项由label和item组成
						.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener()
		{
			@Override
			public void onOptionsSelectChanged(int options1, int options2, int options3)
			{
			}
		}).setLayoutRes(R.layout.personal_dialog_learn_target_picker_layout, new CustomListener()
		{
			@Override
			public void customLayout(View v)
			{
				final TextView tv_confirm = (TextView) v.findViewById(R.id.tv_finish);
				final  TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
				TextView tv_title = (TextView)v.findViewById(R.id.tv_title);
				tv_title.setText("修改报考专业");
				tv_title.setOnClickListener(null);
				tv_confirm.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						majorPickerView.returnData();//会先执行onOptionsSelect再执行此方法
						majorPickerView.dismiss();
					}
				});

				tv_cancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						majorPickerView.dismiss();
					}
				});
			}
		}).build();
		majorPickerView.setPicker(majorItems.get(learnProjectPosition));
	}

	/**
	 * Sends the chosen project; a project different from the current one also sends an empty
	 * major. Example: current "A", pick "B" gives {profession: B, professional: ""}.
	 */
	private void editLearnTarget(final String item,final int learnProjectIndex)
	{
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		HashMap<String,String> map = new HashMap<>();
		String time = String.valueOf(System.currentTimeMillis());
		map.put("profession",item);
		// selectedLearnProject is restored from preferences, so confirming the stored project
		// keeps the major.
		if (!selectedLearnProject.equals(item))
		{
			map.put("professional","");
		}
		String sign = EncryptUtils.generateSign(map,time,"YOUR_SIGN_KEY");
		map.put("hash",sign);
		map.put("time",time);

		RetrofitSingleton.getInstance()
									 .getsApiService()
									 .editUserInfo(map)
									 .subscribeOn(Schedulers.io())
									 .observeOn(AndroidSchedulers.mainThread())
									 .doOnError(new Consumer<Throwable>()
									 {
										 @Override
										 public void accept(Throwable throwable) throws Exception
										 {//请求失败
											 ToastUtil.showShort("数据提交失败");
										 }
									 })
									 .subscribe(new Consumer<VipBaseBean>()
									 {
										 @Override
										 public void accept(VipBaseBean vipBaseBean) throws Exception
										 {//请求成功
											 // Nothing changes locally unless status is true;
											 // network errors only show the failure toast from
											 // doOnError.
											 if (vipBaseBean != null && vipBaseBean.isStatus())
											 {
												 ToastUtil.showShort("修改成功");

												 // Must run before selectedLearnProject is
												 // overwritten below, or the change would never be
												 // detected and the old major would stay stored.
												 if (!selectedLearnProject.equals(item))
												 {
													 tvMajor.setText("");
													 SharedPreferenceUtil.getInstance().putString("professional","");
												 }
												 tvLearnProject.setText(item);
												 selectedLearnProject = item;
												 selectedLearnProjectIndex = learnProjectIndex;
												 if (item.equals("MBA等管理类联考")||item.equals("MPAcc"))
												 {
													 rlUniversity.setVisibility(View.VISIBLE);
												 }else
												 {
													 rlUniversity.setVisibility(View.GONE);
												 }
												 // When no major picker exists yet, the next major
												 // tap fetches the list, and setSelectedOption then
												 // finds the newly stored project and builds it.
												 if (majorPickerView!=null&&majorItems!=null)
												 {
													 majorPickerView.setPicker(majorItems.get(learnProjectIndex));
												 }
												 SharedPreferenceUtil.getInstance().putString("profession",selectedLearnProject);





												 // Lets other screens that subscribe to
												 // ChangeProjectEvent reload for the new project.
												 RxBus.getDefault().post(new ChangeProjectEvent());//切换了学习项目
											 }
										 }
									 }, new Consumer<Throwable>()
									 {
										 @Override
										 public void accept(Throwable throwable) throws Exception
										 {
										 }
									 });
	}

	/**
	 * Sends only the major, signed like the other requests, and stores it and shows it once the
	 * response status is true.
	 */
	private void editMajor(final String major)
	{
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		HashMap<String,String> map = new HashMap<>();
		String time = String.valueOf(System.currentTimeMillis());
		map.put("professional",major);
		String sign = EncryptUtils.generateSign(map,time,"YOUR_SIGN_KEY");
		map.put("hash",sign);
		map.put("time",time);

		RetrofitSingleton.getInstance()
									 .getsApiService()
									 .editUserInfo(map)
									 .subscribeOn(Schedulers.io())
									 .observeOn(AndroidSchedulers.mainThread())
									 .doOnError(new Consumer<Throwable>()
									 {
										 @Override
										 public void accept(Throwable throwable) throws Exception
										 {//请求失败
											 ToastUtil.showShort("数据提交失败");
										 }
									 })
									 .subscribe(new Consumer<VipBaseBean>()
									 {
										 @Override
										 public void accept(VipBaseBean vipBaseBean) throws Exception
										 {//请求成功
											 if (vipBaseBean != null && vipBaseBean.isStatus())
											 {
												 ToastUtil.showShort("修改成功");
												 tvMajor.setText(major);
												 SharedPreferenceUtil.getInstance().putString("professional",major);
											 }
										 }
									 }, new Consumer<Throwable>()
									 {
										 @Override
										 public void accept(Throwable throwable) throws Exception
										 {
										 }
									 });
	}



}
