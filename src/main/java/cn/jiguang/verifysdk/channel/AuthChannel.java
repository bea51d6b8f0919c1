package cn.jiguang.verifysdk.channel;

/**
 * A carrier sign-in channel (China Mobile, China Unicom, China Telecom). The carrier's own
 * sign-in SDK provides the implementation; it is registered with the channel class's
 * registerListener, and without one the channel is unavailable.
 */
public abstract class AuthChannel {
    /** Frees what the carrier SDK holds. */
    public abstract void release();
}
