package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Stand-in for the payment component (a billing service; the host starts it from the component
 * map). A payment request (host event {@link #EVENT_PAY}: "order_id", "channel", "amount",
 * "result_event") is answered on the event bus under "result_event" with "order_id" and
 * "state". The stand-in takes no money: its answer is always "unpaid".
 */
public class NdPaymentComponent extends ComponentBase {
    public static final String EVENT_PAY = "payment_pay";

    /** The answer to every payment; the app never changes it (only a test may). */
    public static String sState = "unpaid";

    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(EVENT_PAY, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        result.put("order_id", param.get("order_id"));
        result.put("state", sState);
        EventBus.postEvent((String) param.get("result_event"), result);
        return result;
    }
}
