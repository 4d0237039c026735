/*
 * Shows Environment entries in a spinner as two-line rows, with the name on the first line and the
 * host URL on the second. getView and getDropDownView each reuse the recycled row or inflate the
 * fixed two-line layout, then fill it through setupView. setupDropDownView defaults to the same
 * binding, so a subclass can change drop-down rows alone. The layout id given to the constructor
 * reaches ArrayAdapter, but these overrides never use it.
 */
package com.obvedex.authentication.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvedex.authentication.R;

import java.util.ArrayList;

public class HostsSpinnerAdapter extends ArrayAdapter<Environment> {

    protected LayoutInflater inflater;

    protected HostsSpinnerAdapter(Context context, int layoutResourceId, ArrayList<Environment> environments) {
        super(context, layoutResourceId, environments);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // Inflated without a parent or attachment; later calls get this row back as
            // convertView and only rebind its text.
            rowView = inflater.inflate(R.layout.xa_spinner_item_twoline, null, false);
        }
        setupDropDownView(rowView, getItem(position));
        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.xa_spinner_item_twoline, null, false);
        }
        setupView(rowView, getItem(position));
        return rowView;
    }

    protected void setupDropDownView(View view, Environment item) {
        setupView(view, item);
    }

    /**
     * Both text views must exist in the row layout, or findViewById returns null and setText
     * throws.
     */
    protected void setupView(View view, Environment item) {
        TextView firstline = view.findViewById(R.id.xa_text_firstline);
        firstline.setText(item.getName());
        TextView secondline = view.findViewById(R.id.xa_text_secondline);
        secondline.setText(item.getHostUrl());
    }
}
