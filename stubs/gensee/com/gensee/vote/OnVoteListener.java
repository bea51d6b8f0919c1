/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * votes of a room: one its teacher published. */
package com.gensee.vote;

public interface OnVoteListener {
    void onVotePublish(VotePlayerGroup group);
}
