/*
 * Parses whiteboard drawing messages given as JSON into shape objects, stores them by document id
 * and page number, and paints a page's stored shapes onto a Canvas. createShape reads the message
 * type and either builds a DrawShape subclass or applies a clear, undo or erase action to the
 * stored lists. New shapes go through addShape, which also joins consecutive pen pieces.
 * drawShapes later reads the list for a DocPage and calls each shape's draw, which scales
 * coordinates stored as fractions of the page by the canvas size. The fields currentDocId, drawid
 * and lastType carry state from one createShape call to the next, so messages must be fed in
 * arrival order.
 */
package com.bokecc.ccdocview.model;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.bokecc.ccdocview.DensityUtil;
import com.bokecc.ccdocview.DocResponseParser;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.doc.LinePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于存储绘图产生的相关数据：
 * 曲线或直线
 * 形状（矩形、三角形、圆）
 */

public class DrawInfo implements Serializable {
	private final String TAG = "DrawInfo";
	/**
	 * These constants are compared with the "type" field of each message, in the createShape
	 * switch and in the draw methods.
	 */
	public static final int TYPE_CIRCLE = 4;  //圆
	public static final int TYPE_RECT = 3;    //矩形
	public static final int TYPE_ARROW = 11;    //直线
	public static final int TYPE_TRIANGLE = 15;  //三角形
	public static final int TYPE_TEXT = 5;  //文本
	public static final int TYPE_ELLIPSE = 19;  //椭圆
	public static final int TYPE_RECT_B = 23;  //实心矩形
	public static final int TYPE_RECT_C = 20;  //矩形
	private static final int TYPE_CLEAR_PAGE = 0;  //清除页面
	private static final int TYPE_POLYLINE = 10;  //橡皮擦
	public static final int TYPE_CIRCLE_B = 24;  //实心圆
	public static final int TYPE_ARROW_B = 21;  //箭头
	public static final int TYPE_ARROW_C = 22;  //双箭头
	public static final int TYPE_TRIANGLE_B = 25;  //实心三角形
	private static final int TYPE_CURSOR = 12;  //光标
	private static final int TYPE_ERASE = 9;  //擦除
	private static final int TYPE_CLEAR_SET = 6;  //清除文档
	private static final int TYPE_CLEAR_ALL = 7;  //清除所有
	private static final int TYPE_UNDO = 1;  //撤销
	private static final int TYPE_PEN = 13;  //笔
	private static final int TYPE_CURVE = 2;  //曲线
	//上一条绘图消息的类型
	private int lastType;
	/**
	 * Used to convert dp values for arrow heads and text margins, and passed to each CursorView;
	 * it is set once by the constructor.
	 */
	private Context context;
	/**
	 * Holds the drawid of the latest message that carried one. It is not reset when a message
	 * lacks the key, so TYPE_ERASE and the point lists of later shapes may use an older id.
	 */
	private String drawid;
	/**
	 * Raw "draw" string of the latest cursor message, written both by createShape and by the
	 * CursorShape constructor.
	 */
	private String drawData="";
	/**
	 * 按文档id和页码存放画笔画出的图形，存放了该形状的相关信息（坐标点，宽度，高度或坐标点集，宽度等）
	 * 在刷新界面的时候根据存放的点的相关信息画出图形
	 */
	private Map<String,Map<Integer,List<DrawShape>>> shapesByDocAndPage = new ConcurrentHashMap<>();
	/**
	 * Empties one page of the document named by currentDocId, which is the docid of the most
	 * recent createShape message. The page's list stays in the map; only its entries are dropped.
	 */
	public void clear(int mCurrentPage) {
		if (shapesByDocAndPage != null&& currentDocId != null
                && shapesByDocAndPage.get(currentDocId) != null) {
			List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(mCurrentPage);
			if(values!=null){
				values.clear();
			}
		}
	}

	public void clearAll() {
		shapesByDocAndPage.clear();
	}


	/**
	 * Set from the "docid" of each parsed message, and reused by clear(int) and by createShape
	 * when a message omits docid.
	 */
	private String currentDocId;

	/**
	 * Walks the page list from the newest entry backwards, removes the first shape with a
	 * non-empty drawId and sends that id to CCAtlasClient.undo. Shapes without a drawId are
	 * skipped, and at most one shape is undone per call. Example: for [A(id a), B(no id), C(id
	 * c)], C is removed and undone.
	 */
	public void teacherUndo(String currentFileName, int currentPage, String currentDocId) {
		Tools.log(TAG,"teacherUndo currentDocId:"+currentDocId+", currentFileName:"+currentFileName+", currentPage:"+currentPage);
		if(TextUtils.isEmpty(currentDocId)){
			return;
		}
        if(shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(currentPage)){
            List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(currentPage);
            for (int i=values.size()-1;i>=0;i--) {
                DrawShape next = values.get(i);
                if (!TextUtils.isEmpty(next.drawId)) {
                    values.remove(i);
					CCAtlasClient.getInstance().undo(currentFileName,currentPage,currentDocId,next.drawId);
                    break;
                }
            }

        }
	}

