package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

/**
 * Answers to a roll call, with every user that answered so far.
 */
public interface OnAnswerNamedListener {
    void onAnswered(String userId, ArrayList<String> answeredIds);
}
