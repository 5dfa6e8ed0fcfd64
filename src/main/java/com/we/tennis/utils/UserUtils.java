/*
 * Converts between the sport, play-experience, gender, payment and competition codes used by the
 * server and activity models and the localized text, drawables and view states the screens show.
 * Most methods are stateless lookups that read resources through Res. Several come in matched
 * pairs that must stay in step: getSportType and getSportName, getSaveTennisAge and
 * getTennisAgeIndex, getPayTypeString and getIntPayType, getCompetition and getCompetitionType.
 * The two parallel static arrays are the one piece of shared state, and the two setSportType
 * overloads repeat the same code-to-icon table.
 */
package com.we.tennis.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.model.LaunchActivityModel;
import com.we.tennis.model.User;

public class UserUtils {
    //服务器运动类型值
    public static int[] SPORT_TYPE = {1023, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 8192, 4096, 16384, 32768, 65536, 131072, 262144, 524288};
    /**
     * Filled once, when the class is first loaded, so resources must be readable by then. The
     * strings stay fixed for the life of the process and do not follow a later locale change.
     */
    public static String[] SPORT_NAME = {Res.getString(R.string.msg_no_limit),
            Res.getString(R.string.tennis_ball),
            Res.getString(R.string.badminton),
            Res.getString(R.string.football),
            Res.getString(R.string.ping_pong),
            Res.getString(R.string.run),
            Res.getString(R.string.ski),
            Res.getString(R.string.swimming),
            Res.getString(R.string.basketball),
            Res.getString(R.string.pool),
            Res.getString(R.string.volleyball),
            Res.getString(R.string.squash),
            Res.getString(R.string.golf),
            Res.getString(R.string.dance),
            Res.getString(R.string.fitness),
            Res.getString(R.string.yoga),
            Res.getString(R.string.boxing),
            Res.getString(R.string.rock_climbing),
            Res.getString(R.string.ice_skating),
            Res.getString(R.string.bowling),
            Res.getString(R.string.archery)};

    /**
     * Scans SPORT_NAME linearly and returns the code at the first matching index. For example, the
     * tennis_ball text matches index 1 and returns 1. A null or unknown name never matches, so the
     * result is 1023, the same code as "no limit".
     */
    public static int getSportType(String name) {
        int sportType = 1023;
        for (int i = 0; i < SPORT_NAME.length; i++) {
            if (SPORT_NAME[i].equals(name)) {
                sportType = SPORT_TYPE[i];
                break;
            }
        }
        return sportType;
    }

    /**
     * Turns a stored play-experience value into display text from array_show_tennis_age. The
     * stored values are the ones getSaveTennisAge produces.
     */
    public static String getTennisShowAge(String tennisAge) {
        // A null, empty or "0" value is shown as "no sport data" instead of being looked up in the
        // array.
        if (StringUtils.isEmpty(tennisAge) || "0".equals(tennisAge)) {
            return Res.getString(R.string.msg_no_sport_data);
        } else {
            int age = 0;
            try {
                // Plain numbers such as "3" parse and select index 3 directly. "1-" and "5+" fail
                // to parse and are handled by the catch block.
                age = Integer.parseInt(tennisAge);
            } catch (NumberFormatException e) {
                // "1-" contains a minus sign and maps to the first entry. A non-numeric string
                // with neither sign leaves age at 0, which also selects index 0.
                if (tennisAge.contains("-")) {
                    return Res.getArrayString(R.array.array_show_tennis_age, 0);
                }

                if (tennisAge.contains("+")) {
                    return Res.getArrayString(R.array.array_show_tennis_age, 5);
                }
            }

            // A stored "-1", which getSaveTennisAge writes for an unknown position, parses to -1
            // and is clamped here to index 0.
            if (age < 0) {
                age = 0;
            }

            return Res.getArrayString(R.array.array_show_tennis_age, age);
        }
    }

    /**
     * Maps a picker position from 0 to 5 to the string that is saved: 0 becomes "1-", 5 becomes
     * "5+", and 1 to 4 become their own digits. Any other position becomes "-1".
     */
    public static String getSaveTennisAge(int position) {
        String age = null;
        switch (position) {
            case 0:
                age = "1-";
                break;
            case 1:
                age = "1";
                break;
            case 2:
                age = "2";
                break;
            case 3:
                age = "3";
                break;
            case 4:
                age = "4";
                break;
            case 5:
                age = "5+";
                break;
            default:
                age = "-1";
                break;
        }
        return age;
    }

