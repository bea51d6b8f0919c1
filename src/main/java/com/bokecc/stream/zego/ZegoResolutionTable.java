package com.bokecc.stream.zego;

/** Capture sizes by quality index: 0 = 720p, 1 = 480p, 2 = 240p (landscape width x height). */
final class ZegoResolutionTable {
    static final int[] WIDTHS = {1280, 640, 320};
    static final int[] HEIGHTS = {720, 480, 240};

    private ZegoResolutionTable() {
    }
}
