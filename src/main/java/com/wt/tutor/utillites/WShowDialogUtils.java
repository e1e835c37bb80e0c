/*
 * Builds a WBaseDialog and hands it to the activity with a VParams bundle of options keyed by
 * WBaseDialog constants. The overloads differ only in which keys they set. Every variant puts the
 * message array under KEY_INFO, then chains set calls for button labels, listener, close, back,
 * app-exit or a single button label, and passes the bundle to activity.showDialog. Two overloads
 * only delegate: the four-argument listener form fixes close to true, and the boolean one-button
 * form passes a null button label.
 */
package com.wt.tutor.utillites;

import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog.IOnCloseListener;

import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.utils.base.VParams;

/**
 * 提示消息
 */
public class WShowDialogUtils {

    /**
     * 基础数字提示框
     *
     * @param activity
     * @param strInfo
     */
    public static void showDialog(IVActivity activity, String[] strInfo) {

        WBaseDialog dialo = new WBaseDialog();
        // Only KEY_INFO is set, so the dialog gets no custom buttons and no listener.
        VParams data = activity.createTransmitData(WBaseDialog.KEY_INFO, strInfo);
        activity.showDialog(dialo, data);
    }

    /**
     * 重写按钮确定和取消
     *
     * @param activity
     * @param strInfo
     * @param strBtn
     */
    public static void showDialog(IVActivity activity, String[] strInfo, String[] strBtn) {

        WBaseDialog dialo = new WBaseDialog();
        // KEY_BUTTONS carries the custom labels, but no listener is attached, so button presses
        // are not reported to the caller.
        VParams data = activity.createTransmitData(WBaseDialog.KEY_INFO, strInfo).set(WBaseDialog.KEY_BUTTONS,
                strBtn);
        activity.showDialog(dialo, data);
    }

    /**
     * 根据自定义确定按钮而自动关闭消息提示框
     *
     * @param activity
     * @param strInfo
     * @param strBtn
     * @param listener
     */
    public static void showDialog(IVActivity activity, String[] strInfo, String[] strBtn,
                                  IOnCloseListener listener) {
        // Passes close as true to the five-argument overload.
        showDialog(activity, strInfo, strBtn, listener, true);
    }

    /**
     * 根据自定义提示框项，自定义自行关闭消息提示框
     *
     * @param activity
     * @param strInfo
     * @param strBtn
     * @param listener
     * @param close
     */
    public static void showDialog(IVActivity activity, String[] strInfo, String[] strBtn,
                                  IOnCloseListener listener, boolean close) {
        WBaseDialog dialogWBase = new WBaseDialog();
        // Adds KEY_LISTENER and KEY_CLOSE to the keys set by the two-array overload.
        VParams data = activity.createTransmitData(WBaseDialog.KEY_INFO, strInfo)
                .set(WBaseDialog.KEY_BUTTONS, strBtn).set(WBaseDialog.KEY_LISTENER, listener)
                .set(WBaseDialog.KEY_CLOSE, close);
        activity.showDialog(dialogWBase, data);
    }

    /**
     * 一个提示按钮
     *
     * @param activity
     * @param strInfo
     * @param btnOne
     * @param listener
     */
    public static void showDialog(IVActivity activity, String[] strInfo, boolean btnOne,
                                  IOnCloseListener listener) {
        // A null literal cannot bind to the boolean back parameter, so this call resolves to the
        // String strBtn overload and stores null under KEY_BUTTON.
        showDialog(activity, strInfo, btnOne, listener, null);
    }

    /**
     * 一个提示按钮和是否可以返回的选择
     *
     * @param activity
     * @param strInfo
     * @param btnOne
     * @param listener
     * @param back
     */
    public static void showDialog(IVActivity activity, String[] strInfo, boolean btnOne,
                                  IOnCloseListener listener, boolean back) {
        WBaseDialog dialogWBase = new WBaseDialog();
        // btnOne goes under KEY_ONE_LISTENER and back under KEY_BACK; unlike the String variant,
        // no KEY_BUTTON is set.
        VParams data = activity.createTransmitData(WBaseDialog.KEY_INFO, strInfo)
                .set(WBaseDialog.KEY_ONE_LISTENER, btnOne).set(WBaseDialog.KEY_LISTENER, listener)
                .set(WBaseDialog.KEY_BACK, back);
        activity.showDialog(dialogWBase, data);
    }

    /**
     * 提示框显示一个按钮，并且可以使用自定义确定按钮
     *
     * @param activity
     * @param strInfo
     * @param btnOne
     * @param listener
     * @param strBtn
     */
    public static void showDialog(IVActivity activity, String[] strInfo, boolean btnOne,
                                  IOnCloseListener listener, String strBtn) {
        WBaseDialog dialogWBase = new WBaseDialog();
        // Uses the same keys as the back variant, except that KEY_BUTTON replaces KEY_BACK; strBtn
        // is null when this is reached from the four-argument overload.
        VParams data = activity.createTransmitData(WBaseDialog.KEY_INFO, strInfo)
                .set(WBaseDialog.KEY_ONE_LISTENER, btnOne).set(WBaseDialog.KEY_LISTENER, listener)
                .set(WBaseDialog.KEY_BUTTON, strBtn);
        activity.showDialog(dialogWBase, data);
    }

    /**
     * 声明按钮并且是否退出当前activity
     *
     * @param activity
     * @param strInfo
     * @param strBtn
     * @param exit
     * @param listener
     */
    public static void showDialog(IVActivity activity, String[] strInfo, String[] strBtn,
                                  boolean exit, IOnCloseListener listener) {
        WBaseDialog dialogWBase = new WBaseDialog();
        // The parameter order (strBtn, exit, listener) differs from the close overload (strBtn,
        // listener, close), which keeps the two signatures distinct; exit is stored under
        // KEY_APP_EXIT.
        VParams data = activity.createTransmitData(WBaseDialog.KEY_INFO, strInfo)
                .set(WBaseDialog.KEY_BUTTONS, strBtn).set(WBaseDialog.KEY_APP_EXIT, exit)
                .set(WBaseDialog.KEY_LISTENER, listener);
        activity.showDialog(dialogWBase, data);
    }
}
