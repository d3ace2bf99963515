/*
 * Handles the start button of an exam dialog by deciding whether the user may open the paper
 * again. It reads the attempts already used from the user's PAPER order (prop1) and the allowed
 * attempts from ZEPaper.prop2. It then either restarts the paper through PaperManager or shows a
 * toast, and each path dismisses the dialog.
 */
package com.fenvoza.drugexam.app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.fenvoza.core.data.CountQuery;
import com.fenvoza.common.util.StringUtil;
import com.fenvoza.drugexam.app.ConfigPrefs;
import com.fenvoza.drugexam.app.util.UiHelper;

import java.util.Date;

class ExamStartClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Handler handler;
    private final Dialog dialog;
    private final String paperId;
    private final String paperType;
    private final String userName;
    private final Date startTime;
    private final Date endTime;

    ExamStartClickListener(Activity activity, Handler handler, Dialog dialog, String paperId, String userName, String paperType,Date startTime,Date endTime) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
        this.paperId = paperId;
        this.userName = userName;
        this.paperType = paperType;
        this.startTime=startTime;
        this.endTime = endTime;
    }

    @Override
    public void onClick(View v) {
        if("0".equals("8")){
	        // For an online login, message 200 is sent before a LoadExamThread loads the exam;
	        // other logins get a toast asking them to log in online.
	        if("online".equals(ConfigPrefs.getString2(activity, "logintype"))){
		        handler.sendEmptyMessage(200);
		        new LoadExamThread(activity, paperId, paperType, handler).start();
	        }else{
		        UiHelper.showMessageToast(activity, "请使用在线登录，进行考试！");
	        }
	        dialog.dismiss();          
        }else{    
	        // A missing prop1 counts as zero uses, and an empty prop2 skips every check so the
	        // paper restarts directly.
	        String useTimes = new CountQuery("select prop1 from ZEOrder where productid=? and username=? and producttype=?", paperId, userName, "PAPER").executeString();
	        final String allowTimes = new CountQuery("select prop2 from ZEPaper where id=?", paperId).executeString();
	        if(StringUtil.isEmpty(allowTimes)){
	            dialog.dismiss();
	            PaperManager.restartPaper(activity, userName, paperId, paperType, 1);
	        }else{
	            // Attempts are compared only when no start time is set or the end time is not
	            // after it; otherwise the toast says answering time is over. Example: allowTimes
	            // "3" with useTimes "" gives 0 >= 3, false, so the paper restarts; useTimes "3"
	            // gives 3 >= 3 and the attempts-used-up toast.
	            if(startTime ==null ||  endTime.getTime() <=(startTime.getTime())){
	                if(Integer.parseInt(StringUtil.isEmpty(useTimes)?"0":useTimes)>= Integer.parseInt(allowTimes)){
	                    dialog.dismiss();
	                    UiHelper.showMessageToast(activity, "答题次数已尽！");
	                }else{
	                    dialog.dismiss();
	                    PaperManager.restartPaper(activity, userName, paperId, paperType, 1);
	                }
	            }else{
	                UiHelper.showMessageToast(activity, "很遗憾，答题时间已过！");
	                dialog.dismiss();
	            }
	        }
        }
    }
}
