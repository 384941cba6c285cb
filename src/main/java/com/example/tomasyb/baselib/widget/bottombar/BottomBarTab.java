/*
 * One tab cell, built in code, that stacks an icon over a caption.
 */
package com.example.tomasyb.baselib.widget.bottombar;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {

    private final ImageView icon;
    private final TextView title;

    public BottomBarTab(Context context, int iconRes, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon);
        title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        addView(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setAlpha(selected ? 1f : 0.35f);
        title.setTextColor(selected ? 0xFF1565C0 : 0xFF757575);
    }
}
