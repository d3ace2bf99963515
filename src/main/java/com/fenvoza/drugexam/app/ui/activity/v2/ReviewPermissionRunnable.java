/*
 * Runnable that routes a review request by courseType after checking two Y/N permission flags:
 * type "0" calls videoPointTask, type "1" calls showDialog, type "2" opens V2PointActivity, and
 * each type shows a toast for the first missing permission instead. Any other courseType, null
 * included, does nothing beyond the debug log.
 */
package com.fenvoza.drugexam.app.ui.activity.v2;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fenvoza.drugexam.app.R;

class ReviewPermissionRunnable implements Runnable {
    ReviewPermissionRunnable(V2WebViewActivity.WebJsBridge webJsBridge, String courseId, String pointName, String pointTitle, String courseType, String pointType, String isFree, String reviewPermissionOne, String reviewPermissionTwo, String extra) {
        jsBridge = webJsBridge;
        this.courseId = courseId;
        this.pointName = pointName;
        this.pointTitle = pointTitle;
        this.courseType = courseType;
        this.pointType = pointType;
        this.isFree = isFree;
        this.reviewPermissionOne = reviewPermissionOne;
        this.reviewPermissionTwo = reviewPermissionTwo;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Logs the nine stored strings, space separated, under one debug tag before any check is
        // made.
        Log.d("HtmlcallJava2", (new StringBuilder("HtmlcallJava2paramsInfo")).append(courseId).append(" ").append(pointName).append(" ").append(pointTitle).append(" ").append(courseType).append(" ").append(pointType).append(" ").append(isFree).append(" ").append(reviewPermissionOne).append(" ").append(reviewPermissionTwo).append(" ").append(extra).toString());

        // Comparisons put the literal first, so a null courseType or flag matches no branch
        // instead of throwing; type "0" passes empty strings in videoPointTask's third and fourth
        // positions and pointName last.
        if ("0".equals(courseType)) //	视频
        {
            // Permission one is checked before permission two. Both must be exactly "Y" to
            // proceed, and a null flag counts as not granted.
            if (!"Y".equals(reviewPermissionOne))
                Toast.makeText(jsBridge.activity, jsBridge.activity.getResources().getString(R.string.review_permission_one), Toast.LENGTH_SHORT).show();
            else if ("Y".equals(reviewPermissionOne) && !"Y".equals(reviewPermissionTwo))
                Toast.makeText(jsBridge.activity, jsBridge.activity.getResources().getString(R.string.review_permission_two), Toast.LENGTH_SHORT).show();
            else
                jsBridge.activity.videoPointTask(courseId, courseType, "", "", isFree, pointName);
        } else if ("1".equals(courseType))
            if (!"Y".equals(reviewPermissionOne))
                Toast.makeText(jsBridge.activity, jsBridge.activity.getResources().getString(R.string.review_permission_one), Toast.LENGTH_SHORT).show();
            else if ("Y".equals(reviewPermissionOne) && !"Y".equals(reviewPermissionTwo))
                Toast.makeText(jsBridge.activity, jsBridge.activity.getResources().getString(R.string.review_permission_two), Toast.LENGTH_SHORT).show();
            else
                jsBridge.activity.showDialog(courseId, pointName, pointTitle, courseType, pointType, isFree);
        else if ("2".equals(courseType))
            if (!"Y".equals(reviewPermissionOne))
                Toast.makeText(jsBridge.activity, jsBridge.activity.getResources().getString(R.string.review_permission_one), Toast.LENGTH_SHORT).show();
            else if ("Y".equals(reviewPermissionOne) && !"Y".equals(reviewPermissionTwo))
                Toast.makeText(jsBridge.activity, jsBridge.activity.getResources().getString(R.string.review_permission_two), Toast.LENGTH_SHORT).show();
            else {
                // Type "2" passes only courseId and isFree; pointName, pointTitle and pointType
                // are not sent to V2PointActivity.
                Intent intent = new Intent(jsBridge.activity, V2PointActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("isFree", isFree);
                jsBridge.activity.startActivity(intent);
            }
    }

    private final String courseId;
    /**
     * run acts only on the values "0", "1" and "2".
     */
    private final String courseType;
    private final String extra;
    /**
     * isFree is forwarded unchanged in all three branches.
     */
    private final String isFree;
    final V2WebViewActivity.WebJsBridge jsBridge;
    private final String pointName;
    private final String pointTitle;
    private final String pointType;
    /**
     * Any value other than "Y", such as "y" or "N", counts as not granted.
     */
    private final String reviewPermissionOne;
    private final String reviewPermissionTwo;
}