    /**
     * Inverse of getSaveTennisAge, used to restore the picker position; for example, "3" gives 3
     * and "5+" gives 5. Null, empty, "1-", "-1" and any unrecognised string all give 0.
     */
    public static int getTennisAgeIndex(String age) {
        int index = 0;
        if (!StringUtils.isEmpty(age) && !"1-".equals(age)) {
            if ("1".equals(age)) {
                index = 1;
            } else if ("2".equals(age)) {
                index = 2;
            } else if ("3".equals(age)) {
                index = 3;
            } else if ("4".equals(age)) {
                index = 4;
            } else if ("5+".equals(age)) {
                index = 5;
            }
        }
        return index;
    }

    /**
     * Maps the numeric gender 0 to "f" and 1 to "m". Any other number gives an empty string, which
     * getShowGender then treats as male.
     */
    public static String getGenderType(int gender) {
        if (gender == 0) {
            return "f";
        } else if (gender == 1) {
            return "m";
        }
        return "";
    }

    /**
     * Uses the pay_*_launch strings, which for the online and offline cases are different
     * resources from those in getPayTypeString. getIntPayType therefore recognises only the free
     * case of this method's output. Any code other than the three known types gets the offline
     * text.
     */
    public static String setPayType(int type) {
        if (type == LaunchActivityModel.FREE)
            return Res.getString(R.string.pay_free_launch);
        else if (type == LaunchActivityModel.ON_LINE)
            return Res.getString(R.string.pay_online_launch);
        else if (type == LaunchActivityModel.OFF_LINE)
            return Res.getString(R.string.pay_offline_launch);
        else
            return Res.getString(R.string.pay_offline_launch);
    }

    /**
     * Any value other than COMPETITION_TEAM, including unknown codes, is shown as personal.
     */
    public static String getCompetition(int competition) {
        if (competition == LaunchActivityModel.COMPETITION_PERSONAL)
            return Res.getString(R.string.text_activity_competition_personal);
        else if (competition == LaunchActivityModel.COMPETITION_TEAM)
            return Res.getString(R.string.text_activity_competition_team);
        else
            return Res.getString(R.string.text_activity_competition_personal);
    }

    /**
     * Reverse of getCompetition. It compares against the current localized strings, so the text
     * must come from the same resources. The argument must be non-null, because equals is called
     * on it, and unmatched text falls back to COMPETITION_PERSONAL.
     */
    public static int getCompetitionType(String competition) {
        if (competition.equals(Res.getString(R.string.text_activity_competition_personal))) {
            return LaunchActivityModel.COMPETITION_PERSONAL;
        } else if (competition.equals(Res.getString(R.string.text_activity_competition_team))) {
            return LaunchActivityModel.COMPETITION_TEAM;
        } else {
            return LaunchActivityModel.COMPETITION_PERSONAL;
        }
    }

    /**
     * Converts the boolean flag into the model's real-name constant; true gives NEED_REAL_NAME.
     */
    public static int getIsRealNameType(boolean competition) {
        if (competition) {
            return LaunchActivityModel.NEED_REAL_NAME;
        } else {
            return LaunchActivityModel.NOT_NEED_REAL_NAME;
        }
    }

    /**
     * Returns a drawable resource id rather than a Drawable. Only ON_LINE gets ic_prepaid;
     * OFF_LINE and every other code keep the initial ic_pay.
     */
    public static int setPayTypeIntShort(int type) {
        int icon = R.drawable.ic_pay;
        if (type == LaunchActivityModel.ON_LINE) {
            icon = R.drawable.ic_prepaid;
        } else if (type == LaunchActivityModel.OFF_LINE) {
            icon = R.drawable.ic_pay;
        }
        return icon;
    }

    /**
     * Same split as setPayTypeIntShort but with the larger "2" drawables loaded as Drawable
     * objects. Online gets the prepaid icon and everything else the pay icon.
     */
    public static Drawable getPayType(int type) {
        if (type == LaunchActivityModel.ON_LINE)//线上支付
            return Res.getDrawable(R.drawable.ic_prepaid2);
        else if (type == LaunchActivityModel.OFF_LINE)//线下支付
            return Res.getDrawable(R.drawable.ic_pay2);
        else
            return Res.getDrawable(R.drawable.ic_pay2);
    }


