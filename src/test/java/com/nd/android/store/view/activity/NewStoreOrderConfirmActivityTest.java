/*
 * Robolectric tests for the order confirmation screen and the address, pick-up and contact
 * sub-screens it starts. Data comes from store SDK services, and a static state field on the
 * payment component chooses the payment outcome. Each test opens the screen from a plain host
 * activity, as the detail screen does, then waits until the payment channels, the confirm button
 * and the receiver area have loaded. Sub-screens are built from the intents the order screen
 * starts for result, and their results go back through receiveResult. Opened screens are tracked
 * so they can be closed before the next login and after each test.
 */
package com.nd.android.store.view.activity;

import static com.nd.android.store.view.activity.NewStoreGoodsDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nd.android.store.R;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.module_im.appFactoryComponent.ContactChooseActivity;
import com.nd.sdp.android.ndpayment.NdPaymentComponent;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The order screen and its sub-screens against the store SDK replacement's data. */
@RunWith(RobolectricTestRunner.class)
public class NewStoreOrderConfirmActivityTest {
	/**
	 * Controllers of the order screens opened in the current test, kept so closeScreens can
	 * destroy them.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();
	private NewStoreOrderConfirmActivity order;

	@After
	public void tearDown() {
		// Closing the screens keeps them from reacting to logins in the next test; the payment
		// state returns to unpaid because the paid test changes it.
		closeScreens();
		NdPaymentComponent.sState = "unpaid";
	}

	/** Destroyed screens leave the event bus, which a login's events reach. */
	private void closeScreens() {
		for (ActivityController<?> screen : screens) {
			screen.close();
		}
		// Cleared so a closed screen is not closed again on the next call.
		screens.clear();
	}

	private void open(String uid, String goodsId, int num) throws Exception {
		// Uses the item exactly as the goods service returns it.
		open(uid, ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(goodsId), num);
	}

	/** Opens the screen for the goods' first SKU as the detail screen does; waits for its data. */
	private void open(String uid, GoodsDetailInfo goods, int num) throws Exception {
		// Earlier screens are closed before the login below, so only the new screen reacts to it.
		closeScreens();
		UCManager.getInstance().login(Long.parseLong(uid));
		// A plain activity acts as the caller; startForResult records its intent there, and the
		// next line takes it.
		Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
		NewStoreOrderConfirmActivity.startForResult(detail, NewStoreGoodsDetailActivity.REQUEST_PAY_RESULT, goods, goods.getSku().get(0), "红色", num, "饮品券");
		ActivityController<NewStoreOrderConfirmActivity> screen = Robolectric.buildActivity(NewStoreOrderConfirmActivity.class,
				shadowOf(detail).getNextStartedActivity());
		screens.add(screen);
		order = screen.setup().get();
		// Ready means: the confirm button is visible, at least one channel is shown, the address
		// row is either hidden or shows the receiver or the no-address hint, and no progress
		// dialog is showing.
		waitFor(() -> view(R.id.tv_order_buy_confirm).getVisibility() == View.VISIBLE
				&& ((ViewGroup) view(R.id.pay_channel_view)).getChildCount() > 0 && (!shown(R.id.ll_order_msg)
				|| shown(R.id.rl_receiver_msg_panel) || shown(R.id.tv_order_receiver_hint)) && !loading());
	}

