/*
 * One video section in a course's chapter tree; courseId and kctype are var, so callers may set
 * them after construction.
 */
package com.ixneren.dxkt.modules.tiku.domain

class KnowledgePointItemSectionBean(
        val duration: String,
        val has_buy: Int,
        val id: String,
        val index: String,
        val isfree: Int,
        val order: String,
        val type: String,
        val pid: String,
        val video_title: String,
        var courseId: String,
        var kctype: Int
)