	/**
	 * Same newest-first search as teacherUndo, but a shape qualifies only when its viewerId equals
	 * userId. Shapes drawn by other users are passed over and left in place.
	 */
	public void studentUndo(String userId,String currentFileName, int currentPage, String currentDocId) {
		Tools.log(TAG,"studentUndo currentDocId:"+currentDocId+", currentFileName:"+currentFileName+", currentPage:"+currentPage+",userId:"+userId);
		if(TextUtils.isEmpty(currentDocId)){
			return;
		}
		if(shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(currentPage)){
			List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(currentPage);
			for (int i=values.size()-1;i>=0;i--) {
				DrawShape next = values.get(i);
				if (!TextUtils.isEmpty(next.drawId)) {
					if (TextUtils.equals(userId,next.viewerId)) {
						values.remove(i);
						CCAtlasClient.getInstance().undo(currentFileName,currentPage,currentDocId,next.drawId);
						break;
					}
				}
			}

		}
	}

	public String getDrawid() {
		return drawid;
	}

	/**
	 * 解析一条绘图消息：图形消息生成图形并保存到对应的文档页，清除类消息直接修改已保存的图形
	 */
	public DrawShape createShape(JSONObject json) {
		// This is the value returned on the exception path; it may hold a shape that was built but
		// never stored.
		DrawShape shape = null;
		try {
			// A missing type stays 0, which is TYPE_CLEAR_PAGE.
			int type = 0;
			if (!json.isNull("type")) {
				type = json.getInt("type");
			}
			if (!json.isNull("docid")) {
				currentDocId = json.getString("docid");
			}
			int page = 0;
			if (!json.isNull("page")) {
				page =  json.getInt("page");
				// Page 0 of the "WhiteBorad" document is stored under page -1, so its shapes are
				// found only under index -1.
				if(page==0&&TextUtils.equals("WhiteBorad",currentDocId)){
					page = -1;
				}
			}
			// drawid is read before the switch because the CurveShape, PenShape and CursorShape
			// constructors copy this field into each LinePoint.
			if (!json.isNull("drawid")) {
				drawid = json.getString("drawid");
			}
			switch (type) {
			case TYPE_CIRCLE:
			case TYPE_CIRCLE_B:		//画圆，TYPE_CIRCLE_B为实心圆
				shape = new CircleShape(json);
				// setFilled only records a flag; DrawShape.draw switches the paint to FILL when it
				// runs.
				if (type == TYPE_CIRCLE_B) {
					shape.setFilled(true);
				}
				break;
			case TYPE_ELLIPSE:		//画椭圆
				shape = new EllipseShape(json);
				break;
			case TYPE_RECT:			//画矩形
			case TYPE_RECT_C:		//画矩形
			case TYPE_RECT_B:		//画实心矩形
				shape = new RectShape(json);
				if (type == TYPE_RECT_B) {
					shape.setFilled(true);
				}
				break;
			case TYPE_CURSOR:     //光标
				// Cursor messages never return a shape. An empty "draw" string removes every
				// cursor on the page; otherwise the new cursor is stored and older ones are
				// trimmed. getString throws when "draw" is absent, which sends control to the
				// catch block.
				drawData = json.getString("draw");
				if(TextUtils.isEmpty(drawData)){
					if(shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(page)){
						List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(page);
						Iterator<DrawShape> it = values.iterator();
						while (it.hasNext()) {
							if(it.next().type==TYPE_CURSOR){
								it.remove();
							}
						}
					}
				}else{
					JSONArray points = json.optJSONArray("draw");
					// An empty point array ends the cursor, the same as an empty string.
					if(points.length()==0){
						if(shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(page)){
							List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(page);
							Iterator<DrawShape> it = values.iterator();
							while (it.hasNext()) {
								if(it.next().type==TYPE_CURSOR){
									it.remove();
								}
							}
						}
					}else{
						// CursorShape keeps only the last point of the array.
						CursorShape cursorShape = new CursorShape(json);
						addShape(currentDocId, page, cursorShape);
						if(shapesByDocAndPage!=null&&shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(page)){
							List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(page);
							List<DrawShape> cursorShapes = new ArrayList<>();
							for (int i = 0; i < values.size(); i++) {
								if(values.get(i).type==TYPE_CURSOR){
									cursorShapes.add(values.get(i));
								}
							}
							//只保留最新的一个光标
							if(cursorShapes.size()>1){
								// The scan from index 0 removes the first cursor it finds, which
								// is the oldest because addShape appends. It then returns at once,
								// so lastType records the cursor and the tail logic below is
								// skipped. Example: [pen, cursor1, cursor2] becomes [pen,
								// cursor2].
								for (int i = 0; i < values.size(); i++) {
									if(values.get(i).type==TYPE_CURSOR){
										values.remove(i);
										lastType = type;
										return null;
									}
								}
							}
						}

					}
				}
				break;
			case TYPE_CURVE:   // 画曲线
				shape = new CurveShape(json);
				break;
			case TYPE_ARROW:
			case TYPE_ARROW_C:
			case TYPE_ARROW_B:    //画直线或箭头
				shape = new ArrowShape(json);
				break;
			case TYPE_PEN:        //画铅笔或直线
				// Pen pieces are stored here directly so that addShape can merge them. shape is
				// then cleared so the shared addShape below does not store the same piece twice,
				// which means pen messages always return null.
				shape = new PenShape(json);
				addShape(currentDocId, page, shape);
				shape = null;
				break;
			case TYPE_POLYLINE:         //画橡皮擦或折线
				shape = new PolylineShape(json);
				break;
			case TYPE_ERASE:         //擦除指定drawid的图形
				// Removes every shape on the page whose drawId equals drawid. The scan runs
				// backwards so that removals do not shift indexes not yet visited.
				if(shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(page)){
					List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(page);
					for (int i=values.size()-1;i>=0;i--) {
						DrawShape shape1 = values.get(i);
						if (!TextUtils.isEmpty(shape1.drawId)) {
							if (shape1.drawId.equals(drawid)) {
								values.remove(i);
							}
						}
					}
				}
				break;
			case TYPE_CLEAR_PAGE:        //清除页面
				if(shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(page)) {
					List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(page);
					values.clear();
				}
				break;
			case TYPE_CLEAR_SET:         //清除文档
				// Keeps the document entry but empties its page map; later shapes for that
				// document rebuild their page lists through addShape.
				if(shapesByDocAndPage.containsKey(currentDocId)){
					Map<Integer, List<DrawShape>> values = shapesByDocAndPage.get(currentDocId);
					values.clear();
				}
				break;
			case TYPE_CLEAR_ALL:         //清除所有
				shapesByDocAndPage.clear();
				break;
			case TYPE_UNDO:															 	//撤销
				// Unlike teacherUndo, this removes the last stored shape whatever its drawId and
				// sends nothing to CCAtlasClient.
				if(shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(page)){
					List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(page);
					if(values.size()>0){
						values.remove(values.size()-1);
					}
				}
				break;
			case TYPE_TRIANGLE:
			case TYPE_TRIANGLE_B:														//画三角形，TYPE_TRIANGLE_B为实心三角形
				shape = new TriangleShape(json);
				if (type == TYPE_TRIANGLE_B) {
					shape.setFilled(true);
				}
				break;
			case TYPE_TEXT:
				shape = new TextShape(json);  //文本
				break;
			}
			// Types that only edit stored lists leave shape null, so nothing is added here.
			if (shape != null) {
				addShape(currentDocId, page, shape);
			}

			DrawShape result = null;
			//光标之后收到其他消息时移除光标
			if(lastType==TYPE_CURSOR&&type!=TYPE_CURSOR){
				if(shapesByDocAndPage!=null&&shapesByDocAndPage.containsKey(currentDocId)&&shapesByDocAndPage.get(currentDocId).containsKey(page)) {
					List<DrawShape> values = shapesByDocAndPage.get(currentDocId).get(page);
					Iterator<DrawShape> it = values.iterator();
					while (it.hasNext()) {
						DrawShape shape1 = it.next();
						if (shape1.type==TYPE_CURSOR) {
							it.remove();
						}
					}
				}
			}else{
				result = shape;
			}
			// lastType is updated on both branches, so the cursor check always sees the type of
			// the previous message.
			lastType = type;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			Tools.handleException("DocDrawInfo", e);
		}
		return shape;
	}

