/*
 * Abstract base for the loading dialog's binding; it keeps the message text view and receives the
 * progress bar alongside it from the subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.brivetor.gnullatu.player.libs.view.CircularProgressBar;

public abstract class LoadingDialogBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView messageView;

    public LoadingDialogBinding(Object dataBindingComponent, View root, int localFieldCount,
                                CircularProgressBar progressBar, AppCompatTextView messageView) {
        super(dataBindingComponent, root, localFieldCount);
        this.messageView = messageView;
    }
}
