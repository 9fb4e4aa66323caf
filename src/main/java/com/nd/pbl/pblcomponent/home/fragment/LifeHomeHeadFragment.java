/*
 * Builds the profile header card at the top of a personal home page, for the signed-in user or for
 * another user named in the launching intent. afterCreate binds the views and, for the own user,
 * first paints the last cached header. It then calls loadData, which starts the RBAC permission
 * lookup, the user-center record request, the card data request and an identity-verification
 * lookup. The card is drawn only after both the RBAC result and the card data have arrived, which
 * is tracked by flags that loadData resets. Each drawn value is also copied into a
 * MeHeadCacheInfo, which pushHeadCache stores in shared preferences so the next visit can show it
 * before any reply.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.util.RbacResourceManager;
import com.nd.pbl.pblcomponent.base.widget.RoundProgressView;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.event.LoginEvent;
import com.nd.pbl.pblcomponent.event.LogoutEvent;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.CardHeaderErpInfo;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.pbl.pblcomponent.home.domain.CardProperties;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.social.rbac.bean.RbacResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import rx.Subscription;

/**
 * One onClick serves the avatar, the edit link and the not-certified label. It tells them apart by
 * view id.
 */
public class LifeHomeHeadFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "LifeHomeHeadFragment";

    /**
     * Set as the tag of each bottom item row built in setItems. It keeps the row's icon and value
     * views and the item bound to it. When provider is set, the row's detach listener removes
     * observer from it and clears both fields.
     */
    private static class ItemHolder {
        ImageView icon;
        TextView value;
        CardInfo.Item item;
        IKvDataObserver observer;
        IKvDataProvider provider;
    }

    private TitleView titleView;
    private View bg;
    private View bg_card;
    private ViewGroup starapp_life_fragment_head_title_ll;
    private ImageView starapp_life_fragment_head_title_img;
    private TextView starapp_life_fragment_head_title_tv;
    private View starapp_life_fragment_head_edit_link;

    private RoundProgressView starapp_life_fragment_head_level_progress;
    private ImageView starapp_life_fragment_head_img;
    private TextView starapp_life_fragment_head_level_tv;
    private ViewGroup starapp_life_fragment_head_nick_medals_flow;
    private TextView starapp_life_fragment_head_nick_tv;
    private LinearLayout starapp_life_fragment_head_medals_ll;
    private TextView starapp_life_fragment_head_sign;
    private TextView starapp_life_fragment_head_honor;
    private TextView starapp_life_fragment_head_department;
    private ViewGroup starapp_life_fragment_head_level_honor_ll;
    private ImageView starapp_life_fragment_head_edit;
    private View starapp_life_fragment_head_bottom_line;
    private ViewGroup starapp_life_fragment_head_bottom;
    private TextView head_certified;
    private TextView head_not_certified;

    /**
     * Holds the flower widget supplied by another component. getAndRefreshFlower adds one only
     * while the container is empty, and adds only the first widget it receives.
     */
    private ViewGroup sendFlowerLayout;

    /**
     * The RBAC result and the card reply from the current load round. restructCardInfoByRbac needs
     * both before it draws anything.
     */
    private RbacResult mRbacResult = null;
    private CardInfo mCardInfo = null;

    /**
     * Set near the end of afterCreate. Until then loadData returns without doing anything, so a
     * call to this public method before the views are bound is ignored.
     */
    private boolean isCreateDone;

    /**
     * Parsed from the activity intent. loadData writes the resolved user id back into it, and so
     * does the login receiver. After that, getOtherUserId holds the id of the displayed user, even
     * when that user is the signed-in one.
     */
    private CardProperties properties;
    /**
     * Set from the card head's department-visibility flag. The department text itself comes from
     * the user-center record, so two different replies decide what the department line shows.
     */
    private boolean mbIsShowDepart = false;
    private String mstrDepartNmae = "";
    /**
     * Arrival flags for the current load round. loadData clears them, and the RBAC and card
     * callbacks set them. mbGetShowDepartNameReturn keeps showDepartIfNeed from acting until the
     * card data has supplied mbIsShowDepart.
     */
    private boolean mbRbacReturn = false;
    private boolean mbCardDataReturn = false;
    private boolean mbGetShowDepartNameReturn = false;
    /**
     * The plain nickname from the user center or the cache, without the business remark.
     * loadNickName appends the remark again on each refresh.
     */
    private String mNickName = "";
    private IKvDataObserver mNickNameObserver;
    /**
     * Either created empty by getHeadCacheInfo or replaced by the cached object in
     * setDataFromCache. Every render step writes into it, and pushHeadCache saves it.
     */
    private MeHeadCacheInfo mHeadCacheInfo;
    /**
     * The current RBAC subscription. It is replaced on each loadData and cancelled in onDestroy.
     */
    private Subscription mSubscription;

    /**
     * The two top margins the signature can take. The posted check in setCardData chooses between
     * them once the nickname and medals row has been laid out.
     */
    private int sign_margin_top;
    private int sign_margin_top_max;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_head;
    }

    @Override
    protected void afterCreate(View root, Bundle savedInstanceState) {
        bg = findView(R.id.bg);
        bg_card = findView(R.id.bg_card);
        starapp_life_fragment_head_title_ll = (ViewGroup) findView(R.id.starapp_life_fragment_head_title_ll);
        starapp_life_fragment_head_title_img = (ImageView) findView(R.id.starapp_life_fragment_head_title_img);
        starapp_life_fragment_head_title_tv = (TextView) findView(R.id.starapp_life_fragment_head_title_tv);
        starapp_life_fragment_head_edit_link = findView(R.id.starapp_life_fragment_head_edit_link);
        starapp_life_fragment_head_level_progress = (RoundProgressView) findView(R.id.starapp_life_fragment_head_level_progress);
        starapp_life_fragment_head_img = (ImageView) findView(R.id.starapp_life_fragment_head_img);
        starapp_life_fragment_head_level_tv = (TextView) findView(R.id.starapp_life_fragment_head_level_tv);
        starapp_life_fragment_head_nick_medals_flow = (ViewGroup) findView(R.id.starapp_life_fragment_head_nick_medals_flow);
        starapp_life_fragment_head_nick_tv = (TextView) findView(R.id.starapp_life_fragment_head_nick_tv);
        starapp_life_fragment_head_medals_ll = (LinearLayout) findView(R.id.starapp_life_fragment_head_medals_ll);
        starapp_life_fragment_head_sign = (TextView) findView(R.id.starapp_life_fragment_head_sign);
        starapp_life_fragment_head_honor = (TextView) findView(R.id.starapp_life_fragment_head_honor);
        starapp_life_fragment_head_department = (TextView) findView(R.id.starapp_life_fragment_head_department);
        head_certified = (TextView) findView(R.id.head_certified);
        head_not_certified = (TextView) findView(R.id.head_not_certified);
        starapp_life_fragment_head_level_honor_ll = (ViewGroup) findView(R.id.starapp_life_fragment_head_level_honor_ll);
        starapp_life_fragment_head_edit = (ImageView) findView(R.id.starapp_life_fragment_head_edit);
        starapp_life_fragment_head_bottom_line = findView(R.id.starapp_life_fragment_head_bottom_line);
        starapp_life_fragment_head_bottom = (ViewGroup) findView(R.id.starapp_life_fragment_head_bottom);

        sendFlowerLayout = (ViewGroup)findView(R.id.sendFlowerLayout);

        // The title bar belongs to the host activity and is fetched only from the two known home
        // activities. Otherwise titleView stays null, and every later use of it checks for null.
        if(getActivity() instanceof  PblOthersActivity){
            PblOthersActivity activity = (PblOthersActivity)getActivity();
            titleView = activity.getTitleView();
        }else if(getActivity() instanceof  PblMeActivity){
            PblMeActivity activity = (PblMeActivity)getActivity();
            titleView = activity.getTitleView();
        }


        sign_margin_top = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top);
        sign_margin_top_max = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top_max);

        // Built before setViewHidden and setDataFromCache because both of them read isOtherUser.
        properties = new CardProperties(getActivity().getIntent());

        setViewHidden();

        // The cache is read only for the own user. pushHeadCache writes only for the own user,
        // under the current user's id, so another user's header would not match it.
        if(!properties.isOtherUser()){
            setDataFromCache();
        }

        // Must be set before loadData below, or that call would do nothing.
        isCreateDone = true;

        loadData();

        // Created after loadData has resolved the displayed user id, because addNickNameObserver
        // registers it under properties.getOtherUserId(). Any remark change for that key redraws
        // the nickname.
        mNickNameObserver = new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase base, String key, String value) {
                loadNickName();
            }
        };
        addNickNameObserver();

        // Both receivers are registered by event name. onDestroy unregisters them.
        EventBus.registerReceiver(mLoginEventReceiever, "com.nd.pbl.pblcomponent.EVENT_LOGIN");
        EventBus.registerReceiver(mLogoutEventReceiever, "com.nd.pbl.pblcomponent.EVENT_LOGOUT");

    }

    /**
     * Whichever of the RBAC and card callbacks arrives second triggers the render. For example, if
     * RBAC returns first, only its flag is set and nothing is drawn. When the card reply comes,
     * both flags are true and setCardData runs. If the RBAC result, the card or its head info is
     * null, nothing is drawn and nothing is cached in this round.
     */
    private void restructCardInfoByRbac() {

        if (mbRbacReturn && mbCardDataReturn) {

            if (mRbacResult != null && mCardInfo != null && mCardInfo.getCardHeadInfo() != null) {
                // The title and flower button each need both the RBAC resource and the server's
                // own show flag. These flags go into the cache object before setCardData reads
                // them.
                getHeadCacheInfo().setMbShowCardTitle(RbacResourceManager.isEnableResource(mRbacResult, "pbl_me_head_credentials")
                        && mCardInfo.getCardHeadInfo().getIsShowCardHeader());
                getHeadCacheInfo().setMbShowFlowerBtn(RbacResourceManager.isEnableResource(mRbacResult, "pbl_me_head_send_flower")
                        && mCardInfo.getCardHeadInfo().getIsShowFlowerBtn());
                // The bottom statistics row needs the displayed user to be the signed-in user and
                // the params resource to be enabled. For another user's page it is hidden even
                // when the resource is granted.
                getHeadCacheInfo().setMbShowCardBottom(properties.getOtherUserId() == URLParam.getUserId()
                        && RbacResourceManager.isEnableResource(mRbacResult, "pbl_me_head_params"));
                setCardData(mCardInfo);
            }
        }

    }

    /**
     * Any earlier subscription is cancelled first, so a reply from a previous loadData round
     * cannot set mbRbacReturn for the new round.
     */
    private void setRbacResourceObservable() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {//取消之前的订阅，重新设置
            mSubscription.unsubscribe();
        }
        mSubscription = RbacResourceManager.setResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {
            @Override
            public void onSuccessCallback(RbacResult result) {
                Logger.i(TAG, "rbac returned");
                mbRbacReturn = true;
                mRbacResult = result;
                restructCardInfoByRbac();
            }
        });
    }

    /**
     * Undoes what afterCreate set up. It removes the nickname observer from every provider,
     * cancels a live RBAC subscription and unregisters both event receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        List<IKvDataProvider> nickNameProviderList = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (nickNameProviderList != null) {
            for (IKvDataProvider provider : nickNameProviderList) {
                provider.removeObserver(mNickNameObserver);
            }
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        EventBus.unregisterReceiver(mLoginEventReceiever);
        EventBus.unregisterReceiver(mLogoutEventReceiever);
    }

    /**
     * Despite its name, this makes the avatar clickable and colours the experience ring. It also
     * limits the signature to 6 lines on another user's page and to 2 on the own page.
     */
    private void setViewHidden() {
        starapp_life_fragment_head_img.setOnClickListener(this);

        starapp_life_fragment_head_level_progress.setRoundColor(DisplayUtil.getColor(getContext(), R.color.starapp_life_home_activity_card_exp_roundColor));
        starapp_life_fragment_head_level_progress.setRoundProgressColor(DisplayUtil.getColor(getContext(), R.color.starapp_life_home_activity_card_exp_roundProgressColor));
        if (properties.isOtherUser()) {
            starapp_life_fragment_head_sign.setMaxLines(6);
        } else {
            starapp_life_fragment_head_sign.setMaxLines(2);
        }
    }

    /**
     * Guests, or cards without the flower flag, get the container hidden at once. Otherwise, after
     * a 1024 ms delay on a Handler bound to the calling thread, the widget is fetched if the
     * container is still empty. The container is then shown and refreshFlower runs. Each later
     * setCardData reuses the widget already added and only refreshes it.
     */
    private void getAndRefreshFlower(){
        final Handler handler = new Handler();

        if (UCManager.getInstance().isGuest() || !getHeadCacheInfo().isMbShowFlowerBtn()) {
            sendFlowerLayout.setVisibility(View.GONE);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The empty-container check stops a repeated render from adding a second
                    // widget.
                    if(sendFlowerLayout.getChildCount() == 0) {
                        MapScriptable map = new MapScriptable();
                        map.put("uid", properties.getOtherUserId());
                        map.put("showRecFlower", true);
                        map.put("showReqFlowerMsg", false);
                        Logger.i(TAG, "begin f_get_flower_circle_view");
                        // The synchronous event returns an array of maps, one per handler, or
                        // null. The first entry whose "widget" value is a View is taken.
                        MapScriptable[] out = AppFactory.instance().triggerEventSync(getContext(),
                                "f_get_flower_circle_view",
                                map);
                        Logger.i(TAG, "f_get_flower_circle_view returns");
                        if (out != null) {
                            for (MapScriptable data : out) {
                                if (data != null && data.get("widget") instanceof View) {
                                    sendFlowerLayout.addView((View) data.get("widget"));
                                    break;
                                }
                            }
                        }
                        Logger.i(TAG, "add views over");
                    }
                    sendFlowerLayout.setVisibility(View.VISIBLE);

                    refreshFlower();

                    // Drops any still-queued copy of this runnable from the handler.
                    handler.removeCallbacks(this);
                }
            }, 1024);
        }
    }

    /**
     * Starts one load round. It is public, so it can reload the header later. The three arrival
     * flags are cleared so the header is drawn only from replies of this round.
     */
    public void loadData() {

        if (isCreateDone) {
            mbRbacReturn = false;
            mbCardDataReturn = false;
            mbGetShowDepartNameReturn = false;

            // For the own page the current user id is used. Writing it back lets every request
            // below, and later code, read properties.getOtherUserId() for both cases.
            final long uid = properties.isOtherUser() ? properties.getOtherUserId() : URLParam.getUserId();
            properties.setOtherUserId(uid);

            setRbacResourceObservable();

            // The avatar loads at once, independent of the other requests.
            NDAvatarLoader.with(getContext()).uid(uid).into(starapp_life_fragment_head_img);

            // The user-center lookup is skipped for guests. The nickname then gets the guest text
            // set at the end of this method.
            if(!UCManager.getInstance().isGuest()){
                UcCmd.getUserById(
                        weakWrap(new StarCallBack<UcUserInfo>() {
                            @Override
                            public void onSuccess(UcUserInfo result) {
                                if (result != null) {
                                    setUcData(result);
                                }
                            }
                        }),
                        properties.getOtherUserId()
                );
            }

            // A null card reply leaves the flags false, so nothing is drawn. Setting
            // mbGetShowDepartNameReturn here lets the showDepartIfNeed call inside setCardData
            // act, after mbIsShowDepart has been read from the card.
            CardCmd.loadCardData(
                    weakWrap(new StarCallBack<CardInfo>() {
                        @Override
                        public void onSuccess(CardInfo result) {
                            Logger.i(TAG, "loadCardData returned");
                            if (result != null) {
                                mbCardDataReturn = true;
                                mbGetShowDepartNameReturn = true;
                                mCardInfo = result;
                                restructCardInfoByRbac();
                            }
                        }
                    }),
                    properties.getOtherUserId(),
                    properties.isOtherUser()
            );

            // Reads the verification state from a key-value provider, keyed by the displayed user
            // id. The result has three states: "true" or "false" in any letter case become true or
            // false. A missing provider or any other string gives null.
            StarCommandHelper.doCommand(new StarRequest<Boolean>() {
                @Override
                public Boolean execute() throws Exception {
                    Boolean result = null;
                    IDataCenter dataCenter = AppFactory.instance().getDataCenter();
                    IKvDataProvider provider = dataCenter.getKvProvider("com.nd.social.component.identity-authentication:identityCheck");
                    if (provider != null) {
                        String getResult = provider.getString(String.valueOf(properties.getOtherUserId()));
                        if ("true".equalsIgnoreCase(getResult)) {
                            result = true;
                        } else if ("false".equalsIgnoreCase(getResult)) {
                            result = false;
                        }
                    }
                    return result;
                }
            }, weakWrap(new StarCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean verified) {
                    // Null hides both labels. True shows "certified", and false shows "not
                    // certified". The not-certified label opens the verification page only on the
                    // own page. The raw value, null included, goes into the cache.
                    if (verified == null) {
                        head_certified.setVisibility(View.GONE);
                        head_not_certified.setVisibility(View.GONE);
                    } else if (verified) {
                        head_certified.setVisibility(View.VISIBLE);
                        head_not_certified.setVisibility(View.GONE);
                    } else {
                        head_certified.setVisibility(View.GONE);
                        head_not_certified.setVisibility(View.VISIBLE);
                        if (!properties.isOtherUser()) {
                            head_not_certified.setOnClickListener(LifeHomeHeadFragment.this);
                        }
                    }
                    getHeadCacheInfo().setmBVerifed(verified);
                }
            }));

            if(URLParam.isGuest()) starapp_life_fragment_head_nick_tv.setText(R.string.starapp_life_home_head_guest_nick);
        }

    }

    /**
     * Hands the displayed uid and the existing widget to the other component so it can update the
     * received-flower count. Nothing happens while the flag is off or before a widget has been
     * added.
     */
    private void refreshFlower(){
        if (getHeadCacheInfo().isMbShowFlowerBtn() && sendFlowerLayout.getChildCount() > 0) {
            MapScriptable map = new MapScriptable();
            map.put("uid", properties.getOtherUserId());
            map.put("widget", sendFlowerLayout.getChildAt(0));

            Logger.i(TAG, "begin f_refresh_flower_receive_count");
            AppFactory.instance().triggerEvent(this.getContext(), "f_refresh_flower_receive_count", map);
            Logger.i(TAG, "f_refresh_flower_receive_count returns");
        }
    }

    /**
     * Joins mNickName with the business remark for the displayed user and formats the result
     * through a string resource. It then builds a spannable with a 5 dp gap and a remark size of
     * 80% of the nickname's text size, rounded. For example, 40 px text gives 32 px. Only the
     * plain nickname is cached.
     */
    private void loadNickName() {
        String nickName = getString(R.string.starapp_life_home_head_fragment_nickname, mNickName + BusinessNickNameHelper.getBusinessNickName(String.valueOf(properties.getOtherUserId())));
        CharSequence string = BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(), nickName, DisplayUtil.dip2px(getContext(), 5),
                Math.round(starapp_life_fragment_head_nick_tv.getTextSize() * 0.8f));
        starapp_life_fragment_head_nick_tv.setText(string);
        getHeadCacheInfo().setMcsNickName(mNickName);
    }

    /**
     * Applies a user-center record. A null nickname leaves the current one unchanged. A blank or
     * null signature hides the signature line. The department name is stored for showDepartIfNeed,
     * and the cache is then saved.
     */
    private void setUcData(UcUserInfo ucUserInfo) {
        if (ucUserInfo.getNickName() != null) {
            mNickName = ucUserInfo.getNickName();
            loadNickName();
            // The left title text names the user only on another user's page.
            if (titleView != null && getActivity() instanceof PblOthersActivity) {
                titleView.setLeftText(getString(R.string.starapp_life_other_home_title, ucUserInfo.getNickName()));
            }
        }

        if (ucUserInfo.getSignature() != null && ucUserInfo.getSignature().trim().length() > 0) {
            starapp_life_fragment_head_sign.setText(
                    getString(R.string.starapp_life_home_head_fragment_signature, ucUserInfo.getSignature()));
            starapp_life_fragment_head_sign.setVisibility(View.VISIBLE);
            getHeadCacheInfo().setMstrSign(ucUserInfo.getSignature());
        } else {
            starapp_life_fragment_head_sign.setVisibility(View.GONE);
        }

        // showDepartIfNeed does nothing here if the card reply has not arrived yet. setCardData
        // calls it again later, so the department appears whichever reply comes first.
        mstrDepartNmae = ucUserInfo.getMstrDepart();
        showDepartIfNeed();

        pushHeadCache();
    }

    /**
     * After a login the header is pointed at the new current user. The nickname observers are
     * registered again and the nickname is redrawn.
     */
    EventReceiver<LoginEvent> mLoginEventReceiever = new EventReceiver<LoginEvent>() {
        @Override
        public void onEvent(String name, LoginEvent loginEvent) {
            if (properties != null) {
                properties.setOtherUserId(URLParam.getUserId());
            }

            addNickNameObserver();
        }
    };

    EventReceiver<LogoutEvent> mLogoutEventReceiever = new EventReceiver<LogoutEvent>() {
        @Override
        public void onEvent(String name, LogoutEvent logoutEvent) {
            removeNickNameObserver();
        }
    };

    /**
     * Background levels "2" to "5" each choose their own drawables and title colour. Null, "1" or
     * any other value falls to the default set. The raw value, possibly null, is cached so
     * setDataFromCache can repeat this choice.
     */
    private void setBgStyleByLevelBg(String strLevelBg) {
        // A switch on a null String throws NullPointerException, so null is mapped to the empty
        // string, which reaches the default branch.
        switch (strLevelBg == null ? "" : strLevelBg) {
            case "2": {
                setBgStyle(R.drawable.starapp_life_mine_top_bg_2,
                        R.drawable.starapp_life_mine_top_bg_card_2,
                        R.drawable.starapp_life_title_view_background_other_home_2,
                        R.color.starapp_life_home_activity_card_title_color_2);
                break;
            }
            case "3": {
                setBgStyle(R.drawable.starapp_life_mine_top_bg_3,
                        R.drawable.starapp_life_mine_top_bg_card_3,
                        R.drawable.starapp_life_title_view_background_other_home_3,
                        R.color.starapp_life_home_activity_card_title_color_3);
                break;
            }
            case "4": {
                setBgStyle(R.drawable.starapp_life_mine_top_bg_4,
                        R.drawable.starapp_life_mine_top_bg_card_4,
                        R.drawable.starapp_life_title_view_background_other_home_4,
                        R.color.starapp_life_home_activity_card_title_color_4);
                break;
            }
            case "5": {
                setBgStyle(R.drawable.starapp_life_mine_top_bg_5,
                        R.drawable.starapp_life_mine_top_bg_card_5,
                        R.drawable.starapp_life_title_view_background_other_home_5,
                        R.color.starapp_life_home_activity_card_title_color_5);
                break;
            }
            default: {
                setBgStyle(R.drawable.starapp_life_mine_top_bg_blue,
                        R.drawable.starapp_life_mine_top_bg_card,
                        R.drawable.starapp_life_title_view_background_other_home,
                        R.color.starapp_life_home_activity_card_title_color_1);
                break;
            }
        }

        getHeadCacheInfo().setMstrLevelBg(strLevelBg);
    }

    /**
     * Draws the whole card from one reply. The RBAC-derived flags must already be in the cache
     * object. Each section stores what it shows in the cache, and the last step saves it.
     */
    private void setCardData(CardInfo cardInfo) {

        // Runs first so the flower delay starts as soon as the card is known.
        getAndRefreshFlower();
        if (getHeadCacheInfo().isMbShowCardTitle()) {
            starapp_life_fragment_head_title_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_ll.setVisibility(View.GONE);
        }
        if (cardInfo.getUser() != null) {
            setBgStyleByLevelBg(cardInfo.getUser().getLevelbg());
        }

        // The logo URL is cached only when it is present. An empty logo hides the image but leaves
        // any earlier cached URL in place.
        if (cardInfo.getCardHeadInfo() != null && !TextUtils.isEmpty(cardInfo.getCardHeadInfo().getLogoIcon())) {
            starapp_life_fragment_head_title_img.setVisibility(View.VISIBLE);
            getHeadCacheInfo().setMstrCardLogo(cardInfo.getCardHeadInfo().getLogoIcon());
            ImageLoader.getInstance().displayImage(cardInfo.getCardHeadInfo().getLogoIcon(), starapp_life_fragment_head_title_img);
        } else {
            starapp_life_fragment_head_title_img.setVisibility(View.GONE);
        }

        if (cardInfo.getCardHeadInfo() != null && !TextUtils.isEmpty(cardInfo.getCardHeadInfo().getTitle())) {
            starapp_life_fragment_head_title_tv.setText(cardInfo.getCardHeadInfo().getTitle());
            getHeadCacheInfo().setMstrCardTitle(cardInfo.getCardHeadInfo().getTitle());
            starapp_life_fragment_head_title_tv.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_tv.setVisibility(View.GONE);
        }

        //exp
        if (cardInfo.getCardHeadInfo() != null && cardInfo.getCardHeadInfo().getIsShowLevel() && cardInfo.getUser() != null
                && cardInfo.getUser().getCexp() >= 0 && cardInfo.getUser().getGap() > 0) {
            // The gate above reads the reply's own show-level flag, as the level section below does.
            // Multiplying before dividing keeps integer precision. For example, cexp 250 and gap
            // 1000 give 25, and cexp 1500 with gap 1000 gives 150, clamped to 100.
            int expProgress = (int) (cardInfo.getUser().getCexp() * 100 / cardInfo.getUser().getGap());
            // The integer division floors the result. A negative cexp is already excluded by the
            // condition above.
            if (expProgress < 0) {
                expProgress = 0;
            } else if (expProgress > 100) {
                expProgress = 100;
            }
            // The progress value is cached so setDataFromCache can restore the ring on the next
            // visit.
            starapp_life_fragment_head_level_progress.setProgress(expProgress);
            getHeadCacheInfo().setMiExpProgress(expProgress);
        }

        //medals
        showMedals(cardInfo.getMedalsList());

        //level
        if (cardInfo.getCardHeadInfo() != null && cardInfo.getCardHeadInfo().getIsShowLevel() && cardInfo.getUser() != null) {
            // The level number is shown only when the server's show-level flag is set and a user
            // record exists. The flag itself is cached, because setDataFromCache uses it to decide
            // on both the number and the ring.
            starapp_life_fragment_head_level_tv.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_level_tv.setText(String.valueOf(cardInfo.getUser().getLevel()));
            getHeadCacheInfo().setMlLevel(cardInfo.getUser().getLevel());
            getHeadCacheInfo().setMbShowLevel(true);
        } else {
            starapp_life_fragment_head_level_tv.setVisibility(View.GONE);
            getHeadCacheInfo().setMbShowLevel(false);
        }

        //honor
        if (cardInfo.getCardHeadInfo() != null && cardInfo.getCardHeadInfo().isMbIsVisibleHonor()
                && cardInfo.getUser() != null && cardInfo.getUser().getTitle() != null
                && cardInfo.getUser().getTitle().trim().length() > 0) {
            // A blank honor title is treated like a missing one. It hides the line and clears the
            // cached value.
            starapp_life_fragment_head_honor.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_honor.setText(cardInfo.getUser().getTitle());
            getHeadCacheInfo().setMstrHonor(cardInfo.getUser().getTitle());
        } else {
            starapp_life_fragment_head_honor.setVisibility(View.GONE);
            getHeadCacheInfo().setMstrHonor("");
        }

        //department
        if (cardInfo.getCardHeadInfo() != null) {
            // Department is handled after level and honor because showDepartIfNeed ends in
            // showLevelHonorLLIfNeed. That method reads their visibility to decide whether the
            // whole row shows.
            mbIsShowDepart = cardInfo.getCardHeadInfo().isMbIsVisibleDepartment();
        }
        showDepartIfNeed();


        // When the bottom row is not allowed, the cached items are set to null and the row is
        // hidden, so a later cached paint does not show old statistics.
        if (getHeadCacheInfo().isMbShowCardBottom()) {
            //items
            setItems(starapp_life_fragment_head_bottom_line, starapp_life_fragment_head_bottom, cardInfo.getItems());
            getHeadCacheInfo().setItems(cardInfo.getItems());
        } else {
            getHeadCacheInfo().setItems(null);
            setItems(starapp_life_fragment_head_bottom_line, starapp_life_fragment_head_bottom, null);
        }

        //sign
        if (starapp_life_fragment_head_sign.getVisibility() == View.VISIBLE) {
            // The margin check is posted 100 ms later so the heights have been measured. For
            // example, with nickname height 40: a row height of 100 gives 60, which is more than
            // 20, so sign_margin_top is used. A row height of 50 gives 10, so sign_margin_top_max
            // is used.
            starapp_life_fragment_head_nick_medals_flow.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                            int flowHeight = starapp_life_fragment_head_nick_medals_flow.getHeight();
                            int nickHeight = starapp_life_fragment_head_nick_tv.getHeight();
                            ViewGroup.LayoutParams params = starapp_life_fragment_head_sign.getLayoutParams();
                            if (params instanceof ViewGroup.MarginLayoutParams) {
                                int top = (flowHeight - nickHeight) > nickHeight / 2 ? sign_margin_top : sign_margin_top_max;
                                // The layout params are set again only when the margin changes,
                                // which avoids a needless relayout.
                                if (((ViewGroup.MarginLayoutParams) params).topMargin != top) {
                                    ((ViewGroup.MarginLayoutParams) params).topMargin = top;
                                    starapp_life_fragment_head_sign.setLayoutParams(params);
                                }
                            }
                        }
                    }, 100
            );
        }


        //head_edit_link
        if (cardInfo.getCardHeadInfo() != null && !TextUtils.isEmpty(cardInfo.getCardHeadInfo().getUserInfoDetailPageUrl())) {
            // The detail page URL is kept in the link view's tag, and onClick reads it from there.
            starapp_life_fragment_head_edit.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_edit_link.setBackgroundResource(R.drawable.starapp_life_card_press_background);
            starapp_life_fragment_head_edit_link.setOnClickListener(this);
            starapp_life_fragment_head_edit_link.setTag(cardInfo.getCardHeadInfo().getUserInfoDetailPageUrl());
        } else {
            starapp_life_fragment_head_edit.setVisibility(View.GONE);
        }

        pushHeadCache();

    }

    /**
     * Applies one colour theme: the header background, the card background, the host title bar's
     * background when there is a host title bar, and the card title text colour.
     */
    private void setBgStyle(int bgResId,
                            int bgCardResId,
                            int bgTitleViewResId,
                            int textColorHeadTitleResId) {
        bg.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bgResId));
        bg_card.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bgCardResId));
        if (titleView != null) {
            titleView.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bgTitleViewResId));
        }
        starapp_life_fragment_head_title_tv.setTextColor(DisplayUtil.getColor(getContext(), textColorHeadTitleResId));
    }

    /**
     * Reuses existing rows. Surplus rows are removed from the end, missing rows are inflated, and
     * then every row is bound. For example, 2 rows and 4 items inflates rows 2 and 3, while 5 rows
     * and 3 items removes the last two. Null or empty items hide the divider line and the
     * container.
     */
    private void setItems(View line, ViewGroup itemsLinear, List<CardInfo.Item> items) {
        if (items != null && items.size() > 0) {
            line.setVisibility(View.VISIBLE);
            itemsLinear.setVisibility(View.VISIBLE);
            while (itemsLinear.getChildCount() > items.size()) {
                itemsLinear.removeViewAt(itemsLinear.getChildCount() - 1);
            }
            for (int i = itemsLinear.getChildCount(); i < items.size(); i++) {
                // Inflating with a root attaches the new row to itemsLinear and returns the root.
                // The new row is therefore fetched by index.
                getActivity().getLayoutInflater().inflate(R.layout.starapp_life_fragment_head_bottom_item, itemsLinear);
                View inflate = itemsLinear.getChildAt(i);
                ItemHolder holder = new ItemHolder();
                holder.icon = (ImageView) inflate.findViewById(R.id.icon);
                holder.value = (TextView) inflate.findViewById(R.id.value);
                inflate.setTag(holder);
                inflate.setBackgroundResource(R.drawable.starapp_life_card_press_background);
                inflate.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        ItemHolder holder = (ItemHolder) v.getTag();
                        if (holder != null && holder.provider != null) {
                            holder.provider.removeObserver(holder.observer);
                            holder.provider = null;
                            holder.observer = null;
                        }
                    }
                });
                // Only the first row hides its own divider. Rows kept from an earlier call keep
                // the state they already had.
                if (i == 0) {
                    inflate.findViewById(R.id.line).setVisibility(View.GONE);
                }
            }

            for (int i = 0; i < items.size(); i++) {
                ItemHolder holder = (ItemHolder) itemsLinear.getChildAt(i).getTag();
                holder.item = items.get(i);
                // Icons are looked up by resource name in the application package. A result of 0
                // means no such drawable, and the icon is hidden.
                if (holder.item != null && !TextUtils.isEmpty(holder.item.getStrIconResNmae())) {
                    Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
                    int iResId = context.getResources().getIdentifier(holder.item.getStrIconResNmae(), "drawable", context.getPackageName());
                    if (iResId != 0) {
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(iResId);
                    } else {
                        Logger.w(TAG, "cannot find resource: " + holder.item.getStrIconResNmae());
                        holder.icon.setVisibility(View.GONE);
                    }

                } else {
                    Logger.w(TAG, "holder.item == null OR holder.item.getStrIconResNmae() is empty");
                    holder.icon.setVisibility(View.GONE);
                }

                // A missing item or value shows "0".
                if (holder.item != null && holder.item.getValue() != null) {
                    holder.value.setText(holder.item.getValue());
                } else {
                    holder.value.setText("0");
                }

            }
        } else {
            line.setVisibility(View.GONE);
            itemsLinear.setVisibility(View.GONE);
        }
    }

    /**
     * A guest who taps any of these views is sent to the login page. Otherwise the target depends
     * on the view id: the edit link opens the URL in its tag, the avatar opens avatar settings for
     * the displayed uid, and the not-certified label opens verification.
     */
    @Override
    public void onClick(View v) {
        if (UCManager.getInstance().isGuest()) {
            String page = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";
            AppFactory.instance().goPage(getContext(), page);
        } else {
            if (v.getId() == R.id.starapp_life_fragment_head_edit_link) {
                URLParam.goPage(v.getContext(), (String) v.getTag());
            } else if (v.getId() == R.id.starapp_life_fragment_head_img) {
                URLParam.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/settingAvatar?uid=" + properties.getOtherUserId());
            } else if (v.getId() == R.id.head_not_certified) {
                URLParam.goPage(getActivity(), "cmp://com.nd.social.component.identity-authentication/cardAndIMIdentityAuthEntry");
            }
        }
    }

    /**
     * Acts only after the card reply, because mbIsShowDepart comes from it. Once the flag is true,
     * the two branches cover every case. Both branches update the cache and re-check the
     * level/honor row.
     */
    private void showDepartIfNeed(){
        if(mbGetShowDepartNameReturn) {
            if (mbIsShowDepart && !TextUtils.isEmpty(mstrDepartNmae)) {
                starapp_life_fragment_head_department.setVisibility(View.VISIBLE);
                starapp_life_fragment_head_department.setText(mstrDepartNmae);
                getHeadCacheInfo().setMstrDepart(mstrDepartNmae);
                showLevelHonorLLIfNeed();
            } else if (!mbIsShowDepart || TextUtils.isEmpty(mstrDepartNmae)) {
                starapp_life_fragment_head_department.setVisibility(View.GONE);
                getHeadCacheInfo().setMstrDepart("");
                showLevelHonorLLIfNeed();
            }
        }
    }

    /**
     * The row stays visible while any one of its five children is visible.
     */
    private void showLevelHonorLLIfNeed(){
        if (starapp_life_fragment_head_level_tv.getVisibility() == View.VISIBLE
                || starapp_life_fragment_head_honor.getVisibility() == View.VISIBLE
                || starapp_life_fragment_head_department.getVisibility() == View.VISIBLE
                || head_certified.getVisibility() == View.VISIBLE
                || head_not_certified.getVisibility() == View.VISIBLE) {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses existing medal icons and creates 17 dp ImageViews for the extra medals. Every icon
     * except the first gets a 4 dp left margin. Surplus icons are then removed. For example, 3
     * icons and 1 medal removes 2. A null or empty array hides the row but keeps its icons.
     */
    private void showMedals(CardHeaderErpInfo.CardErpMedals[] medalsArray) {
        if (medalsArray != null && medalsArray.length > 0) {
            for (int i = 0; i < medalsArray.length; i++) {
                ImageView imageView;
                if (starapp_life_fragment_head_medals_ll.getChildCount() > i) {
                    imageView = (ImageView) starapp_life_fragment_head_medals_ll.getChildAt(i);
                } else {
                    imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 17), DisplayUtil.dip2px(getActivity(), 17));
                    if (i > 0) {
                        params.setMargins(DisplayUtil.dip2px(getActivity(), 4), 0, 0, 0);
                    }
                    imageView.setLayoutParams(params);
                    starapp_life_fragment_head_medals_ll.addView(imageView);
                }
                GlideImageLoader.with(this).loadImage(medalsArray[i].getMedalPicUrl(), DisplayUtil.dip2px(getActivity(), 17), imageView);
            }

            int dataLen = medalsArray.length;
            if (starapp_life_fragment_head_medals_ll.getChildCount() > dataLen) {
                starapp_life_fragment_head_medals_ll.removeViews(dataLen, starapp_life_fragment_head_medals_ll.getChildCount() - dataLen);
            }

            starapp_life_fragment_head_medals_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_medals_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the last saved header before any reply arrives. Empty cached fields leave their views
     * as the layout defines them. The cached object then becomes mHeadCacheInfo, so later renders
     * update and save that same object.
     */
    private void setDataFromCache(){
        Logger.i(TAG, "begin to load HeadCache");
        MeHeadCacheInfo info = LifeComponent.getMeHeadCacheInfo();
        if(info == null) {
            Logger.i(TAG, "no HeadCache");
        }else{


            if (info.isMbShowCardTitle()) {
                starapp_life_fragment_head_title_ll.setVisibility(View.VISIBLE);
            } else {
                starapp_life_fragment_head_title_ll.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(info.getMstrCardLogo())) {
                starapp_life_fragment_head_title_img.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(info.getMstrCardLogo(), starapp_life_fragment_head_title_img);
            } else {
                starapp_life_fragment_head_title_img.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(info.getMstrCardTitle())) {
                starapp_life_fragment_head_title_tv.setText(info.getMstrCardTitle());
                starapp_life_fragment_head_title_tv.setVisibility(View.VISIBLE);
            } else {
                starapp_life_fragment_head_title_tv.setVisibility(View.GONE);
            }

            setBgStyleByLevelBg(info.getMstrLevelBg());

            // The cached nickname has no remark. loadNickName adds the remark when it runs.
            starapp_life_fragment_head_nick_tv.setText(info.getMcsNickName());
            if (info.getMcsNickName() != null) mNickName = info.getMcsNickName();

            if(!TextUtils.isEmpty(info.getMstrSign())){
                starapp_life_fragment_head_sign.setText(getString(R.string.starapp_life_home_head_fragment_signature, info.getMstrSign()));
                starapp_life_fragment_head_sign.setVisibility(View.VISIBLE);
            }

            if(info.isMbShowLevel()){
                starapp_life_fragment_head_level_tv.setVisibility(View.VISIBLE);
                starapp_life_fragment_head_level_tv.setText(String.valueOf(info.getMlLevel()));
                starapp_life_fragment_head_level_progress.setProgress(info.getMiExpProgress());
            }

            if (!TextUtils.isEmpty(info.getMstrHonor())) {
                starapp_life_fragment_head_honor.setVisibility(View.VISIBLE);
                starapp_life_fragment_head_honor.setText(info.getMstrHonor());
            }

            if (!TextUtils.isEmpty(info.getMstrDepart())) {
                starapp_life_fragment_head_department.setVisibility(View.VISIBLE);
                starapp_life_fragment_head_department.setText(info.getMstrDepart());
            }

            if (info.getmBVerifed() == null) {
                head_certified.setVisibility(View.GONE);
                head_not_certified.setVisibility(View.GONE);
            } else if (info.getmBVerifed()) {
                head_certified.setVisibility(View.VISIBLE);
                head_not_certified.setVisibility(View.GONE);
            } else {
                head_certified.setVisibility(View.GONE);
                head_not_certified.setVisibility(View.VISIBLE);
                if (!properties.isOtherUser()) {
                    head_not_certified.setOnClickListener(this);
                }
            }

            // Follows the same rule as showLevelHonorLLIfNeed, but decides from the cached values.
            if (!info.isMbShowLevel() && TextUtils.isEmpty(info.getMstrHonor())
                    && TextUtils.isEmpty(info.getMstrDepart())
                    && head_certified.getVisibility() != View.VISIBLE
                    && head_not_certified.getVisibility() != View.VISIBLE) {
                starapp_life_fragment_head_level_honor_ll.setVisibility(View.GONE);
            } else {
                starapp_life_fragment_head_level_honor_ll.setVisibility(View.VISIBLE);
            }

            if(info.isMbShowCardBottom()){
                setItems(starapp_life_fragment_head_bottom_line, starapp_life_fragment_head_bottom, info.getItems());
            }

            mHeadCacheInfo = info;
        }
    }

    /**
     * Creates the cache object on first use, so render steps can write to it even when no cache
     * was loaded.
     */
    private MeHeadCacheInfo getHeadCacheInfo(){
        if(mHeadCacheInfo == null)
            mHeadCacheInfo = new MeHeadCacheInfo();
        return mHeadCacheInfo;
    }

    /**
     * Saves only for the own page. The whole cache object is turned into JSON and stored under a
     * fixed prefix plus the current user id. Any exception is printed and dropped. The command is
     * given a null callback, so nothing learns of the outcome.
     */
    private void pushHeadCache(){
        if(!properties.isOtherUser()) {
            StarCommandHelper.doCommand(new StarRequest<Void>() {
                @Override
                public Void execute() throws Exception {
                    try {
                        String data = ClientResourceUtils.turnObjectToJsonParams(getHeadCacheInfo());
                        SharedPreferencesUtil util = new SharedPreferencesUtil(
                                AppFactory.instance().getIApfApplication().getApplicationContext()
                        );
                        util.putString("com.nd.pbl.pblcomponent.HEAD_CACHE_KEY" + URLParam.getUserId(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }, null);
        }
    }

    /**
     * Registers the observer with every business nickname provider under the displayed user id. It
     * then draws the nickname at once, unless the user is a guest.
     */
    private void addNickNameObserver(){

        List<IKvDataProvider> nickNameProviderList = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (nickNameProviderList != null) {            //添加备注监听
            for (IKvDataProvider provider : nickNameProviderList) {
                provider.addObserver(String.valueOf(properties.getOtherUserId()), mNickNameObserver);
            }
        }

        if(!URLParam.isGuest()){
            loadNickName();
        }
    }

    /**
     * Removes the observer from every provider, whichever key it was registered under.
     */
    private void removeNickNameObserver(){
        List<IKvDataProvider> nickNameProviderList = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (nickNameProviderList != null) {            //删除备注监听
            for (IKvDataProvider provider : nickNameProviderList) {
                provider.removeObserver(mNickNameObserver);
            }
        }
    }
}
