/*
 * Parcelable settings for one list screen: a lookup tag or page id, header title and subtitle, a
 * type code, and flags and limits for paging, refresh, caching and offline data. Instances come
 * from Builder, whose constructors set the defaults and whose BuilderPresets bundle common flag
 * combinations; build copies the builder's values into a new config. The config round-trips
 * through a Parcel field by field in a fixed order, which is how BaseListFragment keeps it in
 * saved state under "configure_model". An enabled flag sits beside these settings and is not part
 * of the parcel.
 */
package app.listing.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentConfig implements Parcelable {
    private String tag;
    private int page;
    private int type;
    private String title;
    private String subtitle;
    private boolean allowLoadMore, allowRefresh, tab, showWhenNoData, cacheWhenNoData, offlineData, allowReadCache,
        alwaysUpdateWhenOnline;
    /**
     * Both stay 0 unless the five-argument Builder constructor turns on load-more or setMaxPage is
     * used.
     */
    private int itemsPerPage, maxPage;

    public final String getTag() {
        return this.tag;
    }

    public final int getPage() {
        return this.page;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Set to true by the no-argument constructor, which the other constructors chain to. It is
     * neither parceled nor copied from a Builder, so a config that is built or read from a parcel
     * always starts enabled.
     */
    private boolean enabled;
    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so this
     * name must stay as it is.
     */
    @NonNull
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public FragmentConfig() {
        this.enabled = true;
    }

    /**
     * Copies the builder's values at this moment; later setter calls on the same builder do not
     * change this config.
     */
    public FragmentConfig(Builder builder) {
        this();
        this.tag = builder.getTag();
        this.page = builder.getPage();
        this.title = builder.getTitle();
        this.subtitle = builder.getSubtitle();
        this.type = builder.getType();
        this.allowLoadMore = builder.isAllowLoadMore();
        this.showWhenNoData = builder.isShowWhenNoData();
        this.allowRefresh = builder.isAllowRefresh();
        this.tab = builder.isTab();
        this.itemsPerPage = builder.getItemsPerPage();
        this.maxPage = builder.getMaxPage();
        this.allowReadCache = builder.isAllowReadCache();
        this.offlineData = builder.isOfflineData();
        this.cacheWhenNoData = builder.isCacheWhenNoData();
        this.alwaysUpdateWhenOnline = builder.isAlwaysUpdateWhenOnline();
    }

    public final boolean isAllowLoadMore() {
        return this.allowLoadMore;
    }

    public final boolean isShowWhenNoData() {
        return this.showWhenNoData;
    }

    public final boolean isAllowRefresh() {
        return this.allowRefresh;
    }

    public final boolean isTab() {
        return this.tab;
    }

    public final int getItemsPerPage() {
        return this.itemsPerPage;
    }

    public final int getMaxPage() {
        return this.maxPage;
    }

    public final boolean isAllowReadCache() {
        return this.allowReadCache;
    }

    public final boolean isOfflineData() {
        return this.offlineData;
    }

    public final boolean isCacheWhenNoData() {
        return this.cacheWhenNoData;
    }

    public final boolean isAlwaysUpdateWhenOnline() {
        return this.alwaysUpdateWhenOnline;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists type, flags and paging values only; tag, page, title and subtitle are left out.
        return "YPYFragmentConfigModel{type=" + this.type + ", isAllowLoadMore=" + this.allowLoadMore + ", isShowWhenNoData=" + this.showWhenNoData + ", isAllowRefresh=" +
            this.allowRefresh + ", isTab=" + this.tab + ", numberItemPerPage=" + this.itemsPerPage + ", maxPage=" + this.maxPage + ", isAllowReadCache=" + this.allowReadCache +
            ", isOfflineData=" + this.offlineData + ", isGetFromCacheWhenNoData=" + this.cacheWhenNoData + ", isAlwaysUpdateWhenOnline" + '=' + this.alwaysUpdateWhenOnline + '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added or moved in one
     * must be mirrored in the other, or every later value is misread. Any byte other than 0 reads
     * as true.
     */
    public FragmentConfig(@NonNull Parcel parcel) {
        this();
        this.tag = parcel.readString();
        this.page = parcel.readInt();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.type = parcel.readInt();
        this.allowLoadMore = parcel.readByte() != 0;
        this.showWhenNoData = parcel.readByte() != 0;
        this.allowRefresh = parcel.readByte() != 0;
        this.tab = parcel.readByte() != 0;
        this.itemsPerPage = parcel.readInt();
        this.maxPage = parcel.readInt();
        this.allowReadCache = parcel.readByte() != 0;
        this.offlineData = parcel.readByte() != 0;
        this.cacheWhenNoData = parcel.readByte() != 0;
        this.alwaysUpdateWhenOnline = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        // Booleans are written as one byte each, 1 for true and 0 for false. Null strings are
        // allowed, since Parcel writes them and reads them back as null.
        dest.writeString(this.tag);
        dest.writeInt(this.page);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.type);
        dest.writeByte(this.allowLoadMore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showWhenNoData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowRefresh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tab ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemsPerPage);
        dest.writeInt(this.maxPage);
        dest.writeByte(this.allowReadCache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.offlineData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cacheWhenNoData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alwaysUpdateWhenOnline ? (byte) 1 : (byte) 0);
    }

    public final void setEnabled(boolean isEnabled) {
        // Only changes this instance; the value is not carried through a parcel.
        this.enabled = isEnabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Mutable holder whose constructors set the defaults: type -1, refresh on, and everything else
     * off or 0 unless an argument sets it.
     */
    public static final class Builder {
        private String tag;
        private int page;
        private String title;
        private String subtitle;
        private int type;
        private boolean allowLoadMore;
        private boolean showWhenNoData;
        private boolean allowRefresh;
        private boolean tab;
        private int itemsPerPage;
        private int maxPage;
        private boolean allowReadCache;
        private boolean offlineData;
        private boolean cacheWhenNoData;
        private boolean alwaysUpdateWhenOnline;

        /**
         * Shared presets instance used by the static shortcuts. It holds no state, so one instance
         * serves every call.
         */
        public static final BuilderPresets factory = new BuilderPresets();

        @NonNull
        public static Builder presetFull(int type) {
            // A tab with cache reads, cache-when-empty, refresh and load-more all on.
            return factory.presetFull(type);
        }

        @NonNull
        public static Builder presetNoLoadMore(int type) {
            return factory.presetNoLoadMore(type);
        }

        @NonNull
        public static Builder presetOffline(int type) {
            // An offline tab with refresh on.
            return factory.presetOffline(type);
        }

        /**
         * Sets only offlineData and tab. Load-more, caching and paging stay off or 0, and type
         * stays -1 until setType.
         */
        public Builder(
            boolean offlineData,
            boolean tab
        ) {
            this.type = -1;
            this.allowRefresh = true;
            this.offlineData = offlineData;
            this.tab = tab;
        }

        /**
         * The allowRefresh argument replaces the default true. Turning load-more on also sets
         * paging to maxPage 10 and itemsPerPage 20 + 1 = 21; with load-more off both stay 0 unless
         * setMaxPage is called.
         */
        public Builder(
            boolean allowReadCache,
            boolean cacheWhenNoData,
            boolean allowRefresh,
            boolean allowLoadMore,
            boolean tab

        ) {
            this.type = -1;
            this.allowRefresh = true;
            this.allowReadCache = allowReadCache;
            this.cacheWhenNoData = cacheWhenNoData;
            this.allowRefresh = allowRefresh;
            this.tab = tab;
            this.allowLoadMore = allowLoadMore;
            if (allowLoadMore) {
                this.maxPage = 10;
                this.itemsPerPage = 20 + 1;
            }
        }

        public final int getPage() {
            return this.page;
        }

        public final String getTag() {
            return this.tag;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final String getTitle() {
            return this.title;
        }

        public final int getType() {
            return this.type;
        }

        public final boolean isTab() {
            return this.tab;
        }

        public final int getItemsPerPage() {
            return this.itemsPerPage;
        }

        public final int getMaxPage() {
            return maxPage;
        }

        public final boolean isAllowReadCache() {
            return allowReadCache;
        }

        public final boolean isOfflineData() {
            return offlineData;
        }

        public final boolean isCacheWhenNoData() {
            return cacheWhenNoData;
        }

        public final boolean isShowWhenNoData() {
            return showWhenNoData;
        }

        public final boolean isAllowLoadMore() {
            return allowLoadMore;
        }

        public final boolean isAllowRefresh() {
            return allowRefresh;
        }

        public final boolean isAlwaysUpdateWhenOnline() {
            return alwaysUpdateWhenOnline;
        }

        @NonNull
        public final Builder setType(int type) {
            // Setters return the same builder so calls chain, as the presets do with setType.
            this.type = type;
            return this;
        }

        @NonNull
        public final Builder setTag(String mTag) {
            this.tag = mTag;
            return this;
        }

        @NonNull
        public final Builder setTitle(@NonNull String strTitle) {
            this.title = strTitle;
            return this;
        }

        @NonNull
        public final Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @NonNull
        public final Builder setAllowLoadMore(boolean allowLoadMore) {
            this.allowLoadMore = allowLoadMore;
            return this;
        }

        @NonNull
        public final Builder setMaxPage(int maxPage) {
            // Replaces whatever maxPage the constructor set, for example the 10 that comes with
            // load-more.
            this.maxPage = maxPage;
            return this;
        }

        @NonNull
        public final Builder setAllowRefresh(boolean isAllowRefresh) {
            this.allowRefresh = isAllowRefresh;
            return this;
        }

        @NonNull
        public final Builder setCacheWhenNoData(boolean cacheWhenNoData) {
            this.cacheWhenNoData = cacheWhenNoData;
            return this;
        }

        @NonNull
        public final Builder setAlwaysUpdateWhenOnline(boolean alwaysUpdateWhenOnline) {
            this.alwaysUpdateWhenOnline = alwaysUpdateWhenOnline;
            return this;
        }


        @NonNull
        public final FragmentConfig build() {
            // Each call returns a new config, so one builder can produce several independent
            // configs.
            return new FragmentConfig(this);
        }

        /**
         * Each preset creates a fresh Builder and sets its type, so callers can keep changing the
         * result without affecting other presets.
         */
        public static final class BuilderPresets {

            @NonNull
            public final Builder presetDefault(int type) {
                // Cache reads, cache-when-empty, refresh and load-more on, not a tab; load-more
                // brings maxPage 10 and itemsPerPage 21.
                return (new Builder(true,
                    true,
                    true,
                    true,

                    false)).setType(type);
            }

            @NonNull
            public final Builder presetOfflineNoTab(int type) {
                // Offline data with refresh on, not a tab. There is no load-more, so the paging
                // values stay 0.
                return (new Builder(true, false)).setType(type);
            }

            @NonNull
            public final Builder presetNoLoadMoreNoTab(int type) {
                // Cache reads, cache-when-empty and refresh on, load-more off, not a tab; the
                // paging values stay 0.
                return (new Builder(true,
                    true,
                    true,
                    false,

                    false)).setType(type);
            }

            @NonNull
            public final Builder presetFull(int type) {
                // Same flags as presetDefault but marked as a tab, so BaseListFragment holds its
                // load until one is requested or forced.
                return (new Builder(true,
                    true,
                    true,
                    true,

                    true)).setType(type);
            }

            @NonNull
            public final Builder presetOffline(int type) {
                // Same as presetOfflineNoTab but marked as a tab.
                return (new Builder(true, true)).setType(type);
            }

            /**
             * Like presetNoLoadMoreNoTab, but marked as a tab. Refresh stays on, since only load-more is
             * off.
             */
            @NonNull
            public final Builder presetNoLoadMore(int type) {
                return (new Builder(true,
                    true,
                    true,
                    false,

                    true)).setType(type);
            }

            /**
             * A list page: presetDefault.
             */
            @NonNull
            public final Builder create(int type) {
                return presetDefault(type);
            }

            /**
             * A page without paging: presetOfflineNoTab.
             */
            @NonNull
            public final Builder createPlain(int type) {
                return presetOfflineNoTab(type);
            }

            /**
             * A list without paging: presetNoLoadMoreNoTab.
             */
            @NonNull
            public final Builder createList(int type) {
                return presetNoLoadMoreNoTab(type);
            }

            public BuilderPresets() {
            }
        }
    }

    /**
     * Reached through CREATOR to rebuild configs from a parcel.
     */
    public static final class ParcelCreator implements Creator<FragmentConfig> {
        public ParcelCreator() {
        }

        @NonNull
        @Override
        public final FragmentConfig createFromParcel(@NonNull Parcel parcel) {
            return new FragmentConfig(parcel);
        }

        @Nullable
        @Override
        public final FragmentConfig[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new FragmentConfig[size];
        }
    }
}
