package com.ixneren.dxkt.compont.xbk.video.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.compont.xbk.model.VideoStreamView;
import com.ixneren.dxkt.compont.xbk.video.adapter.XbkVideoAdapter;
import com.ixneren.dxkt.compont.xbk.video.listener.OnVideoClickListener;
import com.ixneren.dxkt.compont.xbk.video.listener.VideoViewListener;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频布局管理基类
 * <p>
 * Inflates the room's video layout from the given ViewStub, owns the list of video cells and the
 * RecyclerView/adapter that shows them. Subclasses decide how the grid is laid out
 * ({@link #notifyItemChanged}), how the document and the videos share the screen
 * ({@link #changePlayer}) and how a shared screen is shown.
 */
public abstract class BaseVideoManager {

    /** Adapter type 0: the grid of camera cells ({@link XbkVideoAdapter}). */
    public static final int ADAPTER_TYPE_GRID = 0;

    private BaseActivity mContext;
    private View mRootView;
    private RecyclerView mVideosRecyclerView;
    private XbkVideoAdapter mVideoAdapter;
    private final List<VideoStreamView> mVideoStreamViews = new ArrayList<>();
    private VideoViewListener mVideoViewListener;
    private OnVideoClickListener mOnVideoClickListener;

    public BaseVideoManager(BaseActivity context, ViewStub stub) {
        mContext = context;
        mRootView = stub.inflate();
        mVideosRecyclerView = mRootView.findViewById(getRecyclerViewId());
        if (mVideosRecyclerView == null) {
            mVideosRecyclerView = context.findViewById(getRecyclerViewId());
        }
        if (getAdapterType() == ADAPTER_TYPE_GRID) {
            mVideoAdapter = new XbkVideoAdapter(R.layout.item_xbk_video_layout, mVideoStreamViews);
        }
        if (mVideosRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = getRecyclerViewLayoutManager();
            if (layoutManager != null) {
                mVideosRecyclerView.setLayoutManager(layoutManager);
            }
            RecyclerView.ItemDecoration decoration = getRecyclerViewItemDecoration();
            if (decoration != null) {
                mVideosRecyclerView.addItemDecoration(decoration);
            }
            if (mVideoAdapter != null) {
                mVideosRecyclerView.setAdapter(mVideoAdapter);
            }
        }
        if (mVideoAdapter != null) {
            mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    recyclerViewClickListening(position);
                    if (mOnVideoClickListener != null && position >= 0 && position < mVideoStreamViews.size()) {
                        mOnVideoClickListener.onVideoClick(position, mVideoStreamViews.get(position));
                    }
                }
            });
        }
    }

    public BaseActivity getMContext() {
        return mContext;
    }

    public View getRootView() {
        return mRootView;
    }

    public List<VideoStreamView> getMVideoStreamViews() {
        return mVideoStreamViews;
    }

    public XbkVideoAdapter getMVideoAdapter() {
        return mVideoAdapter;
    }

    public RecyclerView getVideosRecyclerView() {
        return mVideosRecyclerView;
    }

    public VideoViewListener getVideoViewListener() {
        return mVideoViewListener;
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        mVideoViewListener = videoViewListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        mOnVideoClickListener = onVideoClickListener;
    }

    /**
     * Adds a cell; the teacher's cell goes first, everybody else is appended.
     */
    public void addVideoView(VideoStreamView videoStreamView) {
        if (videoStreamView == null) return;
        int position = mVideoStreamViews.size();
        if (videoStreamView.getStream() != null && videoStreamView.getStream().getUserRole() == 0) {
            position = 0;
        }
        notifyItemChanged(videoStreamView, position, true);
    }

    /** Removes a cell; a view that is not in the list changes nothing. */
    public void removeVideoView(VideoStreamView videoStreamView) {
        if (videoStreamView == null || !mVideoStreamViews.contains(videoStreamView)) return;
        notifyItemChanged(videoStreamView, mVideoStreamViews.indexOf(videoStreamView), false);
    }

    /** Removes the cell showing the given stream, if any; returns it. */
    public VideoStreamView removeVideoViewByStream(SubscribeRemoteStream stream) {
        VideoStreamView target = findVideoView(stream);
        if (target != null) {
            removeVideoView(target);
        }
        return target;
    }

    public VideoStreamView findVideoView(SubscribeRemoteStream stream) {
        if (stream == null) return null;
        for (VideoStreamView view : mVideoStreamViews) {
            if (view.getStream() == stream) {
                return view;
            }
        }
        for (VideoStreamView view : mVideoStreamViews) {
            if (view.getStream() != null && view.getStream().getStreamId() != null
                    && view.getStream().getStreamId().equals(stream.getStreamId())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Refreshes name, mic icon and camera visibility of the cells of one user (payload refresh, the
     * surfaces stay in place).
     */
    public void updateUserState(String userId, Boolean allowAudio, Boolean allowVideo) {
        if (userId == null || mVideoAdapter == null) return;
        for (int i = 0; i < mVideoStreamViews.size(); i++) {
            SubscribeRemoteStream stream = mVideoStreamViews.get(i).getStream();
            if (stream != null && userId.equals(stream.getUserId())) {
                if (allowAudio != null) stream.setAllowAudio(allowAudio);
                if (allowVideo != null) stream.setAllowVideo(allowVideo);
                mVideoAdapter.notifyItemChanged(i + mVideoAdapter.getHeaderLayoutCount(), "state");
            }
        }
    }

    /** Drops every cell. */
    public void clearVideoViews() {
        List<VideoStreamView> all = new ArrayList<>(mVideoStreamViews);
        for (VideoStreamView view : all) {
            notifyItemChanged(view, -1, false);
        }
    }

    /** Adds (isAdd) or removes a cell and refreshes the grid. */
    public abstract void notifyItemChanged(VideoStreamView videoStreamView, int position, boolean isAdd);

    /** Shows a shared screen. */
    public abstract void showScreen(SubscribeRemoteStream stream, CCStream ccstream);

    /** Hides the shared screen of the stream. */
    public abstract void dismissScreen(SubscribeRemoteStream stream);

    /** Type of the video adapter, see {@link #ADAPTER_TYPE_GRID}. */
    public abstract int getAdapterType();

    /** true shows the videos, false the document. */
    public abstract void changePlayer(boolean isShowVideo);

    public abstract int getRecyclerViewId();

    public abstract RecyclerView.ItemDecoration getRecyclerViewItemDecoration();

    public abstract RecyclerView.LayoutManager getRecyclerViewLayoutManager();

    /** Click on the video cell at position. */
    public abstract void recyclerViewClickListening(int position);
}
