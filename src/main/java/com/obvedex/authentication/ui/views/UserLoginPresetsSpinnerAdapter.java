/*
 * Shows LoginPreset entries in a spinner using a two-line row: the email on the first line and,
 * when non-empty, the password on the second. Both the closed view and the drop-down rows reuse a
 * recycled row when one is passed in and bind it through setupView. The layoutResourceId goes to
 * ArrayAdapter, but these overrides always inflate the fixed two-line layout.
 */
package com.obvedex.authentication.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvedex.authentication.R;
import com.obvedex.authentication.ui.LoginPreset;

import java.util.List;

public class UserLoginPresetsSpinnerAdapter extends ArrayAdapter<LoginPreset> {

    protected LayoutInflater inflater;

    protected UserLoginPresetsSpinnerAdapter(Context context, int layoutResourceId, List<LoginPreset> presets) {
        super(context, layoutResourceId, presets);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // Inflated without a parent; a recycled row keeps whatever visibility its previous
            // binding set.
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

    protected void setupDropDownView(View view, LoginPreset item) {
        setupView(view, item);
    }

    protected void setupView(View view, LoginPreset item) {
        TextView firstline = view.findViewById(R.id.xa_text_firstline);
        firstline.setText(item.getEmail());
        // Null or empty passwords hide the second line. Otherwise it is set VISIBLE explicitly,
        // because a recycled row may have been hidden by an earlier preset.
        if (!TextUtils.isEmpty(item.getPassword())) {
            TextView secondline = view.findViewById(R.id.xa_text_secondline);
            secondline.setText(item.getPassword());
            view.findViewById(R.id.xa_text_secondline).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.xa_text_secondline).setVisibility(View.GONE);
        }
    }
}
