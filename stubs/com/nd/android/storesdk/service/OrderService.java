package com.nd.android.storesdk.service;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.SaleStrategyInfo;
import com.nd.android.storesdk.bean.order.OrderInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.user.UserInfo;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;
import com.nd.android.storesdk.dao.bean.ExpressGoodBean;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Store SDK replacement: express fee quotes and order creation. An order is checked against the
 * data (stock, sale limit, VIP-only goods, address or pick-up point, amounts, vouchers); a created
 * order takes its stock, the user's sale quantity and vouchers and is logged with its gift receivers.
 */
public class OrderService {
    private final StoreData d;

    public OrderService(StoreData d) {
        this.d = d;
    }

    /**
     * Fee for the address's province rule (or the "*" rule): first item {@code first}, each further
     * item {@code extra}; virtual and free-shipping goods add nothing.
     */
    public double expressCalculation(ExpressCalculationBean bean) throws DaoException {
        synchronized (d) {
            ReceiptAddressInfo a = d.address(bean.getAddressId(), d.uid());
            int n = 0;
            for (ExpressGoodBean line : bean.getGoods()) {
                GoodsDetailInfo g = d.goods(line.getGoodsId());
                if (!g.isVirtual() && !g.isFreeShipping()) {
                    n += line.getCount();
                }
            }
            StoreData.ExpressRule rule = null;
            for (StoreData.ExpressRule r : d.express) {
                if (r.province.equals(a.getProvinceName()) || (rule == null && "*".equals(r.province))) {
                    rule = r;
                }
            }
            return n == 0 ? 0 : BigDecimal.valueOf(rule.first).add(BigDecimal.valueOf(rule.extra).multiply(BigDecimal.valueOf(n - 1))).doubleValue();
        }
    }

    /** Creates an unpaid order of the current user; pickUpType 0 is express, 1 self-take. */
    public OrderInfo createOrder(List<OrderPostBean> goods, String addressId, double totalAmount, double shipFee,
                                 double totalActualAmount, String remark, int pickUpType, String selfTakeId,
                                 String selfTakeUserName, String selfTakePhoneNo, int ticketNum) throws DaoException {
        synchronized (d) {
            long uid = d.uid();
            UserInfo user = d.user(uid);
            if (goods == null || goods.isEmpty()) {
                throw StoreData.error("SHOP/ORDER_GOODS_EMPTY", "no goods in the order");
            }
            BigDecimal amount = BigDecimal.ZERO;
            int tickets = ticketNum;
            StoreData.TicketPack pack = null;
            ExpressCalculationBean express = new ExpressCalculationBean();
            express.setAddressId(addressId);
            express.setGoods(new ArrayList<ExpressGoodBean>());
            for (OrderPostBean line : goods) {
                GoodsDetailInfo g = d.goods(line.getGoodsId());
                SkuInfo sku = d.sku(g, line.getSkuId());
                if (line.getCount() <= 0 || line.getCount() > sku.getInventory()) {
                    throw StoreData.error("SHOP/STOCK_NOT_ENOUGH", "not enough stock");
                }
                SaleStrategyInfo s = g.getSaleStrategy();
                if (s != null && s.getPattern() != 0 && d.bought(g.getId(), uid) + line.getCount() > s.getLimit()) {
                    throw StoreData.error("SHOP/ORDER_LIMIT", "over the sale limit");
                }
                if (g.getIsVipOnly() == 1 && !user.isVip()) {
                    throw StoreData.error("SHOP/VIP_ONLY", "for VIP users only");
                }
                if (line.getGiftReceiver() != null && (!g.isGiftable() || line.getGiftReceiver().equals(String.valueOf(uid)))) {
                    throw StoreData.error("SHOP/GIFT_INVALID", "this gift cannot be sent");
                }
                PriceInfo p = sku.getPrice().get(0);
                String currency = p.getCurrency();
                double unit = user.isVip() && g.getVipDiscount() > 0 ? p.getVipPrice() : p.getNewPrice();
                amount = amount.add(BigDecimal.valueOf(unit).multiply(BigDecimal.valueOf(line.getCount())));
                if (!g.isVirtual()) {
                    if (pickUpType == 1) {
                        if (g.getPickupType() == 0 || g.getSelftakesIdList() == null || !g.getSelftakesIdList().contains(selfTakeId)
                                || TextUtils.isEmpty(selfTakeUserName) || TextUtils.isEmpty(selfTakePhoneNo)) {
                            throw StoreData.error("SHOP/SELF_TAKE_INVALID", "pick-up point or person missing");
                        }
                    } else if (g.getPickupType() == 1) {
                        throw StoreData.error("SHOP/SELF_TAKE_INVALID", "self-take only");
                    } else {
                        d.address(addressId, uid);
                        if (sku.getPrice().size() == 1 && "CHANNEL_CASH".equals(currency)) {
                            ExpressGoodBean e = new ExpressGoodBean();
                            e.setGoodsId(g.getId());
                            e.setCount(line.getCount());
                            express.getGoods().add(e);
                        }
                    }
                }
                if (g.getTicketPackId() > 0) {
                    pack = d.pack(g.getTicketPackId());
                    tickets = Math.max(tickets, g.getTicketDeduction() * line.getCount());
                }
            }
            double fee = express.getGoods().isEmpty() ? 0 : expressCalculation(express);
            if (!same(amount, totalAmount) || !same(BigDecimal.valueOf(fee), shipFee) || !same(amount.add(BigDecimal.valueOf(fee)), totalActualAmount)) {
                throw StoreData.error("SHOP/ORDER_AMOUNT_ERROR", "the order amount is wrong");
            }
            if (tickets > 0 && (pack == null || d.tickets(pack, uid) < tickets)) {
                throw StoreData.error("SHOP/ORDER_TICKET_CHK_NG", "not enough vouchers");
            }
            StringBuilder lines = new StringBuilder();
            for (OrderPostBean line : goods) {
                SkuInfo sku = d.sku(d.goods(line.getGoodsId()), line.getSkuId());
                sku.setInventory(sku.getInventory() - line.getCount());
                d.bought.put(line.getGoodsId() + "/" + uid, d.bought(line.getGoodsId(), uid) + line.getCount());
                lines.append(' ').append(line.getGoodsId()).append(" x").append(line.getCount());
                if (line.getGiftReceiver() != null) {
                    lines.append(" gift to ").append(line.getGiftReceiver());
                }
            }
            if (tickets > 0) {
                pack.counts.put(String.valueOf(uid), d.tickets(pack, uid) - tickets);
            }
            if (pickUpType == 1) {
                d.lastSelfTake.put(uid, new SelfTakesLastInfo(selfTakeUserName, selfTakePhoneNo, d.selfTake(selfTakeId)));
            }
            OrderInfo order = new OrderInfo("S" + System.currentTimeMillis() + (++d.seq), totalActualAmount);
            Logger.i("OrderService", "order " + order.getId() + " of " + uid + ":" + lines);
            return order;
        }
    }

    private static boolean same(BigDecimal expected, double given) {
        return expected.subtract(BigDecimal.valueOf(given)).abs().compareTo(new BigDecimal("0.005")) <= 0;
    }
}
