package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;

/**
 * Ballots (voting) started in the room and their results.
 */
public interface OnBallotListener {
    void onStart(Ballot ballot);

    void onResult(BallotResult result);
}
