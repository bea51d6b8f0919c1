package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStreamQuality;

/**
 * 流数据回调监听器
 */
public interface OnNotifyStreamListener {
    /**
     * 重新加载预览
     */
    public void onReloadPreview();

    /**
     * 
     * <p>
     * Description:回调流质量
     * </p>
     * 
     * @param ccStreamQuality
     *            流质量
     */
    public void onPublishQuality(CCStreamQuality ccStreamQuality);

    /**
     * 
     * <p>
     * Description:回调订阅流质量
     * </p>
     * 
     * @param ccStreamQuality
     *            流质量
     * @param mStreamId
     *            流id
     */
    public void onPlayQuality(String mStreamId, CCStreamQuality ccStreamQuality);

    /**
     * 
     * <p>
     * Description: 出现错误
     * </p>
     * 
     */
    public void onStreamError();

    /**
     * 
     * <p>
     * Description:订阅流成功
     * </p>
     * 
     * @param sub
     *            订阅流信息
     */
    public void onStreamAllowSub(SubscribeRemoteStream sub);

    /**
     * 
     * <p>
     * Description:停止订阅流
     * </p>
     * 
     * @param sub
     *            被停止流的信息
     */
    public void onStreamRemoved(SubscribeRemoteStream sub);

    /**
     * 
     * <p>
     * Description:开始路由调优
     * </p>
     * 
     */
    public void onStartRouteOptimization();

    /**
     * <p>
     * Description:停止路由调优
     * </p>
     */
    public void onStopRouteOptimization();

    /**
     * 
     * <p>
     * Description:路由调优出错
     * </p>
     * 
     * @param s
     */
    public void onRouteOptimizationError(String s);

    /**
     * Called when the connection to the server is being re-established.
     */
    public void onServerReconnect();

    /**
     * Called once the server connection is up.
     */
    public void onServerConnected();

    /**
     * Called when the server connection is lost.
     */
    public void onServerDisconnected();

    /**
     * Called when server initialisation succeeds; onServerInitFail is the failure counterpart.
     */
    public void onServerInitSuccess();

    public void onServerInitFail();

    /**
     * Called when the local student is taken off the mic.
     */
    public void onStudentDownMai();

}
