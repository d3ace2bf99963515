package com.fenvoza.drugexam.app.data;

import android.graphics.Bitmap;
import android.view.View;

import com.fenvoza.common.util.FileUtils;
import com.fenvoza.drugexam.app.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is for screenshot capture function
 */
public class ScreenCapture {
    // 获取指定Activity的截屏，保存到png文件

    /**
     * Captures the root view of the given view and stores it as a png file in the screenintercept folder
     * @param view Screen view of UI
     * @return the path of the png file, or an empty string if no drawing cache was available
     */
    public static String captureScreen(View view) {
        String file_path = AppConstants.ROOT_DIR + "/screenintercept/";
        File file = new File(file_path);
        if (!file.exists())
            file.mkdirs();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        // The file name has one-second resolution, so two captures in the same second write to the
        // same file.
        String filename = file_path + timeStampFormat.format(new Date()) + ".png";
        View cv = view.getRootView();
        // The drawing cache of the root view is built here and left enabled afterwards.
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bitmap = cv.getDrawingCache();
        if (bitmap != null) {
            System.out.println("bitmap" + "got!");
            // If writing fails, the exception is only printed and the path is still returned.
            try {
                FileOutputStream out = new FileOutputStream(filename);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("file" + filename + "output" + "done.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("bitmap" + "is" + " NULL!");
            filename = "";
        }
        return filename;
    }

    public static void deleteScreenshots() {
        String file_path = AppConstants.ROOT_DIR + "/screenintercept/";
        File file = new File(file_path);
        if (file.exists())
            FileUtils.delete(file);
    }
}
