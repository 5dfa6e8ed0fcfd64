// Stand-in for the BlueWare/OneAPM agent's OneapmWebViewClient: a plain WebViewClient.
package com.blueware.agent.android.util;

import android.webkit.WebViewClient;

public class OneapmWebViewClient extends WebViewClient {
}
