package com.bokecc.ccdocview;

/** Result of a document service request. */
interface ServerApiCallBack<T> {
    void onSuccessed(T result);

    void onFailed(String information);
}
