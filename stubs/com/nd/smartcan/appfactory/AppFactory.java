/*
 * One shared host. init first empties every registry, then builds the component map by reflection
 * and attaches each created component to the application through ComponentBase's package-private
 * attach. Only after all entries are processed does it call onInit on each component, so onInit
 * can register events and KV providers. An entry whose class is missing is skipped, and any other
 * creation failure aborts init. Events run synchronously on the caller's thread, against a copy of
 * the receiver list taken under the lock.
 */
package com.nd.smartcan.appfactory;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app-factory host. At application start it reads the component map of
 * {@code G_app_announce}, creates the component of every native entry whose Android class is
 * in the app, hands it its context and calls {@code onInit()}. Page addresses
 * ({@code cmp://<namespace>.<name>/<page>?<params>}) go to the owning component; an address
 * whose component is not in the app is logged and kept in {@link #getUnhandledPages()}.
 */
public class AppFactory {
    private static final String TAG = "AppFactory";
    private static final String MAP_CLASS = "com.nd.smartcan.appfactory.generate.G_app_announce";
    private static final AppFactory INSTANCE = new AppFactory();

    private final Map<String, ComponentBase> mComponents = new LinkedHashMap<String, ComponentBase>();
    private final Map<String, List<ComponentBase>> mEventReceivers = new HashMap<String, List<ComponentBase>>();
    private final Map<String, IKvDataProvider> mKvProviders = new HashMap<String, IKvDataProvider>();
    private final List<Object[]> mUnhandledPages = new ArrayList<Object[]>();
    private Application mApplication;

    private final IDataCenter mDataCenter = new IDataCenter() {
        @Override
        public IKvDataProvider getKvProvider(String name) {
            return mKvProviders.get(name);
        }

        @Override
        public void registerKvProvider(IKvDataProvider provider) {
            mKvProviders.put(provider.getProviderName(), provider);
        }
    };

    public static AppFactory instance() {
        return INSTANCE;
    }

    /** Reads the component map and starts the components that are in the app. */
    @SuppressWarnings("unchecked")
    public synchronized void init(Application application) {
        mApplication = application;
        mComponents.clear();
        mEventReceivers.clear();
        mKvProviders.clear();
        mUnhandledPages.clear();
        Map<String, Object> map;
        try {
            map = ((IJsonMapCreator) Class.forName(MAP_CLASS).newInstance()).createMap();
        } catch (Exception e) {
            throw new IllegalStateException("no component map " + MAP_CLASS, e);
        }
        List<ComponentBase> created = new ArrayList<ComponentBase>();
        for (Map<String, Object> entry : (List<Map<String, Object>>) map.get("native")) {
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            String id = component.get("namespace") + "." + component.get("name");
            String className = (String) entry.get("android");
            if (className == null || className.isEmpty()) {
                continue;
            }
            try {
                ComponentBase base = (ComponentBase) Class.forName(className).newInstance();
                Method attach = ComponentBase.class.getDeclaredMethod("attach", Context.class);
                attach.setAccessible(true);
                attach.invoke(base, application);
                mComponents.put(id, base);
                created.add(base);
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "component not in the app: " + id + " (" + className + ")");
            } catch (Exception e) {
                throw new IllegalStateException("cannot create component " + className, e);
            }
        }
        for (ComponentBase base : created) {
            base.onInit();
        }
    }

    public IApfApplication getIApfApplication() {
        return (IApfApplication) mApplication;
    }

    public ComponentBase getComponent(String id) {
        return mComponents.get(id);
    }

    public IDataCenter getDataCenter() {
        return mDataCenter;
    }

    public void goPage(Context context, String url) {
        PageUri pageUri = new PageUri(url);
        ComponentBase component = findOwner(pageUri, null);
        if (component != null) {
            component.goPage(context, pageUri);
        }
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        ComponentBase component = findOwner(pageUri, listener);
        if (component != null) {
            component.goPageForResult(pageUri, listener);
        }
    }

    /** Each page asked for whose component is not in the app: {PageUri, ICallBackListener or null}. */
    public List<Object[]> getUnhandledPages() {
        return mUnhandledPages;
    }

    private ComponentBase findOwner(PageUri pageUri, ICallBackListener listener) {
        ComponentBase component = mComponents.get(pageUri.getPlugin());
        if (component == null) {
            Log.w(TAG, "no component in the app for " + pageUri);
            mUnhandledPages.add(new Object[]{pageUri, listener});
        }
        return component;
    }

    /** A component asks to receive an event. */
    public synchronized void registerEvent(String event, ComponentBase receiver) {
        List<ComponentBase> receivers = mEventReceivers.get(event);
        if (receivers == null) {
            receivers = new ArrayList<ComponentBase>();
            mEventReceivers.put(event, receivers);
        }
        receivers.add(receiver);
    }

    public void triggerEvent(Context context, String event, MapScriptable param) {
        triggerEventSync(context, event, param);
    }

    /** Calls every receiver of the event and returns their answers; null when none answers. */
    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
        List<ComponentBase> receivers;
        synchronized (this) {
            receivers = mEventReceivers.get(event);
            receivers = receivers == null ? new ArrayList<ComponentBase>() : new ArrayList<ComponentBase>(receivers);
        }
        List<MapScriptable> out = new ArrayList<MapScriptable>();
        for (ComponentBase receiver : receivers) {
            MapScriptable answer = receiver.receiveEvent(context, event, param);
            if (answer != null) {
                out.add(answer);
            }
        }
        return out.isEmpty() ? null : out.toArray(new MapScriptable[out.size()]);
    }
}
