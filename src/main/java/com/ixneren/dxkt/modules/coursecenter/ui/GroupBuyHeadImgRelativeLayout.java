/*
 * Lays out overlapping round head images in a horizontal strip for the group-buy dialog, with an
 * optional badge placed over the leftmost head. All of the positioning is in onLayout. With
 * isHaveTag set, the last child is treated as the badge and the rest as heads; without it, every
 * child is a head. The first child goes to the right edge, the last head to x = 0 and any heads
 * between in equal steps, all at 3dp from the top. setHaveTag must match the children actually
 * added before layout runs.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.dxkt.common.utils.UIUtils;

public class GroupBuyHeadImgRelativeLayout extends RelativeLayout {
    /**
     * Divisor for the badge's left offset: the badge starts at head width / isSmall, e.g. 50 /
     * 1.74 gives 28 px after truncation.
     */
    private double isSmall=1.74;
    /**
     * Defaults to true, so a strip holding only heads needs setHaveTag(false), or its last head is
     * placed as the badge.
     */
    private  boolean isHaveTag=true;
    public GroupBuyHeadImgRelativeLayout(Context context) {
        super(context);
    }

    public GroupBuyHeadImgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBuyHeadImgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupBuyHeadImgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isHaveTag() {
        return isHaveTag;
    }

    public void setHaveTag(boolean haveTag) {
        isHaveTag = haveTag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no children, or only the tag and no heads, there is nothing to position, which also
        // keeps the step division below from dividing by zero.
        if(getChildCount()==0 || (isHaveTag && getChildCount()==1)){
            return;
        }
        int width = getMeasuredWidth();
        if(isHaveTag){
            // One head plus the badge: the head is centred and lowered 3dp, and the badge sits at
            // top 0, head width / isSmall right of the strip's left edge plus the centring offset.
            if((getChildCount()-1)==1){
                View child1 = getChildAt(0);
                View child2 = getChildAt(1);
                int child1Width = child1.getMeasuredWidth();
                int child1Height = child1.getMeasuredHeight();
                int child2Width = child2.getMeasuredWidth();
                int child2Height = child2.getMeasuredHeight();
                int child1Top=UIUtils.dip2px(3);
                int child2Top=0;
                int startemp = width/2 - (child1Width/2);
                child1.layout(0 + startemp, child1Top, 0 +startemp+ child1Width, 0+child1Height);
                child2.layout((int)(child1Width/isSmall)+startemp, child2Top, (int)(child1Width/isSmall)+child2Width+startemp, child2Top+child2Height);
            } else if((getChildCount()-1)==2){
                View child1 = getChildAt(0);
                View child2 = getChildAt(1);
                View child3 = getChildAt(2);
                int child1Width = child1.getMeasuredWidth();
                int child1Height = child1.getMeasuredHeight();
                int child3Width = child3.getMeasuredWidth();
                int child3Height = child3.getMeasuredHeight();
                int emp =width- child1Width;
                int child1Top=UIUtils.dip2px(3);
                int child2Top=UIUtils.dip2px(3);
                int child3Top=0;
                child1.layout(0 +emp, child1Top, 0 +emp+ child1Width, 0+child1Height);
                child2.layout(0, child2Top, 0 +child1Width, 0+child1Height);
                child3.layout((int)(child1Width/isSmall)+0, child3Top, (int)(child1Width/isSmall)+child3Width+0, child3Top+child3Height);
            }else {
                // Three or more heads, all sized from the head just before the badge. Child 0 goes
                // to the right edge, and the heads between are stepped left by emp / (heads - 1).
                // For example, width 200, head 50 and three heads give emp 150 and step 75, so the
                // heads sit at 150, 75 and 0.
                View child0 = getChildAt(0);
                View child1 = getChildAt(getChildCount() - 2);
                View child2 = getChildAt(getChildCount() - 1);
                int child1Width = child1.getMeasuredWidth();
                int child1Height = child1.getMeasuredHeight();
                int emp =width- child1Width;
                child0.layout(emp, UIUtils.dip2px(3), width, UIUtils.dip2px(3)+child1Height);
                int step=emp/(getChildCount()-2);
                for (int i = 1; i <getChildCount()-1 ; i++) {
                    View child = getChildAt(i);
                    int startemp =emp- (step*i);
                    child.layout(0 + startemp, UIUtils.dip2px(3), startemp+child1Width, child1Height+UIUtils.dip2px(3));
                }
                // Re-places the last head at exactly x = 0, since integer division in step can
                // leave the loop's position for it slightly above zero.
                child1.layout(0, UIUtils.dip2px(3), 0 +child1Width, UIUtils.dip2px(3)+child1Height);
                // The badge sits at top 0 over the leftmost head, offset by head width / isSmall.
                child2.layout((int)(child1Width/isSmall), 0, (int)(child1Width/isSmall)+child2.getMeasuredWidth(), child2.getMeasuredHeight());
            }
        }else {
            // With no badge, a single head is centred horizontally.
            if(getChildCount()==1){
                View child = getChildAt(0);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int emp =width/2-childWidth/2;
                int top=UIUtils.dip2px(3);
                child.layout(0 +emp, top, 0 +emp+ childWidth, 0+childHeight);
            }else if(getChildCount()==2){
                View child1 = getChildAt(0);
                View child2 = getChildAt(1);

                int child1Width = child1.getMeasuredWidth();
                int child1Height = child1.getMeasuredHeight();
                int emp =width- child1Width;
                int child1Top=UIUtils.dip2px(3);
                int child2Top=UIUtils.dip2px(3);
                child1.layout(0 +emp, child1Top, 0 +emp+ child1Width, 0+child1Height);
                child2.layout(0, child2Top, 0 +child1Width, 0+child1Height);
            }else {
                View child0 = getChildAt(0);
                View child1 = getChildAt(getChildCount() - 1);

                int child1Width = child1.getMeasuredWidth();
                int child1Height = child1.getMeasuredHeight();
                int emp =width- child1Width;
                child0.layout(emp, UIUtils.dip2px(3), width, UIUtils.dip2px(3)+child1Height);

                // Same stepping as the badge case but divided by childCount - 1. For example, 3
                // heads with emp 150 give step 75, so the heads sit at 150, 75 and 0.
                int step=emp/(getChildCount()-1);
                for (int i = 1; i <getChildCount()-1 ; i++) {
                    View child = getChildAt(i);
                    int startemp =emp- (step*i);
                    child.layout(0 + startemp, UIUtils.dip2px(3), startemp+child1Width, child1Height+UIUtils.dip2px(3));
                }

                child1.layout(0, UIUtils.dip2px(3), 0 +child1Width, UIUtils.dip2px(3)+child1Height);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
