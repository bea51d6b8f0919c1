/*
 * Shows a centred, full-width dialog where the user picks a major, a college, a study type and an
 * exam language from drop-down popups, then posts the choices to the server. Picking a major
 * starts a signed request for that major's colleges, and the reply fills collegeList. The college
 * popup reads that list and opens only after a major id is set. The popups write the choices into
 * the select* fields, and submit() reads them; it runs only once both a major and a college are
 * chosen. initView has to run before setCanceledOnTouchOutside can change the dialog, because
 * mDialog is assigned there.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseDialogFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.PopupwindowHelper;
import com.ixneren.dxkt.modules.vipwritten.adapter.VipWrittenCollegeListAdapter;
import com.ixneren.dxkt.modules.vipwritten.adapter.VipWrittenMajorListAdapter;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenCollegeListBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenItemMajorBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenSimpleDataBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own OnClickListener, so a single onClick switch handles close, next, submit and the
 * four picker frames wired up in initView.
 */
public class VipWrittenAddExamCollegeDialog extends BaseDialogFragment implements View.OnClickListener {
    private FrameLayout flMajor;
    private ImageView ivMajor;
    private TextView tvMajor;
    private FrameLayout flCollege;
    private ImageView ivCollege;
    private TextView tvCollege;
    private FrameLayout flStudyType;
    private TextView tvStudyType;
    private ImageView ivStudyType;
    private FrameLayout flLanguage;
    private TextView tvLanguage;
    private ImageView ivLanguage;
    /**
     * getGravity returns this so the base dialog is placed centred; getWidth pairs it with full
     * width.
     */
    private static final int GRAVITY = Gravity.CENTER;
    private ImageView ivClose;
    private TextView tvNext;
    private TextView tvSubmit;

    /**
     * The major and college helpers are replaced on every open. studyTypePop and languagePop are
     * built on the first open and reused after that.
     */
    private PopupwindowHelper majorPop;
    private PopupwindowHelper collegePop;
    private PopupwindowHelper studyTypePop;
    private PopupwindowHelper languagePop;

    //是否可以取消
    private boolean mCancel = true;
    /**
     * Name of the chosen college, sent as the college field. It is null until a college is picked
     * and goes back to null whenever a new major is chosen.
     */
    private String selectCollegeName;
    /**
     * Id of the chosen major. While it is empty or null, both the college picker and submit are
     * blocked.
     */
    private String selectMajorId;
    /**
     * submit sends these defaults even if the user never opens the two pickers. The popup
     * highlighting compares against these exact strings.
     */
    private String selectStudyType = "全日制";
    private String selectLan = "中文";
    /**
     * Colleges for the current major. getCollegeByMajor replaces it, and it stays empty until a
     * non-empty reply arrives for the latest major.
     */
    private List<VipWrittenCollegeListBean.ItemCollegeBean> collegeList = new ArrayList<>();


    /**
     * Assigned in initView and null before then, which is why setCanceledOnTouchOutside checks it
     * first.
     */
    public Dialog mDialog;

    @Override
    protected int getGravity() {
        return GRAVITY;
    }

    @Override
    public int setContentView() {
        return R.layout.vip_written_dialog_add_exam_college;
    }

