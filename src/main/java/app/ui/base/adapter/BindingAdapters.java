/*
 * Static helper that sets a drawable on an AppCompatImageView, replacing any current image.
 */
package app.ui.base.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

public class BindingAdapters {
    public static void setImageDrawable(AppCompatImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
