/*
 * Toggles unit selections in the dialog list and keeps the "all" row, the checkbox images and the
 * header count consistent. Row 0 acts as select-all or clear-all for the adapter. Any other row
 * flips its own flag in selectedFlags, redraws only that row's visible checkbox, and recomputes
 * the total through countSelected. Selecting or clearing a single row always unchecks the "all"
 * row if it was checked.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.fenvoza.drugexam.app.R;

/**
 * 列表项点击事件
 *
 */

 class MyErrQuestionUnitItemClickListener implements OnItemClickListener {
	private final MyErrQuestionUnitAlertDialogActivity activity;

    MyErrQuestionUnitItemClickListener(MyErrQuestionUnitAlertDialogActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        // first 为全部
        if (position == 0) {
            // If "all" is currently unchecked, every unit is checked and the count is recomputed.
            // Otherwise every unit is cleared and the count drops to 0. Either way, the states go
            // to the adapter through setCheckStates.
            if (!activity.selectedFlags[position]) {
                // 设置各个item的状态

                activity.unitAdapter.setCheckStates(activity.createSelectedFlags(activity.unitData));
                // 计算该章节的题目总数
                activity.selectedCount = activity.countSelected(activity.unitData);

                activity.headerView.setText("实际数量:" + activity.selectedCount);
            } else {
                // 设置各个item的状态
                activity.unitAdapter.setCheckStates(activity.createUnselectedFlags(activity.unitData));
                // 计算该章节的题目总数
                activity.selectedCount = 0;

                activity.headerView.setText("实际数量:" + activity.selectedCount);
            }

        }
        // 其它每一章
        else {
            // The flag flips before the visibility check. When toChildIndex returns -1, the flag
            // stays changed but the image, the count and the "all" row are not updated.
            activity.selectedFlags[position] = !activity.selectedFlags[position];
            // 换算坐标
            int index = activity.toChildIndex(activity.unitListView, position);
            if (index == -1) {
                return;
            }
            // The checkbox image is found by the "update" tag inside the visible child, not by an
            // id.
            ImageView mask = (ImageView) activity.unitListView.getChildAt(index).findViewWithTag("update");
            // 设置CheckBox的选中或者非选中状态
            if (activity.selectedFlags[position]) {
                mask.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkboxyes));
            } else {
                mask.setImageDrawable((activity.getResources().getDrawable(R.drawable.checkboxno)));
            }
            // 计算该章节的题目总数
            activity.selectedCount = activity.countSelected(activity.unitData);

            activity.headerView.setText("实际数量:" + activity.selectedCount);
            // 如果点击的不是全部项 更改全部项的勾选状态
            if (activity.selectedFlags[0]) {
                activity.selectedFlags[0] = false;
                // 换算坐标
                index = activity.toChildIndex(activity.unitListView, 0);
                if (index == -1) {
                    return;
                }
                ImageView view = (ImageView) parent.getChildAt(index).findViewWithTag("update");
                // 设置全部项的勾选状态
                view.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkboxno));
            }
        }
    }
}
