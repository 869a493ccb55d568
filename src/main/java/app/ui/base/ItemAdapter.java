/*
 * RecyclerView adapter base that places an optional header view before the items and an optional
 * footer view after them. Subclasses pick a layout resource for each item, build a BaseViewHolder
 * from the inflated binding and bind it. This class handles positions, view types, inflation, row
 * clicks and RTL alignment, and it holds the listeners that subclasses use.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.base.listener.ItemClickListener;
import app.ui.base.listener.PackageActionListener;
import app.ui.listener.FavoriteListener;

public abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final LayoutInflater layoutInflater;
    protected ArrayList<T> listModels;
    protected View headerView;
    protected View footerView;
    protected int layoutType;
    protected ItemClickListener<T> listener;
    protected PackageActionListener<T> actionListener;
    protected FavoriteListener favoriteListener;

    public ItemAdapter(Context context, ArrayList<T> list) {
        this(context, list, null);
    }

    public ItemAdapter(Context context, ArrayList<T> list, View headerView) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listModels = list;
        this.headerView = headerView;
    }

    public abstract int getLayoutResId(int position);

    public abstract BaseViewHolder createViewHolder(ViewGroup parent, int viewType, ViewDataBinding dataBinding);

    public abstract void bindViewHolder(BaseViewHolder holder, int position);

    public boolean hasHeader() {
        return headerView != null;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    /**
     * This is the shift from adapter position to list index: 1 when a header is shown.
     */
    private int offset() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: a header, three items and a footer give a count of 5.
        return (listModels == null ? 0 : listModels.size()) + offset() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header and footer take the reserved types -1 and -2; any other type is the item's
        // layout resource id, so getLayoutResId must never return those values. With a header,
        // position 2 asks for list index 1.
        if (hasHeader() && position == 0) return -1;
        if (hasFooter() && position == getItemCount() - 1) return -2;
        return getLayoutResId(position - offset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1 || viewType == -2) {
            // The header and footer get plain holders around the given views and are never bound.
            return new RecyclerView.ViewHolder(viewType == -1 ? headerView : footerView) {};
        }
        // The view type is itself the layout id to inflate.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);
        BaseViewHolder holder = createViewHolder(parent, viewType, binding);
        holder.enableMarquee();
        // Right-to-left layouts also align titles to the end.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            holder.alignTitleEnd();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            // A row click reports its item; a layout that binds its own listener replaces this one.
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so it stays right after items move; the
                // index check skips the header.
                int index = holder.getBindingAdapterPosition() - offset();
                if (listener != null && index >= 0) listener.onItemClick(listModels.get(index));
            });
            // The executePendingBindings call after this applies the bound data now rather than on
            // the next frame, so the row measures with its content.
            bindViewHolder((BaseViewHolder) holder, position - offset());
            ((BaseViewHolder) holder).getDataBinding().executePendingBindings();
        }
    }

    public ItemClickListener<T> getItemClickListener() {
        return listener;
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void setItemMenuClickListener(PackageActionListener<T> actionListener) {
        this.actionListener = actionListener;
    }

    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }
}
