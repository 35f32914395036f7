/*
 * Binds a questionnaire of Interrogatoire rows to a RecyclerView. Rows sharing a family code form
 * one question, and each row is one answer with a checkbox. Only the first row of a run with the
 * same family code shows the question header; the others collapse it with hideIcon, and showIcon
 * restores it when a holder is reused. The boolean array is the one record of which answer is
 * picked. A click rewrites it for the whole family and asks for all rows to be rebound. Binding
 * then sets the checkbox from it, which fires the checked-change listener that writes the choice
 * into the model.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.activity.InterrogatoireEvalutionActivity;
import com.ixsalin.restauration.model.Interrogatoire;

import java.util.ArrayList;

public class InterrogatoireCLANAdapter extends RecyclerView.Adapter<InterrogatoireCLANAdapter.MyViewHolder> {

    private ArrayList<Interrogatoire> interrogatoires;

    private InterrogatoireEvalutionActivity afficheTextNutrition;
    private Context context ;

    /**
     * One flag per row, sized from the list given to the constructor; true marks the selected
     * answer of its family.
     */
    private boolean[] array;


    public InterrogatoireCLANAdapter(Context context, ArrayList<Interrogatoire> interrogatoires) {
        this.interrogatoires = interrogatoires;
        this.context = context;
        array = new boolean[this.interrogatoires.size()];
    }

    @Override
    public int getItemCount() {
        return interrogatoires.size();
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

    /**
     * Ids are row positions, so they change when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_question, txt_reponse,txt_nutrition;
        CheckBox check_rep_clan;
        LinearLayout lin_Section;
        View itemView,ligne;

        MyViewHolder(View view) {
            super(view);
            txt_question = view.findViewById(R.id.txt_question);
            txt_reponse = view.findViewById(R.id.txt_reponse);
            txt_nutrition = view.findViewById(R.id.txt_nutrition);
            check_rep_clan = view.findViewById(R.id.check_rep_clan);
            lin_Section = view.findViewById(R.id.lin_Section);
            ligne = view.findViewById(R.id.ligne);
            itemView=view;

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_interrogatoire_clan_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            Interrogatoire interrogatoire = interrogatoires.get(position);
            // Grouping relies on rows of one family being adjacent. With codes A, A, B, rows 0 and
            // 2 show a header and row 1 collapses it. Row 0 has no row above, so it is compared
            // with an empty string.
            String lastEmplacement = "";
            if (position > 0) {
                lastEmplacement = interrogatoires.get(position - 1).getCodeFamille();
            }

            if (lastEmplacement.equalsIgnoreCase(interrogatoires.get(position).getCodeFamille())) {
                hideIcon(holder.txt_question);
                hideIcon(holder.lin_Section);
                hideIcon(holder.ligne);
                // A continuation row keeps whatever question text its holder last had, but it
                // stays hidden at zero height.
                holder.txt_reponse.setText(interrogatoires.get(position).getSousfamille());

            } else {
                // A recycled holder may come from a continuation row: its header comes back.
                showIcon(holder.txt_question);
                showIcon(holder.lin_Section);
                showIcon(holder.ligne);

                holder.txt_question.setText(interrogatoires.get(position).getFamille());  //affichage sans puces
                holder.txt_reponse.setText(interrogatoires.get(position).getSousfamille());

            }



            // only one answer can be selected per question family
            holder.check_rep_clan.setOnClickListener(new View.OnClickListener() {
                // The position is read once, when the listener is created during this bind, not at
                // click time.
                int interog_pos =holder.getAdapterPosition();
                Interrogatoire inn=interrogatoires.get(interog_pos);
                String s =inn.getCodeFamille();
                @Override
                public void onClick(View view) {

                    // Selects the clicked row and clears only rows of the same family, compared
                    // ignoring case. Example: family A at rows 0 to 2 and B at rows 3 and 4. A
                    // click on row 1 leaves rows 0 to 2 as false, true, false, and leaves rows 3
                    // and 4 unchanged.
                    for (int i = 0; i < array.length; i++) {
                        String code_fam = interrogatoires.get(i).getCodeFamille();

                        if (i == interog_pos) {
                            array[i] = true;
                        } else if (s.equalsIgnoreCase(code_fam)) {
                           array[i] = false;
                        }
                    }
                    // Rebinding lets each bound row push its flag into the checkbox, so the model
                    // and the nutrition hint follow the new selection.
                    notifyDataSetChanged();
                }
            });

            holder.check_rep_clan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked row is marked in the model with the value 1. Unchecking clears the
                    // checked mark but leaves the value as it was.
                    if (isChecked) {

                        interrogatoires.get(position).setChecked(isChecked);
                        interrogatoires.get(position).setValeur("1");

                        // Only answers at these fixed positions show the nutrition hint when
                        // checked; no other row shows it here.
                        if(position == 0 || position == 1 || position == 7 || position == 8 || position == 10 || position == 12 || position == 14){
                            holder.txt_nutrition.setVisibility(View.VISIBLE);
                        }


                    } else {
                        interrogatoires.get(position).setChecked(isChecked);
                        holder.txt_nutrition.setVisibility(View.GONE);

                    }
                    Log.d("interlist",interrogatoires.toString());
                }

            });
            // Restored from the array rather than left to the view, because a recycled holder
            // still carries the previous row's check state. The listener above is this row's, so
            // the change it reports is written to this row. Unchecking first makes the listener
            // hide the previous row's hint, then show this row's when it is checked.
            holder.check_rep_clan.setChecked(false);
            holder.check_rep_clan.setChecked(array[position]);

            // Rows whose answer text matches one of these strings, ignoring case, get colorDej
            // text and a red checkbox tint. Other rows get the layout's colours back, since a
            // recycled holder may come from a matching answer.
            if (interrogatoires.get(position).getSousfamille().equalsIgnoreCase("1") || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("2") || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("- de la moitié")|| interrogatoires.get(position).getSousfamille().equalsIgnoreCase("rien") || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("oui lesquels,") || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("oui partielle ou totale?")
                    || interrogatoires.get(position).getSousfamille().equalsIgnoreCase("oui")) {
                holder.txt_reponse.setTextColor(ContextCompat.getColor(context, R.color.colorDej));
                holder.check_rep_clan.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#CC0000")));
            } else {
                holder.txt_reponse.setTextColor(Color.BLACK);
                holder.check_rep_clan.setButtonTintList(ContextCompat.getColorStateList(context, R.color.radio_button));
            }

            Log.d("aaLog", interrogatoire.toString());

        } catch (Exception e) {
            // Any exception while binding is only printed, so the row may be left partly bound.
            e.printStackTrace();
        }
    }


    /**
     * Collapses the view to zero height with wrap_content width. Only the first hide writes the
     * tag, so hiding twice doesn't overwrite the layout's params with the zero-height ones.
     */
    void hideIcon(View view) {
        // The layout's params are kept in the tag for showIcon.
        if (view.getTag() == null) view.setTag(view.getLayoutParams());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        view.setLayoutParams(param);
    }

    /**
     * Gives the view back the params it had in the layout before hideIcon.
     */
    void showIcon(View view) {
        if (view.getTag() != null) view.setLayoutParams((ViewGroup.LayoutParams) view.getTag());
    }

}
