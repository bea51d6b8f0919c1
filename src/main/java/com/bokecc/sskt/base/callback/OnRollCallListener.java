package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

/**
 * Roll calls (votes) started, stopped and their results.
 */
public interface OnRollCallListener {
    void onStart(Vote vote);

    void onStop(String voteId);

    void onResult(VoteResult result);
}
