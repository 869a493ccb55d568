/*
 * Callbacks for opening and closing a search, changing its text and submitting it. Every method
 * has an empty default, so an implementer overrides only the events it needs. The nested class
 * offers static methods that likewise do nothing.
 */
package app.listing.search;

import androidx.annotation.NonNull;

public interface SearchListener {
    default void onSearchOpened() {
    }

    default void onSearchClosed() {
    }

    default void onQuerySubmit(@NonNull String keyword) {
    }

    default void onQueryChange(@NonNull String keyword) {
    }

    final class SearchListenerDefaults {
        public static void onSearchOpened(SearchListener listener) {
        }

        public static void onSearchClosed(SearchListener listener) {
        }

        public static void onQuerySubmit(SearchListener listener, String keyword) {
        }

        public static void onQueryChange(SearchListener listener, String keyword) {
        }
    }
}
