package nd.sdp.elearning.feedback.base;

import nd.sdp.elearning.feedback.model.FeedbackTemplate;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The feedback service: a template by its id or by its code.
 */
public interface BizProtocol {

  @GET(BizClient.API_VER + "templates/{id}")
  Observable<FeedbackTemplate> getTemplate(@Path("id") String id);

  @GET(BizClient.API_VER + "templates/code/{code}")
  Observable<FeedbackTemplate> getTemplateByCode(@Path("code") String code);
}
