/*
 * Shows a document page or whiteboard as an image and lets the user draw strokes on it. The view
 * sizes itself to the page's aspect ratio and repaints stored shapes from drawManager onto an
 * offscreen bitmap that becomes the ImageView content. Page changes arrive as JSON through
 * setWebViewData or setHistoryData. Picture pages are loaded with Glide, and PicLoadListener turns
 * the real image size into a draw size before passing the page on to DocWebView. When
 * noInterceptor is set, touches are copied into TouchEvent messages and handled on a background
 * HandlerThread, which edits the shared path under a lock on this view and sends points to
 * CCAtlasClient. onDraw paints that live path over the bitmap on the UI thread.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.model.DocPage;
import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws in two layers: the ImageView bitmap holds the committed shapes, and onDraw paints the
 * stroke in progress on top of it.
 */
public class DocView extends ImageView {
    private final static String TAG = "DocView";

    // exception标记
    private static final String EXCEPTION_TAG = "DocView-exception-";
    //半透明 alpha 值
    private static final int FLUORESCENT_ALPHA = 125;

    /**
     * Tool codes stored in currentTool by setCurrentPaintTool. getPusherType maps some of them to
     * the type codes sent with draw data.
     */
    private static final int Tool_PEN = 0;
    private static final int Tool_TEXT = 1;
    private static final int Tool_DELETE = 2;
    private static final int TOOL_FLUORESCENT_PEN = 3;
    private static final int Tool_ALBUM = 4;
    private static final int Tool_UNDO = 5;
    private static final int TOOL_STRAIGHT_LINE = 6;

    /**
     * Message code for the periodic flush of pen points. Touch events are posted with what 0, so
     * handleMessage tells the two kinds apart by this value.
     */
    private static final int DRAW_MESSAGE = 2;

    // 自动画出的标记
    private boolean timelyPaint = true;
    //画笔颜色
    private String currentColor;
    //用户id + 时间戳
    private String currentDrawId;
    //显示的页数
    private int currentPage = -1;
    //DocId
    private String currentDocId = "WhiteBorad";
    /**
     * clear and stopLiveClearDraw pass this as the last argument to CCAtlasClient.clear, where
     * clearAll passes null instead.
     */
    private String drawIdPrefix;

    //fileName
    private String currentFileName = "WhiteBorad";
    //画笔的宽度
    private float strokeWidth = 1.5f;
    //橡皮的宽度
    private float eraserWidth;
    /**
     * Picks the whiteboard or picture branch in startDrawing and makes rotate use the whole target
     * box. setDocBackground sets it from the page mode and url.
     */
    private boolean isWhiteboardPage = true;

    /**
     * Address handed to Glide by getPicSize, already forced to https by handleWebViewImage. It is
     * kept in a field so a retry reloads the same address.
     */
    private String picUrl;
    /**
     * Page JSON that goes with picUrl. PicLoadListener writes the computed width and height into
     * it before forwarding it.
     */
    private JSONObject webViewJson;
    /**
     * Offscreen bitmap that bitmapCanvas draws into and the ImageView shows. startDrawing creates
     * a new one only when the page kind or draw size changes.
     */
    private Bitmap docBitmap;
    //文档处理器
    private DrawInfo drawManager;
    //真正绘制的画板
    private Canvas bitmapCanvas;
    //文档原始宽度
    private int originalWidth;
    //文档原始高度
    private int originalHeight;
    //文档的真实绘制宽度 在docView中的宽度
    private int drawWidth;
    //文档的真实绘制高度 在docView中的高度
    private int drawHeight;
    //文档的大小
    private DocSize docSize = new DocSize();
    //路径
    private Path path;

    // 是否正在绘画
    private boolean isDrawing;
    // 是否是橡皮擦
    private boolean isEraser;
    /**
     * With noInterceptor on, true makes onTouchEvent refuse touches so they can be handled as
     * gestures. With noInterceptor off, true keeps the live path from being reset.
     */
    private boolean gestureAction;
    //是否由docView自己处理touch事件
    private boolean noInterceptor;
    /**
     * Passed unchanged to DocWebView.setPPTBackground.
     */
    private boolean isPptMode;

    /**
     * Previous touch point, written on the handler thread. Pen moves use it as the quadratic
     * control point, and a text lift compares against it to tell a tap from a drag.
     */
    private float lastX, lastY;

    /**
     * postTouchEvent creates all three on the first forwarded touch, and recycle stops them. All
     * stroke state below is changed on this thread.
     */
    private TouchHandler touchHandler;
    private HandlerThread handlerThread;
    private Handler drawHandler;

    private Paint mPaint;
    //观看者的role
    private int role;

    /**
     * Reset to 0 for each new page image. onLoadFailed reloads while it is at most 2, so a failing
     * image is tried four times in all before loadDataError is called.
     */
    private int retryCount;
    /**
     * True while setHistoryData handles a page. getPicSize reads it each time it builds a
     * listener, retries included.
     */
    private volatile boolean isHistory = false;

    /**
     * Kind of docBitmap (1 whiteboard, 2 picture) and its size. startDrawing compares these with
     * the current mode and draw size to decide whether a new bitmap is needed.
     */
    private int bitmapType;
    private int bitmapWidth;
    private int bitmapHeight;
    private DocWebView docWebView;

    /**
     * Starts as the pen. onDraw, the touch handler and getPusherType all branch on this value.
     */
    private int currentTool = Tool_PEN;

    private Context context;

    /**
     * Updated on every touch that reaches onTouchEvent, whichever branch then handles the touch.
     */
    private long lastClickTime;

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Fired on the UI thread when a text-tool touch ends as a tap: the lift is within the touch
     * slop of the press and less than 300 ms after it.
     */
    protected interface TextClickListener {
        void onClick();
    }

