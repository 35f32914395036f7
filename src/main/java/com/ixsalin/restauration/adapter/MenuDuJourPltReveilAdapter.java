/*
 * Shows a day's planned technical sheets as swipeable rows with designation, composition category,
 * a checkbox and a delete button hidden under the surface. The adapter reads rows from its own
 * list and copies each checkbox change into pltReveilActivity.planningFichetechniqueList at the
 * same index, so both lists must keep the same order. The delete button's id holds its row
 * position; tapping it removes that index from the activity's list and refreshes every row so the
 * ids are renumbered.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.PltReveilActivity;
import com.ixsalin.restauration.model.PlanningFichetechnique;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class MenuDuJourPltReveilAdapter extends RecyclerSwipeAdapter<MenuDuJourPltReveilAdapter.MyViewHolder> {
    LinearLayout.LayoutParams layoutParamsHide = new LinearLayout.LayoutParams(0, 0);
    ArrayList<PlanningFichetechnique> planningFichetechniqueList;
    Context context;
    PltReveilActivity pltReveilActivity;
    public MenuDuJourPltReveilAdapter(Context context, ArrayList<PlanningFichetechnique> planningFichetechniqueList, PltReveilActivity pltReveilActivity){
        super();
        this.planningFichetechniqueList = planningFichetechniqueList;
        this.context = context;
        this.pltReveilActivity = pltReveilActivity;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_commande_item, parent, false);
        return new MenuDuJourPltReveilAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuDuJourPltReveilAdapter.MyViewHolder holder, final int position) {
        // With LayDown the bottom view stays still and is uncovered as the surface slides away.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.txtDesignationDet.setText(planningFichetechniqueList.get(position).getFichetechnique().getDesignation().toUpperCase());
        holder.txtCategDet.setText(planningFichetechniqueList.get(position).getFichetechnique().getCodeComposition().getDesignation());
        // Clearing the listener before setChecked keeps a recycled holder from reporting this
        // row's state to the item it was bound to before.
        holder.check_det.setOnCheckedChangeListener(null);
        holder.check_det.setChecked(planningFichetechniqueList.get(position).getChecked());
        holder.check_det.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getAdapterPosition gives the row's position when the box changes, not the one
                // captured when it was bound.
                planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(isChecked);
                // Same index in the activity's list; this only reaches the right entry while both
                // lists hold the same order.
                pltReveilActivity.planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(isChecked);
            }
        });

        holder.txtDesignationDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the box here triggers the checked listener, so both lists receive the
                // new state through it.
                holder.check_det.setChecked(!holder.check_det.isChecked());
                planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(!holder.check_det.isChecked());
                pltReveilActivity.planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(holder.check_det.isChecked());
            }
        });

        // the delete button's id carries the bound position
        holder.delete.setId(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pltReveilActivity.planningFichetechniqueList.remove(holder.delete.getId());
                // Rebinding all rows gives every delete button its current position again after
                // the removal shifted the entries behind it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return planningFichetechniqueList.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id is not tied to one entry across removals.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The row's SwipeLayout id, the same one the holder looks up, so the swipe library can
        // find it in each row.
        return R.id.swipe;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        SwipeLayout swipeLayout;
        CheckBox check_det;
        TextView txtDesignationDet;
        TextView txtCategDet;
        Button delete;

        public MyViewHolder(View view){
            super(view);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            check_det = (CheckBox) view.findViewById(R.id.check_det);
            txtDesignationDet = (TextView) view.findViewById(R.id.txtDesignationDet);
            txtCategDet = (TextView) view.findViewById(R.id.txtCategDet);
            delete = (Button) view.findViewById(R.id.delete);

        }
    }
}
