/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * a collection of danmakus ordered by time. */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();

    Collection<BaseDanmaku> getCollection();
}
