/*
 * View binding for the load-more footer. bind checks that the progress bar and message views exist
 * under the given root, then wraps the root. If a view is absent, it throws an exception naming
 * the first one it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.brivetor.gnullatu.player.R;
import com.brivetor.gnullatu.player.libs.view.CircularProgressBar;

public final class LoadMoreBinding implements ViewBinding {

    // Views
    public final RelativeLayout rootLayout;

    public LoadMoreBinding(RelativeLayout rootView,
                            CircularProgressBar progressBar,
                            AppCompatTextView message) {
        this.rootLayout = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static LoadMoreBinding bind(View rootView) {
        // id holds the view that was being looked up when a lookup fails
        int id;
        // Each break jumps past the return with id still holding the lookup that failed; for
        // example, a missing mTvLoadMoreMsg reports that id's resource name.
        missingId: {
            id = R.id.mProgressLoadMore;
            CircularProgressBar progressVar = rootView.findViewById(id);
            if (progressVar == null) {
                break missingId;
            }

            id = R.id.mTvLoadMoreMsg;
            AppCompatTextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
            return new LoadMoreBinding((RelativeLayout) rootView, progressVar, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
