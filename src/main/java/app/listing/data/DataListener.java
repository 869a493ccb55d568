/*
 * Receives one loaded page of items, with its page number and the online and more flags.
 */
package app.listing.data;

import java.util.ArrayList;

public interface DataListener<T> {
    void onDataLoaded(ArrayList<T> list, int page, boolean online, boolean more);
}
