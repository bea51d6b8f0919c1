/*
 * Shows a course's chapters and their sections as an always-expanded two-level list, lets the user
 * tick downloadable sections, and returns the chosen video ids plus a definition to the caller.
 * onCreate reads the chapter list from the intent. initView builds the list and calls resetData,
 * which records every section and the ones that cannot be downloaded, and initListener wires the
 * buttons. The selection lives only in list, which row clicks, select-all and the result intent
 * all share, and the adapter redraws checkboxes from it on each notifyDataSetChanged. Pressing
 * download checks the network and the "wifi_download_yes" preference before createDownloadTask
 * sends the result and finishes.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.modules.download.ui.DownloadHomeActivity;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.renraro.version.bean.SectionBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程下载选择
 */

public class CourseDownloadChoiceActivity extends BaseActivity {

    private ImageView downloadChoiceCancelImageView;
    private TextView tvSelectAll;
    private TextView tvDownload;
    private TextView tvSelectCount;
    private TextView tvSelectDefinition;
    private DownloadELVAdapter downloadELVAdapter;

    /**
     * 所有课程数据
     */
    public List<SectionBean.DataBean.DirBean> groups = new ArrayList<SectionBean.DataBean.DirBean>();
    private LinearLayout llSelectDefinition;

    /**
     * Video ids of the currently ticked sections; it is the only selection state, every checked
     * box is drawn from it, and it is the array passed back under the key "intent".
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * The activity itself, used as the context for the network dialogs and the settings intent.
     */
    private Context instantce = this;
    private ImageView ivTriangle;
    /**
     * Definition handed back with the selection; it starts at normal and changes only through the
     * definition dialog.
     */
    private int selectedDefinition = DWMediaPlayer.NORMAL_DEFINITION;

