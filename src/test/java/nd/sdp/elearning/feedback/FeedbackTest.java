/*
 * Robolectric tests of the feedback component. They open FeedbackActivity by template code, by
 * template id through the component page URI, and from a test screen. They check the custom-form
 * page request it makes, the toast and finish on a result or an unknown code, and that a sign-in
 * renews the API client's host. Tests that inspect the request go through formRequest, which uses
 * waitFor to poll AppFactory's unhandled pages while idling the main looper, because the
 * activity's answer arrives asynchronously.
 */
package nd.sdp.elearning.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.elearning.feedback.base.AppConfig;
import nd.sdp.elearning.feedback.base.BizClient;
import nd.sdp.elearning.feedback.base.BizProtocol;
import nd.sdp.elearning.feedback.view.FeedbackActivity;
import nd.sdp.elearning.feedback.view.TestActivity;
import nd.sdp.elearning.feedbackserver.FeedbackTemplateServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

  @Before
  public void startServer() throws Exception {
    FeedbackTemplateServer.start();
    // This runs after the server is up before every test; the sign-in test relies on getApi
    // returning one cached client until a login.
    BizClient.invalid();
  }

  @Test
  public void testActivityOpensFeedbackByCode() {
    TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    activity.findViewById(R.id.btn_go).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("apptest", intent.getStringExtra(FeedbackActivity.TEMP_PARAM));
    // The default of true means this passes only if the extra was put and is false.
    assertFalse(intent.getBooleanExtra(FeedbackActivity.IS_TEMP_ID, true));
  }

  @Test
  public void knownCodeAsksForTheFormAndFinishesOnItsResult() throws Exception {
    // The ampersand and plus signs check that the resource name reaches both the data and the tip
    // unescaped.
    String data = "{\"resource_name\":\"C++ & Java\"}";
    final FeedbackActivity activity = open(data, "apptest", false);
    Object[] request = formRequest();
    Map<String, String> param = ((PageUri) request[0]).getParam();
    assertEquals("form-app-1001", param.get("formId"));
    assertEquals(data, param.get("data"));
    assertEquals("Feedback on: C++ & Java", param.get("tip"));
    assertEquals(FeedbackActivity.REQUEST_CODE_FEEDBACK, ((ICallBackListener) request[1]).getRequestCode());
    assertSame(activity, ((ICallBackListener) request[1]).getActivityContext());
    assertFalse(activity.isFinishing());
    // Result code 1 is the result the activity answers with the "Feedback submitted" toast and a
    // finish.
    shadowOf(activity).callOnActivityResult(FeedbackActivity.REQUEST_CODE_FEEDBACK, 1, new Intent());
    assertEquals("Feedback submitted", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void unknownCodeToastsAndFinishes() throws Exception {
    final Activity activity = open(null, "nope", false);
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return activity.isFinishing();
      }
    });
    assertEquals("No feedback template with code nope", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void componentOpensFeedbackById() throws Exception {
    // The id query selects the template by id, so IS_TEMP_ID is true, and %7B%7D is URL-decoded to
    // {} before it becomes the DATA extra.
    AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
        "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?id=7b9d4e12-course&data=%7B%7D");
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertTrue(intent.getBooleanExtra(FeedbackActivity.IS_TEMP_ID, false));
    assertEquals("{}", intent.getStringExtra(FeedbackActivity.DATA));
    Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
    assertEquals("form-course-2002", ((PageUri) formRequest()[0]).getParam().get("formId"));
  }

  @Test
  public void signInChangeLetsTheNextApiUseTheCurrentHost() {
    String host = AppConfig.getAppHost();
    BizProtocol api = BizClient.getApi();
    System.setProperty(AppConfig.HOST, "http://127.0.0.1:1/");
    try {
      // Changing the host property alone still returns the cached client.
      assertSame(api, BizClient.getApi());
      // the component renews the client on the host's login event
      UCManager.getInstance().login(10001);
      // Port 1 on the loopback address refuses connections, so reaching the new host makes
      // toBlocking() rethrow a RuntimeException whose cause is the ConnectException. The fail call
      // throws an AssertionError, which this catch does not take.
      BizClient.getApi().getTemplateByCode("apptest").toBlocking().first();
      fail("reached the old host");
    } catch (RuntimeException expected) {
      assertTrue(expected.getCause() instanceof java.net.ConnectException);
    } finally {
      // Restores the saved host and signs out, so later tests see the original configuration.
      System.setProperty(AppConfig.HOST, host);
      UCManager.getInstance().logout();
    }
  }

  private static FeedbackActivity open(String data, String param, boolean isTempId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
        .putExtra(FeedbackActivity.TEMP_PARAM, param)
        .putExtra(FeedbackActivity.DATA, data)
        .putExtra(FeedbackActivity.IS_TEMP_ID, isTempId);
    // setup() drives the activity through create, start and resume, so onCreate has run when this
    // returns.
    return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
  }

  private static Object[] formRequest() throws Exception {
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return !AppFactory.instance().getUnhandledPages().isEmpty();
      }
    });
    // Element 0 is the PageUri of the requested page and element 1 the ICallBackListener that
    // receives its result.
    Object[] request = AppFactory.instance().getUnhandledPages().get(0);
    assertEquals("com.nd.sdp.component.custom-form", ((PageUri) request[0]).getPlugin());
    assertEquals("form", ((PageUri) request[0]).getPageName());
    return request;
  }

  private static void waitFor(Callable<Boolean> done) throws Exception {
    // Polls for up to 10 seconds. Each round idles the main looper so tasks posted to it run, such
    // as the event bus's deliveries, then sleeps 20 ms to let background work progress.
    long deadline = System.currentTimeMillis() + 10000;
    while (!done.call()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }
}