    @Override
    protected void initView(View view) {
        // Applies any mCancel value that setCanceledOnTouchOutside stored before the view existed.
        // The back-key listener is installed only by that method, not here.
        mDialog = getDialog();
        mDialog.setCancelable(mCancel);
        mDialog.setCanceledOnTouchOutside(mCancel);
        ivClose = view.findViewById(R.id.iv_close);
        tvNext = view.findViewById(R.id.tv_next);
        tvSubmit = view.findViewById(R.id.tv_submit);

        //专业选择
        flMajor = view.findViewById(R.id.fl_major);
        ivMajor = view.findViewById(R.id.iv_major);
        tvMajor = view.findViewById(R.id.tv_major);

        //院校选择
        tvCollege = view.findViewById(R.id.tv_college);
        ivCollege = view.findViewById(R.id.iv_college);
        flCollege = view.findViewById(R.id.fl_college);

        //学习类型选择
        flStudyType = view.findViewById(R.id.fl_study_type);
        tvStudyType = view.findViewById(R.id.tv_study_type);
        ivStudyType = view.findViewById(R.id.iv_study_type);


        //考试语种选择
        flLanguage = view.findViewById(R.id.fl_language);
        tvLanguage = view.findViewById(R.id.tv_language);
        ivLanguage = view.findViewById(R.id.iv_language);

        // All seven clickable views route to onClick, which dispatches on the view id.
        ivClose.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        flMajor.setOnClickListener(this);
        flCollege.setOnClickListener(this);
        flStudyType.setOnClickListener(this);
        flLanguage.setOnClickListener(this);

        // Every arrow starts pointing down. Each show*Pop method turns its own arrow up, and that
        // popup's dismiss listener turns it back down.
        ivCollege.setImageResource(R.drawable.vip_icon_arrow_down_light);
        ivMajor.setImageResource(R.drawable.vip_icon_arrow_down_light);
        ivStudyType.setImageResource(R.drawable.vip_icon_arrow_down_light);
        ivLanguage.setImageResource(R.drawable.vip_icon_arrow_down_light);
    }

