/*
 * Binds chat history messages from a live room into list rows: text with one clickable link,
 * images sized to their aspect ratio, and course or package cards fetched on demand. convert picks
 * the row form by channel, message type and sender. Links posted by a teacher or assistant to a
 * course or album page start a network lookup whose result fills a card; other text goes through
 * processNormalText. Each lookup also adds the course to a shared, de-duplicated list reported to
 * the listener set through setOnGetNewRecommentCourse. The card's view tag holds the id being
 * awaited, so a late response for a recycled row is dropped.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bokecc.livemodule.live.chat.util.EmojiUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.component.view.PhotoViewDialog;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.live.domain.RongYunHisMsgBean;
import com.ixneren.dxkt.modules.main.ui.PublicWebViewActivity;
import com.ixneren.dxkt.utils.TrackUtils;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliYunChatMsgAdapter extends BaseQuickAdapter<RongYunHisMsgBean.DataBean, BaseViewHolder> {

    /**
     * Compiled once in the constructor and reused for each text row; processNormalText uses only
     * its first match.
     */
    private Pattern pattern;
    /**
     * Context passed in by the caller; used for Glide loads in showPicMsg, the photo dialog and
     * tracking, while activity launches use the base adapter's mContext.
     */
    private Context context;
    /**
     * Null until setOnGetNewRecommentCourse is called; each response checks for null before
     * calling it.
     */
    private OnGetNewRecommentCourseListener onGetNewRecommentCourseListener;
    /**
     * Holds each distinct course or package fetched by the card lookups, in arrival order. The
     * same list object is handed to the listener every time, so the listener sees later additions
     * too.
     */
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();
    //去重
    private List<String> idList = new ArrayList<>();

    public AliYunChatMsgAdapter(int layoutResId, @Nullable List<RongYunHisMsgBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

        //匹配字符串中URL
        pattern = Pattern.compile("(http(s)?://)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
    }

    /**
     * Only TEMPGROUP rows whose object name is RC:TxtMsg or RC:ImgMsg are filled; any other
     * channel or object name leaves the recycled row's views as they were.
     */
    @Override
    protected void convert(BaseViewHolder helper, RongYunHisMsgBean.DataBean item) {

        // Clearing the tag first means a pending card response from this row's previous item fails
        // its tag check and leaves the row alone.
        helper.getView(com.bokecc.livemodule.R.id.rl_course_info).setTag(null);
        if (item.getContent().getChannelType().equals("TEMPGROUP")) {
            if (item.getContent().getObjectName().equals("RC:TxtMsg")) {
                //文字消息

                if (isTeacherOrAssistant(item.getContent().getFromUserId())
                        && !TextUtils.isEmpty(item.getContent().getContent().getContent())
                        && item.getContent().getContent().getContent().startsWith("https://www.school.example/course-")
                        && item.getContent().getContent().getContent().endsWith(".html")
                        && item.getContent().getContent().getContent().contains("-")) {

                    String courseId = item.getContent().getContent().getContent().substring(item.getContent().getContent().getContent().indexOf("-") + 1, item.getContent().getContent().getContent().indexOf(".html"));

                    if (!TextUtils.isEmpty(courseId)) {

                        getCourseDetailsData(helper, courseId);
                        return;
                    }

                } else if (isTeacherOrAssistant(item.getContent().getFromUserId())
                        && item.getContent().getContent().getContent().startsWith("https://www.school.example/album-")
                        && item.getContent().getContent().getContent().endsWith(".html")
                        && item.getContent().getContent().getContent().contains("-")) {

                    // Same extraction for album pages, e.g. ".../album-45.html" gives "45"; the
                    // card is filled by the package lookup.
                    String courseId = item.getContent().getContent().getContent().substring(item.getContent().getContent().getContent().indexOf("-") + 1, item.getContent().getContent().getContent().indexOf(".html"));

                    if (!TextUtils.isEmpty(courseId))
                    {
                        getPackageCourseData(helper, courseId);
                        return;
                    }
                } else {

                    // Plain text, or a link from a sender who is not a teacher or assistant: shows
                    // the normal bubble and hides the card and image, so a recycled row does not
                    // keep them.
                    helper.setVisible(com.bokecc.livemodule.R.id.rl_normal_chat_info, true);
                    helper.setGone(com.bokecc.livemodule.R.id.rl_course_info, false);
                    TextView tv_content = helper.getView(R.id.tv_content);
                    helper.setGone(com.bokecc.livemodule.R.id.pc_chat_img, false);
                    helper.setVisible(R.id.tv_content, true);
                    showUserInfo(helper, item.getContent().getContent(), item.getContent().getFromUserId());
                    processNormalText(tv_content, item.getContent().getContent().getContent(), item.getContent().getFromUserId());
                }

            } else if (item.getContent().getObjectName().equals("RC:ImgMsg")) {
                //图片消息

                helper.setVisible(com.bokecc.livemodule.R.id.rl_normal_chat_info, true);
                helper.setGone(com.bokecc.livemodule.R.id.rl_course_info, false);
                ImageView ivPic = (ImageView) helper.getView(com.bokecc.livemodule.R.id.pc_chat_img);
                helper.setGone(R.id.tv_content, false);
                helper.setVisible(com.bokecc.livemodule.R.id.pc_chat_img, true);
                // With a null URI no image is requested and the click listener below does nothing.
                if (item.getContent().getContent().getImageUri() != null)
                    showPicMsg(item.getContent().getContent().getImageUri(), ivPic);
                showUserInfo(helper, item.getContent().getContent(), item.getContent().getFromUserId());
                // The listener reads the URI at click time from the item captured for this bind.
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getContent().getContent().getImageUri() != null)
                            new PhotoViewDialog(context, item.getContent().getContent().getImageUri().toString()).show();
                    }
                });
            }
        }
    }

    /**
     * Only the first URL found is coloured and made clickable; later URLs stay plain text.
     * LinkMovementMethod is set so the ClickableSpan receives taps. Emoji parsing runs last, on
     * the already spanned string.
     */
    private void processNormalText(final TextView tv_content, String content, String fromUserId) {
        int start = -1;//标记URL的起始位置
        int end = -1;//标记URL的结束位置
        String imgUrl = null;//标记URL

        Matcher matcher = pattern.matcher(content);

        // start and end come from the match, so the spans cover exactly the URL, with end
        // exclusive.
        if (matcher.find()) {

            start = matcher.start();
            end = matcher.end();
            imgUrl = matcher.group();
        }

        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        final SpannableString str = new SpannableString(content);

        if (imgUrl != null) {

            final String finalImgUrl = imgUrl;
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    // Where the tap leads depends on the sender and the URL; see processUrlClick.
                    processUrlClick(fromUserId, finalImgUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {

                    ds.setUnderlineText(false);  //去掉下划线

                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 让这段文字显示成rgb(34,146,221)的颜色
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#2292DD")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        CharSequence contentText = EmojiUtil.parseFaceMsg(mContext, str);
        tv_content.setText(contentText);
    }

    private void processUrlClick(String fromUserId, String imgUrl) {

        if (isTeacherOrAssistant(fromUserId)
                && (imgUrl.startsWith("https://www.school.example/course-") || imgUrl.startsWith("http://www.school.example/course-"))
                && imgUrl.endsWith(".html")
                && imgUrl.contains("-")) {
            String courseId = imgUrl.substring(imgUrl.indexOf("-") + 1, imgUrl.indexOf(".html"));

            if (!TextUtils.isEmpty(courseId)) {

                toCourseDetail(courseId, 1);
            } else {
                toWebView(imgUrl);
            }

        } else if (isTeacherOrAssistant(fromUserId)
                && (imgUrl.startsWith("https://www.school.example/album-") || imgUrl.startsWith("http://www.school.example/album-"))
                && imgUrl.endsWith(".html")
                && imgUrl.contains("-")) {

            String albumId = imgUrl.substring(imgUrl.indexOf("-") + 1, imgUrl.indexOf(".html"));

            if (!TextUtils.isEmpty(albumId)) {

                toCourseDetail(albumId, 2);
            } else {
                toWebView(imgUrl);
            }
        } else {
            toWebView(imgUrl);
        }

    }

    /**
     * Puts the id in "vid" and the kind in "type", the same extras that processCourseClick sets
     * for the detail screen.
     */
    private void toCourseDetail(String courseId, int courseType) {

        Intent intent = new Intent(mContext, CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", courseId);
        intent.putExtra("type", courseType);
        mContext.startActivity(intent);
    }

    private void toWebView(String url) {

        Intent intent = new Intent(mContext, PublicWebViewActivity.class);
        if (isSchoolHost(url)) {
            // The query is appended with '?', or with '&' when the URL already carries a query
            // string.
            String userInfo = (url.contains("?") ? "&" : "?") + "host=dxkt&app=1&uid=" + SharedPreferenceUtil.getInstance().getUser().getUid();
            intent.putExtra("url", url + userInfo);
        } else {
            intent.putExtra("url", url);
        }
        mContext.startActivity(intent);
    }

    /**
     * The host comparison ignores case; a URL with no host gives null, which never equals the
     * name.
     */
    private boolean isSchoolHost(String url) {
        String host = Uri.parse(url).getHost();
        return "www.school.example".equalsIgnoreCase(host);
    }

    /**
     * The nickname falls back to a fixed default when the user or its name is missing. The sender
     * id prefix, with assistant checked before teacher, picks the placeholder avatar and the badge
     * text; other senders get the generic head and no badge. With an empty sender id only the
     * nickname is updated.
     */
    private void showUserInfo(BaseViewHolder helper, RongYunHisMsgBean.ChildContentBean messageItem, String fromUserId) {
        helper.setText(com.bokecc.livemodule.R.id.tv_nickname, messageItem.getUser() != null && !TextUtils.isEmpty(messageItem.getUser().getName()) ? messageItem.getUser().getName() : "都学用户");

        RequestOptions options = new RequestOptions();

        if (!TextUtils.isEmpty(fromUserId)) {
            String role = "";
            if (fromUserId.startsWith("assistant")) {
                options.error(com.bokecc.livemodule.R.drawable.icon_zhujiao_default_header);
                options.placeholder(com.bokecc.livemodule.R.drawable.icon_zhujiao_default_header);
                helper.setVisible(R.id.img_role, true);
                role = "助教";
            } else if (fromUserId.startsWith("teacher")) {
                options.error(com.bokecc.livemodule.R.drawable.icon_teacher_default_header);
                options.placeholder(com.bokecc.livemodule.R.drawable.icon_teacher_default_header);
                helper.setVisible(R.id.img_role, true);
                role = "教师";
            } else {
                options.error(R.mipmap.head);
                options.placeholder(R.mipmap.head);
                helper.setGone(R.id.img_role, false);
            }
            helper.setText(R.id.img_role, role);
            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888 and drops alpha.
            options.format(DecodeFormat.PREFER_RGB_565);

            Glide.with(mContext)
                    .load(messageItem.getUser() == null ? "" : messageItem.getUser().getPortrait())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.civ_header));
        }
    }

    /**
     * Maps the course kind code to the detail screen type ("0"→4, "1"→1, "2"→5, "3"→3, "5"→2) and
     * records the kind name for tracking. An empty code returns before anything starts or is
     * tracked. Any other code starts nothing but still sends the tracking event, without a module
     * entry.
     */
    private void processCourseClick(String courseId, String courseType, String courseName) {

        Intent intent = new Intent(mContext, CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", courseId);

        if (TextUtils.isEmpty(courseType)) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("title", courseName);
        params.put("id", courseId);

        switch (courseType) {
            case "0":

                //            type (1:视频课 2：套餐课 3：实物 4：线下 5、直播)
                intent.putExtra("type", 4);
                mContext.startActivity(intent);
                params.put("module", "线下课程");
                break;
            case "1":

                //            type (1:视频课 2：套餐课 3：实物 4：线下 5、直播)
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                params.put("module", "视频课程");
                break;
            case "2":
                //            type (1:视频课 2：套餐课 3：实物 4：线下 5、直播)
                intent.putExtra("type", 5);
                mContext.startActivity(intent);
                params.put("module", "直播课程");
                break;
            case "3":

                //            type (1:视频课 2：套餐课 3：实物 4：线下 5、直播)
                intent.putExtra("type", 3);
                mContext.startActivity(intent);
                params.put("module", "实物商品");
                break;

            case "5":
                //            type (1:视频课 2：套餐课 3：实物 4：线下 5、直播)
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                params.put("module", "套餐");
                break;
            default:

                break;
        }
        TrackUtils.INSTANCE.liveCourseLinks(context, params);
    }

    /**
     * The sign is computed over params holding only the id, with the timestamp passed separately;
     * hash and time are added afterwards, so they are not part of what is signed. The request runs
     * on the io scheduler and the result arrives on the main thread, where views can be touched.
     */
    private void getCourseDetailsData(BaseViewHolder helper, String courseId) {

        HashMap<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("id", courseId);

        String hash = EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_KEY");
        params.put("hash", hash);
        params.put("time", timestamp);

        // Records which course this row now waits for; the response compares against it.
        helper.getView(com.bokecc.livemodule.R.id.rl_course_info).setTag(courseId);
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseDetailData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailSimpleBean>() {
                    @Override
                    public void accept(CourseDetailSimpleBean bean) throws Exception {

                        // Each distinct id is added once to both lists and the listener is told,
                        // whether or not the row still shows this course.
                        if (!idList.contains(bean.getData().getId())){

                            courseList.add(bean.getData());
                            idList.add(bean.getData().getId());

                            if (onGetNewRecommentCourseListener != null)onGetNewRecommentCourseListener.getNewRecommentCourse(idList.size(),courseList);
                        }

                        // A row that has been recycled to another message, or cleared in convert,
                        // has a different tag, so the card is not drawn over it.
                        if (!courseId.equals(helper.getView(com.bokecc.livemodule.R.id.rl_course_info).getTag())) return;

                        helper.setVisible(com.bokecc.livemodule.R.id.rl_course_info, true);
                        helper.setGone(com.bokecc.livemodule.R.id.rl_normal_chat_info, false);
                        helper.setText(com.bokecc.livemodule.R.id.tv_course_name, bean.getData().getVideo_title());

                        RequestOptions options = new RequestOptions();
                        options.optionalTransform(new GlideRoundTransform(4, 0));
                        options.error(R.mipmap.image_default);
                        options.placeholder(R.mipmap.image_default);

                        Glide.with(mContext)
                                .load(bean.getData().getCover_big_img())
                                .apply(options)
                                .into((ImageView) helper.getView(com.bokecc.livemodule.R.id.iv_course_cover));

                        TextView tv_course_price = helper.getView(com.bokecc.livemodule.R.id.tv_course_price);
                        setPriceDiscounts(bean.getData(), tv_course_price);

                        helper.getView(com.bokecc.livemodule.R.id.rl_course_info).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The kctype from the response picks the detail screen type in
                                // processCourseClick.
                                processCourseClick(courseId, bean.getData().getKctype(), bean.getData().getVideo_title());
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; the row's views are not changed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The album lookup needs the logged-in user's uid. The tag gets an "album-" prefix so that a
     * course and an album with the same id cannot match each other's responses.
     */
    private void getPackageCourseData(BaseViewHolder helper, String courseId) {

        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();

        helper.getView(com.bokecc.livemodule.R.id.rl_course_info).setTag("album-" + courseId);
        RetrofitSingleton.getInstance().getsApiService()
                .getCoursePackageDetailsData(""+courseId, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoursePackageDetailsBean>() {
                    @Override
                    public void accept(final CoursePackageDetailsBean bean) throws Exception {

                        final CoursePackageDetailsBean.DataBean.AlbumBean albumBean = bean.getData().getAlbum();
                        // The album is copied into the course bean shape so it can join the same
                        // recommendation list; kctype "5" makes processCourseClick open it with
                        // type 2.
                        CourseDetailSimpleBean.DataBean dataBean = new CourseDetailSimpleBean.DataBean();
                        dataBean.setId(albumBean.getId());
                        dataBean.setVideo_title(albumBean.getAlbum_title());
                        dataBean.setCover_big_img(albumBean.getImgurl());
                        dataBean.setT_price(""+albumBean.getPrice());
                        dataBean.setKctype("5");

                        if (!idList.contains(albumBean.getId())){

                            courseList.add(dataBean);
                            idList.add(albumBean.getId());

                            if (onGetNewRecommentCourseListener != null)onGetNewRecommentCourseListener.getNewRecommentCourse(idList.size(),courseList);
                        }

                        if (!("album-" + courseId).equals(helper.getView(com.bokecc.livemodule.R.id.rl_course_info).getTag())) return;

                        helper.setVisible(com.bokecc.livemodule.R.id.rl_course_info, true);
                        helper.setGone(com.bokecc.livemodule.R.id.rl_normal_chat_info, false);
                        helper.setText(com.bokecc.livemodule.R.id.tv_course_name, albumBean.getAlbum_title());
                        // Parses the price as a float: 0 shows the free label, and any other value
                        // shows "¥" plus the price as returned, without passing it through
                        // extraZeros.
                        helper.setText(com.bokecc.livemodule.R.id.tv_course_price, Float.parseFloat(""+albumBean.getPrice()) == 0 ? "免费" : "¥" + albumBean.getPrice());

                        RequestOptions options = new RequestOptions();
                        options.optionalTransform(new GlideRoundTransform(4, 0));
                        options.error(R.mipmap.image_default);
                        options.placeholder(R.mipmap.image_default);

                        Glide.with(mContext)
                                .load(albumBean.getImgurl())
                                .apply(options)
                                .into((ImageView) helper.getView(com.bokecc.livemodule.R.id.iv_course_cover));

                        helper.getView(com.bokecc.livemodule.R.id.rl_course_info).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                processCourseClick(courseId, "5",  albumBean.getAlbum_title());
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * When is_tlimit is "1" and the current time in seconds lies strictly between starttime and
     * endtime, the discounted t_price is shown. Otherwise v_price is used unless it is empty or
     * zero, in which case t_price is used; e.g. v_price "19.90" shows "¥19.9", and v_price "0"
     * with t_price "9.00" shows "¥9". Zero is recognised only as "0" or "0.00".
     */
    private void setPriceDiscounts(CourseDetailSimpleBean.DataBean bean, TextView tv) {

        String result = "";

        // A null is_tlimit goes to the outer else, which applies the same v_price rules as an
        // inactive discount.
        if (bean.getIs_tlimit() != null) {
            if (bean.getIs_tlimit().equals("1")
                    && Long.parseLong(bean.getStarttime()) < System.currentTimeMillis() / 1000
                    && Long.parseLong(bean.getEndtime()) > System.currentTimeMillis() / 1000) {//限时折扣

                //优惠价格显示
                if (TextUtils.isEmpty(bean.getT_price())) {
                    result = "";
                } else {
                    if ("0".equals(bean.getT_price()) || "0.00".equals(bean.getT_price())) {
                        result = "免费";
                    } else {
                        result = "¥" + extraZeros(bean.getT_price());
                    }
                }

            } else {
                if (!TextUtils.isEmpty(bean.getV_price())) {

                    if ("0".equals(bean.getV_price()) || "0.00".equals(bean.getV_price())) {

                        if (TextUtils.isEmpty(bean.getT_price())) {
                            result = "免费";

                        } else {
                            if ("0".equals(bean.getT_price()) || "0.00".equals(bean.getT_price())) {
                                result = "免费";
                            } else {
                                result = "¥" + extraZeros(bean.getT_price());
                            }
                        }
                    } else {
                        result = "¥" + extraZeros(bean.getV_price());
                    }
                } else {
                    // With both prices empty the label is empty, while an empty t_price after a
                    // zero v_price gives the free label.
                    if (TextUtils.isEmpty(bean.getT_price())) {
                        result = "";
                    } else {
                        if ("0".equals(bean.getT_price()) || "0.00".equals(bean.getT_price())) {
                            result = "免费";
                        } else {
                            result = "¥" + extraZeros(bean.getT_price());
                        }
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(bean.getV_price())) {

                if ("0".equals(bean.getV_price()) || "0.00".equals(bean.getV_price())) {

                    if (TextUtils.isEmpty(bean.getT_price())) {
                        result = "免费";

                    } else {
                        if ("0".equals(bean.getT_price()) || "0.00".equals(bean.getT_price())) {
                            result = "免费";
                        } else {
                            result = "¥" + extraZeros(bean.getT_price());
                        }
                    }
                } else {
                    result = "¥" + extraZeros(bean.getV_price());
                }
            } else {
                if (TextUtils.isEmpty(bean.getT_price())) {
                    result = "";
                } else {
                    if ("0".equals(bean.getT_price()) || "0.00".equals(bean.getT_price())) {
                        result = "免费";
                    } else {
                        result = "¥" + extraZeros(bean.getT_price());
                    }
                }
            }
        }
        tv.setText(result);
    }

    /**
     * The tag marks which URI this ImageView is meant to show, and the load is posted to the
     * view's queue. Glide decodes a Bitmap into a SimpleTarget so that the layout can be sized
     * from the decoded dimensions before the bitmap is set.
     */
    private void showPicMsg(final String uri, final ImageView ivPic) {

        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.head);
        requestOptions.placeholder(R.mipmap.head);
        requestOptions.format(DecodeFormat.PREFER_RGB_565);

        ivPic.setTag(uri);
        ivPic.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).asBitmap().load(uri).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The width is fixed at 100dp and the height follows the bitmap's aspect
                        // ratio; a 200×300 bitmap gives 100dp × 150dp in pixels. Nothing is
                        // changed when the tag no longer matches.
                        if (ivPic.getTag() == null || !ivPic.getTag().equals(uri)) return;
                        // Multiplying before dividing keeps integer precision in the height.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtils.dip2px(100), UIUtils.dip2px(100) * resource.getHeight() / resource.getWidth());
                        layoutParams.leftMargin = SizeUtils.dp2px(56);
                        layoutParams.topMargin = SizeUtils.dp2px(36);
                        layoutParams.bottomMargin = SizeUtils.dp2px(12);
                        ivPic.setLayoutParams(layoutParams);
                        ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (ivPic.getTag() != null && ivPic.getTag().equals(uri)) {
                            ivPic.setImageBitmap(resource);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取到新的推荐课程时回调
     */
    public interface OnGetNewRecommentCourseListener {


        /**
         * size is the count of distinct ids so far and equals list.size(), since both lists grow
         * together in each lookup.
         */
        void getNewRecommentCourse(int size,ArrayList<CourseDetailSimpleBean.DataBean> list);
    }

    /**
     * True only for a non-empty id starting with "teacher" or "assistant"; only such senders get
     * course cards and in-app course links.
     */
    private boolean isTeacherOrAssistant(String fromUserId) {

        return !TextUtils.isEmpty(fromUserId) && (fromUserId.startsWith("teacher") || fromUserId.startsWith("assistant"));
    }

    /**
     * "19.90" gives "19.9" and "100.00" gives "100"; toPlainString keeps "100" from printing as
     * "1E+2". A non-numeric price throws NumberFormatException.
     */
    private String extraZeros(String price) {

        BigDecimal decimal = new BigDecimal(price);

        BigDecimal noneImTwoDecimal = decimal.stripTrailingZeros();
        String tPrice = noneImTwoDecimal.toPlainString();

        return tPrice;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnGetNewRecommentCourse(OnGetNewRecommentCourseListener onGetNewRecommentCourseListener) {

        this.onGetNewRecommentCourseListener = onGetNewRecommentCourseListener;
    }
}
