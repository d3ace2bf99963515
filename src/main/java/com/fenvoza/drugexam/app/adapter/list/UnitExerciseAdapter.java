/*
 * Lists exercise units from a DataTable, one row per unit. getView inflates item_unit_exercise
 * only when there is no recycled view, keeps its two text views in a UnitHolder tag, and fills
 * them from the dy and count columns.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class UnitExerciseAdapter extends BaseAdapter {
    private DataTable data;

    public UnitExerciseAdapter(Context context, DataTable data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.getRowCount();
    }

    @Override
    public Object getItem(int position) {
        return data.getDataRow(position);
    }

    @Override
    public long getItemId(int position) {
        return data.getDataRow(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnitHolder holder;
        if (convertView == null) {
            holder = new UnitHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_unit_exercise, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.itemUnitName);
            holder.countView = (TextView) convertView.findViewById(R.id.problemUnitnumber);
            convertView.setTag(holder);
        } else {
            holder = (UnitHolder) convertView.getTag();
        }
        // Each bind re-reads the row by position, so a recycled view never keeps text from its
        // previous row.
        holder.titleView.setText(data.getDataRow(position).getString("dy"));
        // The count column is shown with a fixed suffix appended; e.g. a count of 12 reads 12道题.
        holder.countView.setText(data.getDataRow(position).getString("count") + "道题");
        return convertView;
    }
}
