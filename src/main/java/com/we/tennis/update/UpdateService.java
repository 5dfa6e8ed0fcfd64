/*
 * Downloads an app update in a started service, driven by the "category" extra of each start
 * intent: START_UPDATE creates the notification and a background DownloadApk thread, CANCEL_UPDATE
 * clears the isDownloading flag that the thread polls, and INSTALL opens the downloaded apk with
 * the system installer. The worker thread reports progress, completion and errors only as messages
 * to mHandler, so every notification change happens in handleMessage on the handler's thread. url,
 * path and notification are shared fields that each START_UPDATE overwrites. The finish, error,
 * cancel and install paths end in stopService(), which stops the service five seconds later.
 */
package com.we.tennis.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.we.tennis.TennisApplication;
import com.we.tennis.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class UpdateService extends Service implements Handler.Callback {

    public static final int START_UPDATE = 1;
    public static final int CANCEL_UPDATE = 2;
    public static final int RETRY_UPDATE = 3;
    public static final int INSTALL = 4;

    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 5000;// 超时
    private static final long DEFAULT_SIZE = 5000000L;

    /**
     * Message what codes that the download thread sends to handleMessage.
     */
    private static final int ERROR = 1001;
    private static final int UPDATE = 1002;
    private static final int FINISH = 1003;

    private Handler mHandler;
    private String url;
    private String path;
    /**
     * volatile because the main thread clears it on cancel while DownloadApk reads it inside its
     * read loop.
     */
    private volatile boolean isDownloading = false;
    private String errorString;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so the handler is bound to the main thread's looper and
        // handleMessage runs there.
        mHandler = new Handler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int category = intent.getIntExtra("category", -1);
            // A start intent with no category stops the service at once.
            if (category == -1) {
                stopSelf();
            } else if (category == START_UPDATE) {
                url = intent.getStringExtra("url");
                path = intent.getStringExtra("path");
                // The random id keys both the notification and its PendingIntents; it may be
                // negative.
                int id = new Random().nextInt();
                notification = new UpdateNotification(id, url, path);
                isDownloading = true;

                // The notification is shown before the thread starts, and DownloadApk calls
                // start() again once it has connected.
                notification.start();
                new Thread(new DownloadApk(id, url, path)).start();
                Logger.e("UpdateService", "notification start");
            } else if (category == CANCEL_UPDATE) {
                // Clearing the flag makes the download loop exit on its next read, and
                // DownloadApk's finally block then deletes the partial file because curLen no
                // longer equals fileSize.
                isDownloading = false;
                if (notification != null) {
                    notification.remove();
                }
                stopService();
            } else if (category == INSTALL) {
                path = intent.getStringExtra("path");
                // path is concatenated with no separator, so it must end in one to match the
                // apkPath that DownloadApk wrote; for example "dir/apk/" gives
                // "dir/apk/update.apk".
                String filePath = String.format("%s%s", path, "update.apk");
                Logger.d("update", "install " + filePath);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.fromFile(new File(filePath)),
                        "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // non-Activity context.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TennisApplication.getApp().startActivity(installIntent);
                stopService();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE:
                // Progress messages still queued after a cancel are ignored once isDownloading is
                // false, so the removed notification is not reposted.
                if (notification != null && isDownloading) {
                    notification.update(msg.arg2);
                }
                break;
            case FINISH:
                if (notification != null) {
                    notification.finished();
                }
                // The finished notice stays visible after the service stops, and tapping it starts
                // the service again with INSTALL.
                stopService();
                break;
            case ERROR:
                // On an error the notification is removed rather than switched to a failed state.
                if (notification != null) {
                    notification.remove();
                }
                stopService();
                break;
            default:
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    private void stopService() {
        // stopSelf() without a start id stops the service even if new commands arrived during the
        // five-second delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 5000);
    }

    private UpdateNotification notification;

    /**
     * An inner class, so it can read the service's isDownloading, notification and mHandler.
     */
    class DownloadApk implements Runnable {

        private int progress;
        private String apkPath;
        private int id;
        private String url;
        private String path;

        public DownloadApk(int id, String url, String path) {
            this.id = id;
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            Logger.e("UpdateService", "download start");
            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection conn = null;
            int fileSize = 0;
            int curLen = 0;
            // perc is the next threshold; a progress message is sent only once progress passes it.
            int perc = 5;
            try {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The apk always goes to the fixed name update.apk inside path, so a new download
                // overwrites the previous one.
                apkPath = String.format("%s%s", path, "update.apk");
                File fileBuf = new File(apkPath);

                URL Url = new URL(url);

                conn = (HttpURLConnection) HttpInstrumentation.openConnection(Url.openConnection());

                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);

                conn.connect();// 连接服务器
                // getContentLength returns -1 when the server sends no length, and that case is
                // turned into an error below, because the progress and completion checks both rely
                // on fileSize.
                fileSize = conn.getContentLength();
                if (notification == null) {
                    throw new IOException("notification is null");
                }
                // Reposts the downloading state at 0% now that the connection is open.
                notification.start();
                if (fileSize == -1) {
                    throw new IOException("content length is -1");
                }

                is = conn.getInputStream();
                if (is == null) {
                    throw new IOException("input stream is null");
                }
                fos = new FileOutputStream(fileBuf);
                byte[] buf = new byte[2048];// 缓冲区大小

                while (true) {
                    int len = is.read(buf);

                    // Polling isDownloading here is how CANCEL_UPDATE stops the transfer.
                    if (len == -1 || !isDownloading) {
                        break;
                    }
                    curLen += len;
                    // Example: fileSize 1,000,000 and curLen 61,440 give 6, which exceeds perc 5,
                    // so 6% is sent and perc becomes 10. perc rises by only 5 per read, so a
                    // bigger jump is caught up over the following reads.
                    progress = Math.round((float) curLen / fileSize * 100);
                    // Report progress in steps of 5 percent
                    if (progress > perc) {
                        perc += 5;
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPDATE;
                        msg.arg1 = id;
                        msg.arg2 = progress;
                        mHandler.sendMessage(msg);
                    }
                    fos.write(buf, 0, len);// 缓冲区的数据 写到 fileBuf
                }
                // A cancelled loop leaves curLen below fileSize, so no FINISH is sent for it.
                if (curLen >= fileSize && fileSize != 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = id;
                    msg.what = FINISH;
                    mHandler.sendMessage(msg);
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.arg1 = id;
                msg.what = ERROR;
                mHandler.sendMessage(msg);
            } catch (IOException e1) {
                e1.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.arg1 = id;
                msg.what = ERROR;
                mHandler.sendMessage(msg);
            } finally {
                try {
                    // Remove an incomplete download
                    if (curLen != fileSize && fileSize != 0) {
                        File file = new File(apkPath);
                        file.delete();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