    /**
     * Produces exactly the strings getIntPayType parses back, so the two methods must change
     * together. Unknown codes display as offline.
     */
    public static String getPayTypeString(int type) {
        if (type == LaunchActivityModel.FREE)
            return Res.getString(R.string.pay_free_launch);
        else if (type == LaunchActivityModel.ON_LINE)
            return Res.getString(R.string.pay_on_line_launch);
        else if (type == LaunchActivityModel.OFF_LINE)
            return Res.getString(R.string.pay_off_line_launch);
        else
            return Res.getString(R.string.pay_off_line_launch);
    }

    /**
     * Compares the text against the current localized strings, so the argument must be non-null.
     * Text that matches none of them is treated as OFF_LINE, which is also the display fallback of
     * getPayTypeString.
     */
    public static int getIntPayType(String type) {
        if (type.equals(Res.getString(R.string.pay_free_launch))) {
            return LaunchActivityModel.FREE;
        } else if (type.equals(Res.getString(R.string.pay_on_line_launch))) {
            return LaunchActivityModel.ON_LINE;
        } else if (type.equals(Res.getString(R.string.pay_off_line_launch))) {
            return LaunchActivityModel.OFF_LINE;
        }
        return LaunchActivityModel.OFF_LINE;
    }

    /**
     * Reverse of the SPORT_TYPE/SPORT_NAME table, and it must agree with it code for code. For
     * example, 8192 is dance and 4096 is fitness, in the same order as the arrays. 0 is also shown
     * as "no limit". 9999 and 99999 map to the free and hot_type strings, which appear in neither
     * array. Any other code gives an empty string.
     */
    public static String getSportName(int sportType) {
        if (sportType == 4)
            return Res.getString(R.string.football);
        else if (sportType == 16)
            return Res.getString(R.string.run);
        else if (sportType == 64)
            return Res.getString(R.string.swimming);
        else if (sportType == 2)
            return Res.getString(R.string.badminton);
        else if (sportType == 1023 || sportType == 0)
            return Res.getString(R.string.msg_no_limit);
        else if (sportType == 1)
            return Res.getString(R.string.tennis_ball);
        else if (sportType == 8)
            return Res.getString(R.string.ping_pong);
        else if (sportType == 512)
            return Res.getString(R.string.volleyball);
        else if (sportType == 128)
            return Res.getString(R.string.basketball);
        else if (sportType == 32)
            return Res.getString(R.string.ski);
        else if (sportType == 256)
            return Res.getString(R.string.pool);
        else if (sportType == 1024)
            return Res.getString(R.string.squash);
        else if (sportType == 2048)
            return Res.getString(R.string.golf);
        else if (sportType == 4096)
            return Res.getString(R.string.fitness);
        else if (sportType == 8192)
            return Res.getString(R.string.dance);
        else if (sportType == 16384)
            return Res.getString(R.string.yoga);
        else if (sportType == 32768)
            return Res.getString(R.string.boxing);
        else if (sportType == 65536)
            return Res.getString(R.string.rock_climbing);
        else if (sportType == 131072)
            return Res.getString(R.string.ice_skating);
        else if (sportType == 262144)
            return Res.getString(R.string.bowling);
        else if (sportType == 524288)
            return Res.getString(R.string.archery);
        else if (sportType == 9999)
            return Res.getString(R.string.free);
        else if (sportType == 99999)
            return Res.getString(R.string.hot_type);
        else
            return "";
    }

    /**
     * 参与人数提示
     */
    public static String getJoinCount(int count) {
        // A count of 0 means no cap and shows the "no limit" text. Otherwise the number is printed
        // as is, so 8 becomes "8".
        return count == 0 ? Res.getString(R.string.msg_no_limit) : String.valueOf(count);
    }

    /**
     * 性别提示
     *
     * @param gender 1 男 0 女
     */
    public static String getShowGender(int gender) {
        // Goes through getGenderType, so 1 becomes "m" and male, 0 becomes "f" and female, and any
        // other number becomes "" and falls to the male default.
        return getShowGender(getGenderType(gender));
    }

    /**
     * 性别提示
     *
     * @param gender m 男 f 女
     */
    public static String getShowGender(String gender) {
        // nullSafeEquals lets a null gender reach the default branch instead of throwing. Null,
        // empty and unknown values are all shown as male.
        if (StringUtils.nullSafeEquals(gender, "m")) {
            return Res.getString(R.string.male);
        } else if (StringUtils.nullSafeEquals(gender, "f")) {
            return Res.getString(R.string.female);
        }
        return Res.getString(R.string.male);
    }

