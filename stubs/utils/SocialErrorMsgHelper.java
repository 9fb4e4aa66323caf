package utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * Replacement for the social error-message helper: toasts the server's message, or its code.
 */
public class SocialErrorMsgHelper {
    public static void toastDaoErrorMsg(Context context, DaoException e) {
        String msg = e.getMessage();
        if (StringUtils.isEmpty(msg) && e.getExtraErrorInfo() != null) {
            msg = e.getExtraErrorInfo().getCode();
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
