/*
 * Static helpers that open a WNotifyDialog on a given IVSurface. Each helper packs the title and
 * message into a VParams under KEY_INFO, may add button labels under KEY_BUTTONS, and then passes
 * a new dialog with those params to surface.showDialog.
 */
package com.wt.tutor.mobile.utillites;

import com.wt.tutor.mobile.ui.dialog.WNotifyDialog;

import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.utils.base.VParams;

/**
 * Dialog管理工具
 */
public class WVDialogUtils {

    /**
     * 显示提示对话框
     *
     * @param msg     显示信息
     *                标题使用默认标题：提示
     */
    public static void showNotifyDialog(IVSurface surface, String msg) {
        // Delegates to the three-argument overload with the fixed default title, so that overload
        // does the work.
        showNotifyDialog(surface, msg, "提示");
    }

    /**
     * 显示提示对话框
     *
     * @param msg     显示信息
     * @param title   自定义标题
     */
    public static void showNotifyDialog(IVSurface surface, String msg, String title) {
        // The array holds the title first and the message second, the reverse of the parameter
        // order.
        VParams params = surface.createTransmitData(WNotifyDialog.KEY_INFO, new String[]{title, msg});
        WNotifyDialog dialog = new WNotifyDialog();
        surface.showDialog(dialog, params);
    }

    /**
     * 显示提示对话框
     *
     * @param msg             显示信息
     * @param title           自定义标题
     */
    public static void showNotifyDialog(IVSurface surface, String msg, String title, String confirmBtnTitle) {
        // A one-element button array gives the dialog only the confirm label.
        VParams params = surface.createTransmitData(WNotifyDialog.KEY_INFO, new String[]{title, msg})
                .set(WNotifyDialog.KEY_BUTTONS, new String[]{confirmBtnTitle});
        WNotifyDialog dialog = new WNotifyDialog();
        surface.showDialog(dialog, params);
    }

    /**
     * 显示带选择的提示对话框
     */
    public static void showSelectNotifyDialog(IVSurface surface, String msg, String title, String confirmBtnTitle,
                                              String cancelBtnTitle, WNotifyDialog.IOnCloseListener onCloseListener) {
        VParams params = surface.createTransmitData(WNotifyDialog.KEY_INFO, new String[]{title, msg})
                .set(WNotifyDialog.KEY_BUTTONS, new String[]{confirmBtnTitle, cancelBtnTitle});
        WNotifyDialog dialog = new WNotifyDialog();
        // The listener is attached before the dialog is shown; the button labels are ordered
        // confirm, then cancel.
        dialog.setOnCloseListener(onCloseListener);
        surface.showDialog(dialog, params);
    }

}
