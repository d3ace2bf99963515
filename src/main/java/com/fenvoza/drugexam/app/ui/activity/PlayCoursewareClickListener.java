/*
 * Plays a downloaded courseware from the online dialog by starting MediaPlayerActivity. The dialog
 * is closed first. An ArticleInfo then carries the name, the file path from the download record,
 * the list position, the activity's courseId and the item ID. The whole courseware table goes
 * along as a second extra.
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
 * 播放课件监听器
 *
 */

class PlayCoursewareClickListener implements View.OnClickListener{
    final CoursewareItemClickListener parent;
    private final Dialog twoButtonDialog; private final DataRow item; private final DataTable courseware; private final int position;

    PlayCoursewareClickListener(final CoursewareItemClickListener parent, Dialog twoButtonDialog, DataRow item, DataTable courseware, int position) {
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
        // The author field carries the first download record's path, not a person's name.
        article.setAuthor(courseware.getString(0, "path"));
        article.setUpdateTime(0L);
        article.setLevel(position);
        article.setBody(parent.activity.courseId);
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
