/*
 * Sorts a list of integers in place and reports whether the values form an unbroken run with step
 * 1, or step 2 when the two-hour flag is set, along with the smallest and largest value.
 * checkIsContinuous builds a ContinuousNumberCheckResult carrying the flag and calls createResult,
 * which fills the public fields isContinuous, min and max.
 */
package com.we.tennis.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MathUtils {
	private static final String TAG = MathUtils.class.getSimpleName();

	public static class ContinuousNumberCheckResult {
		public boolean isContinuous;
        public int min;
        public int max;

        /**
         * Selects the expected gap between neighbours after sorting: 2 when true, 1 when false.
         */
        private boolean isTwoHour = false;

        public ContinuousNumberCheckResult(boolean isTwoHour) {
            this.isTwoHour = isTwoHour;
        }

        /**
         * For a null or empty list, isContinuous is false and min and max keep their default of 0.
         */
        public void createResult(List<Integer> list) {
            if (list == null || list.size() == 0) {
                isContinuous = false;
                return;
            }
            // The caller's list is reordered ascending, so afterwards the first element is the
            // minimum and the last is the maximum.
            Collections.sort(list, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return lhs - rhs;
                }

            });

            if (list.size() == 1) {
                this.isContinuous = true;
                this.min = this.max = list.get(0);
                return;
            }

            // min and max are set before the gap check, so they stay valid even when the run turns
            // out broken; with step 2, [8, 10, 13] gives min 8, max 13 and false because 10 + 2 is
            // not 13.
            min = list.get(0);
            max = list.get(list.size() - 1);
            isContinuous = true;

            int pre = list.get(0);
            for (int i = 1; i < list.size(); ++i) {
                if (isTwoHour) {
                    if (pre + 2 != list.get(i)) {
                        isContinuous = false;
                        return;
                    }
                } else {
                    if (pre + 1 != list.get(i)) {
                        isContinuous = false;
                        return;
                    }
                }
                pre = list.get(i);
            }

        }
	}

	public static ContinuousNumberCheckResult checkIsContinuous(List<Integer> list, boolean isTwoHour) {
        ContinuousNumberCheckResult result = new ContinuousNumberCheckResult(isTwoHour);
        result.createResult(list);
		return result;
	}
}
