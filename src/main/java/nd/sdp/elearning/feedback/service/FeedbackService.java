package nd.sdp.elearning.feedback.service;

import nd.sdp.elearning.feedback.base.BizClient;
import nd.sdp.elearning.feedback.model.FeedbackTemplate;

import rx.Observable;

/**
 * Template lookups on the feedback server; the caller picks the threads.
 */
public class FeedbackService {

  public static Observable<FeedbackTemplate> getTemplate(String id) {
    return BizClient.getApi().getTemplate(id);
  }

  public static Observable<FeedbackTemplate> getTemplateByCode(String code) {
    return BizClient.getApi().getTemplateByCode(code);
  }
}
