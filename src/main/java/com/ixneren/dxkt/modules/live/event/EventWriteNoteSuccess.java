/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.ixneren.dxkt.modules.live.event;

public class EventWriteNoteSuccess {
}