    /**
     * @param cancel 能/不能取消
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Stored first so that initView picks up the value if the dialog does not exist yet.
        this.mCancel = cancel;
        if (mDialog != null) {
            mDialog.setCancelable(mCancel);
            //如果外部是需要点击消失的,  返回键也是可以点击消失的
            mDialog.setCanceledOnTouchOutside(mCancel);
            // The back key calls dismiss() only when mCancel is true. mCancel also decides whether
            // the key event is reported as consumed.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //可取消时返回键关闭对话框, 是否消费该事件由mCancel决定
                        if (mCancel) {
                            dismiss();
                        }
                        return mCancel;
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        String msg = "";
        switch (view.getId()) {
            // Close and next both just dismiss without sending anything.
            case R.id.iv_close:
            case R.id.tv_next:
                dismiss();
                break;
            case R.id.tv_submit:
                // Major is checked before college, so with neither chosen only the major prompt
                // appears.
                if (TextUtils.isEmpty(selectMajorId)) {
                    msg = "请选择报考专业";
                    ToastUtils.showShort(msg);
                } else if (TextUtils.isEmpty(selectCollegeName)) {
                    msg = "请选择目标院校";
                    ToastUtils.showShort(msg);
                } else {
                    submit();
                }
                break;
            case R.id.fl_major:
                showMajorPop(view);
                break;
            case R.id.fl_college:
                // The college list depends on the major, so the picker stays closed until a major
                // id exists. It can still open empty if the college reply has not arrived yet or
                // had no colleges.
                if (TextUtils.isEmpty(selectMajorId)) {
                    msg = "请先选择专业";
                    ToastUtils.showShort(msg);

                } else {
                    showCollegePop(view);
                }
                break;
            case R.id.fl_study_type:
                showStudyTypePop(view);
                break;
            case R.id.fl_language:
                showLanguagePop(view);
                break;
        }
    }


    public void showMajorPop(View view) {
        // Built anew on each open so the adapter gets the current selectMajorId for marking the
        // selected row.
        majorPop = new PopupwindowHelper.Builder(view.getContext())
                .setLayoutId(R.layout.vip_written_popwindow_major_or_college)
                .setOnInflate(new PopupwindowHelper.OnInflate() {
                    @Override
                    public void onInflate(View contentView, final PopupWindow popupWindow) {
                        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        // getMajorList builds a fresh list from the resource arrays on every call.
                        // The lookups in the click handler below therefore read new copies, but
                        // the same position always maps to the same entry.
                        VipWrittenMajorListAdapter adapter =
                                new VipWrittenMajorListAdapter(
                                        R.layout.vip_written_popwindow_item_major,
                                        getMajorList(),
                                        selectMajorId,
                                        getContext());
                        recyclerView.setAdapter(adapter);

                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The request starts before selectMajorId is updated.
                                // observeOn(mainThread) delivers the reply only after this handler
                                // returns, when selectMajorId already holds the new id, so the id
                                // check in getCollegeByMajor drops only replies for a major picked
                                // earlier.
                                getCollegeByMajor(getMajorList().get(position));
                                tvMajor.setText(getMajorList().get(position).getName());
                                selectMajorId = getMajorList().get(position).getId();
                                // Clears the previous major's college and list so an old college
                                // cannot be submitted with the new major. collegeList is refilled
                                // only when the reply arrives.
                                selectCollegeName = null;
                                tvCollege.setText("");
                                collegeList = new ArrayList<>();
                                popupWindow.dismiss();
                            }
                        });
                    }
                })
                .setWidth(flMajor.getWidth())
                .setShowAsDropDown(view, -SizeUtils.dp2px(0), -SizeUtils.dp2px(0))
                .build();
        //获取返回过来的popupwindow
        PopupWindow popupWindow = majorPop.show();
        //popupwindow popupwindow消失隐藏回调
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivMajor.setImageResource(R.drawable.vip_icon_arrow_down_light);
            }
        });
        // The arrow turns up only after show returns. The dismiss listener set just before turns
        // it back down whenever the popup closes, whether by a selection or otherwise.
        ivMajor.setImageResource(R.drawable.vip_icon_arrow_up_light);

    }


    public void showCollegePop(View view) {
        // Rebuilt on every open, so the adapter gets collegeList and selectCollegeName as they are
        // now. A list that arrived after the last open is therefore shown next time.
        collegePop = new PopupwindowHelper.Builder(view.getContext())
                .setLayoutId(R.layout.vip_written_popwindow_major_or_college)
                .setOnInflate(new PopupwindowHelper.OnInflate() {
                    @Override
                    public void onInflate(View contentView, final PopupWindow popupWindow) {
                        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        VipWrittenCollegeListAdapter adapter =
                                new VipWrittenCollegeListAdapter(R.layout.vip_written_popwindow_item_major,
                                        collegeList,
                                        selectCollegeName,
                                        getContext());
                        recyclerView.setAdapter(adapter);

                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The college name serves as both the displayed text and the
                                // submitted value; colleges are identified by name here, not by
                                // id. collegeList is read at click time.
                                tvCollege.setText(collegeList.get(position).getName());
                                selectCollegeName = collegeList.get(position).getName();
                                popupWindow.dismiss();
                            }
                        });
                    }
                })
                .setWidth(flCollege.getWidth())
                .setShowAsDropDown(view, -SizeUtils.dp2px(0), -SizeUtils.dp2px(0))
                .build();

        //获取返回过来的popupwindow
        PopupWindow popupWindow = collegePop.show();
        //popupwindow popupwindow消失隐藏回调
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivCollege.setImageResource(R.drawable.vip_icon_arrow_down_light);
            }
        });
        ivCollege.setImageResource(R.drawable.vip_icon_arrow_up_light);
    }


    public void showStudyTypePop(View view) {
        // Built only on the first call. Later opens reuse it, so the builder settings, including
        // the width read from flStudyType, come from that first call.
        if (studyTypePop == null) {
            studyTypePop = new PopupwindowHelper.Builder(view.getContext())
                    .setLayoutId(R.layout.vip_written_popwindow_study_type)
                    .setOnInflate(new PopupwindowHelper.OnInflate() {
                        @Override
                        public void onInflate(View contentView, final PopupWindow popupWindow) {
                            // The current choice is coloured color_6A4D31 and the other option
                            // black. Any value other than "全日制" highlights the bottom option.
                            if (selectStudyType.equals("全日制")) {
                                ((TextView) contentView.findViewById(R.id.tv_top_text))
                                        .setTextColor(getResources().getColor(R.color.color_6A4D31));
                                ((TextView) contentView.findViewById(R.id.tv_bottom_text))
                                        .setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
                            } else {
                                ((TextView) contentView.findViewById(R.id.tv_top_text))
                                        .setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
                                ((TextView) contentView.findViewById(R.id.tv_bottom_text))
                                        .setTextColor(getResources().getColor(R.color.color_6A4D31));

                            }

                            contentView.findViewById(R.id.tv_top_text).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The displayed text and the stored value are set to the same
                                    // literal, which submit sends as study_type.
                                    tvStudyType.setText("全日制");
                                    selectStudyType = "全日制";
                                    popupWindow.dismiss();
                                }
                            });

                            contentView.findViewById(R.id.tv_bottom_text).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tvStudyType.setText("非全日制");
                                    selectStudyType = "非全日制";
                                    popupWindow.dismiss();
                                }
                            });


                        }
                    })
                    .setWidth(flStudyType.getWidth())
                    .setShowAsDropDown(view, -SizeUtils.dp2px(0), -SizeUtils.dp2px(0))
                    .build();
        }


        //获取返回过来的popupwindow
        PopupWindow popupWindow = studyTypePop.show();
        //popupwindow popupwindow消失隐藏回调
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivStudyType.setImageResource(R.drawable.vip_icon_arrow_down_light);
            }
        });
        ivStudyType.setImageResource(R.drawable.vip_icon_arrow_up_light);
    }


    public void showLanguagePop(View view) {
        // Cached the same way as studyTypePop: built once, with its width read from flLanguage on
        // the first open.
        if (languagePop == null) {
            languagePop = new PopupwindowHelper.Builder(view.getContext())
                    .setLayoutId(R.layout.vip_written_popwindow_language)
                    .setOnInflate(new PopupwindowHelper.OnInflate() {
                        @Override
                        public void onInflate(View contentView, final PopupWindow popupWindow) {
                            // Highlights the current language the same way; any value other than
                            // "中文" marks the bottom option.
                            if (selectLan.equals("中文")) {
                                ((TextView) contentView.findViewById(R.id.tv_top_text))
                                        .setTextColor(getResources().getColor(R.color.color_6A4D31));
                                ((TextView) contentView.findViewById(R.id.tv_bottom_text))
                                        .setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
                            } else {
                                ((TextView) contentView.findViewById(R.id.tv_top_text))
                                        .setTextColor(getResources().getColor(bokecc.livesdk.R.color.black));
                                ((TextView) contentView.findViewById(R.id.tv_bottom_text))
                                        .setTextColor(getResources().getColor(R.color.color_6A4D31));

                            }

                            contentView.findViewById(R.id.tv_top_text).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tvLanguage.setText("中文");
                                    selectLan = "中文";
                                    popupWindow.dismiss();
                                }
                            });

                            contentView.findViewById(R.id.tv_bottom_text).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The stored value is the literal that submit sends as the
                                    // language field.
                                    tvLanguage.setText("英文");
                                    selectLan = "英文";
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    })
                    .setWidth(flLanguage.getWidth())
                    .setShowAsDropDown(view, -SizeUtils.dp2px(0), -SizeUtils.dp2px(0))
                    .build();

        }
        //获取返回过来的popupwindow
        PopupWindow popupWindow = languagePop.show();
        //popupwindow popupwindow消失隐藏回调
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivLanguage.setImageResource(R.drawable.vip_icon_arrow_down_light);
            }
        });
        ivLanguage.setImageResource(R.drawable.vip_icon_arrow_up_light);

    }


    /**
     * Fetches the colleges for the chosen major. The major text and selectMajorId are only written
     * here when the list comes back non-empty, and only for the major picked last. An empty or
     * failed reply leaves collegeList empty and only shows a toast.
     */
    private void getCollegeByMajor(final VipWrittenItemMajorBean bean) {
        // Parameters for the signed request. major is put first, then hash is computed from the
        // map as it stands, with time passed separately. time is added last, so it is not among
        // the map entries generateSign sees.
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        map.put("major", bean.getId());
        map.put("hash", EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY"));
        map.put("time", time);

        // The call runs on the io scheduler, and both callbacks run on the main thread, where the
        // views can be updated.
        RetrofitSingleton.getInstance().getsApiService()
                .getCollegeByMajor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWrittenCollegeListBean>() {
                    @Override
                    public void accept(VipWrittenCollegeListBean collegeListBean) throws Exception {
                        // A null body is ignored without a toast, leaving collegeList as the major
                        // click cleared it.
                        if (collegeListBean == null) {
                            return;
                        }
                        // Drops replies for a major that is no longer selected. Example: pick A,
                        // then B quickly; A's reply arrives while selectMajorId equals B's id, so
                        // it returns here and collegeList is untouched.
                        if (!TextUtils.equals(bean.getId(), selectMajorId)) {
                            return;
                        }

                        String msg = "";
                        // Any message in the reply, even with status true, is shown as the toast,
                        // and the list is not stored. A false status shows whatever getMessage
                        // returns.
                        if (!collegeListBean.isStatus() || !TextUtils.isEmpty(collegeListBean.getMessage())) {
                            msg = collegeListBean.getMessage();
                        } else {
                            // Only a successful reply with no message and at least one college
                            // fills collegeList. It returns early so no toast is shown.
                            if (collegeListBean.getData() == null || collegeListBean.getData().size() == 0) {
                                msg = "该专业下没有院校";
                            } else {
                                tvMajor.setText(bean.getName());
                                selectMajorId = bean.getId();
                                collegeList = collegeListBean.getData();
                                return;
                            }
                        }

                        ToastUtils.showShort(msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a network error collegeList stays empty, so the college picker
                        // opens with no rows.
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }
                });

    }


    /**
     * Called only from onClick, after both selectMajorId and selectCollegeName are non-empty.
     */
    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        // The four fields go in before hash so they are part of the map passed to generateSign.
        // time follows the hash, as in getCollegeByMajor.
        map.put("major", selectMajorId);
        map.put("college", selectCollegeName);
        map.put("study_type", selectStudyType);
        map.put("language", selectLan);
        map.put("hash", EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY"));
        map.put("time", time);

        RetrofitSingleton.getInstance().getsApiService().addExamCollege(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipWrittenSimpleDataBean>() {
                    @Override
                    public void accept(VipWrittenSimpleDataBean dataBean) throws Exception {

                        // Every successful reply closes the dialog. A non-empty message is shown
                        // as a toast first.
                        if (dataBean == null) {
                            dismiss();
                        } else {
                            if (!TextUtils.isEmpty(dataBean.getMessage())) {
                                ToastUtils.showShort(dataBean.getMessage());
                                dismiss();
                            }else {
                                dismiss();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a failure the dialog stays open with the selections kept, so
                        // submit can be pressed again.
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }
                });
    }

    @Override
    protected int getWidth() {
        // Full width for the dialog, returned to the base class alongside getGravity.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Pairs the two string arrays by index. The names array must have at least as many entries as
     * ids; any extra names are ignored.
     */
    private ArrayList<VipWrittenItemMajorBean> getMajorList() {
        ArrayList<VipWrittenItemMajorBean> list = new ArrayList<>();
        String[] ids = getResources().getStringArray(R.array.vip_written_major_id_list);
        String[] names = getResources().getStringArray(R.array.vip_written_major_name_list);
        for (int i = 0; i < ids.length; i++) {
            VipWrittenItemMajorBean bean = new VipWrittenItemMajorBean();
            bean.setId(ids[i]);
            bean.setName(names[i]);
            list.add(bean);
        }
        return list;
    }
}