	/**
	 * Appends a shape to the list for docId and pageNo, creating the inner map and list on first
	 * use. Inner maps made here are HashMaps, while the outer map is a ConcurrentHashMap.
	 */
	private void addShape(String docId, int pageNo, DrawShape shape) {
		if (shapesByDocAndPage.containsKey(docId)) {
			if(shapesByDocAndPage.get(docId).containsKey(pageNo)){
				List<DrawShape> values = shapesByDocAndPage.get(docId).get(pageNo);
				try {
					//这里对drawid 一样的画笔合并点的处理 画笔半段推一个点上来 半段移除一个点
					if(shape instanceof PenShape&&values.size()>0){
						DrawShape shape1 = values.get(values.size() - 1);
						if(shape1 instanceof PenShape){
							PenShape penShape = (PenShape) shape1;
							if(TextUtils.equals(penShape.drawId,shape.drawId)&&!penShape.getPoints().isEmpty()&&!((PenShape) shape).getPoints().isEmpty()){
								List<LinePoint> points = penShape.getPoints();
								LinePoint linePoint = points.get(points.size()-1);

								PenShape penShapeNew = (PenShape) shape;
								// Pieces with an empty points list are not merged and are
								// added as they are.
								LinePoint linePoint1 = penShapeNew.getPoints().get(0);
								if(linePoint.x==linePoint1.x&&linePoint.y==linePoint1.y){
									values.remove(shape1);
									PenShape shapePre = (PenShape) shape;
									shapePre.getPoints().remove(0);
									shapePre.getPoints().addAll(0,points);
								}

							}
						}
					}
					// If anything above throws, the catch logs it and the shape is not added.
					values.add(shape);
				} catch (Exception e) {
					Tools.handleException(e);
					e.printStackTrace();
				}
			}else{
				List<DrawShape> values = new ArrayList<>();
				values.add(shape);
				Map<Integer, List<DrawShape>> listMap = shapesByDocAndPage.get(docId);
				listMap.put(pageNo,values);
			}
		}else{
			List<DrawShape> values = new ArrayList<>();
			values.add(shape);
			Map<Integer,List<DrawShape>> listMap = new HashMap<>();
			listMap.put(pageNo,values);
			shapesByDocAndPage.put(docId,listMap);
		}
	}

