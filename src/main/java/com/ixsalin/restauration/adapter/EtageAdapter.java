/*
 * Spinner adapter for Etage values. The closed spinner shows only a fixed 30 dp icon, whatever is
 * selected, and the open list shows each entry's libelle as centred black text. Both views are
 * created new on every call, and convertView is ignored.
 */
package com.ixsalin.restauration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalin.restauration.R;
import com.ixsalin.restauration.model.Etage;

import java.util.List;

public class EtageAdapter extends ArrayAdapter<Etage> {
    private List<Etage> etageList;
    private Context context;

    public EtageAdapter(Context context, int resource, List<Etage> etages) {
        super(context, resource, etages);
        this.context = context;
        this.etageList = etages;

    }


    @Override
    public int getCount() {
        return etageList.size();
    }

    @Override
    public Etage getItem(int position) {
        return etageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView icon = new ImageView(context);

        try {

            // Converts 30 dp to pixels for this screen: at density 2.0 that gives 60 px, and the
            // int cast truncates any fraction.
            int dimensionInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources()
                    .getDisplayMetrics());

            icon.setLayoutParams(new LinearLayout.LayoutParams(dimensionInDp, dimensionInDp));

            icon.setImageResource(R.drawable.hospital_50);


        } catch (Exception e) {
            // On failure the bare ImageView is still returned, without its size or its image.
            e.printStackTrace();
        }


        return icon;

    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView txt = new TextView(context);
        txt.setTextColor(Color.BLACK);
        txt.setGravity(Gravity.CENTER);
        txt.setText(etageList.get(position).getLibelle());
        // This height is in pixels, not dp, so the row's physical height changes with screen
        // density.
        txt.setHeight(60);
        return txt;
    }

}
