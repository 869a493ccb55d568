/*
 * Binding type for the empty-state layout, holding its animation view and title text; the home and
 * list screen bindings each hold one as layoutEmptyState.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class EmptyStatesBinding extends ViewDataBinding {

    // Views
    public final LottieAnimationView animationView;
    public final AppCompatTextView tvTitleEmpty;

    /**
     * Stores views found elsewhere; a subclass does the lookup.
     */
    public EmptyStatesBinding(Object dataBindingComponent, View root, int localFieldCount,
                              LottieAnimationView animationView, AppCompatTextView tvTitleEmpty) {
        super(dataBindingComponent, root, localFieldCount);
        this.animationView = animationView;
        this.tvTitleEmpty = tvTitleEmpty;
    }
}