	/**
	 * 画出当前页的图形，shapeTemp不为空时只画这一个图形
	 */
	public void drawShapes(DocPage docPage, Canvas canvas, int zoomx, int zoomy, DrawShape shapeTemp) {
		// With no map for the docId nothing is drawn. shapeTemp is drawn only when the page
		// already has a list; otherwise nothing is painted, not even shapeTemp.
		int mCurrentPage = docPage.getPageIndex();
		String docId = docPage.getDocId();
		if(shapesByDocAndPage.get(docId)==null){
			Log.i(TAG, "startDrawing: no docid");
			return;
		}
		List<DrawShape> values = shapesByDocAndPage.get(docId).get(mCurrentPage);
		if (values != null) {
			if (shapeTemp != null) {
				DocResponseParser.log(TAG, "==Single stroke drawing, only one shape is drawn====");
				shapeTemp.draw(canvas, zoomx, zoomy);
			} else {
				DocResponseParser.log(TAG, "==Draw multiple shapes=====");
				// Shapes are drawn in list order, so later strokes paint over earlier ones, and
				// eraser polylines clear only what was drawn before them.
				for (int i = 0; i < values.size(); i++) {
					values.get(i).draw(canvas, zoomx, zoomy);
				}
			}
		}else{
			Log.i(TAG, "startDrawing: no page");
		}
	}


	/**
	 * Returns the stored inner map itself, so a caller's changes affect what drawShapes paints.
	 * Returns null when the document has no shapes.
	 */
	public Map<Integer, List<DrawShape>> getDocShapes(String currentDocId) {
		return shapesByDocAndPage.get(currentDocId);
	}

	/**
	 * Replaces any page map already stored for the document.
	 */
	public void setDocShapes(String currentDocId,Map<Integer, List<DrawShape>> shapes) {
		shapesByDocAndPage.put(currentDocId,shapes);
	}


    //dp 转为px  1dp在手机上的长度为 1/160英寸 ，计算公式  dp*px密度/160  (dpi)
    public static int dp2px(Context context, float value) {
		// Example: 3dp on a screen with density 2.0 gives 6; the int cast truncates the float
		// result.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}


	/**
	 * 按最大宽度自动换行，逐行绘制文字
	 */
	public static void drawMultilineText(Canvas canvas,float x,float y,String str,Paint pent,int maxWidth,int lineSpance,float textsize) {
		// Carriage returns are dropped and the text is split on newlines. Each part that fits
		// within maxWidth is kept whole, and wider parts are broken character by character.
		// Example: with maxWidth 100 and every character 30 wide, "abcd" sums to 30, 60, 90, 120,
		// so a break goes before "d", giving "abc" and "d".
		String[] texts = str.replaceAll("\r","").split("\n");
		StringBuilder sb = new StringBuilder();
		pent.setTextSize(textsize);
		for(String text:texts){
			int textwidth = (int) pent.measureText(text);
			if (textwidth <= maxWidth) {
				sb.append(text);
			}else{
				int count = text.length();
				float sumWidth = 0;
				for(int i=0;i<count;i++){
					char singlechar = text.charAt(i);
					float charwidth = pent.measureText(String.valueOf(singlechar));
					sumWidth = sumWidth+charwidth;
					if(sumWidth<=maxWidth){
						sb.append(singlechar);
					}else{
						sb.append("\n");
						sb.append(singlechar);
						// The character that overflowed starts the next line, so its width begins
						// the new sum.
						sumWidth = charwidth;
					}
				}
			}
			sb.append("\n");
		}


		// Every source line got a trailing newline above; unless the input itself ended with one,
		// the last added newline is removed.
		if(!str.endsWith("\n")){
			sb.deleteCharAt(sb.length()-1);
		}
		// split drops trailing empty strings, so blank lines at the very end produce no drawText
		// call.
		String[]  split1 = sb.toString().split("\n");
		for(String text:split1){
			canvas.drawText(text,x,y,pent);
			// Each line moves down by twice lineSpance; TextShape passes -(top + descent) from the
			// font metrics as lineSpance.
			y += lineSpance*2 ;//每行文字的高度
		}
	}




	/**
	 * Line or arrow built from a list of fractional points; only the first and last points are
	 * used when drawing.
	 */
	private class ArrowShape extends DrawShape {
		private List<Map<String,Double>> points = new ArrayList<Map<String,Double>>();

		ArrowShape(JSONObject json) throws JSONException {
			super(json);
			JSONArray jobj = json.getJSONArray("draw");
			JSONObject jp;
			for (int i = 0; i < jobj.length(); ++i) {   //获取所有的点
				jp = (JSONObject) jobj.get(i);
				Map<String,Double> mapPoint = new HashMap<String,Double>();
				mapPoint.put("x",jp.getDouble("x"));
				mapPoint.put("y",jp.getDouble("y"));
				points.add(mapPoint);
			}
		}


		// 直线或箭头的画法
		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			// The base draw runs first to set the stroke width. The start and end points are
			// scaled by the canvas width and height.
			super.draw(canvas, zoomx, zoomy);
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			Path path = new Path();
			float sx,sy,tx,ty;
			sx = (float) (points.get(0).get("x") * width);
			sy = (float) (points.get(0).get("y") * height);
			tx = (float) (points.get(points.size()-1).get("x") * width);
			ty = (float) (points.get(points.size()-1).get("y") * height);
			canvas.drawPoint(sx,sy, strokePaint);
			path.moveTo(sx, sy);     //起点
			path.lineTo(tx, ty);
			// TYPE_ARROW draws a bare line, TYPE_ARROW_B adds a head at the end point, and
			// TYPE_ARROW_C adds a head at both ends.
			if (type == TYPE_ARROW_C||type == TYPE_ARROW_B) {
				// Head length is the line thickness plus 3dp in pixels; for example, thickness 2
				// at density 2 gives 8.
				int nLarge = (int) thickness;
				// 设置箭头大小
				nLarge = DensityUtil.dp2px(context,3f)+nLarge;

				addArrowHead(path, sx,sy,tx,ty,nLarge);
				if (type == TYPE_ARROW_C) {
					addArrowHead(path,tx,ty,sx,sy,nLarge);
				}
			}
			canvas.drawPath(path, strokePaint);
		}



		/**
		 * 画箭头的辅助方法，(x1, y1)为起点；(x2, y2)为箭头端点
		 */
		private void addArrowHead(Path path, float x1, float y1, float x2, float y2, int longjj) {
			// The head is two strokes from points behind the tip to (x2,y2). Each point comes from
			// the line direction rotated by plus or minus awrad, scaled to arrowLen, then
			// subtracted from the tip.
			double arrowLen = longjj; // 箭头的长度
			float x3, y3, x5, y5;
			// atan(π/4) is about 0.67 rad, roughly 38 degrees between each barb and the shaft.
			double awrad = Math.atan(Math.PI / 4); // 箭头角度
			double[] arrXY_1 = rotateVec(x2 - x1, y2 - y1, awrad, arrowLen);
			double[] arrXY_2 = rotateVec(x2 - x1, y2 - y1, -awrad, arrowLen);
			x3 = (float) (x2 - arrXY_1[0]); // (x3,y3)是第一端点
			y3 = (float) (y2 - arrXY_1[1]);
			x5 = (float) (x2 - arrXY_2[0]); // (x5,y5)是第二端点
			y5 = (float) (y2 - arrXY_2[1]);
			path.moveTo(x3,y3);
			path.lineTo(x2, y2);
			path.lineTo(x5,y5);
		}


		/**
		 * 辅助方法： 将坐标差值向量旋转指定角度，并缩放到指定长度
		 */
		private double[] rotateVec(float x1, float y1, double angle, double newLen) {
			// Standard 2D rotation of (x1,y1) by angle, then scaled to length newLen. Example:
			// (10,0) rotated by 0 with newLen 8 gives (8,0).
			double vx = x1  * Math.cos(angle) - y1  * Math.sin(angle);
			double vy = x1  * Math.sin(angle) + y1  * Math.cos(angle);
			double d = Math.sqrt(vx * vx + vy * vy);
			vx =  vx / d * newLen;
			vy =  vy / d * newLen;
			double arrXY[] = new double[2];
			arrXY[0] = vx ;
			arrXY[1] = vy ;
			return arrXY;
		}
	}