    /**
     * 不能下载的章节集合，以章节id为键
     * 包括未购买、不允许下载、已过期以及已在下载列表中的章节
     */
    private Map<String, SectionBean.DataBean.DirBean.JielistBean> canotDownloadSectionMap = new HashMap<>();
    /**
     * Every section of every chapter in display order, blocked ones included, filled once by
     * resetData; select-all walks it and row clicks compare against its size.
     */
    private List<SectionBean.DataBean.DirBean.JielistBean> allJieList = new ArrayList<SectionBean.DataBean.DirBean.JielistBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_download_choice);
        // Must be read before initView, because the adapter and the expand loop size themselves
        // from groups.
        groups = (List<SectionBean.DataBean.DirBean>) getIntent().getSerializableExtra("chapterList");
        initView();
        initListener();
    }

    private void initView() {
        downloadChoiceCancelImageView = (ImageView) findViewById(R.id.downloadChoiceCancelImageView);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvDownload = (TextView) findViewById(R.id.tv_download);
        tvSelectCount = (TextView) findViewById(R.id.tv_selected_count);
        tvSelectDefinition = (TextView) findViewById(R.id.tv_select_definition);
        llSelectDefinition = (LinearLayout) findViewById(R.id.ll_select_definition);
        ivTriangle = (ImageView) findViewById(R.id.iv_triangle);

        ivTriangle.setImageResource(R.drawable.icon_triangle_down);
        tvSelectAll.setClickable(false);
        tvDownload.setClickable(false);

        ExpandableListView downloadELV = (ExpandableListView) findViewById(R.id.download_expandablelistview);
        downloadELV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes group clicks, so chapters cannot be collapsed and stay
                // open after the expand loop below.
                return true;
            }
        });
        downloadELV.setDivider(null);
        downloadELVAdapter = new DownloadELVAdapter();
        downloadELV.setAdapter(downloadELVAdapter);

        //展开所有二级列表
        for (int i = 0; i < groups.size(); i++) {
            downloadELV.expandGroup(i);
        }

        // Runs after the adapter is attached and fills allJieList and the blocked map that
        // select-all and row clicks rely on.
        resetData();
    }

    private void initListener() {
        llSelectDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDefinitionDialog();
            }
        });

        // finish activity
        downloadChoiceCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection and finishes without calling setResult, so no selection is
                // sent back to the caller.
                list.clear();
                if (downloadELVAdapter != null) {
                    downloadELVAdapter.notifyDataSetChanged();
                }
                tvSelectCount.setText(getString(R.string.download_select_count, list.size()));
                finish();
            }
        });

        // select all
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches start from an empty selection: the deselect branch leaves it
                // empty, the select branch rebuilds it.
                list.clear();
                // The label's current text decides the branch, so the label itself serves as the
                // toggle state.
                if (tvSelectAll.getText().toString().equals(getString(R.string.download_deselect_all))) {
                    // deselect all
                    downloadELVAdapter.notifyDataSetChanged();
                    tvSelectAll.setText(getString(R.string.download_select_all));
                } else {
                    // select all
                    for (SectionBean.DataBean.DirBean.JielistBean dataBean : allJieList) {
                        // Blocked sections are skipped by section id while list stores video ids;
                        // with 10 sections of which 3 are blocked, 7 ids are added and the label
                        // becomes deselect-all.
                        if (!canotDownloadSectionMap.containsKey(dataBean.getId())) {
                            list.add(dataBean.getVideo_id());
                        }
                    }
                    // When nothing is selectable the list stays empty and the label stays on
                    // select-all.
                    if (list.size() > 0) {
                        tvSelectAll.setText(getString(R.string.download_deselect_all));
                    }
                }
                tvSelectCount.setText(getString(R.string.download_select_count, list.size()));
                downloadELVAdapter.notifyDataSetChanged();
            }
        });

        // download videos
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadClick();
            }
        });

        // Opens the download list on top of this screen without finishing it.
        findViewById(R.id.tv_to_mydownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseDownloadChoiceActivity.this, DownloadHomeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The result intent is built before the count check; with an empty selection only a toast
     * appears and the screen stays open.
     */
    public void createDownloadTask() {

        Intent intent = new Intent();
        intent.putStringArrayListExtra("intent", list);
        intent.putExtra("selected_definition", selectedDefinition);
        if (list.size() == 0) {
            Toast.makeText(getBaseContext(), "没有视频下载", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Toast.makeText(getBaseContext(), list.size() + "个视频准备下载", Toast.LENGTH_SHORT).show();
            // The caller gets result code 0 with the ids under "intent" and the definition under
            // "selected_definition"; finishing right after delivers it.
            setResult(0, intent);
            finish();
        }
    }

    /**
     * init data
     */
    private void resetData() {
        // With no chapters nothing is recorded, so allJieList and the blocked map stay empty.
        if (groups == null || groups.size() == 0)
            return;
        for (int i = 0; i < groups.size(); i++) {

            //章节
            List<SectionBean.DataBean.DirBean.JielistBean> jielist = groups.get(i).getJielist();
            for (SectionBean.DataBean.DirBean.JielistBean jielistBean : jielist) {
                allJieList.add(jielistBean);
                // Sections without a download record keep status 0, which passes both checks
                // below.
                int status = 0;
                if (DataSet.getDownloadInfo(jielistBean.getVideo_id()) != null) {
                    status = DataSet.getDownloadInfo(jielistBean.getVideo_id()).getStatus();
                }
                // A section is blocked when not bought (isBuy other than 1), not allowed
                // (allow_download parsed to a value other than 1) or expired, or else when its
                // recorded status is 100, 200, 300 or 400. getChildView repeats this rule for
                // display, so both must change together; the map key is the section id, so a
                // repeated id counts once.
                if (jielistBean.getIsBuy() != 1 || Integer.parseInt(jielistBean.getAllow_download()) != 1 || jielistBean.isExpire()) {
                    canotDownloadSectionMap.put(jielistBean.getId(), jielistBean);
                } else if (status == 300 || status == 400 || status == 200 || status == 100) {
                    canotDownloadSectionMap.put(jielistBean.getId(), jielistBean);
                }
            }
        }
        // Reached only when at least one chapter exists.
        tvSelectAll.setClickable(true);
        tvDownload.setClickable(true);
    }

    /**
     * Adapter over groups: each chapter is a group and its jielist entries are the children; ids
     * are plain positions and hasStableIds reports false.
     */
    public class DownloadELVAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getJielist().size();
        }

        // group方法列表
        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // child方法列表
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            SectionBean.DataBean.DirBean.JielistBean jielistBean = groups.get(groupPosition).getJielist().get(childPosition);
            return jielistBean;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        // view of group list
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new view is inflated on every call without reusing convertView; the order comes
            // from the data, so order "2" with title "Intro" reads "2. Intro".
            String video_title = groups.get(groupPosition).getVideo_title();
            String order = groups.get(groupPosition).getOrder();
            TextView text = (TextView) View.inflate(CourseDownloadChoiceActivity.this, R.layout.item_course_download_choice_group, null);
            text.setText(order + ". " + video_title);
            return text;
        }

        // view of child list
        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final SectionBean.DataBean.DirBean.JielistBean jielistBean = groups.get(groupPosition).getJielist().get(childPosition);
            String video_title = jielistBean.getVideo_title();
            String duration = jielistBean.getDuration();

            final String id = jielistBean.getVideo_id();       //视频id

            // Numbering comes from positions rather than data: the third section of the first
            // chapter reads "1.3 " followed by its title.
            String childTextViewString = (groupPosition + 1) + "." + (childPosition + 1) + " " + video_title;

            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(CourseDownloadChoiceActivity.this, R.layout.item_course_download_choice_child, null);
            TextView tvChildTime = (TextView) relativeLayout.findViewById(R.id.tv_child_time);
            tvChildTime.setText(duration);

            final CheckBox choiceCheckBox = (CheckBox) relativeLayout.findViewById(R.id.cb_checkbox);
            ImageView cannotDownloadImageView = (ImageView) relativeLayout.findViewById(R.id.iv_cannot_download);
            FrameLayout downloadedLayout = (FrameLayout) relativeLayout.findViewById(R.id.fl_downloaded);

            // Checked state is rebuilt from list each time the row is drawn, which is how
            // notifyDataSetChanged shows select-all and deselect-all.
            if (list.contains(id)) {
                choiceCheckBox.setChecked(true);
            } else {
                choiceCheckBox.setChecked(false);
            }

            TextView childTextView = (TextView) relativeLayout.findViewById(R.id.tv_child_title);
            childTextView.setText(childTextViewString);

            // Status is read from DataSet at draw time, so a row reflects downloads recorded after
            // resetData ran.
            int status = 0;
            if (DataSet.getDownloadInfo(id) != null) {
                status = DataSet.getDownloadInfo(id).getStatus();
            }

            // Blocked rows show the cannot-download icon, rows with status 100, 200, 300 or 400
            // show the downloaded layout, and only the rest show a checkbox.
            if (jielistBean.getIsBuy() != 1 || Integer.parseInt(jielistBean.getAllow_download()) != 1 || jielistBean.isExpire()) {
                /**不可下载的*/
                choiceCheckBox.setVisibility(View.INVISIBLE);
                cannotDownloadImageView.setVisibility(View.VISIBLE);
                downloadedLayout.setVisibility(View.INVISIBLE);
            } else if (status == 300 || status == 400 || status == 200 || status == 100) {
                /**已下载*/
                choiceCheckBox.setVisibility(View.INVISIBLE);
                cannotDownloadImageView.setVisibility(View.INVISIBLE);
                downloadedLayout.setVisibility(View.VISIBLE);
            } else {
                /**可下载 */
                choiceCheckBox.setVisibility(View.VISIBLE);
                cannotDownloadImageView.setVisibility(View.INVISIBLE);
                downloadedLayout.setVisibility(View.INVISIBLE);
            }
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox's visibility marks whether the row is selectable, so taps on
                    // blocked or downloaded rows change nothing.
                    if (choiceCheckBox.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                    // Toggles the video id in list and the box together, so the stored selection
                    // and the drawn state agree.
                    if (list.contains(id)) {
                        choiceCheckBox.setChecked(false);
                        list.remove(id);
                    } else {
                        choiceCheckBox.setChecked(true);
                        list.add(id);
                    }
                    // The comparison is against the selectable sections only, blocked ones
                    // excluded, so selecting every selectable row flips the label to deselect-all.
                    if (list.size() == allJieList.size() - canotDownloadSectionMap.size()) {
                        tvSelectAll.setText(getString(R.string.download_deselect_all));
                    } else {
                        tvSelectAll.setText(getString(R.string.download_select_all));
                    }
                    tvSelectCount.setText(getString(R.string.download_select_count, list.size()));
                }
            });
            return relativeLayout;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * The first view is the high option and the second the normal one; the chosen option gets the
     * theme color, the other the dark text color, and the on-screen label is set to match, with
     * any value other than high treated as normal.
     */
    private void setDialogTextColor(TextView textView, TextView textView2) {
        if (selectedDefinition == DWMediaPlayer.HIGH_DEFINITION) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.theme));
            textView2.setTextColor(ContextCompat.getColor(context, R.color.color_292929));
            tvSelectDefinition.setText("高清");
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_292929));
            textView2.setTextColor(ContextCompat.getColor(context, R.color.theme));
            tvSelectDefinition.setText("标清");
        }
    }

    private void downloadClick() {
        // Type 0 stops with a no-network toast, 1 goes straight to the download, and any other
        // value is handled as cellular data.
        int networkType = com.ixneren.dxkt.common.utils.Constants.getNetworkType(getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
        // A missing preference reads as "2".
        String wifi_download_yes = sharedPreferences.getString("wifi_download_yes", "2");
        if (networkType == 0) {
            Toast.makeText(getApplicationContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (networkType != 1) {
            //   若为蜂窝移动网络
            if (wifi_download_yes.equals("2")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(instantce);
                builder.setTitle("提示：正在使用2/3/4G数据流量");
                builder.setMessage("为保护您的流量，当前系统设置为“不允许运营商网络下载”。如您需要继续播放网络下载，请前往个人中心设置——“允许运营商网络播放”。");
                // The negative slot holds the go-to-settings action and the positive slot the
                // cancel action.
                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(instantce, AppSetActivity.class);
                        startActivity(myIntent);
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();


            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(instantce);
                builder.setTitle("提示：正在使用2/3/4G数据流量");
                builder.setMessage("使用运营商数据流量可能产生流量费用，您仍要继续下载吗？");
                // On cellular data only this button creates the task.
                builder.setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createDownloadTask();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } else {
            //   若为Wifi
            createDownloadTask();
        }

    }


    /**
     * Shows a bottom-anchored dialog with high and normal options; picking one stores it, recolors
     * the options, updates the label and closes the dialog.
     */
    private void showSelectDefinitionDialog() {

        final AlertDialog definitionAlertDialog = new AlertDialog.Builder(context)
                .setView(R.layout.dialog_definition_choice)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ivTriangle.setImageResource(R.drawable.icon_triangle_down);
                    }
                })
                .show();

        // The arrow points up while the dialog is open.
        ivTriangle.setImageResource(R.drawable.icon_triangle_up);

        // The window changes and view lookups come after show(), once the dialog's window and
        // content exist.
        Window window = definitionAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        final TextView tvHigh = (TextView) definitionAlertDialog.findViewById(R.id.tv_high);
        final TextView tvNormal = (TextView) definitionAlertDialog.findViewById(R.id.tv_normal);

        // Colors the options for the current choice before the user picks.
        setDialogTextColor(tvHigh, tvNormal);

        definitionAlertDialog.findViewById(bokecc.livesdk.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                definitionAlertDialog.dismiss();
            }
        });

        tvHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDefinition = DWMediaPlayer.HIGH_DEFINITION;
                setDialogTextColor(tvHigh, tvNormal);
                definitionAlertDialog.dismiss();
            }
        });

        tvNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDefinition = DWMediaPlayer.NORMAL_DEFINITION;
                setDialogTextColor(tvHigh, tvNormal);
                definitionAlertDialog.dismiss();
            }
        });
    }
}
