/*
 * Restarts a fragment load once a login result arrives. The message code picks which start method
 * runs, and code 2 reports a failed login with a long toast. The codes match those
 * FaqMessageHandler passes with refreshHandler to UiHelper.showReloginDialog, so each relogin
 * leads back to the load it interrupted; codes with no case are ignored.
 */
package com.fenvoza.drugexam.app.ui.faq;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginResultHandler extends Handler {
    final FaqQuestionFragment owner;

    LoginResultHandler(FaqQuestionFragment faqQuestionFragment) {
        owner = faqQuestionFragment;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {// 获取问题
                owner.startLoadMyQuestions();
                break;
            }
            case 200: {// 获取收藏列表
                owner.startLoadMyCollections();
                break;
            }
            case 300: {// 获取其他问题
                owner.startLoadOtherQuestionsPage();
                break;
            }
            // Code 400 restarts the collection page load, matching FaqMessageHandler's case 400.
            case 400:
            {
                owner.startLoadCollectionPage();
                break;
            }

            case 500:// 获取科目列表
            {
                owner.startLoadSubjects();
                break;
            }
            case 600:// 考试类型列表
            {
                owner.startLoadExamTypes();
                break;
            }
            case 700:// 获取单元列表
            {
                owner.startLoadUnits();
                break;
            }
            case 800:// 收藏下拉刷新
            {
                owner.startLoadMyCollectionsPage();
                break;
            }
            case 900:
            {
                owner.startLoadOtherQuestions();
                break;
            }
            case 2: {
                Toast.makeText(owner.getActivity(), "登录失败", Toast.LENGTH_LONG).show();
                break;
            }

        }

    }
}
