/*
 * Base for data-bound list fragments that load their content only after the view exists, and at
 * most once until a reset. onCreateView builds the binding and marks the view created.
 * onActivityCreated then restores config and keyword from arguments or saved state and calls
 * initViews; it also calls loadIfNeeded, which runs onFirstLoad, unless the fragment is a tab
 * still waiting. Keyword changes, reload and search clearing reset the loaded flag so the next
 * loadIfNeeded loads again. Search events and back presses are routed through the shared
 * FragmentStack to the fragment on top, and backToHome swaps this fragment for the one its config
 * points to.
 */
package app.listing.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listing.activity.HostActivity;
import app.listing.search.SearchHelper;
import app.listing.search.SearchListener;

public abstract class BaseListFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Shared stack whose top fragment receives search queries and search dismissal from this one.
     * While it is null, dismissSearch, handleBackPress and the search callbacks have nothing to
     * delegate to.
     */
    private FragmentStack fragmentStack;

    /**
     * The search callbacks read the field when they fire, so a stack set after initSearch still
     * takes effect.
     */
    public final void setFragmentStack(FragmentStack fragmentStack) {
        this.fragmentStack = fragmentStack;
    }

    /**
     * Filled by restoreState from the "configure_model" entry or by setConfig. onSaveInstanceState
     * writes it back, together with the keyword, only while it is non-null.
     */
    private FragmentConfig config;
    private T binding;
    /**
     * Holds the saved bundle only when the fragment was recreated from saved state; a fresh
     * fragment keeps null here even when it had arguments.
     */
    private Bundle savedArguments;
    private SearchHelper searchHelper;
    private String keyword;
    /**
     * viewCreated gates loadIfNeeded and is set in onCreateView; viewDestroyed is set in
     * onDestroyView or through setViewDestroyed.
     */
    private boolean viewCreated, viewDestroyed;
    /**
     * Makes the body of onActivityCreated run once per instance, so state is not restored and
     * views are not initialised a second time.
     */
    private boolean initialized;
    /**
     * True once onFirstLoad has run for the current keyword. reload, setKeyword and clearKeyword
     * reset it so the next loadIfNeeded loads again.
     */
    private boolean loaded;
    /**
     * requested remembers a load asked for before the view existed, so onActivityCreated can still run it once
     * the view is there.
     */
    private boolean tab, forceLoad, requested;

    /**
     * If the view does not exist yet, only the request is recorded, and the load then happens in
     * onActivityCreated.
     */
    public void reload() {
        loaded = false;
        loadIfNeeded();
    }

    public void onBackHandled(boolean isBackToHome) {
    }

    /**
     * requested is set before the check so that a call made too early is not lost. Example: a tab
     * asked to load before onCreateView gets requested true while loaded stays false;
     * onActivityCreated then sees requested and loads even though it is a tab.
     */
    public void loadIfNeeded() {
        requested = true;
        if (!loaded && viewCreated) {
            loaded = true;
            onFirstLoad();
        }
    }

    /**
     * Called once the content should be loaded and the view has been created.
     */
    public void onFirstLoad() {

    }

    /**
     * Subclasses return true to make FragmentStack.hasSearchInterceptor report true, which keeps
     * handleBackPress from popping the stack.
     */
    public boolean consumesSearchBack() {
        return false;
    }

    /**
     * This fragment's own active search is closed first, clearing the helper and the keyword
     * (which reloads if a keyword was set). Only when this fragment is not searching does the call
     * pass to the top of the stack, and false comes back when no BaseListFragment is on top.
     */
    public boolean dismissSearch() {
        if (searchHelper != null && searchHelper.isSearching()) {
            searchHelper.clear();
            clearKeyword();
            return true;
        }
        final Fragment currentFragment = fragmentStack != null ? fragmentStack.peek() : null;
        BaseListFragment<?> activeFragment = currentFragment instanceof BaseListFragment<?> ? (BaseListFragment<?>) currentFragment : null;
        return activeFragment != null && activeFragment.dismissSearch();
    }

    /**
     * Only a HostActivity host is told to refresh its UI; any other or missing host is ignored,
     * and exceptions are printed rather than thrown.
     */
    public final void notifyHost() {
        try {
            FragmentActivity host = getActivity();
            if (host instanceof HostActivity) {
                ((HostActivity) host).updateHostUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void initViews();

    /**
     * Expects a non-null bundle. An absent entry gives a null config or keyword, and tab is then
     * false, so such a fragment loads as soon as its view is ready.
     */
    public void restoreState(Bundle savedInstance) {
        this.config = savedInstance.getParcelable("configure_model");
        this.keyword = savedInstance.getString("keyword");
        this.tab = config != null && config.isTab();
    }

    /**
     * A parent BaseListFragment gets the first chance; the host's root back handling runs when
     * there is no such parent or it returns false.
     */
    public void handleBack(HostActivity mainActivity) {
        final Fragment parent = getParentFragment();
        BaseListFragment<?> parentFr = parent instanceof BaseListFragment<?> ? (BaseListFragment<?>) parent : null;
        if ((parentFr != null && parentFr.handleBackPress())) {
        } else {
            mainActivity.handleRootBack();
        }
    }

    /**
     * State is restored before initViews so subclasses can read config and keyword there. A fresh
     * fragment reads its arguments, while a recreated one reads the bundle written by
     * onSaveInstanceState, which uses the same keys.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            this.initialized = true;
            if (savedInstanceState == null) {
                if (getArguments() != null) {
                    restoreState(requireArguments());
                }
            } else {
                this.savedArguments = savedInstanceState;
                restoreState(savedInstanceState);
            }
            notifyHost();
            initViews();
            // tabs wait until they are shown, unless loading was forced or already requested
            if (!tab || forceLoad || requested) {
                loadIfNeeded();
            }
        }
    }

    /**
     * Removes this fragment and shows the one found by findFragment in a single transaction. With
     * syncHeader, that fragment's title and subtitle are copied to the host only when non-empty,
     * so an empty value keeps the host's current text. An exception is printed, and if it comes
     * before commit the transaction is dropped.
     */
    public final void backToHome(@NonNull HostActivity mContext, boolean syncHeader) {
        try {
            FragmentManager mFragmentManager = mContext.getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.remove(this);
            Fragment fragment = findFragment(mContext);
            if (fragment != null) {
                if (syncHeader) {
                    String title = ((BaseListFragment<?>) fragment).getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        mContext.setTitle(title);
                    }
                    String subtitle = ((BaseListFragment<?>) fragment).getSubtitle();
                    if (!TextUtils.isEmpty(subtitle)) {
                        mContext.setSubtitle(subtitle);
                    }

                }
                mFragmentTransaction.show(fragment);
            }
            mFragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive page is used as a view id for findFragmentById and the tag is then ignored;
     * otherwise the tag is looked up. Example: page 0 and tag "home" finds the fragment tagged
     * "home"; a null config or an empty tag gives null.
     */
    public final Fragment findFragment(FragmentActivity activity) {
        Fragment fragment = null;
        int page = config != null ? config.getPage() : 0;
        if (page > 0) {
            fragment = activity.getSupportFragmentManager().findFragmentById(page);
        } else {
            String tag = config != null ? config.getTag() : null;
            if (!TextUtils.isEmpty(tag)) {
                fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            }
        }
        return fragment;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final FragmentStack getFragmentStack() {
        return this.fragmentStack;
    }

    public final Bundle getSavedArguments() {
        return this.savedArguments;
    }

    public final FragmentConfig getConfig() {
        return this.config;
    }

    public @Nullable
    String getSubtitle() {
        return config != null ? config.getSubtitle() : null;
    }

    public @Nullable
    String getTitle() {
        return config != null ? config.getTitle() : null;
    }

    public final SearchHelper getSearchHelper() {
        return this.searchHelper;
    }

    public final T getBinding() {
        return binding;
    }

    /**
     * Same field as getBinding; both are null until onCreateView has run.
     */
    public final T getViewBinding() {
        return binding;
    }

    /**
     * Must return a non-null binding, since onCreateView returns its root as the fragment's view.
     */
    public abstract T createBinding(LayoutInflater inflater,  ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = createBinding(inflater, container);
        // Set before the root is returned so that the loadIfNeeded call in onActivityCreated can proceed.
        viewCreated = true;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Only flags the destroyed view; viewCreated, loaded and the binding keep their values.
        this.viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The keyword is written only together with a config and only when non-empty, so a restore
        // without it yields a null keyword.
        super.onSaveInstanceState(outState);
        if (this.config != null) {
            outState.putParcelable("configure_model", this.config);
            if (hasKeyword()) {
                outState.putString("keyword", keyword);
            }
        }
    }

    /**
     * Order matters: an open search is dismissed before any stack change. The stack is popped only
     * when no stacked fragment consumes search back, and a pop that empties the stack calls
     * onBackHandled(false). False is returned for a null or empty stack, or when the removed top
     * was not a BaseListFragment, so the caller can fall back.
     */
    public boolean handleBackPress() {
        if (dismissSearch()) {
            return true;
        }
        if ((fragmentStack == null || !fragmentStack.hasSearchInterceptor()) && fragmentStack != null && fragmentStack.pop()) {
            if ((fragmentStack != null ? fragmentStack.size() : 0) <= 0) {
                onBackHandled(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a new SearchHelper for the given view and wraps the caller's listener. Each callback
     * runs the interface default, then the caller's listener, then routes to the top fragment of
     * the stack. searchOnSubmit decides whether submits or every text change start a search.
     */
    public void initSearch(HostActivity context, androidx.appcompat.widget.SearchView searchView, int hintIdRes, boolean searchOnSubmit, SearchListener searchListener) {
        searchHelper = new SearchHelper(context);
        if (searchHelper != null) {
            String hint = context.getString(hintIdRes);
            searchHelper.setHint(hint);
        }
        if (searchHelper != null) {
            searchHelper.attach(searchView);
        }
        if (searchHelper != null) {
            searchHelper.setListener(new SearchListener() {
                @Override
                public void onSearchClosed() {
                    // Closing forces an empty search on the top fragment, which clears its keyword
                    // and reloads the unfiltered content.
                    SearchListener.SearchListenerDefaults.onSearchClosed(this);
                    if (searchListener != null) {
                        searchListener.onSearchClosed();
                    }
                    final Fragment currentFragment = fragmentStack != null ? fragmentStack.peek() : null;
                    BaseListFragment<?> activeFragment = currentFragment instanceof BaseListFragment<?> ? (BaseListFragment<?>) currentFragment : null;
                    if (activeFragment != null) {
                        activeFragment.performSearch("", true);
                    }
                }

                @Override
                public void onQuerySubmit(@NonNull String keyword) {
                    SearchListener.SearchListenerDefaults.onQuerySubmit(this, keyword);
                    if (searchListener != null) {
                        searchListener.onQuerySubmit(keyword);
                    }
                    if (searchOnSubmit) {
                        final Fragment currentFragment = fragmentStack != null ? fragmentStack.peek() : null;
                        BaseListFragment<?> activeFragment = currentFragment instanceof BaseListFragment<?> ? (BaseListFragment<?>) currentFragment : null;
                        if (activeFragment != null) {
                            activeFragment.performSearch(keyword, false);
                        }
                    }
                }

                @Override
                public void onSearchOpened() {
                    SearchListener.SearchListenerDefaults.onSearchOpened(this);
                    if (searchListener != null) {
                        searchListener.onSearchOpened();
                    }
                }

                @Override
                public void onQueryChange(@NonNull String keyword) {
                    SearchListener.SearchListenerDefaults.onQueryChange(this, keyword);
                    if (searchListener != null) {
                        searchListener.onQueryChange(keyword);
                    }
                    // Example: with searchOnSubmit false, typing "ab" searches for "a" and then
                    // "ab"; erasing back to "" is ignored by performSearch because force is false.
                    if (!searchOnSubmit) {
                        final Fragment currentFragment = fragmentStack != null ? fragmentStack.peek() : null;
                        BaseListFragment<?> activeFragment = currentFragment instanceof BaseListFragment<?> ? (BaseListFragment<?>) currentFragment : null;
                        if (activeFragment != null) {
                            activeFragment.performSearch(keyword, false);
                        }
                    }
                }
            });
        }
    }

    public final boolean isViewDestroyed() {
        return this.viewDestroyed;
    }

    public boolean hasKeyword() {
        // Null and "" both count as no keyword.
        return !TextUtils.isEmpty(this.keyword);
    }

    public void clearKeyword() {
        // Without a keyword nothing is reset, so no reload is triggered.
        if (hasKeyword()) {
            this.keyword = null;
            this.loaded = false;
            loadIfNeeded();
        }
    }

    /**
     * Needs an attached activity, and an empty keyword is applied only when force is set.
     * setKeyword clears loaded, so loadIfNeeded runs onFirstLoad again once the view exists.
     * Exceptions are printed, not thrown.
     */
    public void performSearch(@NonNull String keyword, boolean force) {
        try {
            FragmentActivity mActivity = getActivity();
            if (mActivity != null && (!TextUtils.isEmpty(keyword) || force)) {
                setKeyword(keyword);
                loadIfNeeded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not load by itself; it only resets loaded so that the next loadIfNeeded call loads with
     * this keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.loaded = false;
    }

    public final void setConfig(FragmentConfig config) {
        this.config = config;
    }

    public final void setViewDestroyed(boolean viewDestroyed) {
        // Lets code outside the lifecycle set or clear the flag that onDestroyView sets.
        this.viewDestroyed = viewDestroyed;
    }

    /**
     * Must be set before onActivityCreated runs for a tab to load at creation instead of waiting for a request.
     */
    public final void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }
}
