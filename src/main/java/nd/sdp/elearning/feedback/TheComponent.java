package nd.sdp.elearning.feedback;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

import nd.sdp.elearning.feedback.base.BizClient;
import nd.sdp.elearning.feedback.view.FeedbackActivity;

/**
 * The module's component (com.nd.sdp.component.elearning-feedback-comp). Its page
 * {@code feedback?code=<template code>&data=<json>} or {@code feedback?id=<template id>&data=<json>}
 * opens the feedback screen. Sign-in changes of the host renew the feedback client.
 */
public class TheComponent extends ComponentBase {

  public static final String PAGE_FEEDBACK = "feedback";

  @Override
  public void onInit() {
    AppFactory.instance().registerEvent(UCManager.EVENT_LOGIN, this);
    AppFactory.instance().registerEvent(UCManager.EVENT_LOGOUT, this);
  }

  /** A sign-in change: the next request builds the client with the new user's token. */
  @Override
  public MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
    BizClient.invalid();
    return null;
  }

  @Override
  public void goPage(Context context, PageUri pageUri) {
    if (PAGE_FEEDBACK.equals(pageUri.getPageName())) {
      Map<String, String> param = pageUri.getParam();
      String id = param.get("id");
      FeedbackActivity.start(context, id != null ? id : param.get("code"), param.get(FeedbackActivity.DATA), id != null);
    }
  }
}
