/*
 * Declares an empty class with no fields or methods.
 */
package com.ixneren.dxkt.modules.tiku.bean;

public class RecordListBean {
}
