/*
 * Abstract base for an episode list row. It keeps the row layout and its date and name text views,
 * plus the episode and click-listener variables that a subclass applies through the two setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.NMEpisodeModel;

import app.ui.base.listener.ItemClickListener;

public abstract class EpisodeItemBinding extends ViewDataBinding {

    // Views
    public final RelativeLayout rootLayout;
    public final AppCompatTextView dateText;
    public final AppCompatTextView nameText;

    // Variables
    public NMEpisodeModel episode;
    public ItemClickListener listener;

    public EpisodeItemBinding(Object dataBindingComponent, View root, int localFieldCount,
                              AppCompatTextView imgIndicator, RelativeLayout rootLayout, AppCompatTextView dateText, AppCompatTextView nameText) {
        super(dataBindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.dateText = dateText;
        this.nameText = nameText;
    }

    /**
     * In EpisodeItemViewBinding, each setter stores its value, sets a dirty bit and schedules a
     * rebind.
     */
    public abstract void setEpisode(NMEpisodeModel episode);
    public abstract void setListener(ItemClickListener listener);
}
