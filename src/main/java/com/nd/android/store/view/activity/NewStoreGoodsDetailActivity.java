/*
 * Shows one store item's detail screen for the goods id passed in the intent. The detail is
 * fetched on a background task, and the result fills a two-page vertical pager (common detail,
 * then image detail) and sets the buy button from total SKU inventory and any sale-strategy limit.
 * A buy click runs an optional VIP check, then opens either the SKU arguments dialog or the order
 * confirmation screen. A successful payment result or a guest login fetches the detail again and
 * pushes it into the dialog. The share menu item and the screenshot detector both lead to the same
 * share flow, which only runs once mProductInfo has been set by a successful load.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.task.BackgroundTask;
import com.nd.android.store.task.ResultCallback;
import com.nd.android.store.util.AnalyticsTracker;
import com.nd.android.store.util.AppInstallChecker;
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.ScreenShotDetector;
import com.nd.android.store.util.SkuDescriptionBuilder;
import com.nd.android.store.util.ErrorHandler;
import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.businiss.VipManager;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.dialog.GoodsArgumentsDialog;
import com.nd.android.store.view.fragment.GoodsCommonDetailFragment;
import com.nd.android.store.view.fragment.GoodsImgDetailFragment;
import com.nd.android.store.view.widget.VerticalViewPager;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StringUtils;

public class NewStoreGoodsDetailActivity extends WalletConfigActivity
			implements View.OnClickListener, GoodsCommonDetailFragment.GoodsCommonDetailFragmentListener, ISocialLoginListener {

	/**
	 * Request code passed to the order confirmation screen; onActivityResult reloads the detail
	 * only when that screen returns RESULT_OK with this code.
	 */
	public static final int REQUEST_PAY_RESULT = 1;

	private VerticalViewPager mDetailVvp;
	private BaseFragmentPageAdapter mAdapter;
	private GoodsCommonDetailFragment mCommonDetailFragment;
	private GoodsImgDetailFragment mImgDetailFragment;
	private TextView mTvBuy;
	private String mProductId;
	private GoodsDetailInfo mProductInfo;
	private Toolbar mToolbar;
	private GoodsArgumentsDialog mArgumentsDialog;
	private KeyboardWatcher keyboardWatcher;
	private boolean mIsVip;
	/**
	 * -1 means no limiting sale strategy has been seen; it is set from getMyQuantity only when the
	 * strategy pattern is non-zero, and a reload never resets it to -1.
	 */
	private int mStrategyNum = -1;
	/**
	 * Sum of inventory over all SKUs, recomputed on every load; for example, SKUs holding 3 and 0
	 * give 3, and an empty SKU list gives 0.
	 */
	private int mRemainNum;
	private MenuItem mShareMenuItem;
	/**
	 * Set after a successful payment so the next opening of an existing arguments dialog calls
	 * update with the reloaded data instead of just show.
	 */
	private boolean mIsRefreshed;
	private String voucherName;
	private ScreenShotDetector mShotCheck;
	/**
	 * Set by onLogin so the next successful load pushes the fresh detail into an already created
	 * arguments dialog, then cleared.
	 */
	private boolean mIsLoginEvent;

	@RbacUpdate(componentIds = {"com.nd.social.socialshop"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_new_goods_detail);

		keyboardWatcher = new KeyboardWatcher(this);
		// No target until the arguments dialog is first created; its content view then becomes the
		// target.
		keyboardWatcher.setTarget(null);

		// initData must run before initListeners, because initListeners calls setListener on the
		// detector that initData creates.
		initView();
		initData();
		initListeners();
	}

	private void initData() {
		// onResume and onPause start and stop this detector, and both null-check it.
		mShotCheck = ScreenShotDetector.create(this);
		mProductId = getIntent().getStringExtra("KEY_COMMODITY_ID");

		Map<String, String> properties = new HashMap<String, String>();
		properties.put("goodsId", mProductId);
		AnalyticsTracker.getInstance().track(NewStoreGoodsDetailActivity.this, "social_shop_goodsDetail_view", properties);

		getCommodityInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mShotCheck != null) {
			mShotCheck.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mShotCheck != null) {
			mShotCheck.stop();
		}
	}

	private void initView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(R.string.store_mall_commodity_detail);

		mDetailVvp = (VerticalViewPager) findViewById(R.id.vvp_goods_detail);
		mTvBuy = (TextView) findViewById(R.id.tv_goods_detail_buy);

		mDetailVvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 1 is the image detail fragment, the second one added to the adapter;
				// reaching it is tracked and the title changes, and any other page restores the
				// default title.
				if (position == 1) {
					Map<String, String> properties = new HashMap<String, String>();
					properties.put("goodsId", mProductId);
					AnalyticsTracker.getInstance().track(NewStoreGoodsDetailActivity.this, "social_shop_goodsDetail_detail_click", properties);
					mToolbar.setTitle(R.string.store_image_text_detail);
				} else {
					mToolbar.setTitle(R.string.store_mall_commodity_detail);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Called on create, after a successful payment and after a login; onSuccess stores the detail,
	 * updates share item visibility, then refreshes the screen.
	 */
	private void getCommodityInfo() {
		postCommand(new BackgroundTask(this) {

			@Override
			public Object call() throws Exception {
				return getGoodsDetail();
			}

			public GoodsDetailInfo getGoodsDetail() throws Exception {
				return ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(mProductId);
			}
		}, new ResultCallback<GoodsDetailInfo>(this) {
			@Override
			public void onSuccess(GoodsDetailInfo commodityInfo) {
				mProductInfo = commodityInfo;
				setShareMenuShowStatus();
				refreshWithData();

				// The dialog update here passes no voucher name, unlike the calls in
				// showArgumentsDialog.
				if (mIsLoginEvent) {
					mIsLoginEvent = false;
					if (mArgumentsDialog != null) {
						mArgumentsDialog.update(mProductInfo, mRemainNum);
					}
				}
			}

			@Override
			public void onError(Exception e) {
				ErrorHandler.handle(e);
			}
		});
	}

	/**
	 * 根据请求到的数据进行相应的刷新变动
	 */
	private void refreshWithData() {
		// The first load creates the adapter with both fragments; later loads only refresh the
		// common detail fragment, so the image fragment keeps the detail from the first load.
		if (mAdapter == null) {
			mAdapter = new BaseFragmentPageAdapter(this);
			mCommonDetailFragment = (GoodsCommonDetailFragment) GoodsCommonDetailFragment.getInstance(mProductInfo);
			mImgDetailFragment = (GoodsImgDetailFragment) GoodsImgDetailFragment.getInstance(mProductInfo.getDetail());
			mAdapter.addFragment(mCommonDetailFragment);
			mAdapter.addFragment(mImgDetailFragment);
			mDetailVvp.setAdapter(mAdapter);
		} else {
			mCommonDetailFragment.refreshDatas(mProductInfo);
		}

		// Both counts must be computed before dealWithBuyState, which reads mRemainNum and
		// mStrategyNum.
		getStrategyNum();
		getTotalInventory();
		dealWithBuyState();
	}

	/**
	 * 获取销售策略的限量
	 */
	private void getStrategyNum() {
		// A pattern of 0 is treated as no limit, leaving mStrategyNum as it was.
		if (mProductInfo.getSaleStrategy() != null && mProductInfo.getSaleStrategy().getPattern() != 0) {
			mStrategyNum = mProductInfo.getSaleStrategy().getMyQuantity();
		}
	}

	private void getPblInfo() {
		// Blocks the screen with a loading message until the VIP check returns; both callbacks
		// unlock it first.
		lockLoadDataByBlock(NewStoreGoodsDetailActivity.this.getString(R.string.store_mall_editing_address));

		postCommand(new BackgroundTask(this) {
			@Override
			public Object call() throws Exception {
				return getHasVip();
			}

			public Boolean getHasVip() throws Exception {
				return VipManager.getInstance().getHasVip();
			}
		}, new ResultCallback<Boolean>(this) {
			@Override
			public void onSuccess(Boolean isVip) {
				unLockLoadDataByBlock();
				// mIsVip is only ever set to true, so once a check succeeds, later checks that
				// return false still lead to buyLogic.
				if (isVip) {
					mIsVip = true;
				}

				if (!mIsVip) {
					showVipOnlyDialog();
				} else {
					buyLogic();
				}
			}

			@Override
			public void onError(Exception e) {
				unLockLoadDataByBlock();
				// On failure, buying proceeds as if the check had passed, and the error is then
				// handed to ErrorHandler.
				buyLogic();
				ErrorHandler.handle(e);
			}
		});
	}

	/**
	 * 获取总的商品的剩余量
	 */
	private void getTotalInventory() {
		ArrayList<SkuInfo> list = mProductInfo.getSku();
		mRemainNum = 0;
		for (SkuInfo info : list) {
			mRemainNum += info.getInventory();
		}
	}

	/**
	 * 根据商品的库存量进行设置
	 */
	private void dealWithBuyState() {
		// Makes the button visible again after onActivityResult hid it during a reload.
		mTvBuy.setVisibility(View.VISIBLE);
		// For example, a total of 0 shows the sold-out text and disables the button.
		if (mRemainNum > 0) {
			mTvBuy.setText(R.string.store_mall_buy_at_once);
			mTvBuy.setEnabled(true);
		} else {
			mTvBuy.setText(R.string.store_detail_sold_out);
			mTvBuy.setEnabled(false);
		}

		// Runs after the stock check so the limit-reached text can override the in-stock text.
		dealWithSaleStrategy();
	}

	/**
	 * 处理销售策略
	 */
	private void dealWithSaleStrategy() {
		// When a limiting strategy was seen and the user's remaining quantity is 0, the purchase
		// limit is reached, and the button is disabled even if stock remains.
		if (mStrategyNum > -1 && mProductInfo.getSaleStrategy().getMyQuantity() == 0) {
			mTvBuy.setText(R.string.store_detail_sold_with_limit);
			mTvBuy.setEnabled(false);
		}
	}

	private void initListeners() {
		mTvBuy.setOnClickListener(this);

		// Registered only in guest mode, while onDestroy unregisters in every case.
		if (UserAdapterHelper.isGuestMode()) {
			SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
		}

		//屏幕截图监听回调
		mShotCheck.setListener(new ScreenShotDetector.OnScreenShotListener() {
			@Override
			public void onScreenShot() {
				openShareTablet();
			}
		});
	}

	@Override
	protected void onDestroy() {
		keyboardWatcher.release();
		super.onDestroy();
		SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
	}

	private void showArgumentsDialog() {
		// The first call creates the dialog, points the keyboard watcher at it and fills it; later
		// calls refill it once after a payment reload (clearing the flag) or otherwise just show
		// it.
		if (mArgumentsDialog == null) {
			mArgumentsDialog = new GoodsArgumentsDialog(this);
			keyboardWatcher.setTarget(mArgumentsDialog.getContentView());
			mArgumentsDialog.update(mProductInfo, mRemainNum, voucherName);
		} else {
			if (mIsRefreshed) {
				mArgumentsDialog.update(mProductInfo, mRemainNum, voucherName);
				mIsRefreshed = false;
			} else {
				mArgumentsDialog.show();
			}
		}
	}

	private void buyLogic() {
		// The choice looks only at the first SKU: non-empty attributes open the arguments dialog,
		// otherwise a signed-in user goes straight to order confirmation with that SKU and
		// quantity 1, and a guest is redirected instead.
		if (mProductInfo.getSku().get(0).getAttributes() != null && !mProductInfo.getSku().get(0).getAttributes().isEmpty()) {
			showArgumentsDialog();
		} else {
			if (!UserAdapterHelper.isGuestMode()) {
				NewStoreOrderConfirmActivity.startForResult(this, REQUEST_PAY_RESULT, mProductInfo, mProductInfo.getSku().get(0), null, 1, voucherName);
			} else {
				AppInstallChecker.handleGuestMode(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mTvBuy) {
			onBuyClick();
		}
	}

	@RbacCheck(code = "com.nd.social.socialshop.buy_button", componentId = "com.nd.social.socialshop")
	private void onBuyClick() {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("goodsId", mProductId);
		AnalyticsTracker.getInstance().track(NewStoreGoodsDetailActivity.this, "social_shop_goodsDetail_buy_click", properties);

		//判断商品是否仅允许VIP购买
		if (1 == mProductInfo.getIsVipOnly()) {
			if (!UserAdapterHelper.isGuestMode()) {
				getPblInfo();
			} else {
				AppInstallChecker.handleGuestMode(this);
			}
		} else {
			buyLogic();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The share item is added only when all three conditions hold; its id Menu.FIRST is what
		// onOptionsItemSelected matches.
		if (StoreComponent.isShowDetailShareButton() && SocialShareUtils.showShareBtnAble(this) && !TextUtils.isEmpty(StoreComponent.getStoreWebShareUrl())) {
			mShareMenuItem = menu.add(Menu.NONE, Menu.FIRST, 100, null);
			mShareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			setMenuIconFromSkin(mShareMenuItem, R.drawable.store_new_goods_menu_bg);
		}
		// Keeps the item hidden until mProductInfo is loaded; the load callback calls this again.
		setShareMenuShowStatus();
		return super.onCreateOptionsMenu(menu);
	}

	private void setShareMenuShowStatus() {
		if (mShareMenuItem != null) {
			if (mProductInfo == null) {
				mShareMenuItem.setVisible(false);
			} else {
				mShareMenuItem.setVisible(true);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == Menu.FIRST) {
			onShareClick();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@RbacCheck(code = "com.nd.social.socialshop.share_button", componentId = "com.nd.social.socialshop")
	private void onShareClick() {
		openShareTablet();
	}

	private void openShareTablet() {
		// Screenshots do nothing when the share item was never added to the menu or the detail has
		// not loaded.
		if (mShareMenuItem != null && mProductInfo != null) {
			final String title = mProductInfo.getName();
			final String description = mProductInfo.getDescription();
			final String imageUrl = mProductInfo.getThumbnail();
			final String appUrl = "cmp://com.nd.social.socialshop/goodsDetail?goodsId=" + mProductId;

			SpannableStringBuilder skuSpannable = SkuDescriptionBuilder.build(this, mProductInfo.getSku(), false, 0, false, 1, 0.0);
			String skuString = skuSpannable != null ? skuSpannable.toString() : "";
			// A description longer than 50 characters is cut to its first 50; for example, 80
			// characters give the first 50, while a 30-character description is replaced by the
			// SKU text.
			final String summary = !TextUtils.isEmpty(description) && 50 < description.length() ? description.substring(0, 50) : skuString;

			//分享商品详情H5，使用分享地址，商城地址用商品id拼接
			UserInfoManager.instance().getOrgName(new ResultCallback<String>(NewStoreGoodsDetailActivity.this) {
				@Override
				public void onSuccess(String orgName) {
					// The template's ${id}, ${vorg} and ${orgname} placeholders are replaced; an
					// empty template means no share is started.
					String shareUrl = StoreComponent.getStoreWebShareUrl();
					if (!StringUtils.isEmpty(shareUrl)) {
						shareUrl = shareUrl.replace("${id}", mProductId);
						String vorgName = VORGManager.getInstance().getVORGName();
						//解决vorgName为null的问题
						shareUrl = shareUrl.replace("${vorg}", StringUtils.isEmpty(vorgName) ? "" : vorgName);
						shareUrl = shareUrl.replace("${orgname}", orgName);
						startShare(title, summary, null, imageUrl, shareUrl, appUrl);
					}
				}

				@Override
				public void onError(Exception e) {
					Logger.e(NewStoreGoodsDetailActivity.class, e.getMessage());
				}
			});
		}
	}

	private void startShare(String title, String text, String bkgContent, String imageUrl, String weburl, String appUrl) {
		SocialShareUtils.startShare(this, title, text, bkgContent, imageUrl, weburl, appUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == REQUEST_PAY_RESULT) {
			// Marks the dialog for refill and hides the buy button until the reload's
			// dealWithBuyState shows it again.
			mIsRefreshed = true;
			// 先隐藏购买按钮
			mTvBuy.setVisibility(View.INVISIBLE);
			getCommodityInfo();
		}
	}

	/**
	 * 显示仅VIP可购买的提示框
	 */
	private void showVipOnlyDialog() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.content(R.string.store_vip_only_hint);
		builder.positiveText(R.string.store_confirm).positiveColor(getResources().getColor(R.color.store_textColorConfirm));
		// The become-VIP button is added only when that URL is set; onNegative opens the URL.
		if (!TextUtils.isEmpty(StoreComponent.URL_BECOME_VIP)) {
			builder.negativeText(R.string.store_to_be_vip).negativeColor(getResources().getColor(R.color.store_textColorConfirm));
		}

		builder.callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onNegative(MaterialDialog dialog) {
				//去开通VIP
				AppFactory.instance().goPage(NewStoreGoodsDetailActivity.this, StoreComponent.URL_BECOME_VIP);
			}
		});

		MaterialDialog dialog = builder.build();
		dialog.show();
	}

	/**
	 * Puts the goods id under the same extra key that initData reads.
	 */
	public static void start(Context context, String id) {
		Intent intent = new Intent(context, NewStoreGoodsDetailActivity.class);
		intent.putExtra("KEY_COMMODITY_ID", id);
		context.startActivity(intent);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return super.onSupportNavigateUp();
	}

	@Override
	public void onLogin() {
		// Fetching again after login lets the load callback refill any open arguments dialog
		// through mIsLoginEvent.
		mIsLoginEvent = true;
		getCommodityInfo();
	}

	@Override
	public void onLoginCancel() {

	}

	@Override
	public void onWalletConfigLoadComplete() {
		// The wallet config can finish loading before the first detail load creates the fragment,
		// hence the null check.
		if(mCommonDetailFragment != null)
			mCommonDetailFragment.refreshWalletConfigData();
	}

	@Override
	public void setVoucherName(String voucherName) {
		// Stored for later use in the arguments dialog updates and the direct order confirmation
		// in buyLogic.
		this.voucherName = voucherName;
	}
}
