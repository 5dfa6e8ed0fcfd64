/*
 * Saves an image through FileUitls into Constants.FILE_DIR + "image/", named by the current time,
 * then asks the media scanner to index the file and reports the result by toast. One overload
 * first takes the currently visible area from a PhotoViewAttacher.
 */
package com.we.tennis.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.we.tennis.base.Constants;
import com.we.tennis.view.ToastManager;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageUtils {

    private static final String DIR_IMAGE = Constants.FILE_DIR + "image/";

    /**
     * 保存当前显示的图片到本地
     */
    public static boolean saveImageLoation(PhotoViewAttacher attacher, Context context) {
        Bitmap bitmap = attacher.getVisibleRectangleBitmap();
        // A null visible bitmap returns false without any toast.
        return bitmap != null && saveImageLoation(bitmap, context);
    }

    /**
     * 把图片存到本地图片目录并通知图库，结果以toast提示
     */
    public static boolean saveImageLoation(Bitmap bitmap, Context context) {
        // The file name is the current time in milliseconds plus .jpg.
        String path = FileUitls.saveBitmap2File(bitmap, DIR_IMAGE, String.valueOf(System.currentTimeMillis()));
        if (path == null) {
            ToastManager.showToast("图片保存失败");
            return false;
        }
        // The scanner broadcast lets gallery apps see the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        ToastManager.showToast("图片已保存到" + path);
        return true;
    }
}
