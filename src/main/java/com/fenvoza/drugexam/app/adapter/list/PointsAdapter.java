/*
 * Feeds a list of named points from a DataTable, one row per item. getView inflates v2_points_item
 * only when no recycled view exists and keeps the found views in a PointItemHolder tag. Rows whose
 * Seen column is Y get a reviewed marker appended to their name, and highlightSeen then colours
 * that marker by counting back from the end of the text.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class PointsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private DataTable data;

    public PointsAdapter(Context context, DataTable data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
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
        // Ids come from the row's hashCode, not from its position.
        return data.getDataRow(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointItemHolder holder;
        if (convertView == null) {
            holder = new PointItemHolder();
            convertView = inflater.inflate(R.layout.v2_points_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.point_name);
            holder.reviewView = (TextView) convertView.findViewById(R.id.point_isreview);
            convertView.setTag(holder);
        } else {
            holder = (PointItemHolder) convertView.getTag();
        }
        DataRow dr = data.getDataRow(position);
        // Comparing from the literal keeps a null Seen value on the plain branch; every other
        // value, including a lower-case y, shows the bare name.
        if ("Y".equals(dr.getString("Seen"))) {
            holder.nameView.setText(dr.getString("NAME") + "(已复习)");
            highlightSeen(holder.nameView);
        } else {
            holder.nameView.setText(dr.getString("NAME"));
        }
        return convertView;
    }

    class PointItemHolder {
        TextView nameView;
        TextView reviewView;
    }

    // colours the trailing five-character "reviewed" marker
    private void highlightSeen(TextView tv) {
        // Works purely by position, so it relies on the marker being the final part of the text,
        // as getView sets it just before this call.
        String text = tv.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#3AA792")), text.length() - 5, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }
}
