/*
 * Event object that carries one Int position and has no behavior.
 */
package com.ixneren.dxkt.modules.discovery.event

class ExamCountDownChangeEvent(val position : Int)
