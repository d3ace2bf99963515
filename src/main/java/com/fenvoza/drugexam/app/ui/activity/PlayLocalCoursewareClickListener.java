/*
 * Plays a downloaded courseware for a user studying locally, from the two-button dialog, in the
 * same way as PlayCoursewareClickListener. After closing the dialog it packs the name, download
 * path, position, courseId and item ID into an ArticleInfo. It then opens MediaPlayerActivity with
 * that object and the activity's courseware table.
 */
package com.fenvoza.drugexam.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;

/**
 * 本地课件播放监听器
 *
 */
class PlayLocalCoursewareClickListener implements View.OnClickListener{
    final CoursewareItemClickListener parent;
    private final Dialog twoButtonDialog; private final DataRow item; private final DataTable courseware; private final int position;

    PlayLocalCoursewareClickListener(final CoursewareItemClickListener parent, Dialog twoButtonDialog, DataRow item, DataTable courseware, int position) {
        this.parent = parent;
        this.twoButtonDialog = twoButtonDialog;
        this.item = item;
        this.courseware = courseware;
        this.position = position;
        }

    @Override
    public void onClick(View v) {
        twoButtonDialog.dismiss();
        ArticleInfo article = new ArticleInfo();
        article.setTitle(item.getString("name"));
        // Row 0 of the download record is read; CoursewareItemClickListener checked that it exists
        // and is not incomplete before creating this listener.
        article.setAuthor(courseware.getString(0, "path"));
        article.setUpdateTime(0L);
        article.setBody(parent.activity.courseId);
        article.setLevel(position);
        article.setRemark(item.getString("ID"));
        Intent intent = new Intent(parent.activity,
                MediaPlayerActivity.class);
        intent.putExtra("videoInformation", article);
        intent.putExtra("coursewareDt", parent.activity.coursewareTable);
        parent.activity.startActivity(intent);
        parent.activity.overridePendingTransition(
                R.anim.activity_in, R.anim.activity_out);
  }
}
