package com.ixneren.dxkt.modules.qa.event;

/** RxBus signal that the user published an answer; Q&A lists reload on it. */
public class EventCourseQAPublishAnswerSuccess {
}
