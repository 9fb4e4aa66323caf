package com.nd.android.store.util.pay;

import android.app.Activity;

import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * Places an order and pays it. The order is created through the store's order service, then the
 * payment component (host event "payment_pay") is asked to pay it in the chosen channel. Its
 * answer comes back on the event bus under {@link #EVENT_PAY_RESULT} and is handed to
 * {@link #handlePayResult}: state "paid", "cancel" or, for anything else, an error.
 */
public class PayHelper {
    public static final String TAG = "PayHelper";
    public static final String EVENT_PAY_RESULT = "social_shop_eventbus_key_payresult";

    public interface PayCallback {
        void onOrderCreated();

        void onOrderReset();

        void onPaySuccess();

        void onChargeSearchSuccess();

        void onPayCancel();

        void onPayError(Exception e);

        void onFinish();
    }

    private Activity mActivity;
    private PayCallback mPayCallback;
    private String mOrderId;

    public PayHelper(Activity activity) {
        mActivity = activity;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    public String getOrderId() {
        return mOrderId;
    }

    /** Creates the order off the main thread; a refused order goes to onPayError. */
    public void submitOrder(final String payChannel, final List<OrderPostBean> goods, final String addressId,
                            final double totalAmount, final double shipFee, final double totalActualAmount,
                            final String remark, boolean flag, final int pickUpType, final String selfTakeId,
                            final String selfTakeUserName, final String selfTakePhoneNo, final int ticketNum) {
        if (mOrderId != null) {
            mOrderId = null;
            mPayCallback.onOrderReset();
        }
        BackgroundTask.execute(new BackgroundTask(mActivity) {
            @Override
            public Object call() throws Exception {
                return ServiceFactory.INSTANCE.getOrderService().createOrder(goods, addressId, totalAmount, shipFee,
                        totalActualAmount, remark, pickUpType, selfTakeId, selfTakeUserName, selfTakePhoneNo, ticketNum);
            }
        }, new ResultCallback<OrderInfo>(mActivity) {
            @Override
            public void onSuccess(OrderInfo order) {
                if (mPayCallback != null) {
                    mOrderId = order.getId();
                    mPayCallback.onOrderCreated();
                    pay(payChannel, order);
                }
            }

            @Override
            public void onError(Exception e) {
                if (mPayCallback != null) {
                    mPayCallback.onPayError(e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void pay(String payChannel, OrderInfo order) {
        MapScriptable request = new MapScriptable();
        request.put("order_id", order.getId());
        request.put("channel", payChannel);
        request.put("amount", order.getAmount());
        request.put("result_event", EVENT_PAY_RESULT);
        // No payment component in the app: the order stays unpaid.
        if (AppFactory.instance().triggerEventSync(mActivity, "payment_pay", request) == null) {
            mPayCallback.onPayError(new Exception());
        }
    }

    /** A pay result from the event bus; results of other orders are ignored. */
    public void handlePayResult(MapScriptable result) {
        if (mPayCallback == null || result == null || mOrderId == null || !mOrderId.equals(result.get("order_id"))) {
            return;
        }
        Object state = result.get("state");
        if ("paid".equals(state)) {
            mPayCallback.onPaySuccess();
        } else if ("cancel".equals(state)) {
            mPayCallback.onPayCancel();
        } else {
            mPayCallback.onPayError(new Exception((String) result.get("message")));
        }
    }

    public void release() {
        mPayCallback = null;
        mActivity = null;
    }
}
