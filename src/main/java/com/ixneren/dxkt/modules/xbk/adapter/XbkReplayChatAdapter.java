/*
 * Shows replay chat messages in a RecyclerView as three row kinds: system broadcasts, the viewer's
 * own messages and other users' messages. Binding sorts each message: image messages load their
 * picture through Glide, text that links to a course or package page starts a network fetch whose
 * result turns the row into a course card, and other text is shown with colour spans. Fetch
 * results also collect each distinct course into courseList and idList and report the growing list
 * to an optional listener. The holder's boundEntity and the vid and kctype stored on each
 * ChatEntity are shared between binding, the async callbacks and the card click handler.
 */
package com.ixneren.dxkt.modules.xbk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.live.chat.util.EmojiUtil;
import com.bokecc.livemodule.utils.ChatImageUtils;
import com.bokecc.livemodule.utils.UserRoleUtils;
import com.bokecc.livemodule.view.HeadView;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class XbkReplayChatAdapter extends RecyclerView.Adapter<XbkReplayChatAdapter.ChatViewHolder> {

    private Context mContext;
    /**
     * Oldest messages sit at index 0, so trimming from the head drops the oldest; a LinkedList
     * makes each remove(0) cheap.
     */
    private List<ChatEntity> mChatEntities = new LinkedList<ChatEntity>();
    private final Pattern pattern;
    /**
     * courseList and idList are filled together in the fetch callbacks, so index i of one matches
     * index i of the other and idList works as the duplicate check.
     */
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();

    /**
     * Compared with each message's user id in getItemViewType to pick selfType.
     */
    private String selfId;
    private LayoutInflater mInflater;
    /**
     * The three view type values must stay distinct, because getItemViewType returns them and
     * onCreateViewHolder picks a layout by comparing against them.
     */
    private int otherType = 0;
    private int selfType = 1;
    private int systemType = 2;   //系统提示信息类型

    private XbkReplayChatAdapter.OnChatComponentClickListener mChatcomponentClickListener;
    /**
     * Values put under the "type" key of the Bundle passed to OnChatComponentClickListener, so the
     * listener can tell what was clicked.
     */
    public static final String CONTENT_ULR_COMPONET = "content_url";
    public static final String CONTENT_IMAGE_COMPONENT = "content_image";
    private OnGetNewRecommentCourseListener onGetNewRecommentCourseListener;

    public interface OnChatComponentClickListener {
        void onChatComponentClick(View view, Bundle bundle);
    }

    public XbkReplayChatAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // With no replay viewer selfId becomes "", so a message counts as the viewer's own only if
        // its user id is also empty and it is not a system row.
        Viewer viewer = DWLiveReplay.getInstance().getViewer();
        selfId = (viewer == null ? "" : viewer.getId());
        // Matches an http or https URL whose last character is not punctuation such as '.', ',' or
        // '?'.
        pattern = Pattern.compile("(https?://)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");

    }

    public void setOnChatcomponentClickListener(OnChatComponentClickListener listener) {
        mChatcomponentClickListener = listener;
    }

    public void clearChatData() {
        mChatEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike append and add(ChatEntity), this adds the whole batch without enforcing the
     * 300-message cap.
     */
    public void add(ArrayList<ChatEntity> chatEntityList) {
        mChatEntities.addAll(chatEntityList);
        notifyDataSetChanged();
    }

    /**
     * Removes from the head until at most 300 remain; for example 290 existing plus 20 new gives
     * 310, and the 10 oldest are dropped.
     */
    public void append(ArrayList<ChatEntity> chatEntityList) {
        mChatEntities.addAll(chatEntityList);
        while (mChatEntities.size() > 300) {
            mChatEntities.remove(0);
        }
        notifyDataSetChanged();
    }


    public int getChatListSize() {
        if (mChatEntities == null) {
            return 0;
        }
        return mChatEntities.size();
    }

    /**
     * Only one message is added, so removing one from the head is enough to keep the size at 300
     * or less.
     */
    public void add(ChatEntity entity) {
        mChatEntities.add(entity);
        if (mChatEntities.size() > 300) {
            mChatEntities.remove(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public XbkReplayChatAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Own and other users' messages share one layout; they differ only in the touch listener
        // set below.
        if (viewType == selfType) {
            view = mInflater.inflate(R.layout.cc_live_portrait_chat_single, parent, false);
            return new ChatViewHolder(view);
        } else if (viewType == otherType) {
            view = mInflater.inflate(R.layout.cc_live_portrait_chat_single, parent, false);
            // Returning true marks every touch on the row view as handled, so the row view's own
            // touch handling does not run for other users' messages.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            return new ChatViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.cc_live_protrait_system_broadcast, parent, false);
            return new ChatViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        final ChatEntity chatEntity = mChatEntities.get(position);
        // Set before anything else so the async course callbacks can check whether this holder
        // still shows the same message after recycling.
        holder.boundEntity = chatEntity;
        // Must match the system-row test in getItemViewType, because such rows were inflated with
        // the broadcast layout and only mBroadcast is bound for them.
        if (chatEntity.getUserId().isEmpty() && chatEntity.getUserName().isEmpty() && !chatEntity.isPrivate() && chatEntity.isPublisher() && chatEntity.getTime().isEmpty() && chatEntity.getUserAvatar().isEmpty()) {
            holder.mBroadcast.setText(chatEntity.getMsg());
            return;
        }
        holder.tvNickName.setText(chatEntity.getUserName());
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.user_head_icon);
        options.placeholder(R.drawable.user_head_icon);
        options.format(DecodeFormat.PREFER_RGB_565);
        Glide.with(mContext).load(chatEntity.getUserAvatar()).apply(options).into(holder.mUserHeadView);

        // Image rows show an empty content text next to the picture; the URL extracted from the
        // message decides below whether Glide decodes it as a GIF or as a bitmap.
        if (ChatImageUtils.isImgChatMessage(chatEntity.getMsg())) {
            //图片消息
            SpannableString s = new SpannableString("");
            ForegroundColorSpan span = UserRoleUtils.getUserRoleColorSpan(chatEntity.getUserRole());
            s.setSpan(span, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mContent.setText(EmojiUtil.parseFaceMsg(mContext, s));
            holder.mContent.setVisibility(View.VISIBLE);
            holder.mChatImg.setVisibility(View.VISIBLE);
            boolean isGif = ChatImageUtils.isGifImgUrl(ChatImageUtils.getImgUrlFromChatMessage(chatEntity.getMsg()));
            if (isGif) {
                Glide.with(mContext)
                        .asGif()
                        .load(ChatImageUtils.getImgUrlFromChatMessage(chatEntity.getMsg()))
                        .into(holder.mChatImg);
            } else {
                Glide.with(mContext)
                        .asBitmap()
                        .load(ChatImageUtils.getImgUrlFromChatMessage(chatEntity.getMsg()))
                        .into(holder.mChatImg);
            }

            // The click passes the image URL under "url" with type CONTENT_IMAGE_COMPONENT;
            // nothing happens when no listener is set.
            holder.mChatImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChatcomponentClickListener != null) {
                        Bundle bd = new Bundle();
                        bd.putString("type", CONTENT_IMAGE_COMPONENT);
                        bd.putString("url", ChatImageUtils.getImgUrlFromChatMessage(chatEntity.getMsg()));
                        mChatcomponentClickListener.onChatComponentClick(holder.mChatImg, bd);
                    }
                }
            });

        } else {
            //此处为聊天信息
            String msg = chatEntity.getMsg();

            // The id is the text between the first '-' and ".html"; the link prefix has only the
            // dash before the id, so a link ending in 123.html] yields videoId 123, which is
            // stored on the entity for the card click.
            if (msg.startsWith("[uri_https://www.learnhub.example/course-") && msg.endsWith(".html]") && msg.contains("-")) {
                //课程
                String videoId = msg.substring(msg.indexOf("-") + 1, msg.indexOf(".html"));
                if (!TextUtils.isEmpty(videoId)) {
                    chatEntity.setVid(videoId);
                    getCourseDetailsData(holder, videoId, chatEntity);
                }

            } else if (msg.startsWith("[uri_https://www.learnhub.example/album-") && msg.endsWith(".html]") && msg.contains("-")) {
                //套餐课程
                String videoId = msg.substring(msg.indexOf("-") + 1, msg.indexOf(".html"));
                if (!TextUtils.isEmpty(videoId)) {
                    chatEntity.setVid(videoId);
                    getPackageCourseData(holder, videoId, chatEntity);
                }
            } else {
                // Strips the link wrapper: "[uri_abc]" loses its last character to give
                // "[uri_abc", and removing "[uri_" leaves "abc".
                if (msg.startsWith("[uri_") && msg.endsWith("]")) {
                    msg = msg.substring(0, msg.length() - 1).replace("[uri_", "");
                }
                // Plain text rows show the normal chat layout and hide the course card that a
                // recycled holder may still have visible.
                holder.rlNormalChatInfo.setVisibility(View.VISIBLE);
                holder.rlCourseInfo.setVisibility(View.GONE);
                SpannableString s = new SpannableString(msg);

                //给用户角色设置颜色
                ForegroundColorSpan span = UserRoleUtils.getUserRoleColorSpan(chatEntity.getUserRole());
                s.setSpan(span, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(Color.parseColor("#1E1F21"));
                // Colours from index 1 to the end, so the first character keeps its default
                // colour. An empty msg gives an empty span.
                s.setSpan(span, Math.min(1, msg.length()), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mContent.setText(EmojiUtil.parseFaceMsg(mContext, s));
                holder.mContent.setVisibility(View.VISIBLE);
                holder.mChatImg.setVisibility(View.GONE);

            }

        }

        // Set on every non-system bind; it reads vid and kctype from the entity at click time, so
        // a click made before the fetch has stored kctype does nothing.
        holder.rlCourseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processCourseClick(chatEntity.getVid(), chatEntity.getKctype());
            }
        });

    }

    /**
     * Maps the entity's kctype to the "type" extra of the detail screen: "0"→4, "1"→1, "2"→5,
     * "3"→3 and "5" (package)→2; an empty or unlisted kctype starts no activity.
     */
    private void processCourseClick(String id, String type) {
        Intent intent = new Intent(mContext, CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", id);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "0":
                intent.putExtra("type", 4);
                mContext.startActivity(intent);
                break;
            case "1":
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                break;
            case "2":
                intent.putExtra("type", 5);
                mContext.startActivity(intent);
                break;
            case "3":
                intent.putExtra("type", 3);
                mContext.startActivity(intent);
                break;
            case "5": //套餐
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                break;
        }
    }


    /**
     * A message is a system row when it has no user id, name, time or avatar, is not private and
     * is a publisher message; otherwise selfId decides between selfType and otherType.
     */
    @Override
    public int getItemViewType(int position) {
        final ChatEntity entity = mChatEntities.get(position);
        if (entity.getUserId().isEmpty() && entity.getUserName().isEmpty() && !entity.isPrivate() && entity.isPublisher() && entity.getTime().isEmpty() && entity.getUserAvatar().isEmpty()) {
            return systemType;
        }
        if (entity.getUserId().equals(selfId)) {
            return selfType;
        } else {
            return otherType;
        }
    }

    @Override
    public int getItemCount() {
        if (mChatEntities == null) {
            return 0;
        }
        return mChatEntities.size();
    }

    /**
     * One holder class serves all three layouts; findViewById gives null for ids the inflated
     * layout lacks, so each bind path touches only the views of its own row kind.
     */
    final class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView mContent;
        TextView mBroadcast;
        HeadView mUserHeadView;
        ImageView mChatImg;
        TextView tvNickName;
        RelativeLayout rlNormalChatInfo, rlCourseInfo;
        ImageView ivCourseCover;
        TextView tvCourseName, tvPrice;
        /**
         * Compared by identity in the fetch callbacks to ignore results that arrive after the
         * holder was rebound to another message.
         */
        ChatEntity boundEntity;

        ChatViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.pc_chat_single_msg);
            mBroadcast = itemView.findViewById(R.id.pc_chat_system_broadcast);
            mUserHeadView = itemView.findViewById(R.id.id_private_head);
            mChatImg = (ImageView) itemView.findViewById(R.id.pc_chat_img);
            tvNickName = itemView.findViewById(R.id.tv_nickname);
            rlNormalChatInfo = itemView.findViewById(R.id.rl_normal_chat_info);
            rlCourseInfo = itemView.findViewById(R.id.rl_course_info);
            ivCourseCover = itemView.findViewById(R.id.iv_course_cover);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            tvPrice = itemView.findViewById(R.id.tv_course_price);
        }
    }

    /**
     * Each bind starts a fresh request, and the result is written into the holder passed in only
     * while that holder still shows the same message.
     */
    private void getCourseDetailsData(ChatViewHolder holder, String vId, ChatEntity chatEntity) {
        // The sign is computed while the map holds only the id, with the timestamp passed
        // separately; hash and time are added afterwards, so the request carries id, hash and
        // time.
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        map.put("id", vId);
        map.put("hash", EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY"));
        map.put("time", time);
        // The request runs on an IO thread and the result is handled on the main thread, where
        // touching the holder's views is allowed.
        RetrofitSingleton.getInstance().getsApiService().getCourseDetailData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseDetailSimpleBean>() {
                    @Override
                    public void accept(CourseDetailSimpleBean mBaseResult) throws Exception {
                        if (holder.boundEntity == chatEntity) {
                            holder.rlCourseInfo.setVisibility(View.VISIBLE);
                            holder.rlNormalChatInfo.setVisibility(View.GONE);
                            holder.tvCourseName.setText(mBaseResult.getData().getVideo_title());

                            RequestOptions options = new RequestOptions();
                            options.optionalTransform(new GlideRoundTransform(4, 0));
                            options.error(com.valtarix.ixneren.R.mipmap.image_default);
                            options.placeholder(com.valtarix.ixneren.R.mipmap.image_default);
                            Glide.with(mContext).load(mBaseResult.getData().getCover_big_img()).apply(options).into(holder.ivCourseCover);


                            // Prices "0", "0.0" and "0.00" show the free-signup label; any other
                            // string is shown after a yuan sign, for example "99" becomes "¥99".
                            if (mBaseResult.getData().getT_price().equals("0") || mBaseResult.getData().getT_price().equals("0.0") || mBaseResult.getData().getT_price().equals("0.00")) {
                                holder.tvPrice.setText("免费报名");
                            } else {
                                holder.tvPrice.setText("¥" + mBaseResult.getData().getT_price());
                            }
                        }
                        // Stored even when the holder has moved on, so a later bind of this
                        // message can open the right detail screen on click.
                        chatEntity.setKctype(mBaseResult.getData().getKctype());

                        // Each course id is reported once however often its message is rebound;
                        // the listener receives the count and the whole accumulated list, not just
                        // the new item.
                        if (!idList.contains(mBaseResult.getData().getId())) {
                            courseList.add(mBaseResult.getData());
                            idList.add(mBaseResult.getData().getId());
                            if (onGetNewRecommentCourseListener != null) {
                                onGetNewRecommentCourseListener.getNewRecommentCourse(idList.size(), courseList);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only printed; kctype stays unset, so clicking the
                        // row starts nothing.
                        throwable.printStackTrace();
                    }
                });

    }

    private void getPackageCourseData(ChatViewHolder holder, String albumId, ChatEntity chatEntity) {
        // The package request sends the album id as a string together with the stored user's uid.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService().getCoursePackageDetailsData(albumId + "", uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoursePackageDetailsBean>() {
                    @Override
                    public void accept(CoursePackageDetailsBean mBaseResult) throws Exception {
                        CoursePackageDetailsBean.DataBean.AlbumBean album = mBaseResult.getData().getAlbum();
                        if (holder.boundEntity == chatEntity) {
                            holder.rlCourseInfo.setVisibility(View.VISIBLE);
                            holder.rlNormalChatInfo.setVisibility(View.GONE);
                            holder.tvCourseName.setText(album.getAlbum_title());
                            // The price is turned into text and parsed as a float, so 0 and 0.0
                            // both count as free, while 19.9 shows as "¥19.9".
                            if (Float.parseFloat(album.getPrice() + "") == 0) {
                                holder.tvPrice.setText("免费报名");
                            } else {
                                holder.tvPrice.setText("¥" + album.getPrice());
                            }
                            RequestOptions options = new RequestOptions();
                            options.optionalTransform(new GlideRoundTransform(4, 0));
                            options.error(com.valtarix.ixneren.R.mipmap.image_default);
                            options.placeholder(com.valtarix.ixneren.R.mipmap.image_default);
                            Glide.with(mContext).load(album.getImgurl()).apply(options).into(holder.ivCourseCover);
                        }
                        // Packages always get kctype "5", which processCourseClick maps to detail
                        // type 2.
                        chatEntity.setKctype("5");

                        // The package is turned into the same bean type as single courses so both
                        // can share courseList; the title is copied into it.
                        CourseDetailSimpleBean.DataBean simpleDataBean = new CourseDetailSimpleBean.DataBean();
                        simpleDataBean.setId(album.getId());
                        simpleDataBean.setVideo_title(album.getAlbum_title());
                        simpleDataBean.setCover_big_img(album.getImgurl());
                        simpleDataBean.setT_price(album.getPrice() + "");
                        simpleDataBean.setKctype("5");
                        // Shares the id check with single courses, so a package whose id is
                        // already in idList is not added again.
                        if (!idList.contains(album.getId())) {
                            courseList.add(simpleDataBean);
                            idList.add(album.getId());
                            if (onGetNewRecommentCourseListener != null) {
                                onGetNewRecommentCourseListener.getNewRecommentCourse(idList.size(), courseList);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As with single courses, a failure leaves the row and the collected list
                        // unchanged.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 监听获取到新的推荐课程回调
     */
    public interface OnGetNewRecommentCourseListener {
        /**
         * num is idList's size, which equals the size of courseList passed with it.
         */
        void getNewRecommentCourse(int num, ArrayList<CourseDetailSimpleBean.DataBean> courseList);
    }

    /**
     * Courses found before a listener is set stay in courseList and reach it with the next newly
     * found course.
     */
    public void setOnGetNewRecommentCourse(OnGetNewRecommentCourseListener listener) {
        onGetNewRecommentCourseListener = listener;
    }

}
