/*
 * The owning adapter calls create for each new row and bind for each message. bind first resets
 * the row to the plain layout, then takes one of three paths. A staff course or album link shows
 * its text and requests details, an image message loads into ivImage, and anything else becomes
 * styled text. Detail replies arrive on the main thread and draw the card only if the row still
 * holds the same entity. Every reply passes through addCourse, whose list and id set live as long
 * as the binder.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.live.chat.util.EmojiUtil;
import com.bokecc.livemodule.utils.ChatImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.PublicWebViewActivity;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Draws one CC chat message (live or replay) into an item_cc_live_chatmsg row: sender, role badge,
 * text with emoji and a clickable link, an image message, or a course card when a teacher or
 * assistant posts a course/album link. Course cards found so far are collected (no duplicates) and
 * reported to the listener as the room's recommended courses.
 */
class CCChatItemBinder {

    /**
     * Receives the tapped image view and a bundle with type "show_img" and the image url.
     */
    interface OnImageClick {
        void onImageClick(View view, Bundle bundle);
    }

    /**
     * count is the number of distinct ids so far; list is the binder's own courseList, not a copy,
     * and keeps growing after the call.
     */
    interface OnNewCourse {
        void onNewCourse(int count, ArrayList<CourseDetailSimpleBean.DataBean> list);
    }

    /**
     * Matched after "http" or "https" by isLink; the id follows the last dash.
     */
    private static final String COURSE_PREFIX = "://www.school.example/course-";
    private static final String ALBUM_PREFIX = "://www.school.example/album-";

