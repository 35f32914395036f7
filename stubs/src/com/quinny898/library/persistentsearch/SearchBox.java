/*
 * Stand-in for quinny898's com.quinny898.library.persistentsearch.SearchBox (not served by any
 * registry): only what the app calls. A search field, hidden until revealed, that reports its
 * opening, each change of its text, the search key and its closing to its SearchListener.
 */
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchBox extends LinearLayout {

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String result);

        void onResultClick(SearchResult result);

        void onSearchCleared();
    }

    private final EditText search;
    private MenuListener menuListener;
    private SearchListener searchListener;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        search = new EditText(context);
        search.setHint("Rechercher");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The close control empties the field, so the full list comes back, then hides the box.
        Button fermer = new Button(context);
        fermer.setText("Fermer");
        fermer.setOnClickListener(view -> {
            search.setText("");
            setVisibility(GONE);
            if (searchListener != null) {
                searchListener.onSearchClosed();
            }
        });
        addView(fermer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onSearchTermChanged(s.toString());
                    if (s.length() == 0) {
                        searchListener.onSearchCleared();
                    }
                }
            }
        });
        search.setOnEditorActionListener((view, actionId, event) -> {
            if (searchListener != null) {
                searchListener.onSearch(getSearchText());
            }
            return true;
        });
    }

    /**
     * Shows the box in place of the menu item. The opening is reported from the message queue,
     * as the app sets its listener right after this call.
     */
    public void revealFromMenuItem(int id, Activity activity) {
        setVisibility(VISIBLE);
        search.requestFocus();
        post(() -> {
            if (searchListener != null) {
                searchListener.onSearchOpened();
            }
        });
    }

    public void hideCircularly(Activity activity) {
        setVisibility(GONE);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public String getSearchText() {
        return search.getText().toString();
    }
}
