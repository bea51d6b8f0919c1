/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * result of an asynchronous room task (success, error id and text). */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean isSuccess, int errId, String errDesc);
}
