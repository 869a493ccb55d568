/*
 * Feeds ViewPager2 a fixed list of pre-built list fragments, one page per entry, in list order.
 */
package app.listing.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.listing.activity.HostActivity;

import java.util.ArrayList;

public final class PageAdapter extends FragmentStateAdapter {

    @NonNull
    private final ArrayList<BaseListFragment<?>> fragments;

    public PageAdapter(HostActivity frActivity, ArrayList<BaseListFragment<?>> listFragments) {
        super(frActivity);
        this.fragments = listFragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance at position rather than creating one; a position outside 0
        // to size - 1 makes ArrayList throw.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The page count follows the list's current size.
        return fragments.size();
    }
}
