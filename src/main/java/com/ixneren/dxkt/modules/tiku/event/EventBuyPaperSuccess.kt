package com.ixneren.dxkt.modules.tiku.event

/**
 * 购买试卷成功通知
 */
class EventBuyPaperSuccess(var paperId: String?)