	/**
	 * True while the newest dialog is a progress dialog that is still on screen.
	 */
	private static boolean loading() {
		return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	private View view(int id) {
		return order.findViewById(id);
	}

	private boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void waitForText(int id, String end) throws Exception {
		waitFor(() -> text(id).endsWith(end));
	}

	/**
	 * The count field is the second child of the number control.
	 */
	private EditText counter() {
		return (EditText) ((ViewGroup) view(R.id.bnc_buy_num)).getChildAt(1);
	}

	/**
	 * The channel radio buttons sit inside the first child of the channel view.
	 */
	private RadioButton channel(int index) {
		return (RadioButton) ((ViewGroup) ((ViewGroup) view(R.id.pay_channel_view)).getChildAt(0)).getChildAt(index);
	}

	/**
	 * Checking the first channel enables the confirm button, which stays disabled without a
	 * channel, so each confirm gets as far as the order rules.
	 */
	private void confirm() {
		channel(0).setChecked(true);
		view(R.id.tv_order_buy_confirm).performClick();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the sub-screen that the order screen started last. */
	private <T extends Activity> T subScreen(int row, Class<T> type) {
		// The click starts the sub-screen for result; its intent is consumed here and rebuilt as a
		// real activity.
		view(row).performClick();
		Intent started = shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Hands the finished sub-screen's result back to the order screen. */
	private void returnResult(Activity sub) throws Exception {
		// The sub-screen finishes asynchronously after a save or a pick.
		waitFor(sub::isFinishing);
		ShadowActivity shadow = shadowOf(sub);
		// Passing the sub-screen's own intent lets the order screen match the result to its
		// request code.
		shadowOf(order).receiveResult(sub.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	private static void pickItem(Activity sub, int position) throws Exception {
		// The list is the first child of the content view, and its adapter is set once data loads,
		// so the click waits for it.
		ListView list = (ListView) ((ViewGroup) sub.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> list.getAdapter() != null);
		// The position doubles as the row id.
		list.performItemClick(null, position, position);
	}

	@Test
	public void summaryShowsGoodsCounterRebateAndTotal() throws Exception {
		open("10001", "g1001", 2);
		assertEquals("笔记本", text(R.id.tv_order_product_name));
		assertEquals("红色", text(R.id.tv_order_selected_args));
		// Experience is 5 per item: 10 for two items, 15 for three.
		assertEquals("10 经验", text(R.id.tv_order_can_get));
		// 12.50 × 2 + express to the default address in 福建省 (6 + 1)
		waitForText(R.id.spv_order_total_price, "32.00");
		assertFalse(shown(R.id.ll_order_vip_container));
		counter().setText("3");
		// Three items: 37.50 plus 8.00 freight (6 + 2) makes 45.50, so freight rises by 1 for each
		// item after the first.
		waitForText(R.id.spv_order_total_price, "45.50");
		assertEquals("15 经验", text(R.id.tv_order_can_get));
		// the counter stops at the stock, with the stock hint
		counter().setText("99");
		assertEquals(String.valueOf(ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail("g1001").getSku().get(0).getInventory()),
				counter().getText().toString());
		assertEquals("已达库存上限", toast());
		// a sale limit caps the counter, with the limit hint
		open("10001", "g1002", 1);
		// g1002 allows two per person, so typing 3 brings the limit toast.
		assertEquals("每人限购 2 件", text(R.id.tv_order_can_buy_num));
		counter().setText("3");
		assertEquals("已达限购数量", toast());
	}

	@Test
	public void vipGetsTheVipPriceAndPanel() throws Exception {
		open("10002", "g1005", 2);
		// User 10002 is a VIP; the panel appears only after that data arrives.
		waitFor(() -> shown(R.id.ll_order_vip_container));
		assertEquals("VIP 优惠 20", text(R.id.tv_order_vip));
		// Two items total 160, and the only channel shows the same amount, so the channel price
		// includes the VIP discount.
		assertTrue(text(R.id.spv_order_total_price).endsWith("160"));
		assertEquals("EMONEY 160", channel(0).getText().toString());
	}

	@Test
	public void balancesBringTheChannelsAndAPickEnablesConfirm() throws Exception {
		open("10001", "g1001", 1);
		assertTrue(shown(R.id.pay_channel_view));
		// User 10001's balances bring two channels for this item, and confirm stays off until one
		// is checked.
		assertEquals("WECHAT", channel(0).getText().toString());
		assertEquals("ALIPAY", channel(1).getText().toString());
		assertFalse(view(R.id.tv_order_buy_confirm).isEnabled());
		channel(1).setChecked(true);
		assertTrue(view(R.id.tv_order_buy_confirm).isEnabled());
		// a currency with one channel has it picked at once; the ND-coin price is shown
		open("10001", "g1005", 1);
		assertEquals("EMONEY 100", channel(0).getText().toString());
		assertTrue(view(R.id.tv_order_buy_confirm).isEnabled());
		// a SKU priced in two currencies names none, and the selector offers every channel
		open("10001", new Gson().fromJson("{id:'two',name:'两价',virtual:true,sku:[{id:'t',inventory:9,"
				+ "price:[{currency:'CHANNEL_EMONEY',newPrice:10},{currency:'CHANNEL_GOLD',newPrice:100}]}]}", GoodsDetailInfo.class), 1);
		assertTrue(shown(R.id.pay_channel_view));
		// The third channel button carries the EMONEY price of 10.
		assertEquals("EMONEY 10", channel(2).getText().toString());
	}

	@Test
	public void expressQuotesTheDefaultAddressAndSelfTakeIsFree() throws Exception {
		open("10001", "g1001", 2);
		// The user's default address fills the receiver, and its freight for two items is 6 + 1 =
		// 7.00.
		assertEquals("张三", text(R.id.tv_order_receiver_name));
		assertEquals("中国福建省福州市鼓楼区软件大道 89 号", text(R.id.tv_order_receiver_add));
		assertTrue(text(R.id.tv_order_ship_fee).endsWith(" 7.00"));
		// Self-take hides the address row, shows the pick-up place and drops the freight, leaving
		// 2 × 12.50 = 25.00.
		view(R.id.ll_self_container).performClick();
		assertTrue(shown(R.id.ll_pick_up_place));
		assertFalse(shown(R.id.ll_order_msg));
		assertEquals("免运费", text(R.id.tv_order_ship_fee));
		assertTrue(text(R.id.spv_order_total_price).endsWith("25.00"));
	}

	@Test
	public void addressListPickComesBackAndIsQuotedAgain() throws Exception {
		open("10001", "g1001", 2);
		AddressListActivity list = subScreen(R.id.ll_order_msg, AddressListActivity.class);
		// Position 1 picks the second address in the list.
		pickItem(list, 1);
		returnResult(list);
		assertEquals("中国北京市北京市海淀区中关村大街 1 号", text(R.id.tv_order_receiver_add));
		// the "*" rule: 10 + 2
		waitForText(R.id.tv_order_ship_fee, " 12.00");
	}

	@Test
	public void withoutAddressTheFormSavesOneAndBringsItBack() throws Exception {
		// User 10008 has no address, so the hint shows in place of the receiver.
		open("10008", "g1001", 1);
		assertTrue(shown(R.id.tv_order_receiver_hint));
		DeliverAddressActivity form = subScreen(R.id.ll_order_msg, DeliverAddressActivity.class);
		// An empty form is refused with a toast and stays open.
		form.findViewById(R.id.btn_order_save).performClick();
		assertEquals("请填写每一项", toast());
		for (int id : new int[]{R.id.et_address_consignee, R.id.et_address_mobile, R.id.et_address_province,
				R.id.et_address_city, R.id.et_address_county, R.id.et_address_detail}) {
			((EditText) form.findViewById(id)).setText(id == R.id.et_address_province ? "福建省" : "王五");
		}
		// Saved with the province set to 福建省 and every other field set to the same name; the saved
		// address becomes the user's only one and returns as the receiver.
		form.findViewById(R.id.btn_order_save).performClick();
		returnResult(form);
		assertEquals("王五", text(R.id.tv_order_receiver_name));
		assertEquals(1, ServiceFactory.INSTANCE.getAddressService().getAddressList().size());
		// One item to that province costs the 6.00 base freight.
		waitForText(R.id.tv_order_ship_fee, " 6.00");
	}

	@Test
	public void selfTakePlaceAndPersonComeBack() throws Exception {
		open("10001", "g1001", 1);
		view(R.id.ll_self_container).performClick();
		SelfTakeSelectActivity places = subScreen(R.id.ll_pick_up_place, SelfTakeSelectActivity.class);
		// Picks the first pick-up place.
		pickItem(places, 0);
		returnResult(places);
		assertEquals("总部前台", text(R.id.tv_pick_up_place_title));
		assertEquals("软件园二期 1 号楼大堂", text(R.id.tv_pick_up_place_add));
		SelfTakePersonEditActivity person = subScreen(R.id.ll_pick_up_person, SelfTakePersonEditActivity.class);
		person.findViewById(R.id.btn_order_save).performClick();
		assertEquals("请填写提货人姓名和电话", toast());
		((EditText) person.findViewById(R.id.et_person_name)).setText("赵六");
		((EditText) person.findViewById(R.id.et_person_tel)).setText("13900000000");
		person.findViewById(R.id.btn_order_save).performClick();
		returnResult(person);
		// The person row joins name and phone with three spaces.
		assertEquals("赵六   13900000000", text(R.id.tv_pick_up_person));
	}

	@Test
	public void giftReceiverComesFromTheContactPageAndIsNeverYourself() throws Exception {
		open("10001", "g1001", 1);
		// Checking the gift box shows the remark field, and confirm then requires a receiver.
		view(R.id.cb_order_give_to).performClick();
		assertTrue(shown(R.id.rl_give_to_remark));
		confirm();
		assertEquals("请选择赠送对象", toast());
		// the IM component's contact page lists 10001 (yourself), 10002, 10003
		for (int user : new int[]{0, 1}) {
			// Index 0 picks yourself, which is refused with a toast; index 1 then picks user
			// 10002.
			ContactChooseActivity contacts = subScreen(R.id.rl_give_to_select, ContactChooseActivity.class);
			pickItem(contacts, user);
			returnResult(contacts);
		}
		// The refusal toast is still the latest after the second pick.
		assertEquals("不能赠送给自己", toast());
		waitFor(() -> text(R.id.tv_order_give_to_name).equals("李四"));
		confirm();
		// The payment state is unpaid by default, so the flow ends with the failure toast; the
		// order service log records the gift receiver.
		waitFor(() -> "支付失败".equals(toast()));
		assertTrue(ShadowLog.getLogsForTag("OrderService").get(0).msg.contains("gift to 10002"));
	}

	@Test
	public void confirmStopsAtEachWrittenRule() throws Exception {
		// User 10009 has no address, so the first rule hit is the missing address.
		open("10009", "g1001", 1);
		confirm();
		assertEquals("请填写收货地址", toast());
		open("10001", "g1001", 1);
		// An empty count is refused before the self-take checks below are reached.
		counter().setText("");
		confirm();
		assertEquals("请输入购买数量", toast());
		view(R.id.ll_self_container).performClick();
		confirm();
		assertEquals("请选择自提点", toast());
		view(R.id.ll_pick_up_place).performClick();
		// Instead of running the place list, the first pick-up place from the service is returned
		// to the order screen directly.
		shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("self_take", ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeList("g1001").get(0)));
		confirm();
		assertEquals("请填写提货人姓名和电话", toast());
		// 200 gold for a user holding none
		open("10003", "g1004", 1);
		confirm();
		assertEquals("金币不足", toast());
		// A SKU priced at 0 is refused with the order amount error.
		open("10001", new Gson().fromJson("{id:'free',name:'免费',virtual:true,"
				+ "sku:[{id:'f',inventory:9,price:[{currency:'CHANNEL_EMONEY',newPrice:0}]}]}", GoodsDetailInfo.class), 1);
		confirm();
		assertEquals("订单金额有误", toast());
	}

	@Test
	public void tooFewVouchersOpenTheVoucherDialog() throws Exception {
		// user 10001 holds one voucher; two items need two
		open("10001", "g1002", 2);
		confirm();
		// The voucher shortage shows an alert; its negative button opens the voucher page by data
		// URI, carrying the pack id.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("您的饮品券不足", dialog.getContentView().getText().toString());
		assertEquals("去领券", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
		dialog.getActionButton(DialogAction.NEGATIVE).performClick();
		assertEquals("https://shop.example.com/voucher.html?packId=7", shadowOf(order).getNextStartedActivity().getDataString());
	}

	@Test
	public void unpaidPaymentLeadsToTheFailurePage() throws Exception {
		open("10002", "g1005", 1);
		// sign-in events on the bus pass the open screen by
		UCManager.getInstance().logout();
		UCManager.getInstance().login(10002);
		// With the state unpaid, the screen sets RESULT_OK for the detail screen, finishes, and
		// opens the result page, which reports the order as not paid.
		confirm();
		waitFor(() -> "支付失败".equals(toast()));
		assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
		assertTrue(order.isFinishing());
		Intent next = shadowOf(order).getNextStartedActivity();
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
		assertEquals("订单未支付", ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
	}

	@Test
	public void paidPaymentLeadsToTheSuccessPage() throws Exception {
		// Set before opening so the payment component reports success; tearDown resets it.
		NdPaymentComponent.sState = "paid";
		open("10002", "g1005", 1);
		confirm();
		waitFor(() -> "支付成功".equals(toast()));
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
		// One VIP item of g1005 is paid at 80, half the two-item total asserted in the VIP test.
		assertTrue(((TextView) result.findViewById(R.id.spv_pay_result_amount)).getText().toString().endsWith("80"));
	}
}
