/*
 * Keeps an ordered list of fragments opened over a host screen, with the most recently opened at
 * the end. openFragment instantiates a fragment by class name, pushes it and adds it in one
 * transaction while hiding the screen behind it. pop removes the top entry and sends it back home
 * with backToHome. save and restore carry the order across recreation as a list of fragment tags.
 */
package app.listing.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listing.activity.HostActivity;

import java.util.ArrayList;

public class FragmentStack {
    @NonNull
    private final FragmentManager fragmentManager;
    @NonNull
    private final HostActivity activity;
    @NonNull
    private ArrayList<Fragment> fragments;


    public final void push(Fragment fragment) {
        // Null is skipped, so push never adds null to the list.
        if (fragment != null) {
            this.fragments.add(fragment);
        }
    }

    /**
     * Handle the back button
     */
    public final boolean pop() {
        // The top entry is removed whatever its type, but only a BaseListFragment is sent back
        // home and makes this return true; an empty stack returns false.
        if (fragments.size() > 0) {
            int count = this.fragments.size();
            Fragment fragment = this.fragments.remove(count - 1);
            if (fragment instanceof BaseListFragment<?>) {
                ((BaseListFragment<?>) fragment).backToHome(this.activity, true);
                return true;
            }
        }
        return false;
    }

    public final Fragment peek() {
        return this.fragments.size() > 0 ? this.fragments.get(this.fragments.size() - 1) : null;
    }

    public final int size() {
        return this.fragments.size();
    }

    /**
     * @return tag of the top fragment if it is a BaseListFragment, else null
     */
    @Nullable
    public final String getTopTag() {
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment instanceof BaseListFragment<?>) {
                // This is the fragment manager's tag, not the tag held in the fragment's config.
                return ((BaseListFragment<?>) fragment).getTag();
            }
        }
        return null;
    }

    @NonNull
    public final ArrayList<Fragment> getFragments() {
        // Returns the live list, so changes made through it change the stack.
        return this.fragments;
    }

    /**
     * Mở fragment theo tag hiện tại
     */
    public final void openFragment(@NonNull String tagId, int containerIdRes, @NonNull String name, int hideIdRes, String hideTag, @NonNull Bundle bundle) {
        String tagFrg = tagId;
        // A tag already in use gets the new stack size as a suffix. Example: with "list" taken and
        // two fragments stacked, the tag becomes "list3". An empty tag is used as is.
        if (!TextUtils.isEmpty(tagFrg) && fragmentManager.findFragmentByTag(tagFrg) != null) {
            tagFrg += fragments.size() + 1;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The class name must be a fully qualified Fragment class that the activity's class loader
        // can load.
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(this.activity.getClassLoader(), name);
        // khởi tạo
        fragment.setArguments(bundle);
        this.push(fragment);
        ft.add(containerIdRes, fragment, tagFrg);
        // Either or both hide targets may be given; 0 and an empty tag mean none, and a target
        // that cannot be found is skipped.
        if (hideIdRes != 0) {
            Fragment hideFr = fragmentManager.findFragmentById(hideIdRes);
            if (hideFr != null) {
                ft.hide(hideFr);
            }
        }
        if (!TextUtils.isEmpty(hideTag)) {
            Fragment hideFr = fragmentManager.findFragmentByTag(hideTag);
            if (hideFr != null) {
                ft.hide(hideFr);
            }
        }
        ft.commit();
    }

    public boolean hasSearchInterceptor() {
        // True when any stacked BaseListFragment consumes search back, not only the top one.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseListFragment<?> && ((BaseListFragment<?>) fragment).consumesSearchBack()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restores the stack from the tags written by save()
     *
     * @param savedInstanceState
     */
    public final void restore(Bundle savedInstanceState) {
        // Tags are looked up in saved order, and the fragments found are appended to the current
        // list; tags that no longer resolve are dropped.
        if (savedInstanceState != null) {
            ArrayList<String> listTag = savedInstanceState.getStringArrayList("key_fragment_tags");
            if (listTag != null && listTag.size() > 0) {
                for (String tag : listTag) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        this.fragments.add(fragment);
                    }
                }
            }
        }
    }

    public final void save(@NonNull Bundle outState) {
        // Fragments without a tag are left out, and an empty stack writes no key, so restore then
        // adds nothing.
        if (fragments.size() > 0) {
            ArrayList<String> listTag = new ArrayList();
            for (Fragment mFragment : fragments) {
                if (mFragment.getTag() != null) {
                    listTag.add(mFragment.getTag());
                }
            }
            outState.putStringArrayList("key_fragment_tags", listTag);
        }
    }

    public FragmentStack(@NonNull HostActivity activity, @NonNull FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.fragments = new ArrayList();
    }

}
