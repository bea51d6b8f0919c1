/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixneren.dxkt.modules.share;

public class A {
}
