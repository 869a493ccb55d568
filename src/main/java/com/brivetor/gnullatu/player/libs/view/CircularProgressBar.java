/*
 * A ProgressBar that can only be built with attributes, as layout inflation does. It adds no
 * behaviour of its own.
 */
package com.brivetor.gnullatu.player.libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
