/*
 * Lets the user pick course sections from a grouped chapter list to buy together, keeping a
 * running price, then opens an order confirmation screen. The chapter list comes in as the
 * serialized "chapterList" intent extra and is drawn by the inner ExpandableAdapter. The chosen
 * sections live in the static list selectedJieIds, which the adapter reads to draw check marks; it
 * is cleared in onCreate and again in onDestroy. Each child tap or select-all tap rebuilds that
 * list, recomputes the price from buyAlreadyCount, the selection size and
 * CourseVideoCourseDetailActivity.unitPrice, and refreshes the adapter. Tapping next reorders the
 * selection and starts ConfirmOrderActivity; the selection itself is not put into the intent.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;
import com.renraro.version.ixneren.CacheActivity;
import com.valtarix.ixneren.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The activity is its own child-click listener, so every section tap goes through onChildClick
 * below.
 */
public class MultiCourseBuyActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    @BindView(R.id.ep_listview)
    ExpandableListView epListview;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Replaced in onCreate by the "chapterList" extra. Each group holds its sections in
     * getJielist().
     */
    public List<SectionBean.DataBean.DirBean> groups = new ArrayList<>();
    public ExpandableAdapter viewAdapter;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    /**
     * Seconds since the epoch, taken once when the activity is created. Every expiry test compares
     * a section's expire_time, parsed as a long, against this value, not against the time of the
     * tap.
     */
    public long currenttime = System.currentTimeMillis() / 1000;
    /**
     * Static, so it outlives the instance and can be read from other classes. That is why onCreate
     * clears it before preselecting anything, and onDestroy clears it again.
     */
    public static List<SelectCourseBean> selectedJieIds = new ArrayList<>();
    /**
     * Number of sections whose isBuy is 1, whether expired or not. It picks which price tier
     * applies.
     */
    private int buyAlreadyCount = 0;
    /**
     * Holds this activity between addActivity in onCreate and finishSingleActivity in onDestroy.
     */
    public CacheActivity cacheActivity = new CacheActivity();
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    /**
     * Flips on each select-all tap and decides whether that tap fills or empties the selection.
     */
    public boolean isAllSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_course_buy);
        cacheActivity.addActivity(this);
        // Drops entries a previous instance may have left in the static list.
        selectedJieIds.clear();
        groups = (List<SectionBean.DataBean.DirBean>) getIntent().getSerializableExtra("chapterList");
        // Must run before the price is set below, which branches on the count.
        getBuyAlreadyCount();
        //已经过期
        if ((groups != null) && (Long.parseLong(groups.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getExpire_time()) < currenttime)) {
            SelectCourseBean selectCourseBean = new SelectCourseBean();
            selectCourseBean.setGroup_child(groups.get(NewCourseDetailFragment.groupPosition).getOrder() + "." + groups.get(NewCourseDetailFragment.groupPosition).getJielist()
                    .get(NewCourseDetailFragment.childPosition).getOrder());
            selectCourseBean.setChildName(groups.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getVideo_title());
            selectCourseBean.setChildDuration(groups.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getDuration());
            selectCourseBean.setIsBuy(groups.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getIsBuy());
            selectCourseBean.setChildId(groups.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getId());
            selectCourseBean.setGroup_order(NewCourseDetailFragment.groupPosition);
            selectCourseBean.setChild_order(NewCourseDetailFragment.childPosition);
            selectedJieIds.add(selectCourseBean);
        }
        // Binding has to come before initData, which uses epListview.
        ButterKnife.bind(this);
        initData();
        epListview.setOnChildClickListener(this);
        // The pattern always gives two decimals and at least one integer digit, so 2.5 becomes
        // "2.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        double sf = Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * (double) selectedJieIds.size();
        // With nothing bought the label is "0", and with one bought it is "1.00". Otherwise it is
        // unitPrice times the selection size, which is 0 or 1 here. For example, unitPrice "2.5"
        // with one preselected section gives "2.50".
        tvPrice.setText(buyAlreadyCount == 0 ? "0" : (buyAlreadyCount == 1 ? "1.00" : df.format(sf) + ""));
    }

    /**
     * Walks every section of every group, so the count covers the whole course, not only the
     * expanded group.
     */
    private void getBuyAlreadyCount() {
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getJielist().size(); j++) {
                if (groups.get(i).getJielist().get(j).getIsBuy() == 1) {
                    buyAlreadyCount++;
                }
            }
        }
    }

    public void initData() {
        epListview.setDivider(null);
        viewAdapter = new ExpandableAdapter(this, groups);
        viewAdapter.notifyDataSetInvalidated();
        epListview.setAdapter(viewAdapter);
        // Opens the group the user came from, using the fragment's static groupPosition.
        epListview.expandGroup(NewCourseDetailFragment.groupPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cacheActivity.finishSingleActivity(this);
        // Clears the shared selection so a later screen doesn't see stale entries.
        selectedJieIds.clear();
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.ll_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_all:
                // Select-all rebuilds the list from scratch instead of adding to it, so sections
                // picked earlier are not duplicated.
                if (isAllSelected == false) { // 全选
                    selectedJieIds.clear();
                    for (int i = 0; i < groups.size(); i++) {
                        for (int j = 0; j < groups.get(i).getJielist().size(); j++) {
                            SelectCourseBean selectCourseBean = new SelectCourseBean();
                            selectCourseBean.setGroup_child(groups.get(i).getOrder() + "." + groups.get(i).getJielist()
                                    .get(j).getOrder());
                            selectCourseBean.setChildName(groups.get(i).getJielist().get(j).getVideo_title());
                            selectCourseBean.setChildDuration(groups.get(i).getJielist().get(j).getDuration());
                            selectCourseBean.setIsBuy(groups.get(i).getJielist().get(j).getIsBuy());
                            // Skips sections that are bought and whose expire_time is later than
                            // currenttime. Unbought sections and expired purchases are added.
                            if (!((groups.get(i).getJielist().get(j).getIsBuy() == 1) && (Long.parseLong(groups.get(i).getJielist().get(j).getExpire_time()) > currenttime))) {
                                selectCourseBean.setChildId(groups.get(i).getJielist().get(j).getId());
                                // Order values come from the fragment's static positions, not from
                                // i and j, so every entry added here carries the same group and
                                // child order.
                                selectCourseBean.setGroup_order(NewCourseDetailFragment.groupPosition);
                                selectCourseBean.setChild_order(NewCourseDetailFragment.childPosition);
                                selectedJieIds.add(selectCourseBean);
                                // The icon turns checked only when at least one section is added.
                                // If every section is bought and still valid, the icon keeps its
                                // old image although isAllSelected still becomes true.
                                ivSelectAll.setImageResource(R.drawable.sel_check);
                            }
                        }
                    }
                    isAllSelected = true;
                } else { // 全不选
                    selectedJieIds.clear();
                    ivSelectAll.setImageResource(R.drawable.sel_nor);
                    isAllSelected = false;
                }

                // Redraws the rows so getChildView picks up the new selection.
                viewAdapter.notifyDataSetChanged();
                DecimalFormat df1 = new DecimalFormat("######0.00");
                String price1;
                // Nothing bought: the first section is free, the second costs 1, and each further
                // one costs unitPrice. For 4 sections at unitPrice "3", that is 1 + 2 × 3 =
                // "7.00". With one bought, the first costs 1 and the rest cost unitPrice, so 3
                // sections give "7.00". Otherwise every section costs unitPrice.
                if (buyAlreadyCount == 0) {
                    if (selectedJieIds.size() == 0) {
                        price1 = "0";
                    } else if (selectedJieIds.size() == 1) {
                        price1 = "0";
                    } else if (selectedJieIds.size() == 2) {
                        price1 = "1.00";
                    } else {
                        price1 = df1.format(1 + (double) (selectedJieIds.size() - 2) * Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice));
                    }
                } else if (buyAlreadyCount == 1) {
                    if (selectedJieIds.size() == 0) {
                        price1 = "0";
                    } else {
                        price1 = df1.format(1 + (double) (selectedJieIds.size() - 1) * Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice));
                    }
                } else {
                    price1 = df1.format(Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * (double) selectedJieIds.size());
                }
                tvPrice.setText("" + price1);
                break;
            case R.id.tv_next:
                if (selectedJieIds.size() == 0) {
                    // Stays on this screen when nothing is selected.
                    Toast.makeText(this, "请选择你要购买的章节", Toast.LENGTH_SHORT).show();
                } else {
                    List<String> grooups = new ArrayList<>();
                    List<String> childs = new ArrayList<>();

                    // A bubble sort on group_order ascending. It swaps the field values of
                    // neighbouring entries rather than the list elements, which is why a temporary
                    // bean holds entry i's values first.
                    for (int j = 0; j < selectedJieIds.size() - 1; j++) {
                        for (int i = 0; i < selectedJieIds.size() - j - 1; i++) {
                            if (selectedJieIds.get(i).getGroup_order() > selectedJieIds.get(i + 1).getGroup_order()) {
                                SelectCourseBean selectCourseBean = new SelectCourseBean();
                                selectCourseBean.setChild_order(selectedJieIds.get(i).getChild_order());
                                selectCourseBean.setGroup_order(selectedJieIds.get(i).getGroup_order());
                                selectCourseBean.setIsBuy(selectedJieIds.get(i).getIsBuy());
                                selectCourseBean.setGroup_child(selectedJieIds.get(i).getGroup_child());
                                selectCourseBean.setChildName(selectedJieIds.get(i).getChildName());
                                selectCourseBean.setChildDuration(selectedJieIds.get(i).getChildDuration());
                                selectCourseBean.setChildId(selectedJieIds.get(i).getChildId());
                                // 交换数据
                                selectedJieIds.get(i).setChildDuration(selectedJieIds.get(i + 1).getChildDuration());
                                selectedJieIds.get(i).setChildId(selectedJieIds.get(i + 1).getChildId());
                                selectedJieIds.get(i).setGroup_order(selectedJieIds.get(i+1).getGroup_order());
                                selectedJieIds.get(i).setChildDuration(selectedJieIds.get(i + 1).getChildDuration());
                                selectedJieIds.get(i).setChild_order(selectedJieIds.get(i+1).getChild_order());
                                selectedJieIds.get(i).setIsBuy(selectedJieIds.get(i + 1).getIsBuy());
                                selectedJieIds.get(i).setChildName(selectedJieIds.get(i + 1).getChildName());
                                // 交换数据
                                selectedJieIds.get(i + 1).setChild_order(selectCourseBean.getChild_order());
                                selectedJieIds.get(i + 1).setChildName(selectCourseBean.getChildName());
                                selectedJieIds.get(i+ 1).setChildDuration(selectCourseBean.getChildDuration());
                                selectedJieIds.get(i + 1).setGroup_order(selectCourseBean.getGroup_order());
                                selectedJieIds.get(i + 1).setIsBuy(selectCourseBean.getIsBuy());
                                selectedJieIds.get(i+ 1).setChildId(selectCourseBean.getChildId());
                                selectedJieIds.get(i + 1).setGroup_child(selectCourseBean.getGroup_child());
                            }
                        }
                    }

                    // Re-sorts the whole list by numeric section id. Collections.sort is stable,
                    // so entries with equal ids keep the group order set by the bubble pass, but
                    // the final order follows the ids.
                    Collections.sort(selectedJieIds, new SortByChildId());


                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    // Passes the shown price text as a CharSequence, plus the marker "frommulti" =
                    // "yes". The selected sections are reachable only through the static field.
                    intent.putExtra("price", tvPrice.getText());
                    intent.putExtra("frommulti", "yes");
                    startActivity(intent);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Searches the selection for the tapped section by id and keeps the index for removal.
        boolean isExist = false;
        int position = 0;
        // 先判断选中部分是否已经含有此值
        for (int i = 0; i < selectedJieIds.size(); i++) {
            if (selectedJieIds.get(i).getChildId().equals(groups.get(groupPosition).getJielist().get(childPosition).getId())) {
                isExist = true;
                position = i;
                break;
            }
        }
        // A bought section whose expire_time is at or after currenttime ignores the tap: nothing
        // changes and no refresh happens.
        if (((groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1) && (Long.parseLong(groups.get(groupPosition).getJielist().get(childPosition).getExpire_time()) >= currenttime))) {

        } else {
            // Tapping a section already selected deselects it, then reprices with the same tiers
            // as select-all. With nothing bought, going from 3 sections to 2 shows "1.00".
            if (isExist) { //已含有此节
                selectedJieIds.remove(position);
                DecimalFormat df = new DecimalFormat("######0.00");
                String price;
                if (buyAlreadyCount == 0) {
                    if (selectedJieIds.size() == 0) {
                        price = "0";
                    } else {
                        if (selectedJieIds.size() == 1) {
                            price = "0";
                        } else if (selectedJieIds.size() == 2) {
                            price = "1.00";
                        } else {
                            price = df.format(1 + (double) (selectedJieIds.size() - 2) * Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice));
                        }
                    }

                } else if (buyAlreadyCount == 1) {
                    if (selectedJieIds.size() == 0) {
                        price = "0";
                    } else {
                        price = df.format(1 + (double) (selectedJieIds.size() - 1) * Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice));
                    }
                } else {
                    price = df.format(Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * (double) selectedJieIds.size());
                }
                tvPrice.setText("" + price);
            } else { //不含有此节
                // The new entry is appended at the end, with order values again taken from the
                // fragment's static positions.
                SelectCourseBean selectCourseBean = new SelectCourseBean();
                selectCourseBean.setGroup_child(groups.get(groupPosition).getOrder() + "." + groups.get(groupPosition).getJielist()
                        .get(childPosition).getOrder());
                selectCourseBean.setChildName(groups.get(groupPosition).getJielist().get(childPosition).getVideo_title());
                selectCourseBean.setChildDuration(groups.get(groupPosition).getJielist().get(childPosition).getDuration());
                selectCourseBean.setIsBuy(groups.get(groupPosition).getJielist().get(childPosition).getIsBuy());
                selectCourseBean.setChildId(groups.get(groupPosition).getJielist().get(childPosition).getId());
                selectCourseBean.setGroup_order(NewCourseDetailFragment.groupPosition);
                selectCourseBean.setChild_order(NewCourseDetailFragment.childPosition);
                selectedJieIds.add(selectCourseBean);

                DecimalFormat df1 = new DecimalFormat("######0.00");
                String price1;
                // Same three tiers as in the select-all path, now counting the newly added
                // section. With nothing bought, a single selected section shows "0".
                if (buyAlreadyCount == 0) {
                    if (selectedJieIds.size() == 0) {
                        price1 = "0";
                    } else {
                        if (selectedJieIds.size() == 1) {
                            price1 = "0";
                        } else if (selectedJieIds.size() == 2) {
                            price1 = "1.00";
                        } else {
                            price1 = df1.format(1 + (double) (selectedJieIds.size() - 2) * Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice));
                        }
                    }
                } else if (buyAlreadyCount == 1) {
                    if (selectedJieIds.size() == 0) {
                        price1 = "0";
                    } else {
                        price1 = df1.format(1 + (double) (selectedJieIds.size() - 1) * Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice));
                    }
                } else {
                    price1 = df1.format(Double.parseDouble(CourseVideoCourseDetailActivity.unitPrice) * (double) selectedJieIds.size());
                }
                tvPrice.setText("" + price1);
            }
            // Runs after adding or removing so the tapped row's check mark updates.
            viewAdapter.notifyDataSetChanged();
        }
        // Returning true marks the click as handled.
        return true;

    }

    /**
     * Inflates a fresh row on every call and ignores convertView. Check marks come from the outer
     * static selection, not from state kept in the adapter.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<SectionBean.DataBean.DirBean> groups;
        /**
         * Scratch fields overwritten for each child row. childId here holds the "group
         * order.section order" label, not the section's id.
         */
        int isBuy;
        String childId, childName;
        String childDuration;

        public ExpandableAdapter(Context context, List<SectionBean.DataBean.DirBean> groups) {
            super();
            this.context = context;
            this.groups = groups;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getJielist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Ids are plain positions, matching hasStableIds returning false.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        //获取组对应的那一行视图
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String groupTo = groups.get(groupPosition).getVideo_title();
            String order = groups.get(groupPosition).getOrder();
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            RelativeLayout rl_group_course = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.multi_course_buy_group, null);
            TextView textView = ((TextView) rl_group_course.findViewById(R.id.group_textView));
            textView.setText(order + ". " + groupTo);
            ImageView imageView = ((ImageView) rl_group_course.findViewById(R.id.groupIcon));
            return rl_group_course;
        }

        //获取子节点对应的那一行视图
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Fills the scratch fields for the row being drawn. Only the label, name and duration
            // are used in the text below.
            isBuy = groups.get(groupPosition).getJielist().get(childPosition).getIsBuy();
            childId = groups.get(groupPosition).getOrder() + "." + groups.get(groupPosition).getJielist().get(childPosition).getOrder();
            childName = groups.get(groupPosition).getJielist().get(childPosition).getVideo_title();
            childDuration = groups.get(groupPosition).getJielist().get(childPosition).getDuration();

            LinearLayout rl_child_course = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.multi_course_buy_child, null);
            TextView childTextView = ((TextView) rl_child_course.findViewById(R.id.childTo));
            ImageView imageView = ((ImageView) rl_child_course.findViewById(R.id.showPlayImageView));

            childTextView.setText(childId + " " + childName);
            TextView tv = ((TextView) rl_child_course.findViewById(R.id.child_course_time));
            tv.setText("[" + childDuration + "]");
            // Parsed for every row, so a missing or non-numeric expire_time throws
            // NumberFormatException while drawing.
            long expireTime = Long.parseLong(groups.get(groupPosition).getJielist().get(childPosition).getExpire_time());

            // If any selected entry has this section's id, the row gets the checked image and
            // returns at once. Each non-matching entry before that resets the image to unchecked.
            // It also hides the icon for bought sections, unless the purchase has expired.
            if (selectedJieIds.size() > 0) {
                for (SelectCourseBean bean : selectedJieIds) {
                    if (bean.getChildId().equals(groups.get(groupPosition).getJielist().get(childPosition).getId())) {
                        imageView.setBackground(ContextCompat.getDrawable(MultiCourseBuyActivity.this, R.drawable.sel_check));
                        return rl_child_course;
                    } else {
                        imageView.setBackground(ContextCompat.getDrawable(MultiCourseBuyActivity.this, R.drawable.sel_nor));
                        if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1) {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                        if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1 && expireTime < currenttime) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // With an empty selection the default image from the layout stays. The icon is
                // hidden only for bought sections whose expire_time is not yet past.
                if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                if (groups.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1 && expireTime < currenttime) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            return rl_child_course;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Orders selection entries by section id read as an integer, so "9" comes before "12", unlike
     * a string comparison.
     */
    class SortByChildId implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            SelectCourseBean cj1 = (SelectCourseBean) o1;
            SelectCourseBean cj2 = (SelectCourseBean) o2;
            // Integer.parseInt throws NumberFormatException for an id that isn't a plain decimal
            // int.
            int iId1 = Integer.parseInt(cj1.getChildId());
            int iId2 = Integer.parseInt(cj2.getChildId());
            if (iId1 > iId2) {
                return 1;
            }
            // Parses both ids again. Only reached when the first id is not greater, and returns 0
            // when they are equal.
            if (Integer.parseInt(cj1.getChildId()) < Integer.parseInt(cj2.getChildId())) {
                return -1;
            }
            return 0;

        }
    }

}
