/*
 * Stand-in for daimajia's com.daimajia.swipe.SwipeLayout (not served by any registry): only what
 * the app calls. The last child is the surface; swiping it to the left uncovers the first child
 * (the bottom layer, which stays in place as in LayDown mode), swiping it to the right covers it
 * again. Each swipe is reported to the adapter's item manager, which sets the state back when
 * the row is bound again.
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
    private boolean ouvert;
    private Runnable auSwipe;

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
            setOuvert(event.getX() < debutX);
            if (auSwipe != null) {
                auSwipe.run();
            }
        }
        return true;
    }

    public boolean isOuvert() {
        return ouvert;
    }

    public void setOuvert(boolean ouvert) {
        this.ouvert = ouvert;
        placer();
    }

    public void setAuSwipe(Runnable auSwipe) {
        this.auSwipe = auSwipe;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placer();
    }

    private void placer() {
        if (getChildCount() > 1) {
            View surface = getChildAt(getChildCount() - 1);
            surface.setTranslationX(ouvert ? -getChildAt(0).getWidth() : 0);
        }
    }
}
