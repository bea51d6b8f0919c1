package com.ixneren.dxkt.modules.mycourse.listener;

/**
 * 自定义js接口
 */
public interface JavaScriptInterface {

}
