/*
 * Opens a numeric picker dialog from a FragmentActivity, with or without a min/max range, and
 * steps a NumberPicker by one through reflection. Each method catches its own exceptions and only
 * logs them, so callers get no sign that a dialog did not appear or a value did not change.
 */
package com.we.tennis.utils;

import android.support.v4.app.FragmentActivity;

import com.we.tennis.fragment.SimpleNumberPickerDialogFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.simonvt.numberpicker.NumberPicker;

public class NumberPickerUtils {
    /**
     * Source tag that every Logger.e call in this class passes.
     */
    private static String TAG = NumberPickerUtils.class.getSimpleName();
    /**
     * Passes only the start value and type to the fragment, with no bounds. If creating or showing
     * the dialog throws, the exception is logged and the caller gets no error.
     */
    public static void showSimplePickerDialog(FragmentActivity activity, int currentValue, int titleRes,
                                              int type, SimpleNumberPickerDialogFragment.NumberPickerListener listener){
        try {

            final SimpleNumberPickerDialogFragment instance = SimpleNumberPickerDialogFragment.create(currentValue, type);
            instance.setTitleRes(titleRes);
            instance.setNumberPickerListener(listener);
            // Both overloads show the dialog under the same fragment tag, "SimplePickerNumber".
            instance.show(activity.getSupportFragmentManager(), "SimplePickerNumber");
        } catch (final Exception e) {
            Logger.e(TAG,e);
        }
    }
    public static void showSimplePickerDialog(FragmentActivity activity, int minValue,int maxValue,int currentValue, int titleRes,
                                              int type, SimpleNumberPickerDialogFragment.NumberPickerListener listener){
        try {

            // create takes the maximum before the minimum, the reverse of this method's own
            // parameter order.
            final SimpleNumberPickerDialogFragment instance = SimpleNumberPickerDialogFragment.create(currentValue, type,maxValue,minValue);
            instance.setTitleRes(titleRes);
            instance.setNumberPickerListener(listener);
            instance.show(activity.getSupportFragmentManager(), "SimplePickerNumber");
        } catch (final Exception e) {
            Logger.e(TAG,e);
        }
    }
    // Calls the picker's non-public changeValueByOne through reflection
    public static void changeValueByOne(NumberPicker higherPicker, boolean increment) {
        try {
            // getDeclaredMethod searches only the picker's runtime class, not its superclasses. A
            // subclass that does not redeclare the method therefore ends in a logged
            // NoSuchMethodException.
            Method method = higherPicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            // Lifts the access check so a non-public method can be invoked.
            method.setAccessible(true);
            // Anything thrown inside changeValueByOne arrives wrapped as an
            // InvocationTargetException and is logged, not rethrown.
            method.invoke(higherPicker, increment);
        } catch (NoSuchMethodException e) {
            Logger.e(TAG,e);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG,e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG,e);
        } catch (InvocationTargetException e) {
            Logger.e(TAG,e);
        }
    }
}
