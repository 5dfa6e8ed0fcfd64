/*
 * Decides, as a lazily created singleton, whether an update may run, based on a last-update value
 * kept in shared preferences. getUpdateStatus() returns UPDATE_ENABLE when no value is stored, and
 * UPDATE_DISABLE when DateUtils.getDateDelta on the stored value is zero or less.
 */
package com.we.tennis.update;

import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.StringUtils;

public class UpdateUtil {

    /**
     * Ends in a slash, so appending "update.apk" to it yields a file inside this directory.
     */
    public static final String DIR_APK = Constants.FILE_DIR + "apk/";
    private static UpdateUtil INSTANCE = null;

    public static final int UPDATE_ENABLE = 1;
    public static final int UPDATE_DISABLE = 0;
    public static final String SP_KEY_LAST_UPDATE = "key_last_update";

    public static synchronized UpdateUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UpdateUtil();
        }
        return INSTANCE;
    }

    public int getUpdateStatus() {
        int updateStatus = UPDATE_ENABLE;
        String lastUpdate = TennisSharedPreferences.getString(SP_KEY_LAST_UPDATE, null);
        if (StringUtils.isNotEmpty(lastUpdate)) {
            int dateDelta = DateUtils.getDateDelta(lastUpdate);
            if (dateDelta <= 0) {
                updateStatus = UPDATE_DISABLE;
            }
        }
        return updateStatus;
    }

}
