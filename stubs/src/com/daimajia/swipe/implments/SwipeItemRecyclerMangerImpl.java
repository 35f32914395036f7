/*
 * Stand-in for daimajia's com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl (not served by
 * any registry): remembers which positions of a RecyclerSwipeAdapter are swiped open, so that a
 * recycled row shows the state of the position it is bound to.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<Integer> ouvertes = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View view, int position) {
        SwipeLayout swipeLayout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        swipeLayout.setOuvert(ouvertes.contains(position));
        swipeLayout.setAuSwipe(() -> {
            if (swipeLayout.isOuvert()) {
                ouvertes.add(position);
            } else {
                ouvertes.remove(position);
            }
        });
    }
}
