/*
 * Manual test screen with a code field prefilled with apptest and a data field; the button opens
 * FeedbackActivity with both texts.
 */
package nd.sdp.elearning.feedback.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.feedback.R;

public class TestActivity extends BaseRxActivity {

  EditText mEtCode;
  EditText mEtData;
  Button mBtnGo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback_activity_test);
    mEtCode = (EditText)findViewById(R.id.tv_feedbackcode);
    mEtData = (EditText)findViewById(R.id.tv_data);
    mBtnGo = (Button)findViewById(R.id.btn_go);
    mEtCode.setText("apptest");
    mBtnGo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passing false makes FeedbackActivity look the template up by code, not by id, and the
        // data text is handed over unchanged as the JSON data extra.
        FeedbackActivity.start(TestActivity.this, mEtCode.getText().toString(), mEtData.getText().toString(), false);
      }
    });
  }
}
