/*
 * Long-press handler for paper rows. It counts the stored questions for the row's ID and, when
 * there are any, opens a two-button dialog. The top button deletes the paper through
 * DeletePaperListener and the bottom button cancels.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fenvoza.common.data.DataRow;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.PaperManager;
import com.fenvoza.drugexam.app.util.UiHelper;

class PaperItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyPaperFragment fragment;

    PaperItemLongClickListener(MyPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        DataRow row = (DataRow) parent.getItemAtPosition(position);
        int chapterNum = PaperManager
                .countPaperQuestions(row.getString("ID"));
        // A count of zero skips the dialog entirely, and the method then returns false.
        if (chapterNum != 0) {
            Dialog dialog = UiHelper.createResultDialog(fragment.getActivity(),
                    R.layout.dialog_two_button_vertical,
                    R.style.alertdialog_style_one, 0, null);
            Button quitButton = (Button) dialog
                    .findViewById(R.id.question_save_quit);
            // The same two-button layout also serves the protocol dialog, so both button labels
            // are set here: delete on top and the cancel string below.
            quitButton.setText("删除试题");
            quitButton.setOnClickListener(new DeletePaperListener(this, row, dialog));
            Button gouonButton = (Button) dialog
                    .findViewById(R.id.question_save_goon);
            gouonButton.setText(fragment.getText(R.string.btn_cancle));
            dialog.findViewById(R.id.question_save_goon).setOnClickListener(new CancelDeleteListener(this, dialog));
        }
        // The long click is reported as consumed when the delete dialog is offered.
        return chapterNum != 0;
    }
}