    private TextClickListener textClickListener;
    private SizeChangeListener sizeChangeListener;
    /**
     * Whether the last drawContent(JSONObject) produced a shape. enableDrawOnce arms single-shape
     * drawing only when it did.
     */
    private boolean hasDrawData;
    /**
     * Layout mode from setDocFrame: 1 fits the page inside the frame, 2 fills the frame width and
     * scrolls. setWebViewData and setHistoryData size whiteboards by the view only when it is 0.
     */
    private int docMode;
    /**
     * True only in mode 2. It is passed to the web view and makes PicLoadListener stretch a new
     * document to the full target width.
     */
    private boolean isScrollable;
    //文档是否切换
    private boolean docChanged;
    /**
     * setDocBackground compares it with the new id to set docChanged. It starts null, so the first
     * page with a non-null id counts as changed.
     */
    private String lastDocId;
    /**
     * Hex digits without '#'. Role setup turns them into both the paint color and the decimal
     * string sent with draw data.
     */
    private String defaultColorHex = "78a7f5";
    private int textSizeDefault = 10;

    public boolean isTimelyPaint() {
        return timelyPaint;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    /**
     * Prepares the shared canvas, the shape store and a round-capped anti-aliased stroke paint. No
     * bitmap exists until startDrawing gets a positive draw size.
     */
    public DocView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        bitmapCanvas = new Canvas();
        drawManager = new DrawInfo(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Returns the shapes that drawManager keeps for currentDocId, so the result follows the last
     * page set through setDocBackground.
     */
    public Map<Integer, List<DrawInfo.DrawShape>> getCurrentData() {
        return drawManager.getDocShapes(currentDocId);
    }

    /**
     * Stores shapes for a document without redrawing. A later startDrawing call paints them if
     * pageInfo points at that document.
     */
    public void drawContent(String docId, Map shapes) {
        drawManager.setDocShapes(docId, shapes);
    }

    /**
     * Width and alpha follow the new tool at once, because the highlighter uses triple width and
     * partial alpha.
     */
    public void setCurrentPaintTool(int current) {
        currentTool = current;

        updatePaintForTool();
    }

    /**
     * With noInterceptor on, every touch is consumed and forwarded to the drawing thread unless
     * gestures are enabled. With it off, the view acts as a plain ImageView and only drops the
     * leftover path.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        lastClickTime = System.currentTimeMillis();
        if (noInterceptor) {
            if (gestureAction) { //支持手势
                return false;
            }
            // Returning true after forwarding keeps the rest of this touch sequence coming to this
            // view.
            postTouchEvent(event);
        } else {
            // Resetting the path leaves onDraw nothing to paint over the bitmap.
            if (!gestureAction) {
                if (path != null) {
                    path.reset(); //清除path中的内容
                }
            }

            return super.onTouchEvent(event);
        }
        return true;
    }


    /**
     * 子线程处理touch事件
     */
    private void postTouchEvent(MotionEvent event) {
        // A single background thread serves all touches. touchHandler and drawHandler are created
        // with it, so drawHandler is set from here on.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            touchHandler = new TouchHandler();
            drawHandler = new Handler(handlerThread.getLooper(), touchHandler);
        }

        Message msgNew = Message.obtain();
        msgNew.what = 0;
        // Action and coordinates are copied into a new TouchEvent because the framework may reuse
        // the MotionEvent after this call returns.
        msgNew.obj = new TouchEvent(event.getAction(), event.getX(), event.getY());
        drawHandler.sendMessage(msgNew);
    }

    private int getPusherType() {
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            return 13;  // 荧光笔
        } else if (currentTool == TOOL_STRAIGHT_LINE) {
            return 11;  // 直线
        } else if (currentTool == Tool_TEXT) {
            return 5;  // 文字
        } else {
            return 2;  // 画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void setDocWebViewSetVisibility(DocWebView docWebView) {
        this.docWebView = docWebView;
    }

    /**
     * super.onDraw has already drawn the bitmap, so only the live stroke is added here. Nothing is
     * added in eraser mode or before the first press creates a path.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("======onDraw=======");
        try {
            if (isEraser || path == null) {
                return;
            }
            // Locks the same monitor the handler thread holds while it edits path, because this
            // runs on the UI thread.
            synchronized (this) {
                // Straight lines are rebuilt each frame from the press point to the latest move
                // point; for example, press (10,20) and move (110,70) give one segment. onTouchUp
                // sets startX to -1, which stops this until the next press.
                if (currentTool == TOOL_STRAIGHT_LINE && startX >= 0) {
                    path.reset();
                    path.moveTo(startX, startY);
                    path.lineTo(moveX, moveY);
                }
                canvas.drawPath(path, mPaint);
            }
        }catch (Exception e){
            Tools.handleException(TAG,e);
        }
    }

    private String inTimeText;

    /**
     * 文字即时显示
     */
    protected void showInTimeText(String text) {
        // Stores the typed text before asking for a redraw.
        this.inTimeText = text;
        invalidate();
    }

    /**
     * Sends a text label at the position stored by the last text-tool lift. textX and textY are
     * fractions of the draw area, and the box width and height are sent as 0.
     */
    protected void sendDrawText(String text) {
        DrawTextBean textBean = new DrawTextBean();
        textBean.setLabel(text);
        textBean.setX(textX);
        textBean.setY(textY);
        textBean.setWidth(0);
        textBean.setHeight(0);
        textBean.setPpt_width(drawWidth);
        textBean.setPpt_Height(drawHeight);
        textBean.setTextSize(textSizeDefault);
        fillDrawBean(textBean, currentFileName, currentPage, currentDocId, drawWidth, drawHeight, currentColor, strokeWidth, currentDrawId);
        CCAtlasClient.getInstance().sendDrawData(textBean);
    }

    /**
     * Copies the page, size, color and id fields onto any draw bean. The pusher type is taken from
     * currentTool at call time, not from a parameter.
     */
    private void fillDrawBean(DrawBaseBean bean, String currentFileName, int currentPage, String currentDocId, int drawWidth, int drawHeight, String currentColor, float strokeWidth, String currentDrawId) {
        bean.setPusherType(getPusherType());
        bean.setCurrentFileName(currentFileName);
        bean.setCurrentPage(currentPage);
        bean.setCurrentDocId(currentDocId);
        bean.setDrawWidth(drawWidth);
        bean.setDrawHeight(drawHeight);
        bean.setCurrentColor(currentColor);
        bean.setCurrentSize(strokeWidth);
        bean.setCurrentDrawId(currentDrawId);
    }

    protected void setTextSize(int size) {
        textSizeDefault = size;
    }


    /**
     * 重置
     */
    public void reset() {
        isDrawing = false;
    }

    /**
     * 是否拦截TouchEvent
     */
    public void setNoInterceptor(boolean isNoInterceptor) {
        this.noInterceptor = isNoInterceptor;
        log("setNoInterceptor  one parameter :" + isNoInterceptor);
    }

    /**
     * Role 0 gets a fixed color and every other role gets defaultColorHex. currentColor holds the
     * same RGB value as a decimal string: "e33423" gives "14890019" and "78a7f5" gives "7907317".
     */
    public void setRolePaint(int roleId) {
        role = roleId;
        if (role == 0) {
            currentColor = String.valueOf(Integer.parseInt("e33423", 16));
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        } else {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        }
        // The paint's alpha was just reset by setColor, so the tool's alpha and width are applied
        // again.
        updatePaintForTool();
    }

    /**
     * 设置TouchEvent拦截
     */
    public void setTouchInterceptor(boolean isNoInterceptor, int roleId) {
        log("setTouchInterceptor isNoInterceptor:" + isNoInterceptor + "  , role=" + roleId);
        this.noInterceptor = isNoInterceptor;
        role = roleId;
        if (role == 0) {
            currentColor = String.valueOf(Integer.parseInt("e33423", 16));
            mPaint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        } else {
            currentColor = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            mPaint.setColor(Color.parseColor("#" + defaultColorHex));
        }
        updatePaintForTool();
    }

    /**
     * 设置橡皮擦
     */
    public void setEraser(boolean _isEraser) {
        log("setEraser isEraser:" + _isEraser);
        isEraser = _isEraser;
        if (isEraser) {
            eraserWidth = docSize.width / 200;
        }
    }

    /**
     * Decided by the file name alone, compared with the same literal that currentFileName starts
     * with.
     */
    public boolean isWhiteboard() {
        boolean isWhite = currentFileName.equals("WhiteBorad");
        log("---isWhiteboard:" + isWhite);
        return isWhite;
    }

    /**
     * 设置手势
     */
    public void setGestureAction(boolean isGesture) {
        log("setGestureAction isGesture=" + isGesture);
        this.gestureAction = isGesture;
    }

    /**
     * 设置画笔宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        log("setStrokeWidth:" + strokeWidth);
        this.strokeWidth = strokeWidth;
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(strokeWidth * 3);
        } else {
            mPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 设置画笔颜色
     */
    public void setColor(int color, int colorStr) {
        log("setColor :color" + color + ",  colorStr:" + colorStr);
        currentColor = Integer.toString(colorStr);
        mPaint.setColor(color);
        updatePaintForTool();
    }

    /**
     * Expects "#RRGGBB". The digits after the first character are parsed as hex for the sent
     * string, so "#78a7f5" gives "7907317". An eight-digit value above 7FFFFFFF makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setColor(String color) {
        log("setColor color:" + color);
        currentColor = String.valueOf(Integer.parseInt(color.substring(1), 16));

        mPaint.setColor(Color.parseColor(color));
        updatePaintForTool();
    }

    /**
     * Called after every color change, because Paint.setColor also sets alpha and would otherwise
     * undo the highlighter's transparency.
     */
    private void updatePaintForTool() {
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            mPaint.setStrokeWidth(strokeWidth * 3);
            mPaint.setAlpha(FLUORESCENT_ALPHA);
        } else {
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setAlpha(255);
        }
    }

