/*
 * Robolectric tests for the goods detail screen, run against the store SDK services with user
 * 10001 signed in by default. Each test opens an item through the app factory's page routing. It
 * then drains the main looper until the buy button appears or an error toast shows, because
 * loading finishes asynchronously. Assertions cover price and stock text, the buy button's state
 * for each user, the spec dialog and the intents it starts, guest login redirects, sharing, and
 * reloads after a sign-in or a finished order. Pages the factory cannot route are read back from
 * its unhandled-page list.
 */
package com.nd.android.store.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.view.dialog.GoodsArgumentsDialog;
import com.nd.android.store.view.widget.VerticalViewPager;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewStoreGoodsDetailActivityTest {
	/**
	 * Set by open and replaced on each later open within a test, so assertions refer to the most
	 * recently opened item.
	 */
	private NewStoreGoodsDetailActivity activity;
	/**
	 * The current activity's buy button, looked up again on each open.
	 */
	private TextView buy;

	@Before
	public void signIn() {
		// Runs before every test, so each one starts signed in as 10001; tests that need a guest
		// or another user switch inside the test body.
		UCManager.getInstance().login(10001);
	}

	@After
	public void tearDown() {
		// Only the share test sets this property; clearing it keeps its value out of later tests'
		// share addresses.
		System.clearProperty("uc.vorg");
	}

	/** Opens the goods item through the host and waits for its data. */
	private void open(String goodsId) throws Exception {
		// Routing through goPage, instead of building the intent directly, also checks that the
		// goodsDetail page URI resolves to this activity.
		Application app = RuntimeEnvironment.getApplication();
		AppFactory.instance().goPage(app, "cmp://com.nd.social.socialshop/goodsDetail?goodsId=" + goodsId);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NewStoreGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume, so its loading begins.
		activity = Robolectric.buildActivity(NewStoreGoodsDetailActivity.class, intent).setup().get();
		buy = (TextView) activity.findViewById(R.id.tv_goods_detail_buy);
		// Loading ends with the buy button shown or, for an unknown item, with a toast, so the
		// wait accepts either.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return buy.getVisibility() == View.VISIBLE || ShadowToast.getLatestToast() != null;
			}
		});
	}

	/**
	 * Drains the main looper and sleeps 10 ms per round, for up to 5000 ms. The final assertion
	 * calls the condition once more, so a condition that turns true exactly at the deadline still
	 * passes, and one that never does fails with "timed out". It is static and package-visible so
	 * the order screen tests reuse it.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		do {
			// Idling runs the callbacks that background loads post to the UI thread; without it
			// the conditions would never change.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (!done.call() && System.currentTimeMillis() < end);
		assertTrue("timed out", done.call());
	}

	/**
	 * A missing id, or a view that is not a TextView, fails the test with an exception.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first, pre-order search for the first TextView whose text equals the argument exactly;
	 * returns null when nothing matches, and callers click the result directly.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Because the instanceof check sits in the loop condition, leaf views skip the loop.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Each unhandled entry is an array whose first element is the page URI; the last entry is the
	 * most recent request, and null means none was made.
	 */
	private PageUri lastPage() {
		List<Object[]> pages = AppFactory.instance().getUnhandledPages();
		return pages.isEmpty() ? null : (PageUri) pages.get(pages.size() - 1)[0];
	}

	@Test
	public void showsGoodsOnTwoVerticalPages() throws Exception {
		open("g1001");
		assertEquals("立即购买", buy.getText().toString());
		assertTrue(buy.isEnabled());
		final VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.vvp_goods_detail);
		assertEquals(2, pager.getAdapter().getCount());
		// The first fragment in the support manager holds the summary page whose price is read
		// below.
		final View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the wallet's prefixes have arrived
				return text(page, R.id.spv_goods_price).equals("¥12.50");
			}
		});
		assertEquals("笔记本", text(page, R.id.tv_goods_name));
		assertEquals("¥10.00", text(page, R.id.spv_goods_vip_price));
		// the red SKU's stock (the blue one has none), less what other tests' orders took
		assertEquals("库存 " + ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail("g1001").getSku().get(0).getInventory() + " 件",
				text(page, R.id.tv_goods_stock));
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		assertEquals("商品详情", toolbar.getTitle().toString());
		// the white title and share icon on the common theme's blue
		assertEquals(0xFF2196F3, ((ColorDrawable) toolbar.getBackground()).getColor());
		// Switching pages renames the toolbar and switching back restores the first title, so the
		// title follows the current page in both directions.
		pager.setCurrentItem(1);
		assertEquals("图文详情", toolbar.getTitle().toString());
		pager.setCurrentItem(0);
		assertEquals("商品详情", toolbar.getTitle().toString());
	}

	@Test
	public void unknownGoodsShowsTheErrorAndNoPages() throws Exception {
		// g404 is not in the data, so loading fails with the toast asserted below.
		open("g404");
		assertEquals("goods g404 not found", ShadowToast.getTextOfLatestToast());
		// On failure no adapter is set, and the buy button stays invisible instead of being shown.
		assertNull(((VerticalViewPager) activity.findViewById(R.id.vvp_goods_detail)).getAdapter());
		assertEquals(View.INVISIBLE, buy.getVisibility());
	}

	@Test
	public void buyButtonTellsSoldOutAndLimitReached() throws Exception {
		// g1003 has no stock left, so the button shows the sold-out label and is disabled.
		open("g1003");
		assertEquals("已售罄", buy.getText().toString());
		assertFalse(buy.isEnabled());
		// For g1004, user 10001 has already reached the per-person limit.
		open("g1004");
		assertEquals("已达限购数量", buy.getText().toString());
		assertFalse(buy.isEnabled());
		// a guest's open screen reloads on each sign-in: 10002 has bought none and may buy again
		UCManager.getInstance().logout();
		open("g1004");
		// Signing in while the guest screen is open reloads it for the new user, so the label
		// changes without the item being opened again.
		UCManager.getInstance().login(10001);
		waitForBuy("已达限购数量");
		assertFalse(buy.isEnabled());
		// Logging in as 10002 without logging out first also triggers a reload.
		UCManager.getInstance().login(10002);
		waitForBuy("立即购买");
		assertTrue(buy.isEnabled());
	}

	/**
	 * Reloads after sign-in are asynchronous, so this polls until the buy label equals the given
	 * text.
	 */
	private void waitForBuy(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(buy.getText().toString());
			}
		});
	}

	@Test
	public void guestIsSentToLoginAndLoginReloads() throws Exception {
		UCManager.getInstance().logout();
		open("g1002");
		// A guest who clicks buy on an item without specs is sent straight to the login page with
		// guest mode off, and no dialog opens.
		buy.performClick();
		assertEquals("cmp://com.nd.sdp.uc_component/login?open_guest_mode=false", lastPage().toString());

		open("g1001");
		// The same guest on an item with specs still gets the spec dialog; only its confirm button
		// redirects to login, and the dialog stays open.
		buy.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), "红色").performClick();
		dialog.findViewById(R.id.btn_arg_confirm).performClick();
		assertEquals("cmp://com.nd.sdp.uc_component/login?open_guest_mode=false", lastPage().toString());
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		// After sign-in, the reload reopens the spec dialog by itself, which the wait below
		// detects.
		UCManager.getInstance().login(10001);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the reloaded goods item goes into the dialog again
				return dialog.isShowing();
			}
		});
	}

	@Test
	public void vipOnlyGoodsNeedAVip() throws Exception {
		open("g1005");
		// User 10001 is not a VIP, so buy shows an alert dialog and starts no order screen.
		buy.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof MaterialDialog;
			}
		});
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("该商品仅限 VIP 用户购买", dialog.getContentView().getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// 10002 passes the VIP check, so the order confirmation screen starts once the
		// asynchronous check completes.
		UCManager.getInstance().login(10002);
		open("g1005");
		buy.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued for the assertion below, which consumes it.
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		assertEquals(NewStoreOrderConfirmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void specDialogPicksTheSkuAndCount() throws Exception {
		open("g1001");
		// g1001 has specs, so buy opens the spec dialog.
		buy.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GoodsArgumentsDialog && dialog.isShowing());
		View confirm = dialog.findViewById(R.id.btn_arg_confirm);
		// Confirm stays disabled until a SKU with stock is chosen; the blue SKU shows zero stock
		// and keeps it disabled.
		assertFalse(confirm.isEnabled());
		find(dialog.getWindow().getDecorView(), "蓝色").performClick();
		assertEquals("库存 0 件", text(dialog.getWindow().getDecorView(), R.id.tv_arg_stock));
		assertFalse(confirm.isEnabled());
		find(dialog.getWindow().getDecorView(), "红色").performClick();
		// The count starts at 1, so one press of plus gives the 2 sent in the order extras.
		find(dialog.findViewById(R.id.bnc_arg_num), "+").performClick();
		confirm.performClick();
		// The order screen is started for result, so the detail screen can react when payment
		// ends.
		Intent order = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(NewStoreOrderConfirmActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("颜色:红色", order.getStringExtra("order_selected_args"));
		assertEquals(2, order.getIntExtra("order_to_buy_num", 0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void goodsWithoutSpecsGoStraightToTheOrder() throws Exception {
		// g1002 has no specs, so buy skips the dialog, orders one item and passes the item's
		// voucher name along.
		open("g1002");
		buy.performClick();
		Intent order = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(1, order.getIntExtra("order_to_buy_num", 0));
		assertEquals("饮品券", order.getStringExtra("order_voucher_name"));
	}

	/**
	 * The share item appears in the toolbar menu only after loading, so this waits for item
	 * Menu.FIRST and then selects it directly.
	 */
	private void share() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(Menu.FIRST) != null;
			}
		});
		activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(Menu.FIRST));
	}

	@Test
	public void shareFillsTheWebAddress() throws Exception {
		// Without the uc.vorg property, the vorg parameter of the web address is empty.
		open("g1002");
		share();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lastPage() != null && lastPage().getPlugin().equals("com.nd.social.socialShare");
			}
		});
		assertEquals("https://shop.example.com/goods.html?id=g1002&vorg=&orgname=示例学校", lastPage().getParam().get("webUrl"));
		assertEquals("¥30.00", lastPage().getParam().get("text"));
		assertEquals("cmp://com.nd.social.socialshop/goodsDetail?goodsId=g1002", lastPage().getParam().get("appUrl"));

		// Setting the property before the next open puts vo1 into that share address. Clearing the
		// unhandled list means lastPage can only return this second share.
		System.setProperty("uc.vorg", "vo1");
		AppFactory.instance().getUnhandledPages().clear();
		open("g1001");
		share();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lastPage() != null;
			}
		});
		assertEquals("https://shop.example.com/goods.html?id=g1001&vorg=vo1&orgname=示例学校", lastPage().getParam().get("webUrl"));
		assertEquals(50, lastPage().getParam().get("text").length());
	}

	/** A media store holding one fresh screenshot. */
	public static class Media extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query returns one row in the caller's projection: a file name and the current time
		 * in seconds, so the image always counts as just taken. MatrixCursor rejects the row
		 * unless the projection has exactly two columns.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[]{"Screenshot_1.png", System.currentTimeMillis() / 1000});
			return c;
		}

		/**
		 * The remaining methods do nothing; the test only needs the provider to answer queries.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void screenshotShares() throws Exception {
		// Registers the provider under the media store authority, so the activity's media queries
		// reach it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		open("g1002");
		// Cleared after opening, so only a share page started by the change below can end the
		// wait.
		AppFactory.instance().getUnhandledPages().clear();
		// The screen reacts to this change on the external images URI by opening the share page.
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lastPage() != null && lastPage().getPlugin().equals("com.nd.social.socialShare");
			}
		});
	}

	@Test
	public void createdOrderReloadsTheGoods() throws Exception {
		// User 10003 has not yet bought g1004, so buying is still allowed.
		UCManager.getInstance().login(10003);
		open("g1004");
		assertEquals("立即购买", buy.getText().toString());
		// The order is created directly through the order service, so the reload below sees the
		// purchase.
		ServiceFactory.INSTANCE.getOrderService().createOrder(Collections.singletonList(new OrderPostBean("g1004", "s1004", 1)),
				"a3", 200, 0, 200, "", 0, null, null, null, 0);
		// A pay result with RESULT_OK hides the buy button at once, before the asynchronous reload
		// completes.
		activity.onActivityResult(NewStoreGoodsDetailActivity.REQUEST_PAY_RESULT, Activity.RESULT_OK, null);
		assertEquals(View.INVISIBLE, buy.getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return buy.getVisibility() == View.VISIBLE;
			}
		});
		// After the reload, 10003 has reached the limit for g1004.
		assertEquals("已达限购数量", buy.getText().toString());
	}
}