    private final Context context;
    /**
     * The last character class leaves out . , ; : ! and ?, so punctuation right after a link is
     * not counted as part of it.
     */
    private final Pattern urlPattern = Pattern.compile("(http(s)?://)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
    private final ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();
    /**
     * Ids already reported; kept beside courseList so that duplicates from repeated or rebound
     * messages are skipped.
     */
    private final List<String> idList = new ArrayList<>();
    /**
     * Set by the owner; either may be null, and every use checks first.
     */
    OnImageClick onImageClick;
    OnNewCourse onNewCourse;

    CCChatItemBinder(Context context) {
        this.context = context;
    }

    /**
     * Looks up every view once per row; rlNormal and rlCourse alternate, with one visible at a
     * time.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final View rlNormal;
        final View rlCourse;
        final ImageView ivHeader;
        final TextView tvNickname;
        final TextView tvRole;
        final TextView tvContent;
        final ImageView ivImage;
        final ImageView ivCourseCover;
        final TextView tvCourseName;
        final TextView tvCoursePrice;

        ChatViewHolder(View itemView) {
            super(itemView);
            rlNormal = itemView.findViewById(R.id.rl_normal_chat_info);
            rlCourse = itemView.findViewById(R.id.rl_course_info);
            ivHeader = itemView.findViewById(R.id.civ_header);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvRole = itemView.findViewById(R.id.img_role);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivImage = itemView.findViewById(R.id.pc_chat_img);
            ivCourseCover = itemView.findViewById(R.id.iv_course_cover);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            tvCoursePrice = itemView.findViewById(R.id.tv_course_price);
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    ChatViewHolder create(ViewGroup parent) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cc_live_chatmsg, parent, false));
    }

    void bind(final ChatViewHolder holder, final ChatEntity entity) {
        // A null message is treated as empty, so it falls to the plain-text path.
        String msg = entity.getMsg() == null ? "" : entity.getMsg();
        // Rows are recycled, so the card is hidden and the normal layout shown again before every
        // bind.
        holder.rlCourse.setVisibility(View.GONE);
        holder.rlNormal.setVisibility(View.VISIBLE);
        showUser(holder, entity);
        // The entity becomes the row's tag; a detail reply later compares it to tell whether the
        // row was rebound in the meantime.
        holder.rlCourse.setTag(entity);

        // Only a message that is itself the whole link gets a card; any text around the link makes
        // isLink fail, and the message is shown as plain text.
        if (isStaff(entity) && isLink(msg, COURSE_PREFIX)) {
            String id = linkId(msg);
            // With no id, the course branch is left and the message is treated as an image or as
            // text.
            if (!TextUtils.isEmpty(id)) {
                holder.ivImage.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                // The text is shown first, so the row is not blank while details load or if the
                // request fails.
                showText(holder.tvContent, msg, entity);
                loadCourse(holder, id);
                return;
            }
        } else if (isStaff(entity) && isLink(msg, ALBUM_PREFIX)) {
            String id = linkId(msg);
            if (!TextUtils.isEmpty(id)) {
                holder.ivImage.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                showText(holder.tvContent, msg, entity);
                loadPackage(holder, id);
                return;
            }
        }

        if (ChatImageUtils.isImgChatMessage(msg)) {
            final String url = ChatImageUtils.getImgUrlFromChatMessage(msg);
            holder.tvContent.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.image_default).error(R.mipmap.image_default);
            if (ChatImageUtils.isGifImgUrl(url)) {
                // GIF urls load through asGif so that they animate.
                Glide.with(context).asGif().load(url).apply(options).into(holder.ivImage);
            } else {
                Glide.with(context).load(url).apply(options).into(holder.ivImage);
            }
            // Re-set on every bind so the click carries this row's url, not a recycled one.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClick != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "show_img");
                        bundle.putString("url", url);
                        onImageClick.onImageClick(v, bundle);
                    }
                }
            });
        } else {
            holder.ivImage.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            showText(holder.tvContent, msg, entity);
        }
    }

    private void showUser(ChatViewHolder holder, ChatEntity entity) {
        // An empty or null name shows a fixed default label.
        holder.tvNickname.setText(TextUtils.isEmpty(entity.getUserName()) ? "都学用户" : entity.getUserName());
        // RGB_565 decodes avatars at two bytes per pixel instead of four.
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
        String role = entity.getUserRole();
        // The role picks both the badge text and the default avatar used as placeholder and on
        // error.
        if ("teacher".equals(role) || "publisher".equals(role)) {
            holder.tvRole.setVisibility(View.VISIBLE);
            holder.tvRole.setText("教师");
            options.placeholder(com.bokecc.livemodule.R.drawable.icon_teacher_default_header).error(com.bokecc.livemodule.R.drawable.icon_teacher_default_header);
        } else if ("host".equals(role) || "assistant".equals(role)) {
            holder.tvRole.setVisibility(View.VISIBLE);
            holder.tvRole.setText("助教");
            options.placeholder(com.bokecc.livemodule.R.drawable.icon_zhujiao_default_header).error(com.bokecc.livemodule.R.drawable.icon_zhujiao_default_header);
        } else {
            holder.tvRole.setVisibility(View.GONE);
            options.placeholder(R.mipmap.head).error(R.mipmap.head);
        }
        Glide.with(context).load(entity.getUserAvatar() == null ? "" : entity.getUserAvatar()).apply(options).into(holder.ivHeader);
    }

    /** Only the first link in the text is coloured and clickable; emoji codes become images. */
    private void showText(TextView tv, String content, final ChatEntity entity) {
        SpannableString str = new SpannableString(content);
        Matcher matcher = urlPattern.matcher(content);
        if (matcher.find()) {
            final String url = matcher.group();
            // The url is captured from the match, so a tap opens exactly the text shown.
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openLink(url, entity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#2292DD")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(EmojiUtil.parseFaceMsg(context, str));
    }

    private void openLink(String url, ChatEntity entity) {
        // Course and album links from staff open the in-app detail page; the same link from a
        // student opens as a web page.
        if (isStaff(entity) && isLink(url, COURSE_PREFIX) && !TextUtils.isEmpty(linkId(url))) {
            openCourse(linkId(url), 1);
        } else if (isStaff(entity) && isLink(url, ALBUM_PREFIX) && !TextUtils.isEmpty(linkId(url))) {
            openCourse(linkId(url), 2);
        } else {
            Intent intent = new Intent(context, PublicWebViewActivity.class);
            // The host is compared ignoring case; a url with no parsable host gives null, which
            // never matches.
            if ("www.school.example".equalsIgnoreCase(Uri.parse(url).getHost()) && SharedPreferenceUtil.getInstance().getUser() != null) {
                // Appends the user's uid with ? or & depending on the url: for uid 42, a url
                // already carrying ?a=1 gets &host=dxkt&app=1&uid=42.
                intent.putExtra("url", url + (url.contains("?") ? "&" : "?") + "host=dxkt&app=1&uid=" + SharedPreferenceUtil.getInstance().getUser().getUid());
            } else {
                intent.putExtra("url", url);
            }
            context.startActivity(intent);
        }
    }

    /** type as the detail page reads it: 1 video course, 2 package, 3 goods, 4 offline, 5 live. */
    private void openCourse(String id, int type) {
        Intent intent = new Intent(context, CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Maps the server's kctype to openCourse's type: 0→4, 2→5, 3→3, 5→2, and anything else, null
     * included, →1.
     */
    private static int typeOfKctype(String kctype) {
        if ("0".equals(kctype)) return 4;
        if ("2".equals(kctype)) return 5;
        if ("3".equals(kctype)) return 3;
        if ("5".equals(kctype)) return 2;
        return 1;
    }

    private static boolean isStaff(ChatEntity entity) {
        String role = entity.getUserRole();
        // Any non-null role except student and unknow counts as staff, so roles beyond the four
        // shown in showUser qualify too.
        return role != null && !"student".equals(role) && !"unknow".equals(role);
    }

    private static boolean isLink(String msg, String prefix) {
        // Both the scheme-plus-prefix start and the .html end are required; a query after .html
        // makes the check fail.
        return (msg.startsWith("https" + prefix) || msg.startsWith("http" + prefix)) && msg.endsWith(".html");
    }

    /** ".../course-123.html" gives "123". */
    private static String linkId(String url) {
        int dash = url.lastIndexOf("-");
        int end = url.lastIndexOf(".html");
        // No dash, or .html not after it, gives "" and the caller falls back; "course-.html" also
        // gives "" because the substring is empty.
        if (dash < 0 || end <= dash) return "";
        return url.substring(dash + 1, end);
    }

    private void addCourse(CourseDetailSimpleBean.DataBean bean) {
        // Drops null beans and ids already seen, so each course or package is reported at most
        // once.
        if (bean == null || bean.getId() == null || idList.contains(bean.getId())) return;
        idList.add(bean.getId());
        courseList.add(bean);
        if (onNewCourse != null) onNewCourse.onNewCourse(idList.size(), courseList);
    }

    private void showCard(final ChatViewHolder holder, String name, String img, String price, final String id, final int type) {
        // The card replaces the normal layout; bind restores that layout for the next message.
        holder.rlNormal.setVisibility(View.GONE);
        holder.rlCourse.setVisibility(View.VISIBLE);
        holder.tvCourseName.setText(name);
        holder.tvCoursePrice.setText(price);
        RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundTransform(4, 0))
                .error(R.mipmap.image_default).placeholder(R.mipmap.image_default);
        Glide.with(context).load(img).apply(options).into(holder.ivCourseCover);
        holder.rlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(id, type);
            }
        });
    }

    /**
     * Prefers tPrice when it is set. "0.00" gives 免费 and "12.50" gives ¥12.5. "100" stays ¥100
     * because toPlainString avoids the 1E+2 form. Unparsable text such as "abc" is shown as ¥abc.
     */
    private static String price(String vPrice, String tPrice) {
        String p = !TextUtils.isEmpty(tPrice) ? tPrice : vPrice;
        if (TextUtils.isEmpty(p)) return "";
        try {
            if (Double.parseDouble(p) == 0) return "免费";
            return "¥" + new java.math.BigDecimal(p).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "¥" + p;
        }
    }

    private void loadCourse(final ChatViewHolder holder, final String courseId) {
        HashMap<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("id", courseId);
        // The hash is computed over id and the timestamp before hash and time are added, so those
        // two are not part of what is signed.
        String hash = EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_KEY");
        params.put("hash", hash);
        params.put("time", timestamp);
        // Captured now; the reply compares it by identity with the tag the row holds at that
        // moment.
        final Object tag = holder.rlCourse.getTag();
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseDetailData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailSimpleBean>() {
                    @Override
                    public void accept(CourseDetailSimpleBean bean) throws Exception {
                        if (bean == null || bean.getData() == null) return;
                        CourseDetailSimpleBean.DataBean data = bean.getData();
                        // A row rebound to another message keeps its own content; the course still
                        // counts toward the list.
                        if (holder.rlCourse.getTag() == tag) {
                            showCard(holder, data.getVideo_title(), data.getCover_big_img(), price(data.getV_price(), data.getT_price()),
                                    courseId, typeOfKctype(data.getKctype()));
                        }
                        addCourse(data);
                    }
                }, new Consumer<Throwable>() {
                    // A failed request is dropped, leaving the row with the plain link text shown
                    // earlier.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void loadPackage(final ChatViewHolder holder, final String albumId) {
        // A guest is sent as uid 0.
        int uid = SharedPreferenceUtil.getInstance().getUser() == null ? 0 : SharedPreferenceUtil.getInstance().getUser().getUid();
        final Object tag = holder.rlCourse.getTag();
        RetrofitSingleton.getInstance().getsApiService()
                .getCoursePackageDetailsData(albumId, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoursePackageDetailsBean>() {
                    @Override
                    public void accept(CoursePackageDetailsBean bean) throws Exception {
                        if (bean == null || bean.getData() == null || bean.getData().getAlbum() == null) return;
                        CoursePackageDetailsBean.DataBean.AlbumBean album = bean.getData().getAlbum();
                        if (holder.rlCourse.getTag() == tag) {
                            // The album price goes in as tPrice, so price() uses it; an album
                            // price of 0 shows 免费.
                            showCard(holder, album.getAlbum_title(), album.getImgurl(), price("", "" + album.getPrice()), albumId, 2);
                        }
                        // Converted to the course bean so that packages share courseList; kctype
                        // "5" maps back to type 2 in typeOfKctype.
                        CourseDetailSimpleBean.DataBean dataBean = new CourseDetailSimpleBean.DataBean();
                        dataBean.setId(album.getId());
                        dataBean.setVideo_title(album.getAlbum_title());
                        dataBean.setCover_big_img(album.getImgurl());
                        dataBean.setT_price("" + album.getPrice());
                        dataBean.setKctype("5");
                        addCourse(dataBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
