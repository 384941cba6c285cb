/*
 * Horizontal tab bar whose children are tabs added in order. It tracks the selected index, keeps
 * that tab marked selected, and reports changes to an optional listener.
 */
package com.example.tomasyb.baselib.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab added starts out selected.
     */
    private int current;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tab's index is the child count when it is added, captured by its click listener. For
     * example, the third tab added always calls setCurrentItem(2).
     */
    public BottomBar addItem(BottomBarTab tab) {
        int position = getChildCount();
        tab.setSelected(position == current);
        tab.setOnClickListener(view -> setCurrentItem(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The position must be an existing child index, or getChildAt returns null and the call
     * throws. Views are updated even without a listener. Tapping index 2 while on 2 calls
     * onTabReselected(2); moving from 0 to 2 calls onTabUnselected(0) and then onTabSelected(2,
     * 0).
     */
    public void setCurrentItem(int position) {
        int prePosition = current;
        current = position;
        getChildAt(prePosition).setSelected(false);
        getChildAt(position).setSelected(true);
        if (listener == null) {
            return;
        }
        if (position == prePosition) {
            listener.onTabReselected(position);
        } else {
            listener.onTabUnselected(prePosition);
            listener.onTabSelected(position, prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
