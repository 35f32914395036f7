/*
 * Binds a list of Fiche_Technique entries to swipeable RecyclerView rows that show each entry's
 * designation and category. The constructor keeps the list it is given and reads it by position on
 * every bind, so a caller that changes that list must notify the adapter. mItemManger, from
 * RecyclerSwipeAdapter, holds each row's open or closed state and finds the row's SwipeLayout
 * through getSwipeLayoutResourceId.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.Fiche_Technique;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class DetailsCommandeAdapter extends RecyclerSwipeAdapter<DetailsCommandeAdapter.MyViewHolder> {
    private ArrayList<Fiche_Technique> fiche_TechniqueList;
    Context context;
    LinearLayout.LayoutParams layoutParamsHide = new LinearLayout.LayoutParams(0, 0);

    public DetailsCommandeAdapter(Context context,ArrayList<Fiche_Technique> fiche_TechniqueList) {
        this.fiche_TechniqueList = fiche_TechniqueList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_commande_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // LayDown keeps the bottom view in place while the surface view slides off it. It is set
        // on every bind because holders are reused.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The row opens or closes as its position was left, not as the recycled view was.
        mItemManger.bindView(holder.itemView, position);

        holder.txtDesignationDet.setText(fiche_TechniqueList.get(position).getDesignation());
        holder.txtCategDet.setText(fiche_TechniqueList.get(position).getCategorie());



    }


    @Override
    public int getItemCount() {
        return fiche_TechniqueList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an entry's id shifts when entries before it are added or
        // removed.
        return position;
    }

    /**
     * Looks up the swipe layout and both text views once per inflated row, so binding does no view
     * search.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDesignationDet, txtCategDet;

        CheckBox check_det;
        SwipeLayout swipeLayout;
        View btnDelete;

        public MyViewHolder(View view) {
            super(view);
            swipeLayout = view.findViewById(R.id.swipe);
            txtDesignationDet = (TextView) view.findViewById(R.id.txtDesignationDet);
            txtCategDet = (TextView) view.findViewById(R.id.txtCategDet);

        }
    }

    /**
     * Every row uses the same id, and mItemManger uses it to find the SwipeLayout inside each item
     * view.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
