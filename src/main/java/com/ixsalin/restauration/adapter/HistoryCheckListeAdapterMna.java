/*
 * Read-only list of recorded Interrogatoire answers, grouped into runs by code family. A row whose
 * code family matches the previous entry's, ignoring case, hides its question text, section and
 * divider, so only the first row of each run shows them. For families A, A, B, rows 0 and 2 get
 * headers and row 1 shows only its answer, so the entries of one family must sit next to each
 * other. hideIcon and showIcon collapse and restore those header views, and they keep the original
 * layout params in each view's tag.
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
import com.ixsalin.restauration.model.Interrogatoire;

import java.util.ArrayList;

public class HistoryCheckListeAdapterMna extends RecyclerView.Adapter<HistoryCheckListeAdapterMna.MyViewHolder> {
    private ArrayList<Interrogatoire> interrogatoires;
    private Context context;

    public HistoryCheckListeAdapterMna(Context context, ArrayList<Interrogatoire> interrogatoires) {
        this.interrogatoires = interrogatoires;
        this.context = context;

    }

    public int getCount() {
        return interrogatoires.size();
    }


    public Interrogatoire getItem(int position) {
        return interrogatoires.get(position);
    }

    public ArrayList<Interrogatoire> getItems() {
        return interrogatoires;
    }

    @Override
    public int getItemCount() {
        return interrogatoires.size();
    }

    @Override
    public HistoryCheckListeAdapterMna.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_interrogatoire_mna_item, parent, false);
        return new HistoryCheckListeAdapterMna.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryCheckListeAdapterMna.MyViewHolder holder, final int position) {
        Interrogatoire interrogatoire = null;
        try {
            interrogatoire = interrogatoires.get(position);
            String famille = "";
            // At position 0 the comparison is against an empty string, so the first row gets a
            // header unless its own code family is empty. A null code family on the previous entry
            // makes the comparison throw, and the catch below then leaves the row as it was last
            // bound.
            if (position > 0) {
                famille = interrogatoires.get(position - 1).getCodeFamille();
            } else {
                famille = "";
            }
            if (famille.equalsIgnoreCase(interrogatoires.get(position).getCodeFamille())) {
                hideIcon(holder.txt_question);
                hideIcon(holder.lin_Section);
                hideIcon(holder.ligne);

                // The value and sub-family are joined with " ) ", so value 2 and sub-family x read
                // "2 ) x".
                holder.txt_reponse.setText(interrogatoires.get(position).getValeur() + " ) " + interrogatoires.get(position).getSousfamille());
            } else {
                // A recycled holder may come from a continuation row: its header comes back.
                showIcon(holder.txt_question);
                showIcon(holder.lin_Section);
                showIcon(holder.ligne);
                holder.txt_question.setText(interrogatoires.get(position).getFamille());
                holder.txt_reponse.setText(interrogatoires.get(position).getValeur() + " ) " + interrogatoires.get(position).getSousfamille());
            }

            // Both states are set because a recycled holder keeps its earlier check state.
            if (interrogatoires.get(position).getChecked()) {
                holder.check_rep.setChecked(true);

            } else {
                holder.check_rep.setChecked(false);
            }
            // The checkbox only shows the stored answer, and disabling it keeps taps from changing
            // it.
            holder.check_rep.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses a view to zero height. The params are saved only on the first hide, so hiding an
     * already hidden view cannot store the zero-height params over the layout's own.
     */
    void hideIcon(View view) {
        // The layout's params are kept in the tag for showIcon.
        if (view.getTag() == null) view.setTag(view.getLayoutParams());
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        view.setLayoutParams(params);
    }

    /**
     * Gives the view back the params it had in the layout before hideIcon.
     */
    void showIcon(View view) {
        // A view that was never hidden has no tag and stays as it is. The tag holds the saved
        // params, so other code must not set tags on these views.
        if (view.getTag() != null) view.setLayoutParams((ViewGroup.LayoutParams) view.getTag());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_reponse, txt_question, txt_somme;
        LinearLayout lin_Section;
        CheckBox check_rep;
        View ligne;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_reponse = itemView.findViewById(R.id.txt_reponse);
            txt_question = itemView.findViewById(R.id.txt_question);
            txt_somme = itemView.findViewById(R.id.txt_somme);
            check_rep = itemView.findViewById(R.id.check_rep);
            lin_Section = itemView.findViewById(R.id.lin_Section);
            ligne = itemView.findViewById(R.id.ligne);

        }
    }
}