    /**
     * 撤销自己上一笔画
     */
    public void undo() {
        try {
            log("----undo--");
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            drawManager.studentUndo(userIdInPusher, currentFileName, currentPage, currentDocId);
        }catch (Exception e){
            Tools.handleException(TAG,e);
        }
    }

    /**
     * 老师撤销
     */
    public void teacherUndo() {
        // Same as undo but not limited to one user's strokes. It also leaves the redraw to the
        // caller.
        log("======teacherUndo=======");
        drawManager.teacherUndo(currentFileName, currentPage, currentDocId);
    }

    /**
     * 设置画板
     */
    public void setWhiteboard(int width, int height, boolean isWhiteBoard) {
        log("==setWhiteboard==" + "" + "width:" + width + ", " + "getWidth:" + this.getWidth() + "," + "height:" + height + ", " +
                "getWidth:" + this.getHeight() + ", " + "isWhiteBoard:" + isWhiteBoard);

        if (docSize.width != 0 && (docSize.width != width || docSize.height != height) && originalHeight > 0) {
            float imageScale = (float) (originalWidth * 1.0 / originalHeight);
            float dstScale = (float) (width * 1.0 / height);
            if (dstScale >= imageScale) {
                drawHeight = height;
                drawWidth = (int) (drawHeight * imageScale);
            } else {
                drawWidth = width;
                drawHeight = (int) (drawWidth / imageScale);
            }
        } else {
            originalWidth = width;
            originalHeight = height;
            drawHeight = height;
            drawWidth = width;
        }
        docSize.width = width;
        docSize.height = height;
        // A fresh DocPage replaces pageInfo when none exists yet, or when a whiteboard is
        // requested while the page is already the whiteboard id.
        if (pageInfo == null) {
            pageInfo = new DocPage();
        } else if (isWhiteBoard && pageInfo.getDocId().equals("WhiteBorad")) {
            pageInfo = new DocPage();
        }
        // Drops any pending single shape so that startDrawing repaints every stored shape on the
        // new bitmap.
        disableDrawOnce();
        startDrawing();
    }

