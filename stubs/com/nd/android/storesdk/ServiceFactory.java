package com.nd.android.storesdk;

import com.nd.android.storesdk.service.AddressService;
import com.nd.android.storesdk.service.GoodsService;
import com.nd.android.storesdk.service.OrderService;
import com.nd.android.storesdk.service.SelfTakeService;
import com.nd.android.storesdk.service.StoreData;
import com.nd.android.storesdk.service.UserService;
import com.nd.android.storesdk.service.VoucherService;
import com.nd.android.storesdk.service.WalletService;

/**
 * Store SDK replacement: the services of the store server, answered from an in-memory store that
 * the data file shipped with the app (com/nd/android/storesdk/store_data.json) fills. Every call
 * is synchronous and throws DaoException with a code such as SHOP/GOODS_NOT_FOUND.
 */
public enum ServiceFactory {
    INSTANCE;

    private final StoreData mData = StoreData.load(ServiceFactory.class, "store_data.json");
    private final GoodsService mGoods = new GoodsService(mData);
    private final AddressService mAddress = new AddressService(mData);
    private final SelfTakeService mSelfTake = new SelfTakeService(mData);
    private final OrderService mOrder = new OrderService(mData);
    private final VoucherService mVoucher = new VoucherService(mData);
    private final WalletService mWallet = new WalletService(mData);
    private final UserService mUser = new UserService(mData);

    public GoodsService getGoodsService() {
        return mGoods;
    }

    public AddressService getAddressService() {
        return mAddress;
    }

    public SelfTakeService getSelfTakeService() {
        return mSelfTake;
    }

    public OrderService getOrderService() {
        return mOrder;
    }

    public VoucherService getVoucherService() {
        return mVoucher;
    }

    public WalletService getWalletService() {
        return mWallet;
    }

    public UserService getUserService() {
        return mUser;
    }
}
