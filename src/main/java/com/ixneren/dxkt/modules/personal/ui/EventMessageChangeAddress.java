package com.ixneren.dxkt.modules.personal.ui;

/**
 * Region picked in the legacy address picker (ProvinceActivity → CityActivity → DistrictActivity),
 * sent on EventBus and RxBus to EditAddressActicity / UpdataAddressActivity.
 * The message has the form "province city county names#pid@cid@did".
 */
public class EventMessageChangeAddress {
    private final String msg;

    public EventMessageChangeAddress(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
