/*
 * Keeps a single exam session in static fields and drives it. startExam or resumeExam loads the
 * paper rows, resets and then re-marks each row's Status from saved answers, and works out the
 * time offset; only startExam also starts ExamTimerTask, which feeds the elapsed count to the main
 * handler each second. The dialogs built here route their buttons to small listener classes that
 * call back into trySubmit, showCompletionDialog or the background save threads. trySubmit saves
 * answers and suspend time, cancels the timer and hands the upload to a thread. Scoring, the
 * refresh methods and the checkbox helpers all read the same static paper and answerMap, so a
 * start or resume call must run first.
 */
package com.fenvoza.drugexam.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvoza.android.net.NetworkUtil;
import com.fenvoza.android.widget.QuestionNoDoneLayout;
import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.data.DataTable;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.R;
import com.fenvoza.drugexam.app.data.AnswerHelper;
import com.fenvoza.drugexam.app.data.PaperManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ExamController {

    /**
     * Assigned only by startExam, so stopTimer, trySubmit and finishExam need startExam to have
     * run before them.
     */
    public static Timer examTimer;
    public static final int STATUS_UNANSWERED = 0;
    /**
     * Cached total-score cap for calculateScore; it is reused only while scoreLimitPaperId still
     * equals paperId.
     */
    private static String scoreLimit;
    private static String scoreLimitPaperId;
    public static final int STATUS_ANSWERED = 1;
    /**
     * Current paper rows; resetStatus and loadAnswers write each row's Status column, and every
     * count, refresh and scoring method reads it.
     */
    public static DataTable paper;
    /**
     * Question id mapped to the saved answer text; loadAnswers replaces it with a new map each
     * time, and saveAnswers passes on its keys.
     */
    public static HashMap<Integer, String> answerMap = new HashMap<>();
    /**
     * Bumped once per tick by ExamTimerTask and set back to zero by trySubmit.
     */
    public static int elapsedSeconds = 0;
    /**
     * Holds the text "NULL" until startExam or resumeExam assigns a real id.
     */
    public static String paperId = "NULL";
    /**
     * Paper length in minutes as text; it goes through Integer.parseInt when a suspend time
     * exists, so non-numeric text throws NumberFormatException there.
     */
    public static String durationMinutes;
    /**
     * Seconds counted as already used: duration × 60 minus the saved suspend time, or 0 when none
     * was saved; e.g. 90 minutes and a suspend time of 4500 give 5400 − 4500 = 900.
     */
    public static int timeOffset = 0;
    public static String paperTitle;
    private static int pendingFlag = 0;

    /**
     * The order is required: paper must be loaded before resetStatus and loadAnswers, which walk
     * its rows, and the reset has to precede loading so only rows with a saved answer end up
     * marked.
     */
    public static DataTable startExam(Activity activity, String paperId, String title) {
        durationMinutes = AnswerHelper.getPaperTime(paperId);
        paperTitle = title;
        int suspendTime = AnswerHelper.getSuspendTime(activity, paperId);
        // -1 means no suspend time was stored for this paper, so the offset starts at zero.
        if (suspendTime != -1) {
            timeOffset = Integer.parseInt(durationMinutes) * 60 - suspendTime;
        } else {
            timeOffset = 0;
        }
        paper = AnswerHelper.getPaperQuestions(paperId);
        ExamController.paperId = paperId;
        resetStatus();
        loadAnswers(activity, paperId);

        examTimer = new Timer();
        TimerTask task = new ExamTimerTask();
        // First tick after one second, then one tick per second on the Timer's own thread.
        examTimer.schedule(task, 1000, 1000);

        return paper;
    }

    public static void stopTimer() {
        examTimer.cancel();
    }

    /**
     * Same setup as startExam, but the rows are filtered by subject and prop1 and sorted by
     * orderBy, and no timer is created or restarted here.
     */
    public static DataTable resumeExam(Activity activity, String paperId, String orderBy, String subject, String paperTitle, String prop1) {
        durationMinutes = AnswerHelper.getPaperTime(paperId);
        ExamController.paperTitle = paperTitle;
        int suspendTime = AnswerHelper.getSuspendTime(activity, paperId);
        if (suspendTime != -1) {
            timeOffset = Integer.parseInt(durationMinutes) * 60 - suspendTime;
        } else {
            timeOffset = 0;
        }
        paper = AnswerHelper.getQuestionsByType(paperId, subject, prop1, orderBy);
        ExamController.paperId = paperId;
        resetStatus();
        loadAnswers(activity, paperId);
        return paper;
    }

    public static DataTable getPaper() {
        return paper;
    }

    /**
     * Needs paper to be loaded; with paper still null this throws NullPointerException.
     */
    public static int getPaperSize() {
        return paper.getRowCount();
    }

    public static int sizeOf(DataTable table) {
        return table.getRowCount();
    }

    /**
     * Quit button finishes the activity and starts the save-on-quit thread via
     * DismissFinishListener; the other button goes to a separate listener.
     */
    public static void showSaveQuitDialog(Activity activity) {
        final Dialog dialog =
                UiHelper.createResultDialog(activity, R.layout.dialog_two_button_vertical, R.style.alertdialog_style_one, 0, null);
        dialog.findViewById(R.id.question_save_quit).setOnClickListener(new DismissFinishListener(dialog, activity));
        dialog.findViewById(R.id.question_save_goon).setOnClickListener(new DismissAndReloginListener(dialog, activity));
    }

    public static void showSaveOrContinueDialog(Activity activity) {
        final Dialog dialog =
                UiHelper.createResultDialog(activity, R.layout.dialog_two_button_vertical, R.style.alertdialog_style_one, 0, null);
        dialog.findViewById(R.id.question_save_quit).setOnClickListener(new DismissAndFinishListener(dialog, activity));
        dialog.findViewById(R.id.question_save_goon).setOnClickListener(new DismissDialogListener(dialog));
    }

    /**
     * The text warns that leaving a centralized exam allows no further attempt; the left button
     * keeps answering and the right one exits.
     */
    public static void showQuitConfirmDialog(Activity activity) {
        final Dialog dialog =
                UiHelper.createResultDialog(activity, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
        TextView tv = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
        Button btnLeft = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
        Button btnRight = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
        tv.setText("集中考试退出后将无法再次作答，确定退出吗？！");
        btnLeft.setText("继续答题");
        btnRight.setText("退出答题");
        btnLeft.setOnClickListener(new DismissAndLoginListener(dialog, activity));
        btnRight.setOnClickListener(new ExitAppListener(activity, dialog));
    }

    /**
     * The dialog depends on countUnanswered: with none left, a plain confirm/cancel dialog;
     * otherwise a three-button dialog that shows the count and offers submit anyway, review of
     * unanswered questions via showCompletionDialog, or cancel.
     */
    public static void showSubmitDialog(Activity activity) {
        final int numOfUnfinished = countUnanswered();
        if (numOfUnfinished == 0) {
            final Dialog dialog =
                    UiHelper.createResultDialog(activity, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
            TextView tv = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
            tv.setText("确认交卷吗？");
            Button btnLeft = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
            Button btnRight = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
            btnLeft.setText("确定");
            btnLeft.setOnClickListener(new DismissAfterClearListener(activity, dialog));
            btnRight.setText("取消");
            btnRight.setOnClickListener(new CloseDialogListener2(dialog));
        } else {
            final Dialog dialog =
                    UiHelper.createResultDialog(activity, R.layout.dialog_one_word_three_button, R.style.alertdialog_style_one, 0, null);
            TextView tv = (TextView) dialog.findViewById(R.id.question_submit_text);
            tv.setText("您尚有" + numOfUnfinished + "道未答题，是否继续交卷？");
            dialog.findViewById(R.id.question_submit_go_on).setOnClickListener(new DismissSubmitListener(dialog, activity));
            dialog.findViewById(R.id.question_submit_search_num).setOnClickListener(new DismissUnfinishedListener(dialog, activity));
            dialog.findViewById(R.id.question_submit_cancle).setOnClickListener(new CloseDialogListener(dialog));
        }
    }

    public static void submitExam(Activity activity) {
        trySubmit(activity);
    }

    /**
     * With no network it only shows a one-button notice and returns, so the timer keeps running
     * and nothing is saved.
     */
    static void trySubmit(Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            final Dialog dialog =
                    UiHelper.createResultDialog(activity, R.layout.dialog_one_word_one_button, R.style.alertdialog_style_one, 0, null);
            TextView tv = (TextView) dialog.findViewById(R.id.one_word_tips_text);
            tv.setText("未联网，请接入互联网后进行交卷！");
            dialog.findViewById(R.id.one_word_tips_button).setOnClickListener(new CloseTipListener(dialog));
            return;
        }
        // Non-cancelable progress dialog; the upload thread receives it so it can be closed when
        // the upload ends.
        ProgressDialog dialog = ProgressDialog.show(activity, "", "交卷中...", true, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Saving comes before elapsedSeconds is zeroed, so the stored suspend time uses the real
        // elapsed count.
        saveAnswers(activity);
        // Timer is cancelled before the reset so later ticks do not increment elapsedSeconds after
        // it goes to zero.
        examTimer.cancel();
        elapsedSeconds = 0;
        uploadAnswers(activity, dialog);
    }

    public static void showSubmitConfirmDialog(Activity activity, String paperId) {
        final Dialog dialog =
                UiHelper.createResultDialog(activity, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
        // Left button uploads straight away through SubmitConfirmListener, without trySubmit's
        // network check and save; the right button posts message 9 to the main handler.
        dialog.findViewById(R.id.one_word_two_button_btleft).setOnClickListener(new SubmitConfirmListener(dialog, activity));
        dialog.findViewById(R.id.one_word_two_button_btright).setOnClickListener(new DismissSendMessageListener(dialog));
    }

    /**
     * With nothing unanswered it offers close, which starts the continue thread, or submit;
     * otherwise it builds the question grid dialog, handing the paper size and rows to UiHelper.
     */
    public static void showCompletionDialog(Activity activity) {
        int leftNum = countUnanswered();

        if (leftNum == 0) {
            Dialog dialog = UiHelper.createResultDialog(activity, R.layout.dialog_one_word_two_button, R.style.alertdialog_style_one, 0, null);
            TextView tv = (TextView) dialog.findViewById(R.id.one_word_two_button_text);
            tv.setText("您已经全部答完！");
            Button btnLeft = (Button) dialog.findViewById(R.id.one_word_two_button_btleft);
            Button btnRight = (Button) dialog.findViewById(R.id.one_word_two_button_btright);
            btnLeft.setText("关闭");
            btnLeft.setOnClickListener(new DismissRetryListener(dialog, activity));
            btnRight.setText("交卷");
            btnRight.setOnClickListener(new DismissSubmitNoDoneListener(dialog, activity));
        } else {
            final Dialog dialog =
                    UiHelper.createResultDialog(activity, R.layout.question_no_done_layout, R.style.alertdialog_style_one, getPaperSize(), paper);
            dialog.findViewById(R.id.question_no_done_cancle).setOnClickListener(new StartThenDismissListener(activity, dialog));
            dialog.findViewById(R.id.question_no_done_pay).setOnClickListener(new SubmitThenDismissListener(activity, dialog));
        }
    }

    public static Date parseDate(String date) throws Exception {
        // Text that does not match the yyyy-MM-dd pattern from its start throws ParseException,
        // which the declared Exception covers.
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }

    /**
     * Reads the username from prefs and starts UploadPaperThread with the progress dialog; returns
     * at once while the thread runs.
     */
    static void uploadAnswers(Activity activity, ProgressDialog dialog) {
        String name = ConfigPrefs.getString2(activity, "username");
        UploadPaperThread task = new UploadPaperThread(activity, name, dialog);
        task.start();
    }

    private static void uploadAnswersAndFinish(Activity activity, ProgressDialog dialog) {
        String name = ConfigPrefs.getString2(activity, "username");
        UploadV2AnswerThread task = new UploadV2AnswerThread(activity, name, dialog);
        task.start();
    }

    //刷新整个题板
    public static void refreshQuestionList(Activity activity) {
        // The layout is looked up in the given activity, so that activity must contain the
        // question list view; all buttons are rebuilt from scratch on each call.
        QuestionNoDoneLayout layout = (QuestionNoDoneLayout) (activity.findViewById(R.id.question_list_scrollview_detail_layout));
        layout.removeAllViews();
        for (int i = 0; i < paper.getRowCount(); i++) {
            // Status is compared as text against "1"; labels are 1-based because i + 1 is added
            // before the string concatenation, so row 2 shows "3".
            if (paper.getDataRow(i).getString("Status").equals("" + STATUS_ANSWERED)) {
                layout.addQuestionNo(i + 1 + "", 1, getPaperSize());
            } else {
                layout.addQuestionNo(i + 1 + "", 0, getPaperSize());
            }
        }
    }

    //刷新整个题板
    public static void refreshDefaultQuestionList(Activity activity) {
        QuestionNoDoneLayout layout = (QuestionNoDoneLayout) (activity.findViewById(R.id.question_list_scrollview_detail_layout));
        layout.removeAllViews();
        // Reads paper "0" straight from AnswerHelper and leaves the static paper and answerMap
        // untouched.
        DataTable tbl = AnswerHelper.getPaperQuestions("0");
        for (int i = 0; i < sizeOf(tbl); i++) {
            if (tbl.getDataRow(i).getString("Status").equals("" + STATUS_ANSWERED)) {
                layout.addQuestionNo(i + 1 + "", 1, sizeOf(tbl));
            } else {
                layout.addQuestionNo(i + 1 + "", 0, sizeOf(tbl));
            }
        }
    }

    /**
     * Any row whose Status text is not "1" counts, so rows never marked count as unanswered; e.g.
     * 50 rows with 47 marked answered give 3.
     */
    public static int countUnanswered() {
        int result = 0;
        for (int i = 0; i < getPaperSize(); i++) {
            if (!paper.getDataRow(i).getString("Status").equals("" + STATUS_ANSWERED)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Each of these three helpers builds a thread object around the activity, calls start and
     * returns at once.
     */
    public static void startUploadTask(Activity activity) {
        SaveAnswerOnQuitThread task = new SaveAnswerOnQuitThread(activity);
        task.start();
    }

    public static void startDownloadTask(Activity activity) {
        SaveAnswerAfterDelayThread task = new SaveAnswerAfterDelayThread(activity);
        task.start();
    }

    public static void startRetryTask(Activity activity) {
        SaveAnswerContinueThread task = new SaveAnswerContinueThread(activity);
        task.start();
    }

    /**
     * Marks every row unanswered; it runs before loadAnswers so marks left from an earlier table
     * cannot survive.
     */
    public static void resetStatus() {
        for (int i = 0; i < paper.getRowCount(); i++) {
            paper.getDataRow(i).set("Status", STATUS_UNANSWERED);
        }
    }

    /**
     * Rebuilds answerMap from the stored answer details for the current user and paper, and for
     * each stored answer marks the paper row with the same id as answered.
     */
    public static HashMap<Integer, String> loadAnswers(Activity activity, String paperId) {
        answerMap = new HashMap<Integer, String>();
        DataTable answers =
                AnswerHelper.getAnswerDetails(ConfigPrefs.getString2(activity, "username"), paperId);
        for (int i = 0; i < answers.getRowCount(); i++) {
            // questionid must parse as an int or parseInt throws; a repeated questionid overwrites
            // the earlier map entry.
            answerMap.put(Integer.parseInt(answers.getString(i, "questionid")), answers.getString(i, "answer"));
            // A full scan of the rows for each answer, so the cost is rows × answers.
            for (int j = 0; j < paper.getRowCount(); j++) {
                if (paper.getString(j, "id").equals(answers.getString(i, "questionid"))) {
                    paper.getDataRow(j).set("Status", STATUS_ANSWERED);
                }
            }
        }
        return answerMap;
    }
 
    //计算试卷分数
    public static double calculateScore(String userName) {
        // Scores from the stored answer rows for this user and the static paperId, not from
        // answerMap.
        CountQuery q = new CountQuery("select distinct questionid,answer from ZEAnswerDetail where username=? and paperid=?", userName, paperId);
        DataTable tbl = q.executeDataTable();
        // A later row for the same questionid overwrites an earlier one, so the answer kept
        // depends on row order.
        HashMap<String, String> tempMap = new HashMap<>();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            tempMap.put(tbl.getString(i, "questionid"), tbl.getString(i, "answer"));
        }

        double score = 0;
        String myAns,tempStr;      //我的答案和本题分值
        for (int i = 0; i < paper.getRowCount(); i++) {
            int id = paper.getDataRow(i).getInt("ID");
            // Map keys are strings, so the int id is turned back into text for the lookup.
            myAns = tempMap.get(id + "");
            // Only an exact string match scores, so "BA" against a stored key "AB" earns nothing;
            // an empty prop1 scores 0.
            if (!StringUtil.isEmpty(myAns) && myAns.equals(paper.getString(i, "Answer"))) {
            	tempStr=paper.getString(i, "prop1");
            	if(StringUtil.isEmpty(tempStr)){
            		tempStr="0";
            	}
                score = score + Double.valueOf(tempStr);
            }
        }
        // The sum is rounded to a whole number, e.g. 37.5 becomes 38.
        score = Math.round(score);
        if (StringUtil.isEmpty(scoreLimit) || !paperId.equals(scoreLimitPaperId)) {
            // The total score is fetched while scoreLimit is empty or belongs to another paper,
            // and the value is then kept in the static field for later calls.
            scoreLimit = PaperManager.getPaperTotalScore(paperId);
            scoreLimitPaperId = paperId;
        }
        // The total must be integer text or parseInt throws; "100" caps a score of 105 at 100,
        // while "0" leaves the score uncapped.
        int thisLimit = Integer.parseInt(scoreLimit);
        if (thisLimit != 0) {
            if (score > thisLimit) {
                score = thisLimit;
            }
        }
        return score;
    }

    /**
     * Passes answerMap's key array and a new random UUID on each call, then stores the suspend
     * time from durationMinutes, elapsedSeconds and timeOffset.
     */
    public static void saveAnswers(Activity activity) {
        String name = ConfigPrefs.getString2(activity, "username");
        Object tempkeys[] = answerMap.keySet().toArray();
        String planguid = UUID.randomUUID().toString();
        AnswerHelper.saveAnswerDetails(paperId, name, tempkeys, planguid);
        AnswerHelper.saveSuspendTime(name, paperId, durationMinutes, elapsedSeconds, timeOffset);
    }

    /**
     * Cancels the timer first so no tick changes elapsedSeconds during the save, then saves and
     * marks the answer finished.
     */
    public static void finishExam(Activity activity) {
        examTimer.cancel();
        String name = ConfigPrefs.getString2(activity, "username");
        saveAnswers(activity);
        AnswerHelper.finishAnswer(paperId, name);
    }

    public static void setCheckedAnswers(String qanswer, CheckBox... ans) {
        // Null or empty clears every box; otherwise each letter checks its box and the other boxes
        // stay as they were.
        if ("".equals(qanswer) || qanswer == null || qanswer.length() == 0) {
            clearCheckBoxes(ans);
        } else {
            // 选项字母 A、B、C... 对应复选框下标 0、1、2...
            for (int i = 0; i < qanswer.length(); i++) {
                // e.g. "AC" checks ans[0] and ans[2]; a letter whose index falls outside the array
                // throws ArrayIndexOutOfBoundsException.
                ans[(int) qanswer.charAt(i) - 65].setChecked(true);
            }
        }
    }

    public static void clearCheckBoxes(CheckBox... ans) {
        for (int i = 0; i < ans.length; i++) {
            ans[i].setChecked(false);
        }
    }

    /**
     * A null answer clears the boxes; any other value, matching or not, goes to markAnswers.
     */
    public static void restoreAnswersWithMark(Activity activity, String myAnswer, String correctAnswer, CheckBox... ans) {
        if (myAnswer == null) {
            clearCheckBoxes(ans);
        } else if (myAnswer.equals(correctAnswer)) {
            markAnswers(activity, myAnswer, correctAnswer, ans);
        } else {
            markAnswers(activity, myAnswer, correctAnswer, ans);
        }
    }

    /**
     * For each chosen letter it checks that box and appends the type 1 image when correctAnswer
     * contains the letter, otherwise the type 0 image; e.g. "AB" against "AC" gives A type 1 and B
     * type 0.
     */
    public static void markAnswers(Activity activity, String myAnswer, String correctAnswer, CheckBox... ans) {
        Html.ImageGetter imageGetter = new DrawableImageGetter(activity);
        for (int i = 0; i < myAnswer.length(); i++) {
            char oneChar = myAnswer.charAt(i);
            int oneInt = (int) oneChar;
            int pos = oneInt - 65;
            ans[pos].setChecked(true);
            if (correctAnswer.contains(String.valueOf(oneChar))) {
                appendMarkImage(activity, 1, imageGetter, ans[pos]);
            } else {
                appendMarkImage(activity, 0, imageGetter, ans[pos]);
            }
        }
    }

    /**
     * The image tag is appended to the box's current text on each call, so marking the same box
     * twice adds a second image; the getter resolves the src value.
     */
    private static void appendMarkImage(Activity activity, int type, Html.ImageGetter getter, CheckBox onlyOne) {
        if (type == 1) {
            CharSequence cs = Html.fromHtml(onlyOne.getText() + "<img src=\"2130837765\">", getter, null);
            onlyOne.setText(cs);
        } else {
            CharSequence cs = Html.fromHtml(onlyOne.getText() + "<img src=\"2130837910\">", getter, null);
            onlyOne.setText(cs);
        }
    }

    /**
     * Radio-style selection over exactly five boxes: the matched id checks its box and unchecks
     * the other four, while an unlisted id changes nothing.
     */
    public static void selectAnswerOption(int id, CheckBox... ans) {
        switch (id) {
            case R.id.questions_checkAns1:
                ans[0].setChecked(true);
                ans[1].setChecked(false);
                ans[2].setChecked(false);
                ans[3].setChecked(false);
                ans[4].setChecked(false);
                break;
            case R.id.questions_checkAns2:
                ans[0].setChecked(false);
                ans[1].setChecked(true);
                ans[2].setChecked(false);
                ans[3].setChecked(false);
                ans[4].setChecked(false);
                break;
            case R.id.questions_checkAns3:
                ans[0].setChecked(false);
                ans[1].setChecked(false);
                ans[2].setChecked(true);
                ans[3].setChecked(false);
                ans[4].setChecked(false);
                break;
            case R.id.questions_checkAns4:
                ans[0].setChecked(false);
                ans[1].setChecked(false);
                ans[2].setChecked(false);
                ans[3].setChecked(true);
                ans[4].setChecked(false);
                break;
            case R.id.questions_checkAns5:
                ans[0].setChecked(false);
                ans[1].setChecked(false);
                ans[2].setChecked(false);
                ans[3].setChecked(false);
                ans[4].setChecked(true);
                break;
        }
    }

    /**
     * Matches the extension anywhere in the path and only in all-lower or all-upper case, so
     * ".Jpg" is false and "x.jpg.txt" is true.
     */
    public static boolean isImageFile(String filePath) {
        boolean result = false;
        if (!StringUtil.isEmpty(filePath)) {
            if (filePath.contains(".jpg") || filePath.contains(".JPG")) {
                result = true;
            } else if (filePath.contains(".jpeg") || filePath.contains(".JPEG")) {
                result = true;
            } else if (filePath.contains(".png") || filePath.contains(".PNG")) {
                result = true;
            } else if (filePath.contains(".bmp") || filePath.contains(".BMP")) {
                result = true;
            } else if (filePath.contains(".gif") || filePath.contains(".GIF")) {
                result = true;
            } else if (filePath.contains(".tiff") || filePath.contains(".TIFF")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Uses the same substring test as isImageFile, applied to audio extensions.
     */
    public static boolean isAudioFile(String filePath) {
        boolean result = false;
        if (!StringUtil.isEmpty(filePath)) {
            if (filePath.contains(".mp3") || filePath.contains(".MP3")) {
                result = true;
            } else if (filePath.contains(".wav") || filePath.contains(".WAV")) {
                result = true;
            } else if (filePath.contains(".wma") || filePath.contains(".WMA")) {
                result = true;
            } else if (filePath.contains(".aac") || filePath.contains(".AAC")) {
                result = true;
            } else if (filePath.contains(".ape") || filePath.contains(".APE")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Uses the same substring test as isImageFile, applied to video extensions.
     */
    public static boolean isVideoFile(String filePath) {
        boolean result = false;
        if (!StringUtil.isEmpty(filePath)) {
            if (filePath.contains(".mp4") || filePath.contains(".MP4")) {
                result = true;
            } else if (filePath.contains(".rm") || filePath.contains(".RM")) {
                result = true;
            } else if (filePath.contains(".rmvb") || filePath.contains(".RMVB")) {
                result = true;
            } else if (filePath.contains(".avi") || filePath.contains(".AVI")) {
                result = true;
            } else if (filePath.contains(".3gp") || filePath.contains(".3GP")) {
                result = true;
            } else if (filePath.contains(".flv") || filePath.contains(".FLV")) {
                result = true;
            } else if (filePath.contains(".wmv") || filePath.contains(".WMV")) {
                result = true;
            } else if (filePath.contains(".mpeg") || filePath.contains(".MPEG")) {
                result = true;
            } else if (filePath.contains(".vob") || filePath.contains("VOB")) {
                result = true;
            }
        }
        return result;
    }
}
