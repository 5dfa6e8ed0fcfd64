/*
 * Reads a text file from assets through IOUtils and writes a Bitmap as a JPEG at quality 90 into a
 * directory. The save methods return the absolute path, or null on failure. The two save wrappers
 * only build the directory and file name, then delegate to saveBitmap2FileHaveJPG.
 */
package com.we.tennis.utils;

import android.graphics.Bitmap;

import com.we.tennis.TennisApplication;
import com.we.tennis.base.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUitls {
    private static final String TAG = FileUitls.class.getSimpleName();

    /**
     * 读取assets下的文本文件，失败时返回null
     */
    public static String readAssertFileContent(String fileName) {
        try {
            // convertStreamToString closes the asset stream; an IOException from opening or
            // reading returns null.
            return IOUtils.convertStreamToString(TennisApplication.getApp().getAssets().open(fileName));
        } catch (IOException e) {
            Logger.e(TAG, e);
            return null;
        }
    }

    /**
     * 以JPEG保存为 dir/name.jpg
     *
     * @return 文件的绝对路径，失败时为null
     */
    public static String saveBitmap2File(Bitmap bitmap, String dir, String name) {
        // Example: dir "/x/" and name "123" write /x/123.jpg.
        return saveBitmap2FileHaveJPG(bitmap, dir, name + ".jpg");
    }

    /**
     * 以JPEG保存为 dir/fileName，fileName已带扩展名
     *
     * @return 文件的绝对路径，失败时为null
     */
    public static String saveBitmap2FileHaveJPG(Bitmap bitmap, String dir, String fileName) {
        File dirFile = new File(dir);
        // If the directory can't be created, opening the stream throws and the method returns
        // null.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90 on a 0 to 100 scale; an existing file of the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, e);
            return null;
        } finally {
            // Closing in finally runs on both success and failure; a close error is only logged
            // and does not change the returned path.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e(TAG, e);
                }
            }
        }
    }

    /**
     * 把相册中path那张图片处理后的副本存到应用目录下(同名)，不改动原图
     *
     * @return 副本的绝对路径，失败时为null
     */
    public static String saveBitmap2FilePoto(Bitmap bitmap, String path) {
        // Keeps the source file's name with no extra .jpg added, e.g. path /a/b/IMG_1.jpg is saved
        // as Constants.FILE_DIR + "photo/IMG_1.jpg".
        return saveBitmap2FileHaveJPG(bitmap, Constants.FILE_DIR + "photo/", new File(path).getName());
    }
}
