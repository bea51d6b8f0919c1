/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

public class EventCmbcPaySuccess {
}
