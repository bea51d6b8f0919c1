/*
 * Binds live chat messages into rows that show either a plain chat line or a course or package
 * card. convert checks each message. When a panelist or role-7 sender posts a course or album
 * link, it parses the id out, hides both views and starts a request. The Rx callbacks run on the
 * main thread and fill the card only if the row's tag still marks the request's message, because
 * the holder may have been reused. Each response also records the item in the shared
 * idList/courseList pair and reports new ids to the optional listener. Card taps go through
 * processCourseClick, which maps the type kept in the message id to the detail screen's type extra
 * and logs a tracking event.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.live.domain.UserHeaderBean;
import com.ixneren.dxkt.modules.live.view.ZSHDTextViewEx;
import com.ixneren.dxkt.utils.TrackUtils;
import com.gensee.common.RoleType;
import com.gensee.entity.ChatMsg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatMsgAdapter extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {

    /**
     * Context kept for image loading and tracking calls. Activity launches use the base adapter's
     * mContext instead.
     */
    private Context context;

    public ChatMsgAdapter(int layoutResId, @Nullable List<ChatMsg> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Every course and package card that has resolved during the adapter's lifetime, in arrival
     * order. The whole list is handed to the listener.
     */
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();
    /**
     * Ids already in courseList, kept in the same order. A response whose id is already here
     * changes neither list and does not notify the listener.
     */
    private List<String> idList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, final ChatMsg item) {
        // The network callbacks compare this tag with their message to tell whether the holder
        // still shows it. A recycled row then ignores late responses for an earlier message.
        helper.itemView.setTag(item);


        // Starts empty and is filled in only by the network callback. A tap before the response
        // arrives therefore tracks an empty title.
        final StringBuilder title = new StringBuilder();
        String id = "";
        //过来的是课程，网址必须为课程链接格式，且必须是老师发送课程
        if ((RoleType.isPanelist(item.getSenderRole()) || item.getSenderRole() == 7)
                && !TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("https://www.edu-portal.example/course-")
                && item.getContent().endsWith(".html") && item.getContent().contains("-")) {
            // Takes the text between the first '-' and ".html" as the course id. The same parsing
            // is used for album links in the next branch.
            id = item.getContent().substring(item.getContent().indexOf("-") + 1, item.getContent().indexOf(".html"));
            //动态获取课程的详细数据
            if (!TextUtils.isEmpty(id)) {
                // The card views are shown only when the response arrives. Until then both the
                // card and the chat row are hidden.
                helper.setGone(R.id.rl_normal_chat_info, false);
                helper.setGone(R.id.rl_course_info, false);
                // The card stays hidden if the request fails, because the error consumer does
                // nothing.
                getCourseDetailsData(helper, id, item, title);
            }

        }//过来的是课程包，网址必须为课程包链接格式，且必须是老师发送课程
        else if ((RoleType.isPanelist(item.getSenderRole()) || item.getSenderRole() == 7)
                && !TextUtils.isEmpty(item.getContent()) && item.getContent().startsWith("https://www.edu-portal.example/album-")
                && item.getContent().endsWith(".html") && item.getContent().contains("-")) {
            // Like the course branch, this checks content for empty before startsWith.
            id = item.getContent().substring(item.getContent().indexOf("-") + 1, item.getContent().indexOf(".html"));
            //动态获取课程包的详细数据
            if (!TextUtils.isEmpty(id)) {
                helper.setGone(R.id.rl_normal_chat_info, false);
                helper.setGone(R.id.rl_course_info, false);
                // The type "5" is stored right away, unlike the course branch where the type only
                // arrives with the response. A package card can therefore be tapped through as
                // soon as it is visible.
                getPackageCourseData(helper, id, title);
                item.setId("5");
            }
        } else {
            //普通消息
            helper.setVisible(R.id.rl_normal_chat_info, true);
            // Visible and gone are set explicitly on every bind so a reused holder that last
            // showed a card goes back to a plain chat row.
            helper.setGone(R.id.rl_course_info, false);
            TextView imgRole = helper.getView(com.valtarix.ixneren.R.id.img_role);
            ZSHDTextViewEx tvContent = helper.getView(com.valtarix.ixneren.R.id.tv_content);
            TextView tvNickName = helper.getView(R.id.tv_nickname);
            tvNickName.setText(item.getSender());
            //内容中的链接可点击
            tvContent.setLinksClickable(true);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Only panelist or role-7 senders get tappable URLs. Other senders' links render as
            // text.
            if (RoleType.isPanelist(item.getSenderRole()) || item.getSenderRole() == 7) {
                tvContent.setUrlCanClick(true);
            } else {
                tvContent.setUrlCanClick(false);
            }

            tvContent.setChatContent(item.getContent(), item.getRichText());

            // The fixed helper sender name gets a bundled icon and skips the avatar request.
            if (!TextUtils.isEmpty(item.getSender()) && item.getSender().equals("直播小助手")) {
                ImageLoader.loadHead(context, com.valtarix.ixneren.R.drawable.icon_live_helper, (ImageView) helper.getView(com.valtarix.ixneren.R.id.civ_header));
            } else {
                // The avatar arrives asynchronously and is written into this holder's header view
                // when the response comes back.
                getUserHeadImg(item.getSenderId(), helper, item);
            }

            // The host check comes first, so a role matching both host and panelist gets the host
            // label. Any other role hides the label and clears its text.
            if (RoleType.isHost(item.getSenderRole())) {//通过role的不同显示身份
                imgRole.setVisibility(View.VISIBLE);
                imgRole.setText("教师");
            } else if (RoleType.isPanelist(item.getSenderRole())) {
                imgRole.setVisibility(View.VISIBLE);
                imgRole.setText("助教");
            } else {
                imgRole.setVisibility(View.GONE);
                imgRole.setText("");
            }
        }


        // A final copy for the listener. In the plain-message case it stays empty, but the card is
        // gone then, so it is not tapped.
        final String courseId = id;
        helper.getView(R.id.rl_course_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item.getId() is read at tap time, so it sees the type that the course callback
                // or the package branch stored after binding.
                processCourseClick(courseId, item.getId(), title);

            }
        });
    }

    /**
     * Maps the stored type string to the detail screen's "type" extra and starts it. For example,
     * kcType "5" becomes kc_type 4, then type extra 2 with the package module label. An empty
     * kcType returns before tracking. An unknown value starts no activity but still sends the
     * tracking event, without a module entry.
     */
    private void processCourseClick(String id, String kcType, StringBuilder title) {
        Intent intent = new Intent(mContext, CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", id);
        int kc_type;
        if (TextUtils.isEmpty(kcType)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title",title.toString());
        hashMap.put("id",id);
        switch (kcType) {
            case "0":

                kc_type = 0;
                break;
            case "1":
                kc_type = 1;

                break;
            case "2":

                kc_type = 2;
                break;
            case "3":

                kc_type = 3;
                break;
            case "5":
                kc_type = 4;

                break;
            default:
                kc_type = -1;
                break;
        }
        switch (kc_type) {

            case 0:
                intent.putExtra("type", 4);
                mContext.startActivity(intent);
                hashMap.put("module","线下课程");
                break;
            case 1:
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                hashMap.put("module","视频课程");
                break;
            case 2:
                intent.putExtra("type", 5);
                mContext.startActivity(intent);
                hashMap.put("module","直播课程");
                break;
            case 3:
                intent.putExtra("type", 3);
                mContext.startActivity(intent);
                hashMap.put("module","实物商品");
                break;
            case 4:
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                hashMap.put("module","套餐");
                break;
            default:
                break;

        }
        // The event carries title and id for every known or unknown type, plus the module label
        // when one matched.
        TrackUtils.INSTANCE.liveCourseLinks(context,hashMap);



    }


    /**
     * 动态获取发消息的用户头像
     */
    private void getUserHeadImg(final long id, final BaseViewHolder helper, final ChatMsg msg) {
        // The chat sender id is offset by 1000000000 from the user id the avatar API takes, so
        // 1000012345 becomes "12345". A failed request leaves the placeholder in place.
        RetrofitSingleton.getInstance().getsApiService().getUserHeadImg(String.valueOf(id - 1000000000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserHeaderBean>() {
                    @Override
                    public void accept(UserHeaderBean userHeaderBean) throws Exception {
                        // The placeholder and error image depend on the role. The panelist check
                        // runs before role 7, so a panelist always gets the assistant default.
                        RequestOptions requestOptions = new RequestOptions();

                        if (RoleType.isPanelist(msg.getSenderRole())) {
                            requestOptions.error(R.drawable.icon_zhujiao_default_header);
                            requestOptions.placeholder(R.drawable.icon_zhujiao_default_header);
                        } else if (msg.getSenderRole() == 7) {
                            requestOptions.error(R.drawable.icon_teacher_default_header);
                            requestOptions.placeholder(R.drawable.icon_teacher_default_header);
                        }else {
                            requestOptions.error(com.valtarix.ixneren.R.mipmap.head);
                            requestOptions.placeholder(com.valtarix.ixneren.R.mipmap.head);
                        }

                        // RGB_565 uses two bytes per pixel instead of four, which is enough for
                        // small opaque avatars.
                        requestOptions.format(DecodeFormat.PREFER_RGB_565);

                        Glide.with(mContext)
                                .load(userHeaderBean.getData())
                                .apply(requestOptions)
                                .into((ImageView) helper.getView(com.valtarix.ixneren.R.id.civ_header));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the placeholder stays.
                    }
                });

    }

    /**
     * 动态获取课程详情数据
     */
    private void getCourseDetailsData(final BaseViewHolder helper, String courseId, final ChatMsg item, final StringBuilder title) {

        // The sign is computed while the map holds only "id", with the time passed separately.
        // "hash" and "time" are added afterwards, so they are not part of the signed content.
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("id", courseId);

        String hash = EncryptUtils.generateSign(params, time, "SIGN_KEY_PLACEHOLDER");
        params.put("hash", hash);
        params.put("time", time);

        RetrofitSingleton.getInstance().getsApiService().getCourseDetailData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailSimpleBean>() {
                    @Override
                    public void accept(CourseDetailSimpleBean detailSimpleBean) throws Exception {

                        // Stores the course type on the message so a later tap on the card can map
                        // it in processCourseClick.
                        item.setId(detailSimpleBean.getData().getKctype());
                        title.append( detailSimpleBean.getData().getVideo_title());
                        // An identity check against the tag set in convert. If the holder now
                        // shows another message, only the shared list and title are updated.
                        if (helper.itemView.getTag() == item) {
                            helper.setVisible(R.id.rl_course_info, true);
                            helper.setGone(R.id.rl_normal_chat_info, false);
                            helper.setText(R.id.tv_course_name, detailSimpleBean.getData().getVideo_title());

                            RequestOptions requestOptions = new RequestOptions();
                            // Rounds the cover corners through GlideRoundTransform. The default
                            // image covers both the loading and the failure case.
                            requestOptions.optionalTransform(new GlideRoundTransform(4, 0));
                            requestOptions.error(com.valtarix.ixneren.R.mipmap.image_default);
                            requestOptions.placeholder(com.valtarix.ixneren.R.mipmap.image_default);

                            Glide.with(mContext)
                                    .load(detailSimpleBean.getData().getCover_big_img())
                                    .apply(requestOptions)
                                    .into((ImageView) helper.getView(R.id.iv_course_cover));

                            setPriceDiscounts(detailSimpleBean.getData(), (TextView) helper.getView(R.id.tv_course_price));
                        }

                        // A course that several chat messages link to is added and reported only
                        // once.
                        if (!idList.contains(detailSimpleBean.getData().getId())) {
                            courseList.add(detailSimpleBean.getData());
                            idList.add(detailSimpleBean.getData().getId());
                            if (onGetNewRecommentCourseListener != null)
                                onGetNewRecommentCourseListener.getNewRecommentCourse(idList.size(), courseList);

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the row keeps its current look.
                    }
                });

    }

    /**
     * 获取课程包的数据
     */
    private void getPackageCourseData(final BaseViewHolder helper, String albumId, final StringBuilder title) {
        // Reads the uid from the stored user profile and sends it with the album id.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // The tag is captured when the request starts. The callback only touches the views if the
        // holder still has this same tag.
        final Object tag = helper.itemView.getTag();

        RetrofitSingleton.getInstance().getsApiService().getCoursePackageDetailsData(albumId + "", uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoursePackageDetailsBean>() {
                    @Override
                    public void accept(CoursePackageDetailsBean coursePackageDetailsBean) throws Exception {

                        CoursePackageDetailsBean.DataBean.AlbumBean bean = coursePackageDetailsBean.getData().getAlbum();
                        title.append(bean.getAlbum_title());
                        if (helper.itemView.getTag() == tag) {
                            helper.setVisible(R.id.rl_course_info, true);

                            helper.setGone(R.id.rl_normal_chat_info, false);
                            helper.setText(R.id.tv_course_name, bean.getAlbum_title());
                            // A price that parses to zero, such as "0.00", shows the free label.
                            // Any other price is shown unstripped after "¥".
                            if (Float.parseFloat(bean.getPrice() + "") == 0) {
                                helper.setText(R.id.tv_course_price, "免费");

                            } else {
                                helper.setText(R.id.tv_course_price, "¥" + bean.getPrice());
                            }
                            RequestOptions requestOptions = new RequestOptions();

                            requestOptions.optionalTransform(new GlideRoundTransform(4, 0));
                            requestOptions.error(com.valtarix.ixneren.R.mipmap.image_default);
                            requestOptions.placeholder(com.valtarix.ixneren.R.mipmap.image_default);

                            Glide.with(mContext)
                                    .load(bean.getImgurl())
                                    .apply(requestOptions)
                                    .into((ImageView) helper.getView(R.id.iv_course_cover));
                        }

                        // Copies the package into the course bean shape with kctype "5", so
                        // listener consumers get one list type for both courses and packages.
                        CourseDetailSimpleBean.DataBean dataBean = new CourseDetailSimpleBean.DataBean();
                        dataBean.setId(bean.getId());
                        dataBean.setVideo_title(bean.getAlbum_title());
                        dataBean.setCover_big_img(bean.getImgurl());
                        dataBean.setT_price(bean.getPrice() + "");
                        dataBean.setKctype("5");
                        if (!idList.contains(bean.getId())) {
                            courseList.add(dataBean);
                            idList.add(bean.getId());
                            if (onGetNewRecommentCourseListener != null)
                                onGetNewRecommentCourseListener.getNewRecommentCourse(idList.size(), courseList);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the row keeps its current look.
                    }
                });
    }

    /**
     * 设置课程的价格显示
     */
    private void setPriceDiscounts(CourseDetailSimpleBean.DataBean dataBean, TextView textView) {

        String priceStr = "";
         // During an active limited-time offer, the time price always wins. Otherwise, which
         // includes an offer outside its window, the rules match the non-limited branch below: a
         // nonzero v_price is shown; a zero v_price falls back to t_price, or the free label if
         // t_price is empty; an empty v_price falls back to t_price, or a blank.
         if (dataBean.getIs_tlimit() != null && dataBean.getIs_tlimit().equals("1")) {//限时优惠
            // Start and end are compared in epoch seconds and both bounds are exclusive. A price
            // at exactly the start or end second is treated as outside the window.
            if (Long.parseLong(dataBean.getStarttime()) < System.currentTimeMillis() / 1000
                    && Long.parseLong(dataBean.getEndtime()) > System.currentTimeMillis() / 1000) {//有效期内

                if (TextUtils.isEmpty(dataBean.getT_price())) {
                    priceStr = "";
                } else {
                    // Only the literal strings "0" and "0.00" count as free here. Other zero
                    // spellings go through extraZeros.
                    if ("0".equals(dataBean.getT_price()) || "0.00".equals(dataBean.getT_price())) {
                        priceStr = "免费";
                    } else {
                        priceStr = "¥" + extraZeros(dataBean.getT_price());
                    }
                }

            } else {
                if (!TextUtils.isEmpty(dataBean.getV_price())) {
                    if ("0".equals(dataBean.getV_price()) || "0.00".equals(dataBean.getV_price())) {

                        if (!TextUtils.isEmpty(dataBean.getT_price())) {

                            if ("0".equals(dataBean.getT_price()) || "0.00".equals(dataBean.getT_price())) {
                                priceStr = "免费";

                            } else {
                                priceStr = "¥" + extraZeros(dataBean.getT_price());
                            }
                        } else {
                            priceStr = "免费";
                        }

                    } else {

                        priceStr = "¥" + extraZeros(dataBean.getV_price());
                    }

                } else {
                    if (TextUtils.isEmpty(dataBean.getT_price())) {
                        priceStr = "";
                    } else {
                        if ("0".equals(dataBean.getT_price()) || "0.00".equals(dataBean.getT_price())) {
                            priceStr = "免费";
                        } else {

                            priceStr = "¥" + extraZeros(dataBean.getT_price());
                        }
                    }
                }

            }


        } else {
            if (!TextUtils.isEmpty(dataBean.getV_price())) {

                if (!"0".equals(dataBean.getV_price()) && !"0.00".equals(dataBean.getV_price())) {
                    priceStr = "¥" + extraZeros(dataBean.getV_price());

                } else {
                    if (!TextUtils.isEmpty(dataBean.getT_price())) {

                        if ("0".equals(dataBean.getT_price()) || "0.00".equals(dataBean.getT_price())) {
                            priceStr = "免费";

                        } else {
                            priceStr = "¥" + extraZeros(dataBean.getT_price());

                        }
                    } else {
                        priceStr = "免费";
                    }
                }
            } else {
                if (TextUtils.isEmpty(dataBean.getT_price())) {
                    priceStr = "";
                } else {
                    if ("0".equals(dataBean.getT_price()) || "0.00".equals(dataBean.getT_price())) {
                        priceStr = "免费";
                    } else {

                        priceStr = "¥" + extraZeros(dataBean.getT_price());
                    }

                }
            }
        }
        // An empty string is possible when neither price is set, which leaves the price view
        // blank.
        textView.setText(priceStr);
    }

    /**
     * 处理string类型的小数点后面的0
     */
    private String extraZeros(String value) {
        // BigDecimal keeps the value exact. "12.50" becomes "12.5", and "100.00" strips to 1E+2,
        // which toPlainString prints as "100". A non-numeric string throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.stripTrailingZeros().toPlainString();
    }


    /**
     * Optional, so both network callbacks check it for null before calling.
     */
    private OnGetNewRecommentCourseListener onGetNewRecommentCourseListener;

    public interface OnGetNewRecommentCourseListener {

        /**
         * size always equals courseList.size(), because both lists grow together. The list passed
         * is the adapter's own live instance, not a copy.
         */
        void getNewRecommentCourse(int size, ArrayList<CourseDetailSimpleBean.DataBean> courseList);
    }

    public void setOnGetNewRecommentCourse(OnGetNewRecommentCourseListener onGetNewRecommentCourseListener) {

        this.onGetNewRecommentCourseListener = onGetNewRecommentCourseListener;
    }

}
