package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * RxBus signal that a free preview has played its allowed seconds; the section player then
 * places the zero-price order for the section.
 */
public class PlayAfterSecondsEvent {
}
