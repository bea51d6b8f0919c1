/*
 * An empty class with no members, so an instance carries nothing but its type.
 */
package com.ixneren.dxkt.modules.personal.event

class ChangeProjectEvent
