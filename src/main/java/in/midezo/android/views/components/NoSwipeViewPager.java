/*
 * A ViewPager whose touch paging can be turned off with setSwipeable, and which reports every
 * intercepted touch event to an optional MenuTouchListener. It also treats any nested ViewPager as
 * scrollable, so drags over an inner pager go to that inner pager.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NoSwipeViewPager extends ViewPager {

    /**
     * Starts true, so the pager pages normally until setSwipeable(false) is called.
     */
    private boolean swipeable = true;

    private MenuTouchListener menuTouchedListener;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipe) {
        swipeable = swipe;
    }

    public void setMenuTouchedListener(MenuTouchListener menuTouchedListener) {
        this.menuTouchedListener = menuTouchedListener;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true tells this pager the child can scroll, so it does not claim a horizontal
        // drag that starts over a nested ViewPager.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Called before the swipe check, so the listener sees events even while paging is off.
        if (menuTouchedListener != null) {
            menuTouchedListener.onTouchIntercepted(ev);
        }
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off, both touch methods return false, so drags never change the page.
        return swipeable && super.onTouchEvent(ev);
    }

    public interface MenuTouchListener {
        void onTouchIntercepted(MotionEvent motionEvent);
    }
}
