/*
 * Binds course rows from a DataTable to a two-text item layout in one of two display modes. With
 * mode "0", each name gets a reviewed suffix when its "isreview" column is not "0", and
 * highlightReviewed colors that suffix. With any other mode, the row whose "id" matches the
 * courseId saved in ConfigPrefs is drawn in blue and the other rows in black. refresh redraws all
 * rows regardless of its argument.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;

/**
 * 课程列表数据适配器
 *
 */
public class CoursewareAdapter extends BaseAdapter {

    private DataTable data;
    /**
     * Display mode from the constructor. getView compares it only against "0".
     */
    private String mode;
    private String courseId;
    private Context context;

    /**
     * cmode 为“0”时显示复习状态，否则高亮当前课程
     */
    public CoursewareAdapter(Context context, DataTable data, String cmode) {
        this.data = data;
        this.mode = cmode;
        this.context = context;
    }

    public void refresh(int aPosition) {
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
        DataRow row = data.getDataRow(position);
        // Re-read on every bind, so a courseId changed in the preferences takes effect on the next
        // redraw.
        courseId = ConfigPrefs.getString2(context, "courseId");
        TextPairHolder holder = null;
        if (convertView == null) {
            holder = new TextPairHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_mycoursetwo, null);
            holder.firstView = (TextView) convertView.findViewById(R.id.itemName);
            holder.secondView = (TextView) convertView.findViewById(R.id.isReview);
            convertView.setTag(holder);
        } else {
            holder = (TextPairHolder) convertView.getTag();
        }
        if ("0".equals(mode)) {
            if ("0".equals(row.getString("isreview"))) {
                holder.firstView.setText(row.getString("name"));
            } else {
                holder.firstView.setText(row.getString("name") + "(已复习)");
                highlightReviewed(holder.firstView);
            }
        } else {
            // The text color is set in both branches because a recycled view keeps the color of
            // the row it last showed.
            if (courseId.equals(data.getString(position, "id"))) {
                holder.firstView.setTextColor(context.getResources().getColor(R.color.course_blue));
            } else {
                holder.firstView.setTextColor(context.getResources().getColor(R.color.course_black));
            }
            holder.firstView.setText(row.getString("name"));
        }

        return convertView;
    }

    /**
     * Colors the last five characters with a fixed color. That range is exactly the five-character
     * suffix (已复习) added above. For example, a four-character name plus the suffix has length 9,
     * so the span covers 4 to 9.
     */
    private void highlightReviewed(TextView view) {
        String s = view.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#3AA792")), s.length() - 5, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }
}
