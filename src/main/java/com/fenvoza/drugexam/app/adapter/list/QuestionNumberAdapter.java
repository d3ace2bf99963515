/*
 * Supplies numbered cells for a question grid from a DataTable, one cell per row. Colours are
 * resolved once in the constructor, and getView recycles cells through a QuestionNumberHolder tag,
 * tints each cell's background by the row's Status column and labels it with its one-based index.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;

public class QuestionNumberAdapter extends BaseAdapter {

    public DataTable data;
    private int whiteColor;
    private int grayColor;
    private int hasAnswerColor;
    private int wrongAnswerColor;
    private int notAnswerColor;

    public QuestionNumberAdapter(Context ctx, DataTable data) {
        this.data = data;
        whiteColor = ctx.getResources().getColor(R.color.white);
        grayColor = ctx.getResources().getColor(R.color.gray);
        hasAnswerColor = ctx.getResources().getColor(R.color.has_answerbg);
        wrongAnswerColor = ctx.getResources().getColor(R.color.wrong_answerbg);
        notAnswerColor = ctx.getResources().getColor(R.color.not_answertv);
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
        QuestionNumberHolder holder;
        if (convertView == null) {
            holder = new QuestionNumberHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_quesno_popup_item, null);
            holder.quesNoView = (TextView) convertView.findViewById(R.id.quesNo);
            convertView.setTag(holder);
        } else {
            holder = (QuestionNumberHolder) convertView.getTag();
        }
        // mutate gives this cell its own drawable state, so setting a colour here does not spread
        // to other cells sharing the same background resource.
        GradientDrawable background = (GradientDrawable) holder.quesNoView.getBackground().mutate();
        // Status must be non-null, since equals is called on it. A recycled cell whose status is
        // none of 0, 1 or 3 keeps the colour it already had.
        String status = data.getDataRow(position).getString("Status");
        if (status.equals("0") || status.equals("3")) {
            background.setColor(whiteColor);
        }
        if (status.equals("1")) {
            background.setColor(hasAnswerColor);
        }
        // Status 3 is first set to white above and then overwritten here, so it ends with the
        // wrong-answer colour; status 1 ends with the has-answer colour.
        if (data.getDataRow(position).getString("Status").equals("3")) {
            background.setColor(wrongAnswerColor);
        }
        // Cells are numbered from 1.
        holder.quesNoView.setText(position + 1 + "");
        return convertView;
    }
}
