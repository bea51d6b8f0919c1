/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * draws danmaku text that may be Spanned (emoji image spans included) via a StaticLayout. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    private static StaticLayout layout(BaseDanmaku d, Paint paint) {
        TextPaint tp = paint instanceof TextPaint ? (TextPaint) paint : new TextPaint(paint);
        CharSequence text = d.text == null ? "" : d.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, tp));
        return new StaticLayout(text, tp, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    public float measureWidth(BaseDanmaku danmaku, Paint paint) {
        return layout(danmaku, paint).getWidth() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Paint paint) {
        // The stub never calls the Proxy's releaseResource, whereas the library's
        // SpannedCacheStuffer passes releaseResource on to the Proxy when a danmaku's cached
        // drawing is freed.
        if (mProxy != null) mProxy.prepareDrawing(danmaku, false);
        StaticLayout l = layout(danmaku, paint);
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        l.draw(canvas);
        canvas.restore();
    }
}
