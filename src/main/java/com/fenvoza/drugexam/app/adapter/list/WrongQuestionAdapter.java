/*
 * Lists questions from a DataTable whose rows carry a title, showing each title with sub and sup
 * tags stripped and a one-based number. Data arrives through setData, and appendData adds the rows
 * of a further table and refreshes the list.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class WrongQuestionAdapter extends BaseAdapter {

    private DataTable data;

    /**
     * Must be called before the list asks for a count, since data starts null; unlike appendData
     * it does not call notifyDataSetChanged.
     */
    public void setData(DataTable data) {
        this.data = data;
    }

    public void appendData(DataTable other) {
        // Rows of other are inserted one by one, in their own order.
        for (int i = 0; i < other.getRowCount(); i++) {
            data.insertRow(other.getDataRow(i));
        }
        notifyDataSetChanged();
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
        PointHolder holder;
        if (convertView == null) {
            holder = new PointHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_my_right_or_wrong_question, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_my_right_or_wrong_question_title);
            holder.reviewView = (TextView) convertView.findViewById(R.id.item_my_right_or_wrong_question_nubmer);
            convertView.setTag(holder);
        } else {
            holder = (PointHolder) convertView.getTag();
        }
        DataRow dr = data.getDataRow(position);

        // Opening tags are removed and closing tags become two spaces; e.g. H<sub>2</sub>O shows
        // as H2  O.
        holder.nameView.setText(dr.getString("title").replace("<sub>", "").replace("</sub>", "  ").replace("<sup>", "")
                .replace("</sup>", "  "));
        holder.reviewView.setText((position + 1) + "");
        return convertView;
    }
}
