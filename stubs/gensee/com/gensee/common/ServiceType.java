/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the kind of Gensee site a room belongs to. */
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
