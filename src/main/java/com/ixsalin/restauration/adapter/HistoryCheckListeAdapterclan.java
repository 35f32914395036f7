/*
 * Read-only list of recorded Interrogatoire answers, grouped into runs by code family in the same
 * way as HistoryCheckListeAdapterMna. Only the first entry of a run shows the question header, and
 * every row shows its sub-family text with a disabled checkbox that mirrors getChecked. Checked
 * rows at certain fixed positions also show a nutrition hint. Answers whose text is one of a fixed
 * set get highlight colours.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.Interrogatoire;

import java.util.ArrayList;

public class HistoryCheckListeAdapterclan extends RecyclerView.Adapter<HistoryCheckListeAdapterclan.MyViewHolder> {

    private ArrayList<Interrogatoire> interrogatoires;
    private Context context;

    public HistoryCheckListeAdapterclan(Context context, ArrayList<Interrogatoire> interrogatoires) {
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
    public HistoryCheckListeAdapterclan.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_interrogatoire_clan_item, parent, false);
        return new HistoryCheckListeAdapterclan.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryCheckListeAdapterclan.MyViewHolder holder, final int position) {
        Interrogatoire interrogatoire = null;
        try {

            interrogatoire = interrogatoires.get(position);
            String famille = "";
            if (position > 0) {
                famille = interrogatoires.get(position - 1).getCodeFamille();
            } else {
                famille = "";
            }
            // The first row is compared with an empty string, so it gets a header unless its own
            // code family is empty. Families A, A, B give headers on rows 0 and 2.
            if (famille.equalsIgnoreCase(interrogatoires.get(position).getCodeFamille())) {
                hideIcon(holder.txt_question);
                hideIcon(holder.lin_Section);
                hideIcon(holder.ligne);

                holder.txt_reponse.setText(interrogatoires.get(position).getSousfamille());
            } else {
                // A recycled holder may come from a continuation row: its header comes back.
                showIcon(holder.txt_question);
                showIcon(holder.lin_Section);
                showIcon(holder.ligne);
                holder.txt_question.setText(interrogatoires.get(position).getFamille());
                holder.txt_reponse.setText(interrogatoires.get(position).getSousfamille());
            }

            // Both states are set because a recycled holder keeps its old check state.
            if (interrogatoires.get(position).getChecked()) {
                holder.check_rep_clan.setChecked(true);

            } else {
                holder.check_rep_clan.setChecked(false);
            }


            // Disabled so the recorded answer cannot be toggled from this list.
            holder.check_rep_clan.setEnabled(false);


            // The checkbox was just set from getChecked, so this tests the stored answer.
            if (holder.check_rep_clan.isChecked()) {

                // These are absolute list positions, so the hint follows a row's place and not its
                // content: a checked entry at position 7 shows it, and the same entry at position
                // 9 does not. Adding or removing entries earlier in the list changes which answers
                // get the hint.
                if (position == 0 || position == 1 || position == 7 || position == 8 || position == 10 || position == 12 || position == 14) {
                    holder.txt_nutrition.setVisibility(View.VISIBLE);
                } else {
                    holder.txt_nutrition.setVisibility(View.GONE);
                }

            } else {
                // Unchecked rows, like checked rows at other positions, hide the hint.
                holder.txt_nutrition.setVisibility(View.GONE);

            }


            // This is an exact match, ignoring case, against these answer texts. If an answer's
            // wording changes, it must change here too, or that answer loses its highlight. The
            // match applies whether the row is checked or not. Other answers get the layout's
            // colours back, since a recycled holder may come from a highlighted answer.
            if (interrogatoires.get(position).getSousfamille().equalsIgnoreCase("1") || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("2") ||
                    interrogatoires.get(position).getSousfamille().equalsIgnoreCase("- de la moitié") || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("rien") ||
                    interrogatoires.get(position).getSousfamille().equalsIgnoreCase("oui lesquels,") || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("oui partielle ou totale?")
                    || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("oui")) {

                // Highlighted answers get colorDej for their text and a fixed literal tint for the
                // checkbox.
                holder.txt_reponse.setTextColor(ContextCompat.getColor(context, R.color.colorDej));
                holder.check_rep_clan.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#CC0000")));


            } else {
                holder.txt_reponse.setTextColor(Color.BLACK);
                holder.check_rep_clan.setButtonTintList(ContextCompat.getColorStateList(context, R.color.radio_button));
            }

        } catch (Exception e) {
            // A null sub-family makes the text comparisons throw. The hint and the checkbox are
            // already set by then, but the colours stay as the recycled holder last had them.
            e.printStackTrace();
        }
    }

    /**
     * Collapses a view to zero height. The layout params go into the tag only on the first hide,
     * so a repeated hide cannot overwrite them with the zero-height ones.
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
        // No tag means the view was never hidden, so nothing changes; here the tag is used only by
        // this pair of methods.
        if (view.getTag() != null) view.setLayoutParams((ViewGroup.LayoutParams) view.getTag());
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when entries are added or removed before it.
        return position;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_question, txt_reponse, txt_nutrition;
        LinearLayout lin_Section;
        CheckBox check_rep_clan;
        View ligne;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_question = itemView.findViewById(R.id.txt_question);
            txt_reponse = itemView.findViewById(R.id.txt_reponse);
            txt_nutrition = itemView.findViewById(R.id.txt_nutrition);
            check_rep_clan = itemView.findViewById(R.id.check_rep_clan);
            lin_Section = itemView.findViewById(R.id.lin_Section);
            ligne = itemView.findViewById(R.id.ligne);

        }
    }
}