    /**
     * Mode 1 fits the page inside the frame through fitToWindow. Mode 2 fills the frame width and
     * lets the height grow to keep the aspect, so the web view can scroll. Any other mode only
     * updates flags and the scroll setting.
     */
    public void setDocFrame(int width, int height, int doc_mode) {
        disableDrawOnce();
        docMode = doc_mode;
        isScrollable = doc_mode == 2;
        if (docWebView != null) {
            docWebView.setCanScroll(isScrollable);
        }
        if (doc_mode == 1) {
            fitToWindow(width, height);
        } else if (doc_mode == 2) {
            if (pageInfo == null) {
                pageInfo = new DocPage();
            }
            if (!isWhiteboard()) {
                docSize.width = width;
                docSize.height = height;
                // Keeps the previous draw aspect: an 800x400 page in a 1000-wide frame becomes
                // 1000x500.
                float imageScale = (float) (drawWidth * 1.0 / drawHeight);
                drawWidth = width;
                drawHeight = (int) (drawWidth / imageScale);
                applyLayoutSize(width, drawHeight);
                log("mode==2 isWhiteboard:" + "false," + "drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            } else {
                docSize.width = width;
                docSize.height = height;
                drawWidth = width;
                drawHeight = height;
                applyLayoutSize(width, height);
                log("mode==2" + "  " + "isWhiteboard:" + "true," + "drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            }
            log("setDocFrame");
            startDrawing();
        }
    }

    /**
     * Fits the original aspect into width x height. With a known original it always resizes and
     * redraws: 1600x800 into 1000x1000 gives 1000x500, and into 2000x800 gives 1600x800. Without
     * an original, an empty frame adopts the given size.
     */
    private void fitToWindow(int width, int height) {

        if (pageInfo == null) {
            pageInfo = new DocPage();
        }
        log("==setWhiteboard==" + "" + "width:" + width + ", " + "getWidth:" + this.getWidth() + "," + "height:" + height + ", " +
                "getHeight:" + this.getHeight() + ", " + "isWhiteBoard:" + isWhiteboardPage);

        boolean restart = false;

        if (originalHeight > 0) {

            float imageScale = (float) (originalWidth * 1.0 / originalHeight);
            log("handleFitWindow-- " + "[" + width + "," + height + "]" + " original " +
                    "[" + originalWidth + ", " + originalHeight + "]");
            float dstScale = (float) (width * 1.0 / height);
            restart = true;

            if (dstScale >= imageScale) {
                drawHeight = height;
                drawWidth = (int) (drawHeight * imageScale);
            } else {
                drawWidth = width;
                drawHeight = (int) (drawWidth / imageScale);
            }
        } else if (docSize.width == 0) {
            originalWidth = width;
            originalHeight = height;
            drawHeight = height;
            drawWidth = width;
        }
        docSize.width = width;
        docSize.height = height;

        // docSize.width now equals width, so without a known original this second test holds only
        // for a zero width.
        if (restart || docSize.width == 0) {
            disableDrawOnce();
            log("handleFitWindow--setDocRealSize " + "[" + drawWidth + "," + drawHeight + "]");
            applyLayoutSize(drawWidth, drawHeight);
            startDrawing();
        }

    }

    private void resizeLayout(int width, int height) {
        try {
            (docWebView.getLayoutParams()).width = width;
            (docWebView.getLayoutParams()).height = docSize.height;
            ViewGroup.LayoutParams mLayoutParams = this.getLayoutParams();
            mLayoutParams.width = width;
            mLayoutParams.height = height;
        }catch (Exception e){
            Tools.handleException(TAG,e);
            LogUtil.e(TAG, "mDocWebView cannot be null");
        }
    }


    /**
     * Gives the web view and this view the same size, then reports it together with the frame size
     * to sizeChangeListener. Passing the params back through setLayoutParams is what asks for a
     * new layout. Exceptions, such as missing params before the view is attached, are logged.
     */
    private void applyLayoutSize(int width, int height) {
        try {
            if (docWebView != null) {
                docWebView.getLayoutParams().width = width;
                docWebView.getLayoutParams().height = height;
                docWebView.setLayoutParams(docWebView.getLayoutParams());
            }
            ViewGroup.LayoutParams mLayoutParams = this.getLayoutParams();
            mLayoutParams.width = width;
            mLayoutParams.height = height;
            this.setLayoutParams(mLayoutParams);
            if (sizeChangeListener != null) {
                sizeChangeListener.onSizeChange(width, height, docSize.width, docSize.height);
            }
        }catch (Exception e){
            Tools.handleException(TAG,e);
            LogUtil.e(TAG, "mDocWebView cannot be null");
        }
    }


    /**
     * 切换背景
     */
    private DocPage pageInfo;

    /**
     * Records the page and its ids, notes whether the document id changed, and picks the mode: doc
     * modes 1 and 2 are pictures, url "#" is the whiteboard, and anything else is a picture. It
     * does not resize or redraw.
     */
    public void setDocBackground(DocPage pageInfo) {
        disableDrawOnce();
        log("--setDocBackground——");
        isDrawing = false;
        this.pageInfo = pageInfo;
        currentPage = pageInfo.getPageIndex();
        currentDocId = pageInfo.getDocId();
        currentFileName = pageInfo.getFileName();
        // PicLoadListener reads this to decide whether the layout should be resized for the new
        // image.
        docChanged = !TextUtils.equals(lastDocId, currentDocId);
        lastDocId = currentDocId;
        if (pageInfo.getDocMode() == 1 || pageInfo.getDocMode() == 2) {
            isWhiteboardPage = false;
            log("docMode" + pageInfo.getDocMode());
        } else if ("#".equals(pageInfo.getUrl())) {
            isWhiteboardPage = true;
            log("whiteboard mode");
        } else {
            isWhiteboardPage = false;
            log("pic mode");
        }
    }

    /**
     * Updates only the ids that outgoing draw data carries. pageInfo, the mode and the bitmap stay
     * as they are.
     */
    public void setDocBackground(String picUrl, int page, String docId, String name) {
        currentFileName = name;
        currentDocId = docId;
        currentPage = page;
    }

    /**
     * Vertical uses a box getScreenHeight wide and getScreenWidth tall. For an 800x400 drawing on
     * a 1080x1920 screen the box is 1920x1080, and dstScale 1.78 is below 2, so the result is
     * 1920x960. Otherwise the original aspect is fitted into docSize. Whiteboards take the whole
     * box either way.
     */
    public void rotate(boolean isVertical) {
        disableDrawOnce();
        log("---begin rotate---");
        if (isVertical) {
            float dstScale = (float) (Tools.getScreenHeight() * 1.0 / Tools.getScreenWidth());
            float imageScale = (float) (drawWidth * 1.0 / drawHeight);
            if (dstScale >= imageScale) {
                drawHeight = Tools.getScreenWidth();
                drawWidth = (int) (drawHeight * imageScale);
            } else {
                drawWidth = Tools.getScreenHeight();
                drawHeight = (int) (drawWidth / imageScale);
            }
            if (isWhiteboardPage) {
                drawWidth = Tools.getScreenHeight();
                drawHeight = Tools.getScreenWidth();
            }
        } else {
            float dstScale = (float) (docSize.width * 1.0 / docSize.height);
            float imageScale = (float) (originalWidth * 1.0 / originalHeight);
            if (dstScale >= imageScale) {
                drawHeight = docSize.height;
                drawWidth = (int) (drawHeight * imageScale);
            } else {
                drawWidth = docSize.width;
                drawHeight = (int) (drawWidth / imageScale);
            }
            if (isWhiteboardPage) {
                drawHeight = docSize.height;
                drawWidth = docSize.width;
            }
        }
        startDrawing();
    }

    /**
     * Single-shape mode. When armed, startDrawing keeps the current bitmap and passes only this
     * shape to drawShapes. When not armed, it clears the bitmap and passes null.
     */
    private DrawInfo.DrawShape drawOnceItem;
    private boolean drawOnce;

    /**
     * Builds a shape from one live message and keeps it. Nothing is drawn until enableDrawOnce is
     * called and a later startDrawing runs.
     */
    public void drawContent(JSONObject drawObj) {
        log("---drawContent---");
        drawOnceItem = drawManager.createShape(drawObj);
        hasDrawData = drawOnceItem != null;
    }

    /**
     * Arms single-shape mode only if the last message gave a shape. Otherwise it drops the held
     * shape so the next redraw is a full one.
     */
    public void enableDrawOnce() {
        drawOnce = hasDrawData;
        if (!drawOnce) {
            drawOnceItem = null;
        }
    }

    /**
     * Called by every size and page change so the next startDrawing clears the bitmap and repaints
     * every stored shape.
     */
    public void disableDrawOnce() {
        drawOnce = false;
        drawOnceItem = null;
    }

    /**
     * Feeds history records to drawManager in order. Each entry's "data" is itself a JSON string
     * that is parsed again, type 12 entries are skipped, and a malformed entry is printed and
     * skipped.
     */
    public void drawContent(JSONArray drawLogs) {
        log("call method drawContent(JSONArray)");
        for (int index = 0; index < drawLogs.length(); index++) {
            try {
                JSONObject drawLog = drawLogs.getJSONObject(index);
                JSONObject drawObj = new JSONObject(drawLog.getString("data"));
                int type = drawObj.getInt("type");

                if (type == 12) {
                    continue;
                }
                drawManager.createShape(drawObj);

                // The check comes after createShape, so when pageInfo is null or on another page,
                // exactly one record is stored before the loop stops.
                if (pageInfo == null || pageInfo.getPageIndex() != currentPage || !pageInfo.getDocId().equals(currentDocId)) {
                    log("===pageInfo==" + pageInfo);
                    if (pageInfo != null) {
                        log("===currentPage==" + currentPage + "=====currentDocId===" + currentDocId);
                        log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                    }
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws only when pageInfo matches both the current page index and the current document id.
     * Otherwise it only logs.
     */
    public void startDrawPaint() {

        if (pageInfo != null && pageInfo.getPageIndex() == currentPage && pageInfo.getDocId().equals(currentDocId)) {
            startDrawing();
        } else {
            log("===pageInfo==" + pageInfo);
            if (pageInfo != null) {
                log("===currentPage==" + currentPage + "=====currentDocId===" + currentDocId);
                log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
            }
        }
    }

    /**
     * On the UI thread, shows the existing bitmap again unless the page uses the SDK. Then it
     * clears the current page in drawManager and asks CCAtlasClient to clear it.
     */
    @Deprecated
    public void stopLiveClearDraw() {
        this.post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    DocView.this.setImageBitmap(docBitmap);
                }
            }
        });
        if (drawManager != null) {
            drawManager.clear(currentPage);
            CCAtlasClient.getInstance().clear(currentFileName, currentPage, currentDocId, drawIdPrefix);
        }
    }

    /**
     * Only sends the clear request with drawIdPrefix. Local shapes are left for the caller or the
     * response to handle.
     */
    public void clear() {
        try {
            CCAtlasClient.getInstance().clear(currentFileName, currentPage, currentDocId, drawIdPrefix);
        }catch (Exception e){
            Tools.handleException(TAG,e);
        }
    }

    /**
     * Clears all local shapes without sending any request and without repainting the bitmap.
     */
    @Deprecated
    public void clearCallBack() {
        this.post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    DocView.this.setImageBitmap(docBitmap);
                }
            }
        });
        if (drawManager != null) {
            drawManager.clearAll();
        }
    }

    /**
     * Entry point for a live page change. Whiteboard pages (mode 0, url "#") go straight to the
     * web view with a size: this view's size when docMode is 0, the frame size otherwise. Every
     * other page loads its image first.
     */
    public void setWebViewData(JSONObject data) {
        log("--setWebViewData==");
        try {
            isHistory = false;
            String imageUrl = data.optString("url");
            int drawOrigWidth = data.optInt("width");
            int drawOrigHeight = data.optInt("height");
            // Computes a provisional draw size from the sizes in the JSON. For images,
            // PicLoadListener later replaces it with one based on the real image.
            calculateDrawSize(drawOrigWidth, drawOrigHeight);
            int docMode = data.optInt("mode");

            if (docMode == 0) {
                if (imageUrl.equals("#")) {
                    log("---webview data whiteboard---");
                    if (this.docMode == 0) {
                        this.drawWidth = getWidth();
                        this.drawHeight = getHeight();
                        // The JSON is changed in place, so the caller's object carries the chosen
                        // size afterwards.
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetDocSize();
                        data.put("width", docSize.width);
                        data.put("height", docSize.height);
                    }
                    // Wraps the page in a page_change message with the current time, the same
                    // shape PicLoadListener sends.
                    JSONObject newData = new JSONObject();
                    newData.put("action", "page_change");
                    newData.put("value", data);
                    newData.put("time", System.currentTimeMillis());

                    docWebView.setPPTBackground(newData, isPptMode);
                } else {
                    log("--webview data is pic---");
                    handleWebViewImage(data, false);
                }
            } else {
                String logMessage  = "---webview data---";
                // 速课
                if (docMode == 2) {
                    logMessage += "Speed  document";
                }else {
                    logMessage += "Non-speed document";
                }
                log(logMessage + docMode);
                handleWebViewImage(data, false);
            }
            // Posted so the visibility and scale-type changes run on the UI thread.
            this.post(new Runnable() {
                @Override
                public void run() {
                    docWebView.setVisibility(View.VISIBLE);
                    setScaleType(ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // set webview data
    public void setHistoryData(JSONObject data) {
        try {
            log("==setHistoryData==");
            isHistory = true;
            String imageUrl = data.getString("url");
            int drawOrigWidth = data.optInt("width");
            int drawOrigHeight = data.optInt("height");
            int docMode = data.getInt("mode");

            calculateDrawSize(drawOrigWidth, drawOrigHeight);
            if (docMode == 0) {
                if (imageUrl.equals("#")) {
                    if (this.docMode == 0) {
                        this.drawWidth = getWidth();
                        this.drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    } else {
                        resetDocSize();
                        data.put("width", docSize.width);
                        data.put("height", docSize.height);
                    }
                    JSONObject newData = new JSONObject();
                    newData.put("action", "page_change");
                    newData.put("value", data);
                    newData.put("time", System.currentTimeMillis());
                    docWebView.setDocHistory(data);
                } else {
                    handleWebViewImage(data, true);
                }
            } else {
                handleWebViewImage(data, true);
            }
        }catch (Exception e){
            Tools.handleException(EXCEPTION_TAG,e);
        }
    }

    /**
     * Makes the frame size both the original and the draw size and applies it to both views.
     * Whiteboards in a non-zero doc mode use this.
     */
    private void resetDocSize() {
        originalWidth = docSize.width;
        originalHeight = docSize.height;
        drawWidth = docSize.width;
        drawHeight = docSize.height;
        applyLayoutSize(drawWidth, drawHeight);
    }

    /**
     * Clears all local shapes and sends a clear request with null in the prefix position, where
     * clear passes drawIdPrefix. After recycle, drawManager is null and nothing happens.
     */
    public void clearAll() {
        if (drawManager != null) {
            drawManager.clearAll();
            CCAtlasClient.getInstance().clear(currentFileName, currentPage, currentDocId, null);
        }
    }

    @Deprecated
    public void clearAllCallBack() {
        clearCallBack();
    }

    /**
     * Marks the web view's page change as not complete and starts the image load that sizes the
     * page. A url starting with "http:" has every "http:" replaced by "https:". A url with neither
     * prefix, such as a protocol-relative one, gets "https:" in front, so an empty url becomes
     * "https:".
     */
    public void handleWebViewImage(JSONObject pageObj, boolean isHistory) {
        try {
            log("-----handleWebViewImage---");
            docWebView.setPageChangeComplete(false);
            String imageUrl = pageObj.optString("url");
            if (imageUrl.startsWith("http:")) {
                imageUrl = imageUrl.replace("http:", "https:");
            } else if (!imageUrl.startsWith("https:")) {
                imageUrl = "https:"+imageUrl;
            }
            retryCount = 0;
            this.picUrl = imageUrl;
            this.webViewJson = pageObj;
            //获取图片大小，用户drawView的尺寸进行设置
            getPicSize();
        }catch (Exception e){
            Tools.handleException(TAG,e);
        }

    }

    /**
     * preload fetches and decodes the image without showing it. The listener gets the drawable,
     * whose size drives the layout.
     */
    private void getPicSize() { //下载图片
        Glide.with(context).load(picUrl).listener(new PicLoadListener(webViewJson, isHistory)).preload();
    }

    /**
     * Keeps the page JSON and history flag from the moment the request was built.
     */
    private class PicLoadListener implements RequestListener {
        private final JSONObject pageJson;
        private final boolean isHistory;

        PicLoadListener(JSONObject object, boolean b) {
            this.pageJson = object;
            this.isHistory = b;
        }

        /**
         * Returning false lets Glide go on with its default failure handling. The retry goes
         * through getPicSize, which reads the current picUrl and webViewJson fields again.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target,
                                    boolean isFirstResource) {
            log("--onLoadFailed--pic download error");
            if (retryCount <= 2) {
                retryCount++;
                log("--onLoadFailed--retry" + retryCount + "time");
                getPicSize();
            } else {
                docWebView.loadDataError();
            }
            return false;
        }

        /**
         * Fits the real image into this view, or into the frame size if the view is not laid out
         * yet. A 2000x1000 image in a 1080x1920 view gives dstScale 0.5625, below 2, so the size
         * is 1080x540. After a document change it also resizes the layout, then writes the size
         * into the page JSON and forwards it.
         */
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target,
                                       DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;
            try {
                log( "=webview ==onResourceReady===");
                int imageWidth = drawable.getIntrinsicWidth();
                int imageHeight = drawable.getIntrinsicHeight();
                originalWidth = imageWidth;
                originalHeight = imageHeight;
                int dstWidth = DocView.this.getWidth();
                int dstHeight = DocView.this.getHeight();
                if (dstWidth == 0 || dstHeight == 0) { //docview图片没有显示出来，判断docscreen
                    dstWidth = docSize.width;
                    dstHeight = docSize.height;
                }
                float imageScale = (float) (imageWidth * 1.0 / imageHeight);
                float dstScale = (float) (dstWidth * 1.0 / dstHeight);
                if (dstScale >= imageScale) {
                    drawHeight = dstHeight;
                    drawWidth = (int) (drawHeight * imageScale);
                } else {
                    drawWidth = dstWidth;
                    drawHeight = (int) (drawWidth / imageScale);
                }
                log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight
                        + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
                // Mode 1 fits again into the frame size instead of the view, because the view may
                // still hold the previous page's size.
                if (docMode == 1 && docChanged) {
                    float dstScale1 = (float) (docSize.width * 1.0 / docSize.height);
                    if (dstScale1 >= imageScale) {
                        drawHeight = docSize.height;
                        drawWidth = (int) (drawHeight * imageScale);
                    } else {
                        drawWidth = docSize.width;
                        drawHeight = (int) (drawWidth / imageScale);
                    }
                    applyLayoutSize(drawWidth, drawHeight);

                } else if (isScrollable && docChanged) {
                    float scale = (float) (drawWidth * 1.0 / drawHeight);
                    drawWidth = dstWidth;
                    drawHeight = (int) (drawWidth / scale);
                    applyLayoutSize(drawWidth, drawHeight);
                }

                pageJson.put("width", drawWidth);
                pageJson.put("height", drawHeight);
                JSONObject newData = new JSONObject();
                newData.put("action", "page_change");
                newData.put("value", pageJson);
                newData.put("time", System.currentTimeMillis());
                if (isHistory) {
                    docWebView.setDocHistory(pageJson);
                } else {
                    docWebView.setPPTBackground(newData, isPptMode);
                }
            }catch (Exception e){
                Tools.handleException(TAG,e);
            }
            // Returning false lets Glide finish the request normally.
            return false;
        }
    }

    /**
     * Before layout the view is 0x0, so dstScale is NaN, both comparisons fail and the draw size
     * becomes 0, which startDrawing rejects. A zero height in the JSON gives an infinite image
     * scale and a draw height of 0.
     */
    private void calculateDrawSize(int drawOrigWidth, int drawOrigHeight) {
        int dstWidth = this.getWidth();
        int dstHeight = this.getHeight();
        originalWidth = drawOrigWidth;
        originalHeight = drawOrigHeight;

        float imageScale = (float) (drawOrigWidth * 1.0 / drawOrigHeight);
        float dstScale = (float) (dstWidth * 1.0 / dstHeight);
        if (dstScale >= imageScale) {
            drawHeight = dstHeight;
            drawWidth = (int) (drawHeight * imageScale);
        } else {
            drawWidth = dstWidth;
            drawHeight = (int) (drawWidth / imageScale);
        }
        log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight
                + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
    }

    /**
     * Rejects non-positive sizes. Otherwise it makes sure a bitmap of the right kind and size
     * exists, clears it unless single-shape mode is armed, repaints pageInfo's shapes and shows
     * the result.
     */
    private void startDrawing() {
        log("宽高 drawWidth=" + drawWidth + ",drawHeight=" + drawHeight);

        if (drawWidth <= 0 || drawHeight <= 0) {
            LogUtil.e(TAG, "setWhiteboard width or height error!!");
            log( "startDrawing setWhiteboard width or height error!!");
            return;
        }
        log( "==startDrawing==" + Thread.currentThread().toString());
        try {
            if (isWhiteboardPage) {

                // ARGB_4444 uses 2 bytes per pixel. Whiteboard bitmaps also make the view
                // background fully transparent.
                if (bitmapType != 1 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    log("===whiteboard==Bitmap.createBitmap====");
                    docBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    bitmapCanvas.setBitmap(docBitmap);
                    setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                bitmapType = 1;
                bitmapWidth = drawWidth;
                bitmapHeight = drawHeight;
            } else {
                if (bitmapType != 2 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    bitmapWidth = drawWidth;
                    bitmapHeight = drawHeight;
                    log( "==pic===Bitmap.createBitmap===" + "drawWidth=" + drawWidth + ", drawHeight=" + drawHeight);
                    docBitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    bitmapCanvas.setBitmap(docBitmap);
                }
                bitmapType = 2;
            }
            // The CLEAR mode sets every pixel to transparent, so only the shapes drawn next
            // remain.
            if (!drawOnce) {
                bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            if (drawManager != null && pageInfo != null) {
                if (!drawOnce) {
                    drawOnceItem = null;
                }
                // pageInfo tells drawManager which page's shapes to paint. Shapes are scaled to
                // the draw size.
                drawManager.drawShapes(pageInfo, bitmapCanvas, drawWidth, drawHeight, drawOnceItem);
            }
            setImageBitmap(docBitmap);
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * Returns the original page size, not the size drawn on screen.
     */
    public int getDocWidth() {
        return originalWidth;
    }

    public int getDocHeight() {
        return originalHeight;
    }

    private void log(String logMessage) {
        Tools.log(TAG, logMessage);
    }

    /**
     * Stops the flush loop and the touch thread, releases drawManager and drops buffered points.
     * Methods that check drawManager for null do nothing afterwards.
     */
    public void recycle() {
        try {
            if (drawHandler != null) {
                drawHandler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quit();
            }
            if (drawManager != null) {
                drawManager.release();
                drawManager = null;
            }
            if (touchHandler != null) {
                touchHandler.clear();
            }
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }

    }

    public void setTextClickListener(TextClickListener listener) {
        textClickListener = listener;
    }

    /**
     * Receives the applied view size and the frame size from applyLayoutSize.
     */
    public interface SizeChangeListener {
        void onSizeChange(int viewWidth, int viewHeight, int realViewWidth, int realViewHeight);
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    /**
     * Written on the touch thread. startX and startY hold the press point in view pixels, and
     * startX is -1 after a straight line ends. textX and textY hold the last text position as
     * fractions of the draw area. moveX and moveY hold the latest straight-line end.
     */
    private float startX;
    private float startY;
    private float textX;
    private float textY;
    private float moveX;
    private float moveY;

    /**
     * Runs on handlerThread and handles two kinds of message: touch events (what 0) and the
     * DRAW_MESSAGE flush, which resends itself every 100 ms while a stroke lasts.
     */
    private class TouchHandler implements Handler.Callback {
        /**
         * Points of the current stroke as fractions of the draw area. Each press makes a new list.
         */
        private ArrayList<LinePoint> linePoints;

        //按压的时间
        private long pressTime;

        @Override
        public boolean handleMessage(Message msg) {
            // Only plain-pen strokes are sent in pieces. Each batch keeps its last point to start
            // the next batch, so the pieces join into one line.
            if (msg.what == DRAW_MESSAGE) {
                try {
                    if (isDrawing && currentTool == Tool_PEN && !isEraser) {
                        if (linePoints != null && linePoints.size() > 0) {
                            LinePoint lastPoint = linePoints.get(linePoints.size() - 1);
                            CCAtlasClient.getInstance().sendLine(currentFileName, currentPage, currentDocId,
                                    drawWidth, drawHeight, currentColor, strokeWidth, linePoints, currentDrawId);
                            linePoints.clear();
                            if (lastPoint != null) {
                                linePoints.add(lastPoint);
                            }
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(EXCEPTION_TAG,e);
                }
                // Reschedules itself whatever the outcome. onTouchUp removes it when a stroke is
                // sent.
                drawHandler.sendEmptyMessageDelayed(DRAW_MESSAGE, 100);
                return true;
            }

            TouchEvent touchEvent = (TouchEvent) msg.obj;
            float x = touchEvent.getX();
            float y = touchEvent.getY();
            //view在docView中的top和bottom
            int top = (DocView.this.getHeight() - drawHeight) / 2;
            int bottom = top + drawHeight;
            //view 在docView中的left和right
            int left = (DocView.this.getWidth() - drawWidth) / 2;
            int right = left + drawWidth;

            // A touch outside the page area ends the stroke as if the finger had lifted, except
            // with the text tool.
            if (x >= left && x <= right && y >= top && y <= bottom) {
                switch (touchEvent.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        onTouchDown(touchEvent, top, bottom, left, right, x, y);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (currentTool == Tool_TEXT) {
                            return true;
                        }
                        if (isDrawing) {
                            if (currentTool == Tool_PEN || currentTool ==
                                    TOOL_FLUORESCENT_PEN) {
                                synchronized (DocView.this) {
                                    // The previous point is the control point and the midpoint to
                                    // the new point is the end, which smooths the line.
                                    path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) /
                                            2);
                                }
                                // Stored as fractions so other sizes can scale them: x 540 with
                                // left 0 and width 1080 gives 0.5.
                                LinePoint linePoint = new LinePoint(currentDrawId, (x - left)
                                        / drawWidth, (y - top) / drawHeight);
                                linePoints.add(linePoint);
                                lastX = x;
                                lastY = y;
                            } else if (currentTool == TOOL_STRAIGHT_LINE) {
                                moveX = x;
                                moveY = y;
                            }
                        } else {
                            if (path != null) {
                                path.reset();
                            }
                        }
                        // invalidate must run on the UI thread, so it is posted from here.
                        post(new Invalidator());
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onTouchUp(x, y, left, top);
                    break;

                    default:

                        break;
                }
            } else {
                if (currentTool != Tool_TEXT) {
                    onTouchUp(x, y, left, top);
            }
            }


            return true;
        }

        /**
         * Resets the on-screen path, then sends an active stroke. Straight lines add their end
         * point first. Text only records its position and may fire the click listener. Eraser
         * strokes go through sendEraser with eraserWidth, and other tools send all their points
         * with their pusher type.
         */
        private void onTouchUp(float x, float y, int left, int top) {
            synchronized (DocView.this) {
                if (path != null) {
                    path.reset(); //重置，为下次作画准备，并不是清除
                }
            }

            if (!isDrawing) {
                return;
            }
            if (!isEraser) {
                if (currentTool == TOOL_STRAIGHT_LINE) {
                    startX = -1;
                    LinePoint linePoint = new LinePoint(currentDrawId, (x - left)
                            / drawWidth, (y - top) / drawHeight);
                    linePoints.add(linePoint);
                } else if (currentTool == Tool_TEXT) {
                    // Text is not sent from here; sendDrawText later uses this position. A lift at
                    // x 540 with left 0 and width 1080 gives 0.5.
                    textX = (x - left) / drawWidth;
                    textY = (y - top) / drawHeight;
                    boolean isClick = false;
                    ViewConfiguration configuration = ViewConfiguration.get(context);
                    int mTouchSlop = configuration.getScaledTouchSlop();
                    // ACTION_MOVE returns early for text, so lastX and lastY still hold the press
                    // point. A lift within the system touch slop of it, and under 300 ms after the
                    // press, counts as a tap.
                    if (Math.abs(x - lastX) <= mTouchSlop && Math.abs(y - lastY) <= mTouchSlop) {
                        isClick = true;
                    }
                    if (isClick && (SystemClock.uptimeMillis() - pressTime) < 300) {
                        DocView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                if (textClickListener != null) {
                                textClickListener.onClick();
                            }
                        }
                        });
                        return;
                    }
                    return;
                }
                CCAtlasClient.getInstance().sendLine(getPusherType(), currentFileName, currentPage, currentDocId,
                        drawWidth, drawHeight, currentColor, strokeWidth, linePoints, currentDrawId);
            } else {
                CCAtlasClient.getInstance().sendEraser(currentFileName, currentPage, currentDocId,
                        drawWidth, drawHeight, currentColor, eraserWidth, linePoints, currentDrawId);
            }
            // Ends the stroke and stops the flush loop so no more pieces of it are sent.
            isDrawing = false;
            drawHandler.removeMessages(DRAW_MESSAGE);
        }


        /**
         * 按压处理
         */
        private void onTouchDown(TouchEvent touchEvent, int top, int bottom, int left, int right, float x, float y) {
            startX = x;
            startY = y;
            lastX = x;
            lastY = y;

            currentDrawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();

            if (currentTool == Tool_TEXT) {
                pressTime = SystemClock.uptimeMillis();
                isDrawing = true;
                return;
            }

            synchronized (DocView.this) {
                if (path == null) {
                    path = new Path();
                }
                path.reset();
                //移动的起点
                path.moveTo(x, y);
            }
            LinePoint linePoint = new LinePoint(currentDrawId, (x - left)
                    / drawWidth, (y - top) / drawHeight);
            linePoints = new ArrayList<>();
            linePoints.add(linePoint);
            isDrawing = true;
            log("currentDrawId:" + currentDrawId + "  onTouchEvent: [ " + left + "-" + top + "-" + right +
                            "-" + bottom
                            + " ]");
            // With timely paint on, the first flush runs at once and then repeats itself every 100
            // ms.
            if (isTimelyPaint()) {
                Message msg = Message.obtain();
                msg.obj = touchEvent;
                msg.what = DRAW_MESSAGE;
                drawHandler.sendMessage(msg);
            }
        }

        /**
         * Drops the buffered points of an unfinished stroke.
         */
        public void clear() {
            if (linePoints != null && !linePoints.isEmpty()) {
                linePoints.clear();
            }
            linePoints = null;
        }
    }

    /**
     * Snapshot of a touch action and position, created for each event and carried as the Message
     * object.
     */
    private class TouchEvent implements Serializable {
        private int action;
        private float x ;
        private float y ;

        public TouchEvent(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Posted from the touch thread so the redraw request runs on the UI thread.
     */
    private class Invalidator implements Runnable {
        @Override
        public void run() {
            DocView.this.invalidate();
        }
    }

    /**
     * Frame size given by setWhiteboard, setDocFrame and fitToWindow. A width of 0 means no frame
     * has been set yet.
     */
    private final class DocSize {
        int width, height;
    }
}
