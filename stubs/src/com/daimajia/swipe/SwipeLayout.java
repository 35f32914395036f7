/*
 * Stand-in for daimajia's com.daimajia.swipe.SwipeLayout (not served by any registry): only what
 * the app calls. The last child is the surface; swiping it to the left uncovers the first child
 * (the bottom layer, which stays in place as in LayDown mode), swiping it to the right covers it
 * again.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown
    }

    private ShowMode showMode = ShowMode.LayDown;
    private float debutX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            debutX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - debutX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 1) {
            View surface = getChildAt(getChildCount() - 1);
            surface.setTranslationX(event.getX() < debutX ? -getChildAt(0).getWidth() : 0);
        }
        return true;
    }
}
