/*
 * Builds the title bar in code as a horizontal row of three text views. Only the title gets layout
 * weight, so it fills the space between the back and menu buttons. The back button's click looks
 * up its listener on every click.
 */
package com.example.tomasyb.baselib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: back, the title and a menu. The boolean of setMenuHidden and setBackHidden means
 * "shown"; back is shown and the menu hidden until told otherwise. Back with no listener closes
 * the activity that holds it.
 */
public class HeadView extends LinearLayout {

    private final TextView back;
    private final TextView title;
    private final TextView menu;
    private OnBackListener backListener;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same colour value is used for the selected tab caption in BottomBarTab.
        setBackgroundColor(0xFF1565C0);
        setGravity(Gravity.CENTER_VERTICAL);
        back = addText("返回", 0);
        title = addText("", 1);
        menu = addText("设置", 0);
        menu.setVisibility(GONE);
        // The listener is read at click time, so setBackListener can be called after construction.
        // Without a listener, the context must be an Activity or the cast throws
        // ClassCastException.
        back.setOnClickListener(view -> {
            if (backListener != null) {
                backListener.onBack(view);
            } else {
                ((Activity) getContext()).finish();
            }
        });
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        // A weight of 0 gives a wrap-content width. A positive weight gives width 0 and a share of
        // the leftover space, so the title with weight 1 takes everything left after back and
        // menu. Padding is in pixels and text size in sp.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBackListener(OnBackListener listener) {
        backListener = listener;
    }

    /**
     * Only replaces the menu's click listener. The menu stays hidden until setMenuHidden(true) is
     * called.
     */
    public void setMenuListener(OnMenuListener listener) {
        menu.setOnClickListener(listener::onClickMenu);
    }

    /**
     * drawableRes goes in the left slot, and 0 removes any drawable there.
     */
    public void setMenuTextDrawableLeft(int drawableRes) {
        menu.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setMenuHidden(boolean shown) {
        menu.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setBackHidden(boolean shown) {
        back.setVisibility(shown ? VISIBLE : GONE);
    }

    public interface OnBackListener {
        void onBack(View view);
    }

    public interface OnMenuListener {
        void onClickMenu(View view);
    }
}
