package com.bokecc.sskt.base.common.util;

/**
 * Connection statistics of a subscribed stream; the result type of the deprecated
 * CCAtlasClient.getConnectionSubStats, which no longer delivers any.
 */
public class ConnectionStatsWrapper {
}
