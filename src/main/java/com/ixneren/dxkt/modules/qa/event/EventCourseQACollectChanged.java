package com.ixneren.dxkt.modules.qa.event;

/** RxBus signal that the user collected or un-collected a question; Q&A lists reload on it. */
public class EventCourseQACollectChanged {
}
