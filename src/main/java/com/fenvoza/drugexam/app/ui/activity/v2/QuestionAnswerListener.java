/*
 * Click listener that reveals the current question's answer and explanation in V2QuestionActivity.
 * It sets footer icon state 3, then, if the question set has rows, writes the answer text, marks
 * the correct options and picks a view for the explanation: a WebView when it holds sub or
 * superscript tags, a TextView otherwise, and neither when it is empty.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.view.View;
import android.widget.Toast;

import com.fenvoza.common.util.StringUtil;

class QuestionAnswerListener implements View.OnClickListener {
    final V2QuestionActivity activity;

    QuestionAnswerListener(V2QuestionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.setFooterIcons(3);
        // An empty question set has no current question to read, so only a short toast is shown.
        if (activity.questionSet.getRowCount() == 0) {
            Toast.makeText(activity, "暂无答案详情", Toast.LENGTH_SHORT).show();
        } else {
            String opts = activity.currentQuestion.getString("Options");
            String correct = activity.currentQuestion.getString("answer").toString();
            // An empty answer is displayed as the placeholder 无 rather than as blank text.
            if (StringUtil.isEmpty(correct)) {
                correct = "无";
            }
            activity.currentAnswerText.setText("答案：" + correct);
            if (StringUtil.isNotEmpty(opts)) {
                // Options are joined by the literal _FENVOZA_, e.g. "a_FENVOZA_b" gives two options.
                String[] optionsArr = opts.split("_FENVOZA_");
                // Marking the options happens only when the Options string is non-empty.
                activity.showCheckedAnswer(optionsArr, correct);
            }
            String explain = activity.currentQuestion.getString("explaininfo").toString();
            if (StringUtil.isNotEmpty(explain)) {
                // Turns escaped brackets back into tags so they can be detected below, e.g.
                // &lt;sub&gt;2&lt;/sub&gt; becomes <sub>2</sub>.
                explain = explain.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            }
            if (StringUtil.isEmpty(explain)) {
                activity.explainWebView.setVisibility(View.GONE);
                activity.explainText.setVisibility(View.GONE);
            } else if (explain.contains("<sub>") || explain.contains("<sup>")) {
                activity.explainWebView.setVisibility(View.VISIBLE);
                activity.explainText.setVisibility(View.GONE);
                activity.explainWebView.clearCache(true);
                activity.explainWebView.loadDataWithBaseURL("", "解析：" + explain, "text/html", "UTF-8", "");
            } else {
                activity.explainWebView.setVisibility(View.GONE);
                activity.explainText.setVisibility(View.VISIBLE);
                activity.explainText.setText("解析：" + explain);
            }
            // The explanation container is shown whenever the set is non-empty, even when both
            // inner views are hidden.
            activity.explainLayout.setVisibility(View.VISIBLE);
        }
    }
}
