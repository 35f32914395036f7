/*
 * Shows diet types in an ArrayAdapter, one row of the given layout per type with its designation
 * in a TextView. The adapter keeps its own copy of the passed list and answers count and item
 * lookups from it, while getView reuses recycled rows through a ViewHolder stored as the view's
 * tag.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.TypRegime;

import java.util.ArrayList;

public class TypeRegimeAdapter extends ArrayAdapter<TypRegime>{
    /**
     * Reassigned on every getView call; it carries no state from one row to the next.
     */
    ViewHolder holder;
    LayoutInflater vi;
    int Resource;
    ArrayList<TypRegime> typRegimeList;
    Context context;

    public TypeRegimeAdapter(Context context, int resource, ArrayList<TypRegime> objects)
    {
        super(context, resource, objects);
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        // A copy, so later changes to the caller's list, or to the list ArrayAdapter was given, do
        // not reach getCount and getItem.
        typRegimeList = new ArrayList<>(objects);
        this.context = context;
    }

    static class ViewHolder{
        public TextView txtDesignation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        try{
            if (convertView == null)
            {
                holder = new ViewHolder();
                // Inflated without a parent, so layout attributes on the row's root are not
                // applied.
                convertView = vi.inflate(Resource, null);
                holder.txtDesignation = (TextView)convertView.findViewById(R.id.txtDesignation);
                convertView.setTag(holder);
            }
            else
            {
                // A recycled row already carries its holder in its tag, so the view lookup is not
                // repeated.
                holder = (ViewHolder)convertView.getTag();
            }

            TypRegime typRegime = getItem(position);
            holder.txtDesignation.setText(typRegime.getDes().toString());
        }catch (Exception ex){
            // Errors are logged with the current call stack, and the row is returned as far as it
            // was filled.
            MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return typRegimeList.size();
    }

    @Override
    public TypRegime getItem(int position) {
        return typRegimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
