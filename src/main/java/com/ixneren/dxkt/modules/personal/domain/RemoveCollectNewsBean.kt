/*
 * Holds a response's status flag, optional message and integer data.
 */
package com.ixneren.dxkt.modules.personal.domain

class RemoveCollectNewsBean (var status: Boolean, var message: String?, var data: Int)
