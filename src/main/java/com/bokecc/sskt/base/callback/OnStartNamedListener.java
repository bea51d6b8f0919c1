package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

/** Result of a roll call the local (teacher) user started. */
public interface OnStartNamedListener {
    void onStartNamedResult(boolean isAllow, ArrayList<String> namedIds);
}
