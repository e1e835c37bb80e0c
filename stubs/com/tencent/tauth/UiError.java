// Stand-in for the Tencent QQ SDK (a sign-in and share service that can't be had here): an error QQ reports.
package com.tencent.tauth;

public class UiError {
}
