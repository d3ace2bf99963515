/*
 * Turns what codes from BookQuestionFragment's background work into updates on that fragment's
 * views. It acts only while AppContext.userName holds "BookQuestionFragment", so messages that
 * arrive after another screen has changed that field are dropped. Several codes hide the loading
 * mask and rebind questionAdapter with the static BookQuestionFragment.listType, so the list shown
 * depends on the tab chosen last. Other codes store a question ID and a book ID and then start a
 * further load.
 */
package com.fenvoza.drugexam.app.ui.feedback;

import android.view.View;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvoza.drugexam.app.AppContext;
import com.fenvoza.drugexam.app.R;

class CorrigendumHandler extends Handler {

    final BookQuestionFragment fragment;

    CorrigendumHandler(BookQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // only handle messages while this fragment is the current one
        String className = "BookQuestionFragment";
        if (className.equals(AppContext.userName)) {
            switch (message.what) {
            // Codes 0x1 and 0x4 have the same effect: they hide the mask and rebind the current
            // questions for the current listType.
            case 0x1:
                // hides the loading mask
                fragment.maskView.setVisibility(View.GONE);
                fragment.questionAdapter.setData(fragment.questions,
                        BookQuestionFragment.listType);
                break;
            // Shows a connection-failure toast only; the mask stays as it was.
            case 0x2:
                Toast.makeText(fragment.getActivity(), "网络连接失败请重试！",
                        Toast.LENGTH_SHORT).show();
                break;
            case 0x3:
                fragment.maskView.setVisibility(View.GONE);
                String result4 = (String) message.obj;
                Toast.makeText(fragment.getActivity(), result4,
                        Toast.LENGTH_SHORT).show();
                break;
            // 刷新
            case 0x4:
                fragment.maskView.setVisibility(View.GONE);
                fragment.questionAdapter.setData(fragment.questions,
                        BookQuestionFragment.listType);
                break;
            case 0x5:
                // obj becomes questionId and arg1 becomes bookId, both as text, before loadBooks
                // runs. For arg1 7, bookId is "7".
                fragment.questionId = "" + message.obj;
                fragment.bookId = message.arg1 + "";
                fragment.loadBooks();
                break;
            case 0x6:
                fragment.questionId = "" + message.obj;
                fragment.bookId = message.arg1 + "";
                fragment.loadOtherQuestions();
                break;
            // 填充catalogSpinner
            case 0x7:
                fragment.fillCatalogSpinner();
                break;
            // 图书数据为空时禁用bookSpinner
            case 0x8:
                // Both branches set the same layout background and refill the book spinner. They
                // differ only in the spinner: disabled with a c_eee background when books has zero
                // rows, enabled with a white background otherwise.
                if (fragment.books.getRowCount() == 0) {
                    fragment.bookPutQuestionLayout
                            .setBackgroundDrawable(fragment.getResources()
                                    .getDrawable(R.color.c_3e6));
                    fragment.bookSpinner.setEnabled(false);
                    fragment.bookSpinner.setBackgroundDrawable(fragment
                            .getResources().getDrawable(R.color.c_eee));
                    fragment.fillBookSpinner();
                } else {
                    fragment.bookPutQuestionLayout
                            .setBackgroundDrawable(fragment.getResources()
                                    .getDrawable(R.color.c_3e6));
                    fragment.bookSpinner.setEnabled(true);
                    fragment.bookSpinner.setBackgroundDrawable(fragment
                            .getResources().getDrawable(R.color.white));
                    fragment.fillBookSpinner();
                }
                break;
            // 提交提问成功后
            case 0x9:
                fragment.maskView.setVisibility(View.GONE);
                fragment.titleInput.setText("");
                fragment.contentInput.setText("");
                fragment.pageInput.setText("");
                fragment.catalogSpinner.setId(0);
                fragment.bookSpinner.setId(0);
                String result9 = (String) message.obj;
                Toast.makeText(fragment.getActivity(), result9,
                        Toast.LENGTH_SHORT).show();
                break;
            // 删除提问之后
            case 0x10:
                // 0x10 is 16, not 10. Besides starting loadOtherQuestions with the IDs from obj
                // and arg1, this removes the row at arg2 locally and rebinds the adapter.
                fragment.questionId = "" + message.obj;
                fragment.bookId = message.arg1 + "";
                fragment.loadOtherQuestions();
                fragment.questions.deleteRow(message.arg2);
                fragment.questionAdapter.setData(fragment.questions,
                        BookQuestionFragment.listType);
                break;
            // 0x12 is 18. Codes without a case, such as 0x11, are ignored.
            case 0x12:
                fragment.maskView.setVisibility(View.GONE);
                String result12 = (String) message.obj;
                fragment.questionAdapter.setData(fragment.questions,
                        BookQuestionFragment.listType);
                Toast.makeText(fragment.getActivity(), result12,
                        Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
