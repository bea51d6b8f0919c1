package com.ixneren.dxkt.modules.mycourse.domain;

/** EventBus message asking the course detail screen to open its buy pop-up ("popBuy"). */
public class EventBusPopBuy {

    private final String popupBuy;

    public EventBusPopBuy(String popupBuy) {
        this.popupBuy = popupBuy;
    }

    public String getPopupBuy() {
        return popupBuy;
    }
}
