/*
 * Save button handler for course notes.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.Toast;

class SaveNoteClickListener implements View.OnClickListener {
    final V2CourseWareListActivity activity;

    SaveNoteClickListener(V2CourseWareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // The text is kept in pendingNote so that CourseWareActionHandler code 200 can resend it.
        // Only an exactly empty note is refused with a toast; whitespace is not trimmed, so a note
        // of only spaces is saved.
        activity.pendingNote = activity.noteEditText.getText().toString();
        if ("".equals(activity.pendingNote)) {
            Toast.makeText(activity, "笔记内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.inDetailView = false;
            activity.saveNote(activity.userName, activity.courseWareId, activity.pendingNote);
        }
    }
}
