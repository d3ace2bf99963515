package com.fenvoza.drugexam.app.ui.activity;

/**
 * A self-test paper whose questions are not on the device yet (SelfTestActivity, number 0): the
 * same screen as AnswerActivity, where the paper dialog offers the download first.
 */
public class MyEmptyPaperActivity extends AnswerActivity {
}
