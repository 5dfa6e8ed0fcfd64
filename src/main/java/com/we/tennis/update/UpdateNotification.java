/*
 * Shows the app-update download as one system notification that moves between downloading,
 * finished, error and failed states. Each state method rewrites the inherited Notification fields,
 * builds a PendingIntent that starts UpdateService with a "category" extra plus id, url and path
 * extras, and reposts under the same id, so the shown notification is replaced rather than
 * duplicated. start() must run before update(), because update() reuses the contentIntent that
 * start() set. remove() cancels by that same id.
 */
package com.we.tennis.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.utils.Res;

public class UpdateNotification extends Notification {

    private String url;
    private String filePath;
    private NotificationManager manager;
    /**
     * Serves both as the notification id and as the PendingIntent request code, so notify, cancel
     * and every tap intent address the same slot.
     */
    private int id;
    private int progress;
    private final int max = 100;

    public UpdateNotification(int id, String url, String filePath) {
        this.progress = 0;
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        // The manager is fetched once from the application object, so the constructor needs no
        // Context argument.
        this.manager = (NotificationManager) TennisApplication.getApp()//
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void start() {
        progress = 0;
        icon = android.R.drawable.stat_sys_download;
        tickerText = Res.getString(R.string.update_notification_start);
        // FLAG_ONGOING_EVENT stops the user from swiping the notice away while the download runs;
        // finished(), error() and failed() each reset flags.
        flags = FLAG_ONGOING_EVENT;

        // Tapping the notification while downloading cancels the update
        Intent intent = new Intent();
        intent.setClassName(TennisApplication.getApp().getPackageName(), UpdateService.class.getName());
        intent.putExtra("category", UpdateService.CANCEL_UPDATE);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("path", filePath);
        // Because the request code is the same id, FLAG_CANCEL_CURRENT drops the earlier
        // PendingIntent, so a stale category extra from a previous state cannot fire.
        PendingIntent contentIntent = PendingIntent.getService(TennisApplication.getApp(), id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        this.contentIntent = contentIntent;
        setLatestEventInfo(TennisApplication.getApp(), Res.getString(R.string.update_notification_downloading), progress
                + "%", contentIntent);
        manager.notify(id, this);
    }

    public void error(String msg) {
        progress = 0;
        flags = 0;
        icon = android.R.drawable.stat_sys_warning;
        tickerText = Res.getString(R.string.update_notification_error);
        contentView.setImageViewResource(R.id.downloadImage, R.drawable.tabbar_book_selected);
        contentView.setTextViewText(R.id.downloadText, msg + "，然后重试");
        contentView.setProgressBar(R.id.downloadBar, 100, progress, false);
        Intent intent = new Intent();
        intent.setClassName(TennisApplication.getApp().getPackageName(), UpdateService.class.getName());
        // A tap now asks the service to retry with the same url and path.
        intent.putExtra("category", UpdateService.RETRY_UPDATE);
        intent.putExtra("url", url);
        intent.putExtra("path", filePath);
        intent.putExtra("id", id);
        PendingIntent contentIntent = PendingIntent.getService(TennisApplication.getApp(), id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        this.contentIntent = contentIntent;
        manager.notify(id, this);
    }

    public void update(int progress) {
        // Only the text changes here; the icon, the flags and the cancel intent set by start()
        // stay as they were.
        this.progress = progress;// 更新进度
        setLatestEventInfo(TennisApplication.getApp(), Res.getString(R.string.update_notification_downloading), progress
                + "%", contentIntent);
        manager.notify(id, this);// 启动通知
    }

    public void finished() {
        // Clearing the ongoing flag lets the user dismiss the finished notice.
        flags = 0;
        icon = android.R.drawable.stat_sys_download_done;
        tickerText = Res.getString(R.string.update_notification_finish);
        Intent intent = new Intent();
        intent.setClassName(TennisApplication.getApp().getPackageName(), UpdateService.class.getName());
        intent.putExtra("path", filePath);
        // A tap installs: the service rebuilds the apk path from this path, so url is not passed.
        intent.putExtra("category", UpdateService.INSTALL);
        intent.putExtra("id", id);
        PendingIntent contentIntent = PendingIntent.getService(TennisApplication.getApp(), id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        this.contentIntent = contentIntent;
        setLatestEventInfo(TennisApplication.getApp(), Res.getString(R.string.update_notification_finish), Res
                .getString(R.string.update_notification_install), contentIntent);
        manager.notify(id, this);// 启动通知
    }

    public void failed() {
        progress = 0;
        // FLAG_AUTO_CANCEL removes the notice as soon as it is tapped, since the tap itself starts
        // the retry.
        flags = FLAG_AUTO_CANCEL;
        icon = android.R.drawable.stat_sys_warning;
        tickerText = Res.getString(R.string.update_notification_fail);
        contentView.setImageViewResource(R.id.downloadImage, R.drawable.tabbar_book_selected);
        contentView.setTextViewText(R.id.downloadText, Res.getString(R.string.update_notification_fail) + "，点击重试");
        contentView.setProgressBar(R.id.downloadBar, 100, progress, false);
        Intent intent = new Intent();
        intent.setClassName(TennisApplication.getApp().getPackageName(), UpdateService.class.getName());
        intent.putExtra("category", UpdateService.RETRY_UPDATE);
        intent.putExtra("url", url);
        intent.putExtra("path", filePath);
        intent.putExtra("id", id);
        PendingIntent contentIntent = PendingIntent.getService(TennisApplication.getApp(), id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        this.contentIntent = contentIntent;
        manager.notify(id, this);// 启动通知
    }

    public void remove() {
        // Cancels by id, so it removes whichever state was last posted for this download.
        manager.cancel(id);
    }
}
