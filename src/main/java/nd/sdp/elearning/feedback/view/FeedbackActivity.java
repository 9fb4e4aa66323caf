/*
 * Fetches a feedback template, by id or by code depending on an intent flag, then opens the
 * custom-form component with the template's form id, the URI-encoded data string and an optional
 * tip. The steps run in order: onCreate reads the extras, and getFeedback shows a progress dialog
 * and requests the template. On success, goPageForResult opens the form, and onActivityResult then
 * closes the activity. On error, a toast shows the message and the activity finishes at once.
 */
package nd.sdp.elearning.feedback.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.common.leaf.core.base.ErrorMessage;
import nd.sdp.common.leaf.core.base.ResultResponse;
import nd.sdp.elearning.feedback.R;
import nd.sdp.elearning.feedback.model.FeedbackTemplate;
import nd.sdp.elearning.feedback.service.FeedbackService;
import nd.sdp.elearning.feedback.widget.RoundProgress;

import rx.Observable;

public class FeedbackActivity extends BaseRxActivity {

  public static final String TEMP_PARAM = "TEMP_PARAM";
  public static final String DATA = "data";
  public static final String IS_TEMP_ID = "IS_TEMP_ID";
  public static final int REQUEST_CODE_FEEDBACK = 0x5555;//21845
  public static final String RESOURCE_NAME = "resource_name";

  /**
   * Placeholders in order: form id, URI-encoded data, URI-encoded tip text. A null value is replaced by an
   * empty string.
   */
  private String mCmpToFeedback = "cmp://com.nd.sdp.component.custom-form/form?formId=%s&data=%s&tip=%s";
  //模板ID或code
  private String mTempParam;
  private String mData;
  private String mTip;
  private boolean mIsTempId = false;

  /**
   * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android requires
   * it when starting an activity from such a context.
   */
  public static void start(Context context, String tempParam, String data, boolean isTempId) {
    Intent intent = new Intent(context, FeedbackActivity.class)
        .putExtra(TEMP_PARAM, tempParam)
        .putExtra(DATA, data)
        .putExtra(IS_TEMP_ID, isTempId);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback_activity_main);
    mTempParam = getIntent().getStringExtra(TEMP_PARAM);
    mIsTempId = getIntent().getBooleanExtra(IS_TEMP_ID, false);
    String data = getIntent().getStringExtra(DATA);
    Gson gson = new Gson();
    // The data extra is parsed as a JSON object only to read resource_name. If the extra is null,
    // Gson returns a null map, and the check below skips the tip.
    Map<String, Object> map = gson.fromJson(data, new TypeToken<Map<String, Object>>() {
    }.getType());
    if (map != null && map.get(RESOURCE_NAME) != null) {
      String name = (String) map.get(RESOURCE_NAME);
      if (!TextUtils.isEmpty(name)) {
        // The tip is a localized prefix followed by the name; it stays null when resource_name is
        // missing or empty.
        mTip = getResources().getString(R.string.feedback_object) + name;
      }
    }
    mData = ProtocolUtils.UriEncode(data);
    getFeedback();
  }

  private void getFeedback() {
    final Dialog dialog = RoundProgress.show(this);
    request(getObservable(), new ResultResponse<FeedbackTemplate>() {
      @Override
      public void onSuccess(FeedbackTemplate feedbackTemplate) {
        dialog.dismiss();

        String cmp = String.format(mCmpToFeedback, feedbackTemplate.getFormId(), mData == null ? "" : mData, mTip == null ? "" : ProtocolUtils.UriEncode(mTip));
        goPageForResult(cmp, REQUEST_CODE_FEEDBACK);
      }

      @Override
      public void onError(ErrorMessage errorMessage) {
        dialog.dismiss();
        Toast.makeText(FeedbackActivity.this, errorMessage.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
      }
    });
  }

  /**
   * When mIsTempId is true, mTempParam is treated as a template id; otherwise it is treated as a
   * template code.
   */
  private Observable<FeedbackTemplate> getObservable() {
    return mIsTempId ?
        FeedbackService.getTemplate(mTempParam) :
        FeedbackService.getTemplateByCode(mTempParam);
  }

  private void goPageForResult(String url, final int requestCode) {

    // The listener supplies REQUEST_CODE_FEEDBACK and this activity, so the form's result comes
    // back to onActivityResult here.
    EleAppFactory.getInstance().goPageForResult(this, url, new ICallBackListener() {
      public int getRequestCode() {
        return requestCode;
      }

      public Activity getActivityContext() {
        return FeedbackActivity.this;
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_FEEDBACK:
        // The success toast needs resultCode 1 and non-null data, but any result for this request
        // code finishes the activity.
        if (resultCode == 1 && data!=null) {
          Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_submit_success), Toast.LENGTH_SHORT).show();
        }
        finish();
        break;
      default:
        break;
    }
  }
}
