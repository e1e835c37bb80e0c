/*
 * Shows a notify dialog on the given surface for a server error, replacing one specific error
 * code's message with a localized network-check string.
 */
package com.wt.tutor.mobile.utillites;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.comm.request.VReqErrorTable;

/**
 * 错误信息统一提示管理工具
 */
public class WErrorMessageUtils {

    /**
     * 服务端返回的错误信息转换为前端错误提示
     */
    public static void errorToCheckedNetwork(int errorCode, String msg, IVSurface surface) {
        if (VReqErrorTable.ERROR_CODE_N5004 == errorCode) {
            //服务端返回-5004错误信息，则不能直接弹出服务端返回的错误信息，需要转换为用户可以理解的错误信息
            WVDialogUtils.showNotifyDialog(surface, surface.getContext().getString(R.string.msg_error_network_to_checked));
        } else {
            // Every other code shows the server's msg text unchanged.
            WVDialogUtils.showNotifyDialog(surface, msg);
        }
    }

}