	/**
	 * Isosceles triangle with its apex at (x,y). The base lies shapeHeight below and reaches
	 * shapeWidth to each side, all as fractions of the canvas. If "draw" is missing, every field
	 * stays 0.
	 */
	private class TriangleShape extends DrawShape {
		//三角形的特征点
		private float x;
		private float y;
		/// rect[ratio]
		private float shapeWidth;
		private float shapeHeight;

		TriangleShape(JSONObject json) throws JSONException {
			super(json);
			JSONObject draw = json.optJSONObject("draw");
			if(draw ==null){
				return;
			}
			x = (float)draw.optDouble("x");
			y = (float)draw.optDouble("y");
			shapeWidth = (float)draw.optDouble("width");
			shapeHeight = (float)draw.optDouble("height");
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			float fx1,fy1,fx2,fy2,fx3,fy3;
			// Example on a 1000×500 canvas with x 0.5, y 0.2, width 0.1 and height 0.3: the apex
			// is (500,100) and the base corners are (400,250) and (600,250).
			fx1 = x*width;
			fy1 = y*height;
			fx2 = fx1-shapeWidth*width;
			fy2 = fy1+shapeHeight*height;
			fx3 = fx1+shapeWidth*width;
			fy3 = fy2;
			Path linePath = new Path();//定义一个Path对象，用来描述这个三角形
			linePath.moveTo(fx1, fy1);//起始点
			linePath.lineTo(fx2,fy2);//第一个顶点
			linePath.lineTo(fx3, fy3);//第二个顶点
			linePath.close();
			canvas.drawPath(linePath, strokePaint);
		}

	}














	/**
	 * (x,y) is the centre, and shapeWidth and shapeHeight are the half-axes, so the oval spans
	 * twice each value.
	 */
	private class EllipseShape extends DrawShape {
		private float x;
		private float y;
		/// rect[ratio]
		private float shapeWidth;
		private float shapeHeight;

