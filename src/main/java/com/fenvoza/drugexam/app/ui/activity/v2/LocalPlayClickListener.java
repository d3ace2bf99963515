/*
 * Plays a fully downloaded video from local storage. A click dismisses the action dialog and packs
 * playback details into an ArticleInfo: the row's title, the download record's path, the list
 * position, the pending note id and the courseware ID. It then starts V2LocalPlayActivity with
 * that object, the paper id and fixed string flags. The update time is set to zero.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.model.ArticleInfo;

class LocalPlayClickListener implements android.view.View.OnClickListener {

    final CourseWareItemClickListener parent;
    private final Dialog dialog;
    private final DataRow row;
    private final DataTable cursor;
    private final int position;

    LocalPlayClickListener(CourseWareItemClickListener parent, Dialog dialog, DataRow row, DataTable cursor, int position) {
        this.parent = parent;
        this.dialog = dialog;
        this.row = row;
        this.cursor = cursor;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ArticleInfo articlenew = new ArticleInfo();
        articlenew.setTitle(row.getString("name"));
        // Row 0 of the download table supplies the path. CourseWareItemClickListener builds this
        // listener only when that row exists and its iscomplete is 1.
        articlenew.setAuthor(cursor
                .getString(0, "path")); // author为播放路径
        articlenew.setUpdateTime(0L);
        articlenew.setLevel(position); // level为课件在列表中的序号
        // pendingNoteId is read at click time, so it reflects the most recently tapped row.
        articlenew.setBody(parent.activity.pendingNoteId);
        articlenew.setRemark(row.getString("ID")); // Remark为课件的ID

        Intent it = new Intent(parent.activity,
                V2LocalPlayActivity.class);
        it.putExtra("videoInformation", articlenew);
        it.putExtra("paperID", row.getString("paperid"));
        it.putExtra("isPlan", "N");
        it.putExtra("flag", "0");
        it.putExtra("localplay", "Y");
        // The enter and exit animations are set right after startActivity so that they apply to
        // this transition.
        parent.activity.startActivity(it);
        parent.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

    }

}
