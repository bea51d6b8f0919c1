package com.renraro.version.bean;

/**
 * Data object used by MyLearnRankActivity.
 */
public class RankBean {
}
