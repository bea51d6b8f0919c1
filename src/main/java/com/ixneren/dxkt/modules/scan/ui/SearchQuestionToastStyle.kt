/*
 * Toast style with a fixed gravity, offsets and custom view, used by the question-mode hint toast.
 */
package com.ixneren.dxkt.modules.scan.ui

import android.view.View

import com.ixneren.dxkt.utils.ToastUtils

internal class SearchQuestionToastStyle(gravity: Int, xOffset: Int, yOffset: Int, view: View) : ToastUtils.ToastSytle(gravity, xOffset, yOffset, view)
