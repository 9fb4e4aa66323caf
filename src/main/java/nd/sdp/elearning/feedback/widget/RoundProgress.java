package nd.sdp.elearning.feedback.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal dialog with a round progress spinner; the caller dismisses it.
 */
public class RoundProgress {

  public static Dialog show(Context context) {
    Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(new ProgressBar(context));
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }
}
