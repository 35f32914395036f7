package com.ixsalin.restauration.Helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads the scroll position of a RecyclerView laid out by a LinearLayoutManager.
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView recyclerView;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    /**
     * RecyclerView.NO_POSITION while the list has no layout manager yet.
     */
    public int findFirstVisibleItemPosition() {
        if (recyclerView.getLayoutManager() == null) {
            return RecyclerView.NO_POSITION;
        }
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
