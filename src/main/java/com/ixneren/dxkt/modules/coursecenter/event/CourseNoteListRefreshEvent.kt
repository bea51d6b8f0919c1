/*
 * An empty marker class: instances hold no data, so only the type tells them apart.
 */
package com.ixneren.dxkt.modules.coursecenter.event

class CourseNoteListRefreshEvent
