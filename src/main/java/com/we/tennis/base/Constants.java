/*
 * Process-wide static values: screen metrics, a preference key, the external files directory and
 * the kinds of recommended targets. It also holds two mutable objects shared between screens: the
 * venue filter and the date-play draft.
 */
package com.we.tennis.base;

import android.os.Environment;

import com.we.tennis.event.FilterInfoEvent;
import com.we.tennis.model.AppointmentBallEntity;

public class Constants {

    /**
     * 屏幕参数，TennisApplication启动时按竖屏写入
     */
    public static int SCREEN_WIDTH;
    /**
     * Height and density are filled in along with the width; all three read 0 until the
     * application writes them.
     */
    public static int SCREEN_HEIGHT;
    public static int SCREEN_DENSITY;

    /**
     * 首次启动标记的SharedPreferences键，值为1表示已启动过
     */
    public static final String FIRST = "first";

    /**
     * 应用在外部存储上的文件目录，以"/"结尾
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/WeTennis/";

    /**
     * 首页推荐内容的类型(kind)，与圈子的kind一致：1俱乐部 2赛事 3活动 4讨论组；5网页 6约球
     */
    public static final int TARGET_TYPE_CLUB = 1;
    public static final int TARGET_TYPE_MATCH = 2;
    public static final int TARGET_TYPE_GAME = 3;
    public static final int TARGET_TYPE_DISCUSSION_GROUP = 4;
    public static final int TARGET_TYPE_WEB_VIEW = 5;
    public static final int TARGET_TYPE_DATE_PLAY = 6;

    /**
     * 当前的场馆筛选条件，保存在SharedPreferences的"filter"中
     */
    public static FilterInfoEvent filterInfo = new FilterInfoEvent();

    /**
     * 发起约球时各步骤共同填写的内容，发起成功后重置
     */
    public static AppointmentBallEntity ballEntity = new AppointmentBallEntity();
}
