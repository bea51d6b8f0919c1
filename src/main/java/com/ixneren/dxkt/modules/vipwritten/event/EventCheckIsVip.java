/*
 * Empty marker type with no fields, so only its class can signal anything.
 */
package com.ixneren.dxkt.modules.vipwritten.event;

public class EventCheckIsVip {
}
