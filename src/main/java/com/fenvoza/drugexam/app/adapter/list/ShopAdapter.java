/*
 * Fills a shop list with product rows from a DataTable, inflating the layout id given to the
 * constructor. Each getView reuses a ShopHolder tag, writes name, duration, audience text and
 * price, picks a header colour from the row position, and fits fresh ShopClickListeners to the
 * three buttons. Those listeners read data and fatherRow at click time, so setData and
 * setFatherRow change what later clicks send; the left and right buttons start activities for
 * result with request code 1, and the centre one finishes the host activity.
 */
package com.fenvoza.drugexam.app.adapter.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.ui.activity.ShopBuyActivity;
import com.fenvoza.drugexam.app.ui.activity.ShopDetailActivity;

/**
 * 商城数据填充的adapter
 */
public class ShopAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DataTable data;
    private Activity activity;
    private int layoutRes;
    private Handler handler;
    private DataRow fatherRow;
    private static final int REQUEST_CODE = 1001;

    public ShopAdapter(Activity activity, DataTable data, int layoutRes) {
        this.activity = activity;
        this.data = data;
        this.layoutRes = layoutRes;
        inflater = LayoutInflater.from(activity);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Swaps the table and triggers a redraw.
     */
    public void setData(DataTable data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Stored only to be sent as the FatherDataRow extra when a left button is clicked; it stays
     * null until this is called.
     */
    public void setFatherRow(DataRow dr) {
        fatherRow = dr;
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
        ShopHolder holder;
        if (convertView == null) {
            holder = new ShopHolder();
            convertView = inflater.inflate(layoutRes, null);
            holder.headBg = (RelativeLayout) convertView.findViewById(R.id.iv_item_shop_child_head_bg);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_shop_child_title);
            holder.periodView = (TextView) convertView.findViewById(R.id.tv_item_shop_child_keshi);
            holder.introView = (TextView) convertView.findViewById(R.id.tv_item_shop_child_jieshao);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_item_shop_child_price);
            holder.leftButton = (Button) convertView.findViewById(R.id.btn_item_shop_child_bottom_left);
            holder.centerButton = (Button) convertView.findViewById(R.id.btn_item_shop_child_bottom_center);
            holder.rightButton = (Button) convertView.findViewById(R.id.btn_item_shop_child_bottom_right);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }
        // New listeners are set on every bind, so a recycled row's buttons always carry its
        // current position.
        holder.leftButton.setOnClickListener(new ShopClickListener(position));
        holder.centerButton.setOnClickListener(new ShopClickListener(position));
        holder.rightButton.setOnClickListener(new ShopClickListener(position));
        DataRow dr = data.getDataRow(position);
        String cname = dr.getString("name");
        holder.titleView.setText(cname);
        String totallength;
        try {
            // totallength is divided by 3600 and shown to two decimals; e.g. 5400 gives 1.50. A
            // missing or non-numeric value lands in the catch and shows a fallback text instead.
            totallength = dr.getString("totallength");
            int hours = Integer.parseInt(totallength);
            String cut = String.format("%.2f", 1.0 * hours / 3600);
            holder.periodView.setText(cut + "小时");
        } catch (Exception e) {
            holder.periodView.setText("课时获取失败");
        }
        String intro = dr.getString("thecrowd");
        // An empty audience column falls back to a fixed default sentence.
        if (StringUtil.isEmpty(intro)) {
            intro = "适合基础薄弱，需要一次通过考试的学员。";
        }
        holder.introView.setText(intro);
        holder.priceView.setText(dr.getString("sellprice"));
        // Header colours cycle every three rows: positions 0, 3, 6 get blue, 1, 4 orange, and 2, 5
        // green.
        if (position % 3 == 0) holder.headBg.setBackgroundResource(R.drawable.blue);
        else if (position % 3 == 1) holder.headBg.setBackgroundResource(R.drawable.orange);
        else holder.headBg.setBackgroundResource(R.drawable.green);
        return convertView;
    }

    class ShopHolder {
        RelativeLayout headBg;
        TextView titleView;
        TextView periodView;
        TextView introView;
        TextView priceView;
        Button leftButton;
        Button centerButton;
        Button rightButton;
    }

    /**
     * Handles all three row buttons by view id; any other id falls through the switch and does
     * nothing.
     */
    class ShopClickListener implements View.OnClickListener {
        private int position;

        public ShopClickListener(int position) {
            // Stored one higher than the row; each use subtracts one again, so row 0 is kept as 1
            // and read back as index 0.
            this.position = position + 1;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_item_shop_child_bottom_left:
                    intent = new Intent(activity, ShopDetailActivity.class);
                    intent.putExtra("FatherDataRow", fatherRow);
                    intent.putExtra("ChildDataRow", data.getDataRow(position - 1));
                    intent.putExtra("Position", position - 1);
                    activity.startActivityForResult(intent, 1);
                    break;
                case R.id.btn_item_shop_child_bottom_center:
                    // Finishes the host activity with result code 456 instead of opening another
                    // screen.
                    activity.setResult(456);
                    activity.finish();
                    break;
                case R.id.btn_item_shop_child_bottom_right:
                    intent = new Intent(activity, ShopBuyActivity.class);
                    // Only the row's id column is passed, as the PID extra.
                    intent.putExtra("PID", data.getDataRow(position - 1).getString("id"));
                    activity.startActivityForResult(intent, 1);
                    break;
            }
        }
    }
}