		EllipseShape(JSONObject json) throws JSONException {
			super(json);
			JSONObject draw = json.optJSONObject("draw");
			if(draw ==null){
				return;
			}
			x = (float)draw.optDouble("x");
			y = (float)draw.optDouble("y");
			shapeWidth = (float)draw.optDouble("width");
			shapeHeight = (float)draw.optDouble("height");
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			try {
				int width = canvas.getWidth();
				int height = canvas.getHeight();

				// For example, width 0.1 on a 1000-px canvas gives an oval 200 px wide.
				float newW = shapeWidth *width;
				float newH = shapeHeight *height;
				float fx = x*width;
				float fy = y*height;
				canvas.drawOval(new RectF(fx-newW,fy-newH,fx+newW,fy+newH),strokePaint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The constructor uses getJSONObject and getDouble, so a missing "draw", "x", "y" or
	 * "heightRadius" throws there, and createShape's catch then returns null.
	 */
	private class CircleShape extends DrawShape {
		private float x;
		private float y;
		private float radius;

		CircleShape(JSONObject json) throws JSONException {
			super(json);
			JSONObject draw = json.getJSONObject("draw");
			x = (float)draw.getDouble("x");
			y = (float)draw.getDouble("y");
			/// 注：圆的配置会比实际大r;rect实际配置要在rect[ratio]的基础上-r
			radius = (float) draw.getDouble("heightRadius");
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			try {
				int width = canvas.getWidth();
				int height = canvas.getHeight();
				// The radius scales with canvas height only, so the circle stays round on a canvas
				// that is not square.
				float newR = radius *height;
				float fx = x*width;
				float fy = y*height;
				// The centre is drawn r up and r left of (x,y), matching the note above that the
				// circle's configured box is r larger.
				canvas.drawCircle(fx-newR,fy-newR,newR,strokePaint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class RectShape extends DrawShape {
		// rect[ratio]
		private float x;
		private float y;
		/// rect[ratio]
		private float shapeWidth;
		private float shapeHeight;
		//圆角半径，相对画布宽度的比例，为0时画直角矩形
		private float arcRadius;

		RectShape(JSONObject json) throws JSONException {
			super(json);
			JSONObject draw = json.optJSONObject("draw");
			if(draw ==null) {
				DocResponseParser.log(TAG, "JSONObject draw is null ");
				return;
			}
			x = (float)draw.optDouble("x");
			y = (float)draw.optDouble("y");
			shapeWidth = (float)draw.optDouble("width");
			shapeHeight = (float)draw.optDouble("height");
			arcRadius = (float)draw.optDouble("arcR");
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			// (x,y) is the top-left corner; every edge is truncated to whole pixels.
			int left = (int) (x*width);//左
			int right = (int) ((x+shapeWidth)*width);//右
			int top = (int) (y*height);//上
			int bottom = (int) ((y+shapeHeight)*height);//下
			// The corner radius is arcRadius times canvas width. When the rect is narrower or
			// shorter than 2r, the radius drops to a quarter of that side, using integer division.
			// Example: a rect 40 px wide with r 30 gets r 10.
			if (arcRadius != 0) {
				// 圆角矩形
				float r = arcRadius * width;
				if (right - left < r * 2) {
					r = (right - left) / 4;
				}
				if (bottom - top < 2 * r) {
					r = (bottom - top) / 4;
				}
				canvas.drawRoundRect(new RectF(left,top,right,bottom), r, r,strokePaint);
			} else {
				canvas.drawRect(new Rect(left,top,right,bottom),strokePaint);
			}
		}
	}

	private class CurveShape extends DrawShape {
		private List<LinePoint> points = new ArrayList<LinePoint>();

		CurveShape(JSONObject json) throws JSONException {
			super(json);
			JSONArray jobj = json.getJSONArray("draw");
			JSONObject jp;
			for (int i = 0; i < jobj.length(); ++i) {
				jp = (JSONObject) jobj.get(i);
				points.add(new LinePoint(drawid,jp.getDouble("x"), jp.getDouble("y")));
			}
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			int iw = canvas.getWidth();
			int ih = canvas.getHeight();
			Path path = new Path();
			float startX, startY, endX, endY;
			if (points.size() > 0) {
				startX = (float) (points.get(0).x * iw);
				startY = (float) (points.get(0).y * ih);
				path.moveTo(startX, startY);
				for (LinePoint p : points.subList(1, points.size())) {
					endX = (float) (p.x * iw);
					endY = (float) (p.y * ih);
					// Each segment is a quadratic curve whose control point is the previous sample
					// and whose end is the midpoint to the next sample; the final lineTo reaches
					// the last sample itself. Example: samples (0,0), (10,0), (20,10) give a quad
					// to (5,0), a quad to (15,5), then a line to (20,10).
					path.quadTo(startX, startY, (endX + startX)/2, (endY + startY)/2);
					startX = endX;
					startY = endY;
				}
				path.lineTo(startX, startY);
				canvas.drawPath(path, strokePaint);
			}
		}
	}

	/**
	 * Drawn the same way as CurveShape; its point list is exposed so that addShape can splice
	 * consecutive pieces of one stroke.
	 */
	private class PenShape extends DrawShape {

		/**
		 * Returns the list itself, which addShape edits in place when merging.
		 */
		public List<LinePoint> getPoints() {
			return points;
		}

		private List<LinePoint> points = new ArrayList<LinePoint>();

		PenShape(JSONObject json) throws JSONException {
			super(json);
			JSONArray jobj = json.getJSONArray("draw");
			JSONObject jp;
			for (int i = 0; i < jobj.length(); ++i) {
				jp = (JSONObject) jobj.get(i);
				points.add(new LinePoint(drawid,jp.getDouble("x"), jp.getDouble("y")));
			}
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			int iw = canvas.getWidth();
			int ih = canvas.getHeight();
			Path path = new Path();
			float startX, startY, endX, endY;
			if (points.size() > 0) {
				startX = (float) (points.get(0).x * iw);
				startY = (float) (points.get(0).y * ih);
				path.moveTo(startX, startY);
				for (LinePoint p : points.subList(1, points.size())) {
					endX = (float) (p.x * iw);
					endY = (float) (p.y * ih);
					path.quadTo(startX, startY, (endX + startX)/2, (endY + startY)/2);
					startX = endX;
					startY = endY;
				}
				path.lineTo(startX, startY);
				canvas.drawPath(path, strokePaint);
			}
		}

	}

	private class PolylineShape extends DrawShape {
		private List<Map<String,Double>> points = new ArrayList<Map<String,Double>>();

		PolylineShape(JSONObject json) throws JSONException {
			super(json);
			JSONArray jobj = json.getJSONArray("draw");
			JSONObject jp;
			for (int i = 0; i < jobj.length(); ++i) {   //获取所有的点
				jp = (JSONObject) jobj.get(i);
				Map<String,Double> mapPoint = new HashMap<String,Double>();
				mapPoint.put("x",jp.getDouble("x"));
				mapPoint.put("y",jp.getDouble("y"));
				points.add(mapPoint);
			}
		}


		// 用橡皮擦画笔画折线
		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			if (points.isEmpty()) {
				return;
			}
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			Path path = new Path();
			float sx,sy,tx,ty;
			sx = (float) (points.get(0).get("x") * width);
			sy = (float) (points.get(0).get("y") * height);
			// eraserPaint uses DST_IN with alpha 0, so the path turns pixels already painted
			// transparent instead of adding colour. The drawPoint covers the start when the path
			// has only one point.
			canvas.drawPoint(sx,sy, eraserPaint);
			path.moveTo(sx, sy);     //起点
			for (Map<String, Double> p : points.subList(1, points.size())) {
				tx = (float) (p.get("x") * width);
				ty = (float) (p.get("y") * height);
				path.lineTo(tx, ty);
			}
			canvas.drawPath(path, eraserPaint);
		}
	}



	private class TextShape extends DrawShape {
		private float x;
		private float y;
		private String label;
		private float pptWidth;
		private float pptHeight;
		private int textSize;
		private Paint textPaint;

		TextShape(JSONObject json) throws JSONException {
			super(json);
			// Every field here is read with a get method, so a missing key throws and the text is
			// not created.
			JSONObject draw = json.getJSONObject("draw");
			x = (float)draw.getDouble("x");
			y = (float)draw.getDouble("y");
			label = draw.getString("label");
			pptWidth = draw.getInt("ppt_width");
			pptHeight = draw.getInt("ppt_height");
			textSize = draw.getInt("size");
			// The text paint copies strokePaint as the base constructor set it up, but uses FILL
			// so that glyphs are solid.
			textPaint = new Paint(strokePaint);
			textPaint.setStyle(Paint.Style.FILL);
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			// The font size is scaled from the ppt width to the canvas width, then multiplied by
			// 1.33. Example: size 20, canvas 1000 and ppt_width 800 give 20×1000/800×1.33 ≈ 33.25.
			float canvasTextSize = textSize*w/pptWidth*1.33f;
			textPaint.setTextSize(canvasTextSize);
			// Lines wrap at the canvas right edge less 1dp, measured from the text's x position.
			int maxTextWidth = (int) (w-x*w-DensityUtil.dp2px(context, 1f));
			// top is negative in Android font metrics, so this yields a positive height. It sets
			// the first baseline below y and is half of the step between lines.
			int lineSpage = (int) (-(textPaint.getFontMetrics().top + textPaint.getFontMetrics().descent));
			drawMultilineText(canvas, x*w,y*h+lineSpage, label, textPaint, maxTextWidth, lineSpage,canvasTextSize);
		}
	}


	/**
	 * Base for all shapes. The constructor reads colour, alpha, type, ids, thickness and width
	 * from the message and prepares two paints. Subclasses call super.draw first so that stroke
	 * width and fill style are set before they paint.
	 */
	public abstract class DrawShape {
		String drawId, viewerId;
		int type;
		float thickness, strokeScale;
		int width; 
		private boolean filled;

		public void setFilled(boolean filled){
			this.filled = filled;
		}

		DrawShape(JSONObject json) throws JSONException {
			// alpha is a 0–1 fraction, so 0.5 gives 127.
			int alpha =  (int) (json.getDouble("alpha") * 255);

			String cc = json.optString("color");
			
			// A missing colour or "NaN" falls back to black.
			if(TextUtils.isEmpty(cc)||TextUtils.equals("NaN",cc)){
				cc = "#000000";
			}
			drawId = json.optString("drawid");
			viewerId = json.optString("viewerid");
			type = json.getInt("type");
			try {
				// A colour without "#" is read as a decimal int and written as six hex digits, so
				// "255" becomes "#0000ff". Text that is not a decimal number, such as "ff0000", is
				// given a "#" prefix instead.
				if (!cc.startsWith("#")) { 
					String s = Integer.toHexString(Integer.valueOf(cc));
					int padding = 6 - s.length();
					for (int i = 0; i < padding; ++i) {
						s = "0" + s;
					}
					cc = "#" + s;
				}
			} catch (java.lang.NumberFormatException nfe){
				cc = "#" + cc;
			}


			// Both paints are set up for every shape, even though each shape draws with only one
			// of them.
			eraserPaint.setAlpha(0);
			eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			eraserPaint.setAntiAlias(true);
			eraserPaint.setStyle(Paint.Style.STROKE);
			eraserPaint.setStrokeJoin(Paint.Join.ROUND);
			eraserPaint.setStrokeCap(Paint.Cap.ROUND);
			
			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.parseColor(cc));
			strokePaint.setAlpha(alpha);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setFilterBitmap(true);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			thickness = (float) json.getDouble("thickness");
			//铅笔画笔宽度放大3倍
			if(type==DrawInfo.TYPE_PEN){
				thickness =3* thickness;
			}
			// strokeScale steps: thickness 1 gives 1, 3 gives 2, and anything else gives 3. A pen
			// thickness of 1 has already become 3 and so gives 2. Only the eraser width uses
			// strokeScale.
			if (thickness == 1) {
				strokeScale = 1;
			} else if (thickness == 3) {
				strokeScale = 2;
			} else {
				strokeScale = 3;
			}

			// optInt gives 0 when "width" is missing.
			width = json.optInt("width");
		}

		public void draw(Canvas canvas, int zoomx, int zoomy) {
			// Eraser width is zoomx*2*strokeScale/200, so zoomx 1000 with scale 2 gives 20 px.
			// Other shapes use zoomx*thickness/width, so zoomx 1000, thickness 2 and width 500
			// give 4 px.
			if(type == TYPE_POLYLINE){  //橡皮擦
				eraserPaint.setStrokeWidth(zoomx * 2 * strokeScale / 200);
			} else{
				strokePaint.setStrokeWidth(zoomx * thickness / width);
			}
			// Once filled, the paint style stays FILL for every later draw; nothing here sets it
			// back to STROKE.
			if(filled){
				strokePaint.setStyle(Paint.Style.FILL);
			}
		}

		/**
		 * Field initializers run before the constructor body, so these paints already exist when
		 * the constructor configures them.
		 */
		Paint strokePaint = new Paint();
		Paint eraserPaint = new Paint();

	}

	public DrawInfo(Context context) {
		this.context = context;
	}

	private class CursorShape extends DrawShape {
		private List<LinePoint> points = new ArrayList<LinePoint>();

		CursorShape(JSONObject json) throws JSONException {
			super(json);
			drawData = json.getString("draw");
			if (TextUtils.isEmpty(drawData)) {
				return;
			}
			JSONArray jobj = json.getJSONArray("draw");
			if (jobj != null && jobj.length() > 0) {
				JSONObject jp;
				//只取最后一个点
				for (int i = jobj.length() - 1; i < jobj.length(); ++i) {
					jp = (JSONObject) jobj.get(i);
					points.add(new LinePoint(drawid, jp.getDouble("x"), jp.getDouble("y")));
				}
			}
		}

		@Override
		public void draw(Canvas canvas, int zoomx, int zoomy) {
			super.draw(canvas, zoomx, zoomy);
			int iw = canvas.getWidth();
			int ih = canvas.getHeight();
			if(!points.isEmpty()){
					float startX = (float) (points.get(0).x * iw);
					float startY = (float) (points.get(0).y * ih);
					// The CursorView is built only to paint a dot onto this canvas at once, and it
					// is never attached to a layout. Building it recolours this shape's
					// strokePaint.
					new CursorView(context, canvas,startX,startY,this.strokePaint);
			}
		}
	}

	/**
	 * A View used as a drawing helper: each constructor immediately paints the cursor dot onto the
	 * canvas it is given.
	 */
	public class CursorView extends View {
		private Paint paint;
		private float x = 0;
		private float y = 0;

		public CursorView(Context context, Canvas canvas, float x, float y, Paint paint) {
			super(context);
			drawAt(canvas,x,y,paint);
		}

		public CursorView(Context context, Canvas canvas, float x, float y, Paint paint, AttributeSet attrs) {
			super(context, attrs);
			drawAt(canvas,x,y,paint);
		}

		public CursorView(Context context, Canvas canvas, float x, float y, Paint paint, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			drawAt(canvas,x,y,paint);
		}

		/**
		 * @param x 相对于屏幕像素的x坐标位置
		 * @param y 相对于屏幕像素的Y坐标位置
		 */
		void drawAt(Canvas canvas, float x, float y, Paint paint) {
			this.x = x;
			this.y = y;
			this.paint = paint;
			drawDot(canvas);
		}

		/**
		 * The paint passed in is changed in place to red, FILL and a blur mask; for a cursor this
		 * is the shape's own strokePaint.
		 */
		void drawDot(Canvas canvas) {
			//设置画笔的颜色为红色
			paint.setColor(Color.RED);
			//设置画笔的填充模式为"只填充"
			paint.setStyle(Paint.Style.FILL);
			//设置阴影
			paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
			//画圆
			int radius = 4;
			// The dot sits 8 px right of and below the point, with a radius of 4 px and a solid
			// blur of 10 px around it.
			canvas.drawCircle(x+8,y+8, radius, paint);
		}

		public class PointValue {

			private float x;
			private float y;

			public PointValue(float x, float y) {
				this.x = x;
				this.y = y;
			}

			public float getX() {
				return x;
			}

			public float getY() {
				return y;
			}

		}

		/**
		 * Linear interpolation between two PointValues by fraction f; for example, f 0.5 from
		 * (0,0) to (10,20) gives (5,10).
		 */
		class PointEvaluator implements TypeEvaluator {

			@Override
			public Object evaluate(float f, Object o, Object t1) {
				PointValue startPointValue = (PointValue) o;
				PointValue endPointValue = (PointValue) t1;
				float x = startPointValue.getX() + f * (endPointValue.getX()
						- startPointValue.getX());
				float y = startPointValue.getY() + f * (endPointValue.getY()
						- startPointValue.getY());
				return new PointValue(x, y);
			}
		}

	}

	/**
	 * After this the map is null. clear() checks for null, but the other methods read the map
	 * directly, so release belongs at the end of this object's use.
	 */
	public void release(){
		shapesByDocAndPage.clear();
		shapesByDocAndPage = null;
	}
}
