/*
 * Event object that carries one success flag and has no behavior.
 */
package com.ixneren.dxkt.modules.discovery.event

class NewsDetailCollectEvent(val isSuccess :Boolean)
