/*
 * Shows a day's planned technical sheets as swipeable rows, each with its designation in capitals,
 * its composition category, a checkbox and a delete button uncovered by swiping. Rows are read
 * from the adapter's own list, but every checkbox change is also written to the same index of
 * commandeActivity.planningFichetechniqueList, so the two lists must line up index by index.
 * Deleting removes the entry from the activity's list and then rebinds every row.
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
import com.ixsalin.restauration.activity.CommandeActivity;
import com.ixsalin.restauration.model.PlanningFichetechnique;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class MenuDuJourAdapter extends RecyclerSwipeAdapter<MenuDuJourAdapter.MyViewHolder> {
    LinearLayout.LayoutParams layoutParamsHide = new LinearLayout.LayoutParams(0, 0);
    ArrayList<PlanningFichetechnique> planningFichetechniqueList;
    Context context;
    CommandeActivity commandeActivity;
    public MenuDuJourAdapter(Context context, ArrayList<PlanningFichetechnique> planningFichetechniqueList, CommandeActivity commandeActivity){
        super();
        this.planningFichetechniqueList = planningFichetechniqueList;
        this.context = context;
        this.commandeActivity = commandeActivity;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_commande_item, parent, false);
        return new MenuDuJourAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuDuJourAdapter.MyViewHolder holder, final int position) {
        // LayDown keeps the bottom view, which holds the delete button, in place while the surface
        // slides off to uncover it.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.txtDesignationDet.setText(planningFichetechniqueList.get(position).getFichetechnique().getDesignation().toUpperCase());
        holder.txtCategDet.setText(planningFichetechniqueList.get(position).getFichetechnique().getCodeComposition().getDesignation());
        // The holder is recycled, so the old listener is detached first; otherwise setChecked
        // below would fire the listener bound for the previous row and write this row's state into
        // that row's item.
        holder.check_det.setOnCheckedChangeListener(null);
        holder.check_det.setChecked(planningFichetechniqueList.get(position).getChecked());
        holder.check_det.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at click time rather than captured at bind time, so the
                // index matches the row as it stands when the box is clicked.
                planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(isChecked);
                commandeActivity.planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(isChecked);
            }
        });

        holder.txtDesignationDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the box in code also fires the checked listener above, which stores the
                // new state in both lists.
                holder.check_det.setChecked(!holder.check_det.isChecked());
                planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(!holder.check_det.isChecked());
                commandeActivity.planningFichetechniqueList.get(holder.getAdapterPosition()).setChecked(holder.check_det.isChecked());
            }
        });

        // the delete button's id carries the bound position
        holder.delete.setId(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commandeActivity.planningFichetechniqueList.remove(holder.delete.getId());
                // A full refresh rebinds every visible row, so each delete button gets its new
                // position as id once the later entries have moved down by one.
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
        // Ids equal positions, so an entry's id changes when an earlier entry is removed.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which view in each row is the SwipeLayout; the holder looks up
        // the same id.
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
