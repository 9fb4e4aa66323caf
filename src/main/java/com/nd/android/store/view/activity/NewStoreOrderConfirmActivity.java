/*
 * Shows an order-confirmation screen for one goods SKU passed in through the launching Intent. The
 * user picks a quantity, express delivery or self pickup, an optional gift recipient and a payment
 * channel, and the screen then submits the order and payment through PayHelper. onCreate finds the
 * views, reads the Intent extras and starts background lookups for VIP status, wallet balance, the
 * default address or last self-take details, and the shipping fee. Each callback writes shared
 * fields such as mIsVip, mShipFee, mAddressId and the balances, then refreshes the total. Payment
 * outcomes arrive through the PayHelper callback or an event-bus pay-result event, and the flow
 * ends by opening a result screen and finishing.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.R;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.AnalyticsTracker;
import com.nd.android.store.util.AppInstallChecker;
import com.nd.android.store.util.ErrorHandler;
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.util.PriceFormatter;
import com.nd.android.store.util.StoreViewUtils;
import com.nd.android.store.util.pay.PayHelper;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.businiss.VipManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;
import com.nd.android.storesdk.dao.bean.ExpressGoodBean;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.SocialErrorMsgHelper;

/**
 * 立即下单界面
 */
public class NewStoreOrderConfirmActivity extends NewStoreBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the sub-screens this activity starts; onActivityResult tells the replies
     * apart by them, so each value must stay distinct.
     */
    private static final int REQUEST_SELECT_ADDRESS = 1;
    private static final int REQUEST_SELECT_CONTACT = 2;
    private static final int REQUEST_SELECT_SELF_TAKE = 3;
    private static final int REQUEST_EDIT_PERSON = 4;

    private GoodsDetailInfo mProductInfo;
    private SkuInfo mSelectedSkuInfo;
    private String mSelectedArgs;
    /**
     * Quantity currently chosen. It starts from the Intent extra (0 when absent), follows the
     * counter, and drives the total, the rebate text, the e-money price and the shipping-fee
     * request.
     */
    private int mToBuyNum;
    /**
     * Highest quantity the counter allows: the SKU inventory, lowered to the sale-strategy
     * quantity when that is smaller.
     */
    private int mCanBuyNum;
    private String mProductId;
    private String mName;
    private String mDentryId;
    /**
     * Set only when the SKU has exactly one price entry and stays null otherwise, which is why
     * later checks compare it as "literal".equals(mCurrencyType).
     */
    private String mCurrencyType;
    private String mSelfTakeInfoId;
    private String mSelfTakeUserName;
    private String mSelfTakePhoneNo;
    /**
     * Null or empty means no delivery address is chosen; buyNow then refuses an express order and
     * expressCalculation sends no request.
     */
    private String mAddressId;
    private double mCanGet;
    private double mVipDiscount;
    /**
     * Shipping fee from the last successful express calculation, 0 until one arrives; the total
     * and the order ignore it while self pickup is selected.
     */
    private double mShipFee;
    /**
     * Uid string of the chosen gift contact; buyNow requires it whenever the gift checkbox is
     * ticked.
     */
    private String mGiftReceiver;
    private boolean mIsPaySuccess;
    /**
     * Set by PayHelper's onOrderCreated and cleared by onOrderReset; toPayResultActivity does
     * nothing while it is false.
     */
    private boolean isOrderCreated;
    private String voucherName;
    private boolean mIsRealMoney;
    /**
     * True only for a single-currency cash price on a physical product; it gates the fee panel and
     * the fee request.
     */
    private boolean mToShowShipFee;
    private boolean mIsVirtualProduct;
    /**
     * Stays -1 when the product has no active sale strategy; any value above -1 caps the counter
     * and is shown as the buyable count.
     */
    private int mStrategyNum = -1;
    private boolean mIsVip;
    /**
     * Rebuilt by each buyNow call so that it holds exactly one entry for the current SKU and
     * quantity.
     */
    private List<OrderPostBean> mOrderBeanList = new ArrayList<>();

    private KeyboardWatcher keyboardWatcher;
    private ScrollView mScrollView;
    private View mShipWayTitleView;
    private View mShipWayTitleBreakView;
    private View mShipWayContainer;
    private View mShipWayExpressContainer;
    private CheckedTextView mExpressCtv;
    private View mShipWaySelfContainer;
    private CheckedTextView mSelfCtv;
    private View mShipWayFilterView;
    private View mPickUpPlaceContainer;
    private TextView mPickUpPlaceTitleTv;
    private TextView mPickUpPlaceAddTv;
    private View mPickUpPlaceBreakLine;
    private View mPickUpPersonContainer;
    private TextView mPickUpPersonTv;
    private View mPickUpPersonBreakLine;
    private View mReceiverMsgView;
    private View mReceiverMsgPanelView;
    private TextView mReceiverName;
    private TextView mReceiverTel;
    private TextView mReceiverAdd;
    private View mReceiverMsgHintView;
    private View mReceiverBreakLineView;
    private ImageView mProductImgIv;
    private TextView mNameTv;
    private StorePriceView mPriceSpv;
    private TextView mSelectedArgsTv;
    private TextView mCanBuyNumTv;
    private BuyNumCounter mBuyNumCounter;
    private View mShipFeeBreakLineView;
    private View mShipFeeContainerView;
    private TextView mShipFeeTv;
    private View mCanGetBreakLineView;
    private View mCanGetContainerView;
    private TextView mCanGetTv;
    private View mVipBreakLineView;
    private View mVipContainerView;
    private TextView mVipTv;
    private StorePriceView mTotalPriceSpv;
    private TextView mBuyConfirmTv;
    private View mGiveToBreakLineView;
    private View mGiveToContainerView;
    private CheckBox mGiveToCb;
    private View mGiveToPersionPanel;
    private TextView mGiveToPersionTv;
    private View mGiveToRemarkPanel;
    private EditText mGiveToRemarkEt;
    private LinearLayout payChannelView;
    private PayChannelSelector payWaySelector;

    /**
     * Guards so the default address and the last self-take details are each fetched at most once
     * per activity, however often the ship way is toggled.
     */
    private boolean mIsDefaultAddGot;
    private boolean mIsLastStGot;
    /**
     * Becomes true when the default-address lookup finishes either way; until then taps on the
     * receiver row are ignored.
     */
    private boolean mIsGetDefaultFinished;
    /**
     * 0 means express delivery and 1 means self pickup; with 1, the fee in the total and in the
     * order is forced to 0.
     */
    private int mPickUpType = 0;

    /**
     * Balance callback that holds the activity only through a WeakReference, so a pending balance
     * request does not keep a destroyed activity reachable.
     */
    private static class WeakBalanceCallback implements BalanceManager.BalanceCallBack {
        private WeakReference<NewStoreOrderConfirmActivity> activityRef;

        public WeakBalanceCallback(NewStoreOrderConfirmActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetbalance(int emontybalance, int goldbalance) {
            // Null once the activity has been garbage-collected; the balances are then dropped.
            NewStoreOrderConfirmActivity activity = activityRef.get();
            if (activity != null) {
                Logger.i(BalanceManager.TAG, "回调,emontybalance值为" + emontybalance + ",goldBalance值为" + goldbalance);
                activity.setPblEMoney(emontybalance);
                activity.setPblIntegral(goldbalance);
                // refreshPblViews also builds the pay-channel selector, so that panel appears only
                // after a balance reply has arrived.
                activity.refreshPblViews();
            }
        }
    }
    /**
     * Balances from the balance callback; mPblIntegral is the one checkVirtualMoney compares
     * against gold totals.
     */
    private double mPblEMoney;
    private double mPblIntegral;

    private PayHelper mPayUtil;

    public void setPblEMoney(double pblEMoney) {
        mPblEMoney = pblEMoney;
    }

    public void setPblIntegral(double pblIntegral) {
        mPblIntegral = pblIntegral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_confirm);
        mPayUtil = new PayHelper(this);
        payWaySelector = PayChannelHelper.createSelector(this, 0);
        keyboardWatcher = new KeyboardWatcher(this);
        // First attached with no view; initListeners attaches it again with the buy-number
        // counter.
        keyboardWatcher.attach(null);
        initViews();
        initDatas();
        refreshViews();
        // Lets pay results posted on the bus reach mPayUtil; onDestroy unregisters the same
        // receiver.
        EventBus.registerReceiver(mEventReceiver, "social_shop_eventbus_key_payresult");
        sendEventWithGoodsid("social_shop_orderConfirm_view");
    }

    /**
     * Both goods_detail_info and order_price extras are required, because their getters are called
     * without null checks. A missing order_to_buy_num becomes 0 and a missing voucher name becomes
     * an empty string.
     */
    private void initDatas() {
        Intent intent = getIntent();
        mProductInfo = (GoodsDetailInfo) intent.getSerializableExtra("goods_detail_info");
        mSelectedSkuInfo = (SkuInfo) intent.getSerializableExtra("order_price");
        mSelectedArgs = intent.getStringExtra("order_selected_args");
        mToBuyNum = intent.getIntExtra("order_to_buy_num", 0);
        voucherName = intent.getStringExtra("order_voucher_name");
        voucherName = (voucherName == null) ? "" : voucherName;
        mProductId = mProductInfo.getId();
        mDentryId = mProductInfo.getThumbnail();
        mName = mProductInfo.getName();
        mCanGet = mProductInfo.getRebateAmount();
        mVipDiscount = mProductInfo.getVipDiscount();
        mIsVirtualProduct = mProductInfo.isVirtual();
        // A price list of just CHANNEL_CASH sets mIsRealMoney. A list with two currencies leaves
        // mCurrencyType null and mIsRealMoney false, so such a SKU takes the VIP lookup path and
        // never shows a shipping fee.
        if (mSelectedSkuInfo.getPrice().size() == 1) {
            mCurrencyType = mSelectedSkuInfo.getPrice().get(0).getCurrency();
            if (mCurrencyType.equals("CHANNEL_CASH")) {
                mIsRealMoney = true;
            }
        }

        if (mIsRealMoney && !mIsVirtualProduct) {
            mToShowShipFee = true;
        }

        // Cash with no VIP discount skips the VIP lookup: the button is shown and the total
        // computed at once. Otherwise VIP status decides between the regular and VIP prices before
        // repricing.
        if ((mIsRealMoney && mVipDiscount <= 0.0)) {
            mBuyConfirmTv.setVisibility(View.VISIBLE);
            setTotalPrice();
        } else {
            getPblInfo();
        }
        // Runs on both paths; the balance reply builds the pay-channel panel and recomputes the
        // total.
        getPayInfo();
    }

    /**
     * Looks up VIP status off the UI thread. Only a true result switches to VIP pricing; false or
     * an error keeps the regular prices, but the confirm button becomes visible on every outcome.
     */
    private void getPblInfo() {
        postCommand(new BackgroundTask(this) {

            @Override
            public Object call() throws Exception {
                return fetchHasVip();
            }

            public Boolean fetchHasVip() throws Exception {
                return VipManager.getInstance().getHasVip();
            }
        }, new ResultCallback<Boolean>(this) {

            @Override
            public void onSuccess(Boolean result) {
                mBuyConfirmTv.setVisibility(View.VISIBLE);
                // Switching to VIP updates the total, the VIP discount row and the e-money price
                // handed to the channel selector, all of which read mIsVip.
                if (result) {
                    mIsVip = true;
                    setTotalPrice();
                    refreshVipPanel();
                    setPriceNdCoin();
                }
            }

            @Override
            public void onError(Exception e) {
                mBuyConfirmTv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getPayInfo() {
        BalanceManager.getInstance().getBalanceInfo(new WeakBalanceCallback(this));
    }

    /**
     * Binds all views once. The confirm button starts disabled and is enabled only by the
     * pay-channel listener when a non-empty channel is selected.
     */
    private void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.sv_main);
        mShipWayTitleView = findViewById(R.id.tv_ship_way_title);
        mShipWayTitleBreakView = findViewById(R.id.ship_way_title_break);
        mShipWayContainer = findViewById(R.id.ll_ship_way);
        mShipWayExpressContainer = findViewById(R.id.ll_express_container);
        mExpressCtv = (CheckedTextView) findViewById(R.id.ctv_express);
        mShipWaySelfContainer = findViewById(R.id.ll_self_container);
        mSelfCtv = (CheckedTextView) findViewById(R.id.ctv_self);
        mShipWayFilterView = findViewById(R.id.ship_way_empty_filter);
        mPickUpPlaceContainer = findViewById(R.id.ll_pick_up_place);
        mPickUpPlaceTitleTv = (TextView) findViewById(R.id.tv_pick_up_place_title);
        mPickUpPlaceAddTv = (TextView) findViewById(R.id.tv_pick_up_place_add);
        mPickUpPlaceBreakLine = findViewById(R.id.pick_up_place_break_line);
        mPickUpPersonContainer = findViewById(R.id.ll_pick_up_person);
        mPickUpPersonTv = (TextView) findViewById(R.id.tv_pick_up_person);
        mPickUpPersonBreakLine = findViewById(R.id.pick_up_person_break_line);
        mReceiverMsgView = findViewById(R.id.ll_order_msg);
        mReceiverMsgPanelView = findViewById(R.id.rl_receiver_msg_panel);
        mReceiverName = (TextView) findViewById(R.id.tv_order_receiver_name);
        mReceiverTel = (TextView) findViewById(R.id.tv_order_receiver_tel);
        mReceiverAdd = (TextView) findViewById(R.id.tv_order_receiver_add);
        mReceiverMsgHintView = findViewById(R.id.tv_order_receiver_hint);
        mReceiverBreakLineView = findViewById(R.id.ll_receiver_break_line);

        mProductImgIv = (ImageView) findViewById(R.id.iv_order_product_img);
        mNameTv = (TextView) findViewById(R.id.tv_order_product_name);
        mPriceSpv = (StorePriceView) findViewById(R.id.spv_order_price);
        mPriceSpv.setPriceNumSize(R.dimen.store_price_num_size_in_order);
        mPriceSpv.setUnitSize(R.dimen.store_price_unit_size_in_order);
        mSelectedArgsTv = (TextView) findViewById(R.id.tv_order_selected_args);
        mCanBuyNumTv = (TextView) findViewById(R.id.tv_order_can_buy_num);
        mBuyNumCounter = (BuyNumCounter) findViewById(R.id.bnc_buy_num);

        mShipFeeBreakLineView = findViewById(R.id.order_ship_fee_break_line);
        mShipFeeContainerView = findViewById(R.id.ll_order_ship_fee_container);
        mShipFeeTv = (TextView) findViewById(R.id.tv_order_ship_fee);

        mCanGetBreakLineView = findViewById(R.id.order_can_get_break_line);
        mCanGetContainerView = findViewById(R.id.ll_order_can_get_container);
        mCanGetTv = (TextView) findViewById(R.id.tv_order_can_get);

        mVipBreakLineView = findViewById(R.id.order_vip_break_line);
        mVipContainerView = findViewById(R.id.ll_order_vip_container);
        mVipTv = (TextView) findViewById(R.id.tv_order_vip);

        mTotalPriceSpv = (StorePriceView) findViewById(R.id.spv_order_total_price);
        mBuyConfirmTv = (TextView) findViewById(R.id.tv_order_buy_confirm);
        mBuyConfirmTv.setEnabled(false);

        mGiveToBreakLineView = findViewById(R.id.give_to_break_line);
        mGiveToContainerView = findViewById(R.id.ll_order_give_to_container);
        mGiveToCb = (CheckBox) findViewById(R.id.cb_order_give_to);
        mGiveToPersionPanel = findViewById(R.id.rl_give_to_select);
        mGiveToPersionTv = (TextView) findViewById(R.id.tv_order_give_to_name);
        mGiveToRemarkPanel = findViewById(R.id.rl_give_to_remark);
        mGiveToRemarkEt = (EditText) findViewById(R.id.et_order_give_to_remark);

        payChannelView = (LinearLayout) findViewById(R.id.pay_channel_view);

        // Listeners are attached only after every view has been found, since the handlers
        // reference those fields.
        initListeners();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_order_confirm);
    }

    /**
     * Fills the static product rows from the fields set in initDatas. refreshShipWayPanel also
     * picks the initial ship way, which starts the first address or self-take fetch.
     */
    private void refreshViews() {
        StoreViewUtils.loadProductImage(this, mDentryId, CsManager.CS_FILE_SIZE.SIZE_160, mProductImgIv);
        mNameTv.setText(mName);
        mPriceSpv.setPrice(mSelectedSkuInfo.getPrice());
        mSelectedArgsTv.setText(mSelectedArgs);
        refreshCanBuyPanel();
        refreshShipWayPanel();
        refreshShipFeePanel();
        refreshCanGetPanel();
        refreshGiveToPanel();
    }

    /**
     * The price view combines the SKU prices, quantity, fee and VIP flag; with a stored fee of 8.0
     * and self pickup selected, it is handed a fee of 0.0.
     */
    private void setTotalPrice() {
        double shipFeeToShow = mShipFee;
        if (mPickUpType == 1) { //自提时运费为0
            shipFeeToShow = 0.0;
        }
        mTotalPriceSpv.setPrice(mSelectedSkuInfo.getPrice(), mToBuyNum, shipFeeToShow, mIsVip);
    }

    /**
     * Only CHANNEL_GOLD entries are tested; other currencies always pass. For example, if the
     * derived gold total is 150 and the integral balance is 120, the result is false.
     */
    private boolean checkVirtualMoney() {
        boolean result = true;
        for (PriceInfo priceInfo : mSelectedSkuInfo.getPrice()) {
            double price = mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice();
            double totalPrice = PriceCalculator.calculate(price, mToBuyNum);
            if ("CHANNEL_GOLD".equals(priceInfo.getCurrency()) && mPblIntegral < totalPrice) {
                return false;
            }
        }
        return result;
    }

    /**
     * Wires clicks, quantity changes, pay outcomes and channel changes; runs inside initViews,
     * after the views are bound.
     */
    private void initListeners() {
        mShipWayExpressContainer.setOnClickListener(this);
        mShipWaySelfContainer.setOnClickListener(this);
        mPickUpPlaceContainer.setOnClickListener(this);
        mPickUpPersonContainer.setOnClickListener(this);
        mBuyConfirmTv.setOnClickListener(this);
        mReceiverMsgView.setOnClickListener(this);
        mBuyNumCounter.setOnBuyNumChangeListener(new BuyNumCounter.OnBuyNumChangeListener() {
            @Override
            public void onBuyNumChange(int buyNum) {
                // The old quantity is kept so the fee is re-requested only when the number really
                // changed; the total and the rebate row are refreshed either way.
                int originToBuyNum = mToBuyNum;
                mToBuyNum = buyNum;
                setTotalPrice();
                refreshCanGetPanel();
                if (mToBuyNum != originToBuyNum) {
                    expressCalculation();
                }
                setPriceNdCoin();
            }
        });

        // PayHelper reports the order lifecycle here. onOrderCreated sets RESULT_OK, so the caller
        // learns an order exists even if the payment later fails or is cancelled.
        mPayUtil.setPayCallback(new PayHelper.PayCallback() {
            @Override
            public void onOrderCreated() {
                isOrderCreated = true;
                setResult(RESULT_OK);
            }

            @Override
            public void onOrderReset() {
                isOrderCreated = false;
            }

            @Override
            public void onPaySuccess() {
                sendEventWithGoodsid("social_shop_orderConfirm_paySuccess_click");
                ErrorHandler.showToast(R.string.store_pay_success);
                mIsPaySuccess = true;
                toPayResultActivity();
            }

            @Override
            public void onChargeSearchSuccess() {
                ErrorHandler.showToast(R.string.store_charge_search_pay_success);
            }

            @Override
            public void onPayCancel() {
                ErrorHandler.showToast(R.string.store_pay_cancel);
                mIsPaySuccess = false;
                // Leads to the result screen only when an order was created; otherwise the user
                // stays here.
                toPayResultActivity();
            }

            @Override
            public void onPayError(Exception e) {
                mIsPaySuccess = false;
                if (e instanceof DaoException) {
                    ExtraErrorInfo info = ((DaoException) e).getExtraErrorInfo();
                    // A voucher-check rejection opens the voucher dialog instead of a toast and
                    // the result screen.
                    if (info != null && "SHOP/ORDER_TICKET_CHK_NG".equals(info.getCode())) {
                        showVoucherDialog();
                        return;
                    }
                }
                // Prefers the exception's own message and falls back to the generic pay-failed
                // text when it is empty.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ErrorHandler.showToast(e.getMessage());
                } else {
                    ErrorHandler.showToast(R.string.store_pay_failed);
                }
                toPayResultActivity();
            }

            @Override
            public void onFinish() {
                NewStoreOrderConfirmActivity.this.finish();
            }
        });
        payWaySelector.setPayChannelChangeListener(new PayChannelChangeListener() {
            @Override public void onPayChannelChange(String channel) {
                // The confirm button is usable only while a non-empty channel is selected.
                mBuyConfirmTv.setEnabled(!TextUtils.isEmpty(channel));
            }
        });
        keyboardWatcher.attach(mBuyNumCounter);
    }

    /**
     * Validates in a fixed order: the address or self-take details (physical goods only), then the
     * gift recipient, then the gold balance, then the counter. The first failure shows a toast and
     * returns without submitting.
     */
    private void buyNow() {
        //虚拟商品不需要判断填写收货地址
        if (!mIsVirtualProduct) {
            // Express needs an address. Self pickup needs a place and both the name and the phone
            // of the person collecting.
            if (mPickUpType == 0 && TextUtils.isEmpty(mAddressId)) {
                ErrorHandler.showToast(R.string.store_receive_address_empty_hint);
                return;
            } else if (mPickUpType == 1) {
                if (TextUtils.isEmpty(mSelfTakeInfoId)) {
                    ErrorHandler.showToast(R.string.store_st_id_empty_hint);
                    return;
                } else if (TextUtils.isEmpty(mSelfTakeUserName) || TextUtils.isEmpty(mSelfTakePhoneNo)) {
                    ErrorHandler.showToast(R.string.store_st_edit_empty_hint);
                    return;
                }
            }
        }
        // Cleared on every attempt so repeated taps do not pile up beans from earlier tries.
        mOrderBeanList.clear();
        OrderPostBean orderPostBean;
        if (mGiveToCb.isChecked()) {
            if (TextUtils.isEmpty(mGiftReceiver)) {
                ErrorHandler.showToast(R.string.store_give_to_persion_empty_hint);
                return;
            }
            // The quantity is read from the counter's target number, and the remark is sent as
            // typed, possibly empty.
            orderPostBean = new OrderPostBean(mProductId, mSelectedSkuInfo.getId(), mBuyNumCounter.getTargetNum(), mGiftReceiver, mGiveToRemarkEt.getText().toString());
        } else {
            orderPostBean = new OrderPostBean(mProductId, mSelectedSkuInfo.getId(), mBuyNumCounter.getTargetNum());
        }
        mOrderBeanList.add(orderPostBean);
        // The gold check applies only when the SKU's single currency is gold.
        if ("CHANNEL_GOLD".equals(mCurrencyType) && !checkVirtualMoney()) {
            ErrorHandler.showToast(R.string.store_integral_not_enough);
            return;
        }
        // The order is submitted only when the counter's own check on the number passes.
        if (mBuyNumCounter.checkNum()) {
            createOrderAndPay();
        }
    }

    /**
     * Prices only the first price entry, using the VIP price when mIsVip is set, and uses a zero
     * fee for self pickup. A total below 0.01, such as a zero price with no fee, is refused before
     * anything is sent. The voucher count sent is deduction times quantity; a deduction of 2 and a
     * quantity of 3 sends 6.
     */
    private void createOrderAndPay() {
        double price = mSelectedSkuInfo.getPrice().get(0).getNewPrice();
        if (mIsVip) {
            price = mSelectedSkuInfo.getPrice().get(0).getVipPrice();
        }
        double shipFee = mShipFee;
        if (mPickUpType == 1) {
            shipFee = 0;
        }
        double totalAmount = PriceCalculator.calculate(price, mToBuyNum);
        double totalActualAmount = PriceCalculator.calculate(totalAmount, shipFee);
        if (!isTotalAmountValid(totalActualAmount)) {
            ErrorHandler.showToast(R.string.store_amount_order_err);
            return;
        }
        mPayUtil.submitOrder(
                payWaySelector.getPayChannel(),
                mOrderBeanList,
                mAddressId,
                totalAmount,
                shipFee,
                totalActualAmount,
                "",
                false,
                mPickUpType,
                mSelfTakeInfoId,
                mSelfTakeUserName,
                mSelfTakePhoneNo,
                mProductInfo.getTicketDeduction() * mToBuyNum);
    }

    /**
     * Configures the selector with this component as the source and the currency as the channel,
     * then refreshes its e-money price. It then appends the selector's view to the panel and
     * scrolls the page back to the top.
     */
    private void getPayChannelList(String currencyType) {
        Map map = new HashMap();
        map.put("source_component_id", "com.nd.social.socialshop");
        map.put("payment_channel", currencyType);
        payWaySelector.setPayChannelParam(map);
        setPriceNdCoin();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View selectView = payWaySelector.getView();
        selectView.setLayoutParams(layoutParams);
        payChannelView.addView(selectView);
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Only CHANNEL_EMONEY entries reach the selector, as a whole number. Math.round turns a
     * derived 12.5 into 13 and 12.4 into 12.
     */
    private void setPriceNdCoin() {
        for (PriceInfo priceInfo : mSelectedSkuInfo.getPrice()) {
            int priceNdCoin = (int) Math.round(PriceCalculator.calculate(mIsVip ? priceInfo.getVipPrice() : priceInfo.getNewPrice(), mToBuyNum));
            if (priceInfo.getCurrency().equals("CHANNEL_EMONEY")) {
                payWaySelector.setPriceNdCoin(priceNdCoin);
            }
        }
    }

    /**
     * Rounds the amount to the nearest whole number and passes it to the selector; 9.49 becomes 9.
     */
    private void checkEmontyEnough(double priceEMoney) {
        int priceNdCoin = (int) (Math.round(priceEMoney));
        payWaySelector.setPriceNdCoin(priceNdCoin);
    }

    /**
     * Accepts totals of at least one hundredth; 0.005 or 0 is rejected.
     */
    private boolean isTotalAmountValid(double totalActualAmount) {
        return totalActualAmount >= 0.01;
    }

    /**
     * Fetches the user's default address off the UI thread. Both outcomes mark the lookup finished
     * so the receiver row becomes tappable; an error clears the address and shows the hint.
     */
    private void getDefaultAddress() {
        postCommand(new BackgroundTask(this) {

            @Override
            public Object call() throws Exception {
                return fetchDefaultAddress();
            }

            public ReceiptAddressInfo fetchDefaultAddress() throws Exception {
                return ServiceFactory.INSTANCE.getAddressService().getDefaultAddress();
            }
        }, new ResultCallback<ReceiptAddressInfo>(this) {

            @Override
            public void onSuccess(ReceiptAddressInfo result) {
                mIsGetDefaultFinished = true;
                refreshAddressData(result);
            }

            @Override
            public void onError(Exception e) {
                LogHandler.d("TAG_MALL", e + "/t获取用户默认信息失败");
                mIsGetDefaultFinished = true;
                mAddressId = null;
                mReceiverMsgHintView.setVisibility(View.VISIBLE);
                mReceiverMsgPanelView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Blocks loading while the last self-take details are fetched; both outcomes unlock, and only
     * DaoException failures are shown to the user.
     */
    private void getLastSelfTakeInfo() {
        lockLoadDataByBlock();

        postCommand(new BackgroundTask(this) {
            @Override
            public Object call() throws Exception {
                return fetchLastSelfTakeInfo();
            }

            public SelfTakesLastInfo fetchLastSelfTakeInfo() throws Exception {
                return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeLastInfo();
            }
        }, new ResultCallback<SelfTakesLastInfo>(this) {
            @Override
            public void onSuccess(SelfTakesLastInfo result) {
                unLockLoadDataByBlock();
                refreshSelfTakeData(result);
            }

            @Override
            public void onError(Exception e) {
                unLockLoadDataByBlock();
                if (e instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(NewStoreOrderConfirmActivity.this, (DaoException) e);
                }
            }
        });
    }

    /**
     * A missing strategy or pattern 0 leaves mStrategyNum at -1.
     */
    private void getStrategyNum() {
        if (mProductInfo.getSaleStrategy() != null && mProductInfo.getSaleStrategy().getPattern() != 0) {
            mStrategyNum = mProductInfo.getSaleStrategy().getMyQuantity();
        }
    }

    /**
     * Called from the balance callback once both balances are stored; rebuilds the pay panel, the
     * VIP row and the total.
     */
    public void refreshPblViews() {
        refreshPayTypePanel();
        refreshVipPanel();
        setTotalPrice();
    }

    /**
     * A null result clears the address and shows the hint. Otherwise it joins the non-empty
     * country, province, city and county names with the street and no separators, e.g.
     * "ProvinceCityStreet 1". It then requests the fee for the new address.
     */
    private void refreshAddressData(ReceiptAddressInfo result) {
        if (result == null) {
            mAddressId = null;
            mReceiverMsgHintView.setVisibility(View.VISIBLE);
            mReceiverMsgPanelView.setVisibility(View.GONE);
        } else {
            mReceiverMsgHintView.setVisibility(View.GONE);
            mReceiverMsgPanelView.setVisibility(View.VISIBLE);
            mAddressId = result.getId();
            mReceiverName.setText(result.getConsignee());
            mReceiverTel.setText(result.getMobile());
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(result.getCountryName())) {
                stringBuilder.append(result.getCountryName());
            }
            if (!TextUtils.isEmpty(result.getProvinceName())) {
                stringBuilder.append(result.getProvinceName());
            }
            if (!TextUtils.isEmpty(result.getCityName())) {
                stringBuilder.append(result.getCityName());
            }
            if (!TextUtils.isEmpty(result.getCountyName())) {
                stringBuilder.append(result.getCountyName());
            }
            // The street part is appended even when it is empty.
            stringBuilder.append(result.getAddress());
            mReceiverAdd.setText(stringBuilder);
            expressCalculation();
        }
    }

    /**
     * The contact fields are taken whenever a result and the product's self-take list exist. The
     * place is adopted only when it is enabled and its id is in that list.
     */
    private void refreshSelfTakeData(SelfTakesLastInfo result) {
        if (result != null && mProductInfo.getSelftakesIdList() != null) {
            mSelfTakeUserName = result.getUserName();
            mSelfTakePhoneNo = result.getPhoneNo();
            setStPersonInfo(result.getUserName(), result.getPhoneNo());
            if (result.getSelfTake() != null) {
                SelfTakesInfo info = result.getSelfTake();
                if (info.isEnabled() && mProductInfo.getSelftakesIdList().contains(info.getId())) {
                    mSelfTakeInfoId = info.getId();
                    setSelfTakeLocate(info);
                }
            }
        }
    }

    /**
     * Fills the place title and address and makes the address line visible; null leaves the row
     * unchanged.
     */
    private void setSelfTakeLocate(SelfTakesInfo info) {
        if (info != null) {
            mPickUpPlaceTitleTv.setText(info.getTitle());
            mPickUpPlaceAddTv.setText(info.getAddress());
            mPickUpPlaceAddTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows "name   phone" with three spaces between them, and only when both are non-empty;
     * otherwise the previous text stays.
     */
    private void setStPersonInfo(String userName, String phoneNo) {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(phoneNo)) {
            StringBuilder builder = new StringBuilder();
            builder.append(userName).append("   ").append(phoneNo);
            mPickUpPersonTv.setText(builder);
        }
    }

    /**
     * Virtual goods hide the whole ship-way block. Pickup type 2 offers both options with express
     * preselected, 1 offers self pickup only, and any other value offers express only. INVISIBLE
     * keeps the filter view's space while GONE removes it.
     */
    private void refreshShipWayPanel() {
        if (mIsVirtualProduct) {
            mShipWayTitleView.setVisibility(View.GONE);
            mShipWayTitleBreakView.setVisibility(View.GONE);
            mShipWayContainer.setVisibility(View.GONE);
        } else {
            mShipWayTitleView.setVisibility(View.VISIBLE);
            mShipWayTitleBreakView.setVisibility(View.VISIBLE);
            mShipWayContainer.setVisibility(View.VISIBLE);
            if (mProductInfo.getPickupType() == 2) {
                selectShipWayExpress();
                mShipWayFilterView.setVisibility(View.GONE);
            } else if (mProductInfo.getPickupType() == 1) {
                selectShipWaySelf();
                mShipWayExpressContainer.setVisibility(View.GONE);
                mShipWayFilterView.setVisibility(View.INVISIBLE);
            } else {
                selectShipWayExpress();
                mShipWaySelfContainer.setVisibility(View.GONE);
                mShipWayFilterView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With inventory 10 and strategy 3, the counter max is 3 and shows the strategy hint. With
     * inventory 2 and strategy 3, the max is 2 and shows the inventory hint. The can-buy label is
     * set only when a strategy exists.
     */
    private void refreshCanBuyPanel() {
        mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
        mCanBuyNum = mSelectedSkuInfo.getInventory();
        getStrategyNum();
        if (mStrategyNum > -1) {
            if (mCanBuyNum > mStrategyNum) {
                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_strategy);
                mCanBuyNum = mStrategyNum;
            } else {
                mBuyNumCounter.setHintResWhileMax(R.string.store_buy_num_reach_inventory);
            }
        }
        mBuyNumCounter.setMax(mCanBuyNum);
        mBuyNumCounter.setTargetNum(mToBuyNum);
        if (mStrategyNum > -1) {
            mCanBuyNumTv.setText(getString(R.string.store_arg_dialog_can_buy, mStrategyNum));
        }
    }

    /**
     * Does nothing unless mToShowShipFee. A zero fee or self pickup shows the free-shipping text;
     * a fee of 8.5 shows the cash prefix, a space, then the formatted amount.
     */
    private void refreshShipFeePanel() {
        if (mToShowShipFee) {
            mShipFeeBreakLineView.setVisibility(View.VISIBLE);
            mShipFeeContainerView.setVisibility(View.VISIBLE);
            if (mShipFee == 0 || mPickUpType == 1) {
                mShipFeeTv.setText(R.string.store_free_shipping);
            } else {
                StringBuilder builder = new StringBuilder(WalletConfigManager.getInstance().getPrefix("CHANNEL_CASH"));
                builder.append(" ").append(String.format(getString(R.string.store_price_format), mShipFee));
                mShipFeeTv.setText(builder);
            }
        }
    }

    /**
     * Shown only for a known rebate type with a positive per-unit rebate and quantity; a rebate of
     * 5 with quantity 4 shows 20. Types other than EXP and GOLD leave the text untouched.
     */
    private void refreshCanGetPanel() {
        if (!TextUtils.isEmpty(mProductInfo.getRebateType()) && mCanGet > 0 && mToBuyNum > 0) {
            mCanGetBreakLineView.setVisibility(View.VISIBLE);
            mCanGetContainerView.setVisibility(View.VISIBLE);
            ServiceConstants.REBATE_TYPE rebateType = ServiceConstants.getRebateType(mProductInfo.getRebateType());
            if (rebateType == ServiceConstants.REBATE_TYPE.EXP) {
                mCanGetTv.setText(StoreViewUtils.formatExpRebate(this, mCanGet * mToBuyNum));
            } else if (rebateType == ServiceConstants.REBATE_TYPE.GOLD) {
                mCanGetTv.setText(StoreViewUtils.formatGoldRebate(this, mCanGet * mToBuyNum));
            }
        }
    }

    /**
     * Shows the discount row only for a VIP user on a product with a positive discount.
     */
    private void refreshVipPanel() {
        if (mIsVip && mVipDiscount > 0) {
            mVipBreakLineView.setVisibility(View.VISIBLE);
            mVipContainerView.setVisibility(View.VISIBLE);
            String rebateFormat = getString(R.string.store_vip_discount_formater);
            mVipTv.setText(String.format(rebateFormat, PriceFormatter.format(mVipDiscount)));
        }
    }

    /**
     * A gold-only SKU keeps the panel's layout visibility; the selector is configured and added in
     * every case.
     */
    private void refreshPayTypePanel() {
        if (!"CHANNEL_GOLD".equals(mCurrencyType)) {
            payChannelView.setVisibility(View.VISIBLE);
        }
        getPayChannelList(mCurrencyType);
    }

    /**
     * Offered only for giftable goods when the IM app is installed. The checkbox toggles the
     * recipient and remark rows, and the recipient row opens the IM contact chooser whose reply
     * comes back under REQUEST_SELECT_CONTACT.
     */
    private void refreshGiveToPanel() {
        if (mProductInfo.isGiftable() && AppInstallChecker.isAppInstalled("com.nd.social.im")) {
            mGiveToBreakLineView.setVisibility(View.VISIBLE);
            mGiveToContainerView.setVisibility(View.VISIBLE);
            mGiveToCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sendEventWithGoodsid("social_shop_orderConfirm_send_click");
                    mGiveToPersionPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    mGiveToRemarkPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
            mGiveToPersionPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/contact_choose?showVOrg=0"), new ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return REQUEST_SELECT_CONTACT;
                        }

                        @Override
                        public Activity getActivityContext() {
                            return NewStoreOrderConfirmActivity.this;
                        }
                    });

                }
            });
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled sub-screen leaves the current
     * choices as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_ADDRESS) {
                if (data != null) {
                    ReceiptAddressInfo info = (ReceiptAddressInfo) data.getSerializableExtra("KEY_ADDRESS_INFO");
                    boolean editEmpty = data.getBooleanExtra("EDIT_ADDRESS_EMPTY", false);
                    // No address and no "emptied" flag means the default is fetched again. A null
                    // address with the flag set clears the address through
                    // refreshAddressData(null).
                    if (info == null && !editEmpty) {
                        getDefaultAddress();
                    } else {
                        refreshAddressData(info);
                    }
                }
            } else if (requestCode == REQUEST_SELECT_CONTACT) {
                if (data != null) {
                    String uid = data.getStringExtra("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        // The uid is parsed to compare it with the current user and to look up a
                        // display name; an unparsable uid is only logged and the choice is
                        // dropped.
                        Long longUid = 0L;
                        try {
                            longUid = Long.valueOf(uid);
                        } catch (NumberFormatException e) {
                            Logger.e(NewStoreOrderConfirmActivity.class, e.getMessage());
                            return;
                        }
                        if (UserAdapterHelper.getCurrentUserUid() == longUid) {
                            // Choosing yourself is refused, and any earlier recipient stays in
                            // place.
                            ErrorHandler.showToast(R.string.store_give_to_persion_not_self);
                        } else {
                            // The receiver is stored at once, while its display name fills in
                            // asynchronously.
                            mGiftReceiver = uid;
                            UserInfoManager.instance().getDisplayName(longUid, new ResultCallback<String>(this) {
                                @Override
                                public void onSuccess(String result) {
                                    mGiveToPersionTv.setText(result);
                                }

                                @Override
                                public void onError(Exception e) {
                                    Logger.e(NewStoreOrderConfirmActivity.class, e.getMessage());
                                }
                            });
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_SELF_TAKE) {
                if (data != null) {
                    SelfTakesInfo selfTakesInfo = (SelfTakesInfo) data.getSerializableExtra("self_take");
                    if (selfTakesInfo != null) {
                        mSelfTakeInfoId = selfTakesInfo.getId();
                        setSelfTakeLocate(selfTakesInfo);
                    }
                }
            } else if (requestCode == REQUEST_EDIT_PERSON) {
                if (data != null) {
                    // Either extra may be missing; buyNow checks both before submitting.
                    mSelfTakeUserName = data.getStringExtra("self_take_name");
                    mSelfTakePhoneNo = data.getStringExtra("self_take_tel");
                    setStPersonInfo(mSelfTakeUserName, mSelfTakePhoneNo);
                }
            }
        }
    }

    /**
     * The confirm button is checked against voucher counts first when the product uses a voucher
     * pack. With a deduction of 1 and a quantity of 3, a count of 2 opens the voucher dialog and a
     * count of 3 proceeds. Count errors are only logged.
     */
    @Override
    public void onClick(View v) {
        if (v == mBuyConfirmTv) {
            sendEventWithGoodsid("social_shop_orderConfirm_confirm_click");
            if (mProductInfo.getTicketPackId() > 0) {
                StoreBusManager.instance().getVoucherCount(mProductInfo.getTicketPackId(), new ResultCallback<Integer>(this) {
                    @Override
                    public void onSuccess(Integer result) {
                        int ticketNum = mProductInfo.getTicketDeduction() * mToBuyNum;
                        if (result == 0 || result < ticketNum) {
                            showVoucherDialog();
                        } else {
                            buyNow();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.e(NewStoreGoodsDetailActivity.class, e.getMessage());
                    }
                });
            } else {
                buyNow();
            }
        } else if (v == mReceiverMsgView) {
            // Taps are ignored until the default-address lookup has finished. With no address the
            // user is sent to the address editor, otherwise to the address list with the current
            // one marked.
            if (mIsGetDefaultFinished) {
                if (mAddressId == null) {
                    AnalyticsTracker.getInstance().track(this, "social_shop_addressEdit_add");
                    DeliverAddressActivity.startForResult(this, REQUEST_SELECT_ADDRESS, 1, null);
                } else {
                    AddressListActivity.startForResult(this, REQUEST_SELECT_ADDRESS, mAddressId);
                }
            }
        } else if (v == mShipWayExpressContainer) {
            if (!mExpressCtv.isChecked()) {
                selectShipWayExpress();
                // The fee is re-requested on switching back to express, because no fee requests
                // are made while self pickup is selected.
                expressCalculation();
            }
        } else if (v == mShipWaySelfContainer) {
            if (!mSelfCtv.isChecked()) {
                selectShipWaySelf();
            }
        } else if (v == mPickUpPlaceContainer) {
            SelfTakeSelectActivity.startForResult(this, REQUEST_SELECT_SELF_TAKE, mProductId, mSelfTakeInfoId);
        } else if (v == mPickUpPersonContainer) {
            SelfTakePersonEditActivity.startForResult(this, REQUEST_EDIT_PERSON, mSelfTakeUserName, mSelfTakePhoneNo);
        }
    }

    @Override
    protected void onDestroy() {
        // PayHelper is released and the field nulled. The bus receiver and the keyboard watcher
        // are detached before super.onDestroy.
        if (mPayUtil != null) {
            mPayUtil.release();
            mPayUtil = null;
        }
        EventBus.unregisterReceiver(mEventReceiver);
        keyboardWatcher.detach();
        super.onDestroy();
    }

    /**
     * The extra keys here must match those read in initDatas; the product and SKU travel as
     * serializable extras.
     */
    public static void startForResult(Activity activity, int requestCode, GoodsDetailInfo productInfo, SkuInfo selectedPrice, String selectedArgs, int toBuyNum, String voucherName) {
        Intent intent = new Intent(activity, NewStoreOrderConfirmActivity.class);
        intent.putExtra("goods_detail_info", productInfo);
        intent.putExtra("order_price", selectedPrice);
        intent.putExtra("order_selected_args", selectedArgs);
        intent.putExtra("order_to_buy_num", toBuyNum);
        intent.putExtra("order_voucher_name", voucherName);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Does nothing until an order exists. On success it passes the order id, whether a rebate type
     * is set, the SKU prices, the quantity and the VIP flag; on failure it passes the order id
     * only. The activity then finishes.
     */
    private void toPayResultActivity() {
        if (isOrderCreated) {
            if (mIsPaySuccess) {
                PayResultActivity.startWhenSuc(this, mPayUtil.getOrderId(), mProductInfo.getRebateType() != null,
                        (ArrayList<PriceInfo>) mSelectedSkuInfo.getPrice(), mToBuyNum, mIsVip);
            } else {
                PayResultActivity.startWhenFail(this, mPayUtil.getOrderId());
            }
            finish();
        }
    }

    /**
     * Switches to express: shows the receiver rows, hides the pickup rows, fetches the default
     * address on first use, and reprices with the stored fee.
     */
    private void selectShipWayExpress() {
        mPickUpType = 0;
        setExpressChecked(true);
        setSelfChecked(false);
        mPickUpPersonContainer.setVisibility(View.GONE);
        mPickUpPersonBreakLine.setVisibility(View.GONE);
        mPickUpPlaceContainer.setVisibility(View.GONE);
        mPickUpPlaceBreakLine.setVisibility(View.GONE);
        mReceiverMsgView.setVisibility(View.VISIBLE);
        mReceiverBreakLineView.setVisibility(View.VISIBLE);
        if (!mIsDefaultAddGot) {
            mIsDefaultAddGot = true;
            getDefaultAddress();
        }
        setTotalPrice();
        refreshShipFeePanel();
    }

    /**
     * Switches to self pickup: shows the place and person rows, hides the receiver rows, fetches
     * the last self-take details on first use, and reprices with a zero fee.
     */
    private void selectShipWaySelf() {
        mPickUpType = 1;
        setExpressChecked(false);
        setSelfChecked(true);
        mPickUpPersonContainer.setVisibility(View.VISIBLE);
        mPickUpPersonBreakLine.setVisibility(View.VISIBLE);
        mPickUpPlaceContainer.setVisibility(View.VISIBLE);
        mPickUpPlaceBreakLine.setVisibility(View.VISIBLE);
        mReceiverMsgView.setVisibility(View.GONE);
        mReceiverBreakLineView.setVisibility(View.GONE);
        if (!mIsLastStGot) {
            mIsLastStGot = true;
            getLastSelfTakeInfo();
        }
        setTotalPrice();
        refreshShipFeePanel();
    }

    /**
     * The background and the checked state are changed together so the two ship-way boxes stay
     * consistent.
     */
    private void setExpressChecked(boolean isChecked) {
        mShipWayExpressContainer.setBackgroundResource(isChecked ? R.drawable.store_shape_ship_way_selector_bg_checked : R.drawable.store_shape_ship_way_selector_bg_normal);
        mExpressCtv.setChecked(isChecked);
    }

    private void setSelfChecked(boolean isChecked) {
        mShipWaySelfContainer.setBackgroundResource(isChecked ? R.drawable.store_shape_ship_way_selector_bg_checked : R.drawable.store_shape_ship_way_selector_bg_normal);
        mSelfCtv.setChecked(isChecked);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Every tracked event carries the current goods id under "goodsId".
     */
    private void sendEventWithGoodsid(String event) {
        Map map = new HashMap();
        map.put("goodsId", mProductId);
        AnalyticsTracker.getInstance().track(this, event, map);
    }

    /**
     * True only for the WeChat and Alipay channel codes.
     */
    private boolean isMoneyPay(String payType) {
        return "CHANNEL_WECHAT".equals(payType) || "CHANNEL_ALIPAY".equals(payType);
    }

    /**
     * Without any voucher URL, the dialog only explains and offers confirm. With a URL it names
     * the voucher and adds a get button, which opens the web URL when set and otherwise the
     * component URL.
     */
    public void showVoucherDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        if (TextUtils.isEmpty(mProductInfo.getTicketUrlCmp()) && TextUtils.isEmpty(mProductInfo.getTicketUrlWeb())) {
            builder.content(R.string.store_voucher_not);
        } else {
            builder.content(R.string.store_voucher_not_have, voucherName);
            builder.negativeText(R.string.store_voucher_get).negativeColor(getResources().getColor(R.color.store_textColorConfirm));
        }
        builder.positiveText(R.string.store_confirm).positiveColor(getResources().getColor(R.color.store_textColorConfirm));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                if (!TextUtils.isEmpty(mProductInfo.getTicketUrlWeb())) {
                    AfWebViewUtils.startAfWebView(NewStoreOrderConfirmActivity.this, mProductInfo.getTicketUrlWeb());
                } else if (!TextUtils.isEmpty(mProductInfo.getTicketUrlCmp())) {
                    AppFactory.instance().goPage(NewStoreOrderConfirmActivity.this, mProductInfo.getTicketUrlCmp());
                }
            }
        });
        builder.build().show();
    }

    /**
     * Requests a fee only for express delivery of cash-priced physical goods with a known address
     * and a positive quantity. The request carries one goods entry; on success it stores the fee,
     * then refreshes the fee row and the total.
     */
    private void expressCalculation() {
        if (mPickUpType != 1 && mToShowShipFee && !TextUtils.isEmpty(mAddressId) && mToBuyNum > 0) {
            lockLoadDataByBlock();
            ExpressCalculationBean bean = new ExpressCalculationBean();
            bean.setAddressId(mAddressId);
            ArrayList<ExpressGoodBean> list = new ArrayList<>();
            ExpressGoodBean expressGoodBean = new ExpressGoodBean();
            expressGoodBean.setCount(mToBuyNum);
            expressGoodBean.setGoodsId(mProductId);
            list.add(expressGoodBean);
            bean.setGoods(list);
            StoreBusManager.instance().expressCalculation(bean, new ResultCallback<Double>(this) {
                @Override
                public void onSuccess(Double result) {
                    unLockLoadDataByBlock();
                    mShipFee = result;
                    refreshShipFeePanel();
                    setTotalPrice();
                }

                @Override
                public void onError(Exception e) {
                    // Loading is unlocked on both outcomes; on error the stored fee keeps its
                    // previous value.
                    unLockLoadDataByBlock();
                    Logger.e(NewStoreGoodsDetailActivity.class, e.getMessage());
                    ErrorHandler.showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it with the
     * event bus.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {

        @Override
        public void onEvent(String key, Object data) {
            // The receiver is registered for the pay-result key only, whose data is a MapScriptable
            // (or null); it is passed on to the pay helper.
            onPayResultEvent(key, (MapScriptable) data);
        }

        public void onPayResultEvent(String event, MapScriptable result) {
            // Keys other than the pay-result key are ignored.
            if (event.equals("social_shop_eventbus_key_payresult")) {
                Logger.i(PayHelper.TAG, "订单确认页面收到事件");
                mPayUtil.handlePayResult(result);
            }
        }
    };
}