    /**
     * 显示水平
     */
    public static String getShowTennisLevel(double level) {
        // Values outside 1 to 5 are shown as "no limit" before any array lookup.
        if (level < 1 || level > 5) {
            return Res.getString(R.string.msg_no_limit);
        } else {
            int index = 0;
            // Exact double comparison is reliable here because 1, 2.5, 3, 3.5 and 4 are all
            // exactly representable. Only these five values map to array_tennis_level indices 0 to
            // 4.
            if (level == 1)
                index = 0;
            else if (level == 2.5)
                index = 1;
            else if (level == 3)
                index = 2;
            else if (level == 3.5)
                index = 3;
            else if (level == 4)
                index = 4;
            else {
                // In-range values without an entry, such as 1.5, 2.0 or 5.0, fall back to "no
                // limit" like out-of-range ones.
                return Res.getString(R.string.msg_no_limit);
            }
            return Res.getArrayString(R.array.array_tennis_level, index);
        }
    }

    /**
     * 判断当前用户手机号码是否为空
     */
    public static boolean isPhoneNull() {
        // Reads the current user from the application's account manager and dereferences it
        // directly, so it must only be called when a user is present.
        User user = TennisApplication.getApp().getAccountManager().getUser();
        return StringUtils.isEmpty(user.telephone);
    }

    /**
     * Shows the sport badge for a known code by making the container visible and setting the icon
     * as the subTitle background. Its table must match the other overload and the SPORT_TYPE
     * codes.
     */
    public static void setSportType(int sportType, View subTitleBg, View subTitle) {
        switch (sportType) {
            // 1023 and 0 are the "no limit" codes, so no badge is shown, in line with
            // getSportName.
            case 1023:
                subTitleBg.setVisibility(View.GONE);
                break;
            case 1:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_tennis_red_s);
                break;
            case 2:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_badminton_red_s);
                break;
            case 0:
                subTitleBg.setVisibility(View.GONE);
                break;
            case 4:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_football_red_s);
                break;
            case 8:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_pingpong_red_s);
                break;
            case 16:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_run_red_s);
                break;
            case 32:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_skiing_red_s);
                break;
            case 64:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_swim_red_s);
                break;
            case 128:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_basketball_red_s);
                break;
            case 256:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_billiards_red_s);
                break;
            case 512:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_volleyball_red_s);
                break;
            case 1024:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_squash_red_s);
                break;
            case 2048:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_golf_red_s);
                break;
            case 4096:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_fitness_red_s);
                break;
            case 8192:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_dance_red_s);
                break;
            case 16384:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_yoga_red_s);
                break;
            case 32768:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_fighting_red_s);
                break;
            case 65536:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_climb_red_s);
                break;
            case 131072:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_ice_red_s);
                break;
            case 262144:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_bowling_red_s);
                break;
            case 524288:
                subTitleBg.setVisibility(View.VISIBLE);
                subTitle.setBackgroundResource(R.drawable.sports_ic_archery_red_s);
                break;

            // Any other value hides the background.
            default:
                subTitleBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same code-to-icon table as the other overload, but the ImageView carries both the visibility
     * and the image. The two switches must be kept in step when a sport is added.
     */
    public static void setSportType(int sportType, ImageView subTitle) {
        switch (sportType) {
            // "No limit" codes hide the image itself, since there is no separate container here.
            case 1023:
                subTitle.setVisibility(View.GONE);
                break;
            case 1:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_tennis_red_s);
                break;
            case 2:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_badminton_red_s);
                break;
            case 0:
                subTitle.setVisibility(View.GONE);
                break;
            case 4:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_football_red_s);
                break;
            case 8:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_pingpong_red_s);
                break;
            case 16:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_run_red_s);
                break;
            case 32:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_skiing_red_s);
                break;
            case 64:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_swim_red_s);
                break;
            case 128:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_basketball_red_s);
                break;
            case 256:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_billiards_red_s);
                break;
            case 512:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_volleyball_red_s);
                break;
            case 1024:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_squash_red_s);
                break;
            case 2048:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_golf_red_s);
                break;
            case 4096:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_fitness_red_s);
                break;
            case 8192:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_dance_red_s);
                break;
            case 16384:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_yoga_red_s);
                break;
            case 32768:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_fighting_red_s);
                break;
            case 65536:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_climb_red_s);
                break;
            case 131072:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_ice_red_s);
                break;
            case 262144:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_bowling_red_s);
                break;
            case 524288:
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setImageResource(R.drawable.sports_ic_archery_red_s);
                break;

            // Unlike the two-view overload, an unknown code changes nothing. The view keeps
            // whatever visibility and image it already had.
            default:
                break;
        }
    }

}
