// Stand-in for the QQ SDK's UiError: a failed QQ call (the stand-in never fails).
package com.tencent.tauth;

public class UiError {
}
