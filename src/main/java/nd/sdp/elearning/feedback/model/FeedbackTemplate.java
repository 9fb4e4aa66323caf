package nd.sdp.elearning.feedback.model;

/**
 * A feedback template of the server: the custom form that collects the feedback.
 */
public class FeedbackTemplate {

  private String formId;

  public String getFormId() {
    return formId;
  }
}
