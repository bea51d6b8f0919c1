/*
 * Immutable event payload holding one flag, isCollect, fixed when the object is built.
 */
package com.ixneren.dxkt.modules.share.event

class VideoCollectEvent(val isCollect: Boolean)
