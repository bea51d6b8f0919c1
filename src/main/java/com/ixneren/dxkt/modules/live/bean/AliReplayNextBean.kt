/*
 * Carries the next replay to play: room title, chapter, section and record ids, times, an optional
 * courseware link and the resume position.
 */
package com.ixneren.dxkt.modules.live.bean

data class AliReplayNextBean(
        val videoTitle: String,        //回播的直播间名称
        val chapterId: String,            //章节id
        val sectionId: String,            //分节id
        val recordId: String,            //回播id
        val broadcastTime: String,
        val materialUrl: String?,           //回播课件链接
        val expireTime: String,            //课程转换的字符串时间
        val startPos: Long                //上次观看到的地方
)
