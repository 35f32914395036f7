/*
 * Replaces the stock drop-down with a dialog that is rebuilt on each tap. onTouchEvent opens it,
 * ouvrirListe copies the adapter's items as text, and the search field narrows a second list that
 * the dialog shows. A tap on a shown item is mapped back to its place in the full list before
 * setSelection is called. title and positiveButton are read each time the dialog is built, so a
 * change to either takes effect on the next tap.
 */
package com.ixsalin.restauration.Helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

/**
 * A Spinner whose tap opens a dialog with the given title, a search field and the items that
 * contain the typed text. A pick goes through setSelection, so the item-selected listener fires as
 * for a normal Spinner.
 */
public class SearchableSpinner extends AppCompatSpinner {

    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    /**
     * Every touch event is consumed, so the stock drop-down never opens. The dialog opens only on
     * ACTION_UP, for an enabled spinner that has an adapter.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && getAdapter() != null) {
            ouvrirListe();
        }
        return true;
    }

    private void ouvrirListe() {
        SpinnerAdapter adapter = getAdapter();
        final ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        // affiches is the filtered copy that the ListView shows. items stays the full list in
        // adapter order, so its indices are the spinner's positions.
        final ArrayList<String> affiches = new ArrayList<>(items);
        final ArrayAdapter<String> listeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, affiches);
        EditText recherche = new EditText(getContext());
        recherche.setHint("Rechercher");
        ListView liste = new ListView(getContext());
        liste.setAdapter(listeAdapter);
        LinearLayout contenu = new LinearLayout(getContext());
        contenu.setOrientation(LinearLayout.VERTICAL);
        contenu.addView(recherche);
        contenu.addView(liste);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(contenu)
                .setPositiveButton(positiveButton, null).show();
        recherche.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the shown list on each change with a case-insensitive substring test,
                // so an empty search text shows every item again.
                affiches.clear();
                for (String item : items) {
                    if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                        affiches.add(item);
                    }
                }
                listeAdapter.notifyDataSetChanged();
            }
        });
        liste.setOnItemClickListener((parent, view, position, id) -> {
            // Turns the shown position back into a spinner position through the item's text. When
            // several items have the same text, the first one's position is selected.
            setSelection(items.indexOf(affiches.get(position)));
            dialog.dismiss();
        });
    }
}
