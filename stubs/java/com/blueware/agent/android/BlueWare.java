// Stand-in for the BlueWare/OneAPM monitoring agent's entry point: starting it does nothing.
package com.blueware.agent.android;

import android.content.Context;

public class BlueWare {
    public static BlueWare withApplicationToken(String token) {
        return new BlueWare();
    }

    public void start(Context context) {
    }
}
