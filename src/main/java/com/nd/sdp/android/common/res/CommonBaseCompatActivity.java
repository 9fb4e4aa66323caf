/*
 * Base activity that relays each lifecycle step to the callbacks
 * CommonActivityLifeCycleMananger.INSTANCE returns for this context, fetching a fresh list every
 * time. During attachBaseContext, callbacks that also implement IAttachBaseContextLifeCycle may
 * replace the base context one after another. onCreate runs every theme and creation callback
 * before super.onCreate, while the later steps call super first. It also holds a key-value
 * parameter store, an optional menu-inflater injector and a flag that suppresses the back key-up
 * when the activity is nested in a parent.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuInflater;

import com.nd.sdp.android.common.res.injector.IMenuInjector;
import com.nd.sdp.android.common.res.lifecycle.IActivityLifeCycle;
import com.nd.sdp.android.common.res.lifecycle.IAttachBaseContextLifeCycle;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.param.IParamActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Application层的Activity基类
 */
public abstract class CommonBaseCompatActivity extends AppCompatActivity implements IParamActivity {
	/**
	 * Last id given to setTheme that differed from the one before; 0 until then, and the value
	 * passed to onThemeApplyComplete.
	 */
	private int mThemeId;
	/**
	 * Set by onBackPressed when there is a parent activity, and read and cleared by the next back
	 * key-up in onKeyUp.
	 */
	private boolean isReplaceDefault;

	/**
	 * Because getParam checks containsKey, a value stored as null comes back as null rather than
	 * as the default.
	 */
	private ArrayMap<String, Object> mActivityParams = new ArrayMap<>();

	private IMenuInjector mMenuInjector;

	public CommonBaseCompatActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 此时context可替换
	 *
	 * @param context
	 */
	@Override
	protected void attachBaseContext(Context context) {

		// The static overload takes the incoming context because this activity's own base context
		// is only attached once super.attachBaseContext runs.
		IActivityLifeCycle[] iActivityLifeCycles = collectActivityLifecycleCallbacks(context);
		Context newContext = context;

		// Each callback receives the context returned by the one before it, so list order decides
		// the wrapping; with no such callback the original context is attached.
		for (IActivityLifeCycle iActivityLifeCycle : iActivityLifeCycles) {
			if (iActivityLifeCycle instanceof IAttachBaseContextLifeCycle) {
				newContext = ((IAttachBaseContextLifeCycle) iActivityLifeCycle).onAttachBaseContext(this, newContext);
			}
		}
		super.attachBaseContext(newContext);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Theme callbacks, initTheme, onThemeApplyComplete, onApplyThemeStyle and
		// onActivityCreated all run before super.onCreate, so any theme they set is in place
		// before AppCompat's own creation.
		applyThemeInCommon();

		afterApplyTheme(mThemeId);

		onApplyThemeStyle();

		// framework CreateCallBack
		IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivityCreated(this, savedInstanceState);
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * 应用许多全局 theme 的时机, 不能晚于Activity的各个生命周期回调
	 */
	private void applyThemeInCommon() {
		IActivityLifeCycle[] defaultThemeActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle lifeCycle : defaultThemeActivityLifeCycles) {
			lifeCycle.onApplyTheme(this);
		}

		initTheme();
	}

	private void afterApplyTheme(int themeId) {
		IActivityLifeCycle[] defaultThemeActivityLifeCycles = collectActivityLifecycleCallbacks();

		for (IActivityLifeCycle defaultThemeActivityLifeCycle : defaultThemeActivityLifeCycles) {
			defaultThemeActivityLifeCycle.onThemeApplyComplete(this, themeId);
		}
	}

	@Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // From onPostCreate on, super runs before the callbacks, so for example
        // onActivityDestroyed callbacks see an activity whose onDestroy has already finished.
        IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
        for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivityPostCreated(this, savedInstanceState);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivityPaused(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivityResumed(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivitySaveInstanceState(this, outState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivityStarted(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivityDestroyed(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		IActivityLifeCycle[] iMyActivityLifeCycles = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle iMyActivityLifeCycle : iMyActivityLifeCycles) {
			iMyActivityLifeCycle.onActivityStopped(this);
		}
	}

	private IActivityLifeCycle[] collectActivityLifecycleCallbacks() {
		return collectActivityLifecycleCallbacks(this);
	}

	/**
	 * toArray copies into a new array, so callbacks added or removed during a dispatch loop only
	 * take effect on the next event; an empty list yields an empty array.
	 */
	private static IActivityLifeCycle[] collectActivityLifecycleCallbacks(Context context) {

		ArrayList<IActivityLifeCycle> cycles = CommonActivityLifeCycleMananger.INSTANCE.getActivityLifecycleCallbacks(context);
		if (cycles.size() > 0) {
			return cycles.toArray(new IActivityLifeCycle[cycles.size()]);
		} else {
			return new IActivityLifeCycle[0];
		}
	}

	@Override
	public void setTheme(int resid) {
		super.setTheme(resid);

		// super.setTheme runs on every call, but applyThemeStyle only runs when the id changes:
		// setTheme(A) twice triggers it once, and a later setTheme(B) triggers it again.
		if (mThemeId != resid) {
			mThemeId = resid;

			applyThemeStyle();
		}
	}

	/**
	 * Subclass hook run inside onCreate after the callbacks' onApplyTheme and before
	 * onThemeApplyComplete, so a setTheme call here decides the id those callbacks receive.
	 */
	protected void initTheme() {

	}

	protected void applyThemeStyle() {

	}

	public void putParams(String key, Object value) {
		mActivityParams.put(key, value);
	}

	@Override
	public <T> T getParam(String key, T defValue) {
		// The cast is unchecked: a stored value of another type fails with ClassCastException
		// where the caller uses it as T.
		return mActivityParams.containsKey(key) ? (T) mActivityParams.get(key) : defValue;
	}

	@NonNull
	@Override
	public MenuInflater getMenuInflater() {
		MenuInflater inflater = null;
		// The injector's inflater is used when an injector is set and returns one; otherwise the
		// normal AppCompat inflater is used.
		if (mMenuInjector != null) {
			inflater = mMenuInjector.getMenuInflater(this);
			if (inflater != null) {
				return inflater;
			}
		}

		inflater = super.getMenuInflater();
		return inflater;
	}


	private void onApplyThemeStyle() {
		IActivityLifeCycle[] iCommonThemeActivityLifeCycles = collectActivityLifecycleCallbacks();

		for (IActivityLifeCycle iCommonThemeActivityLifeCycle : iCommonThemeActivityLifeCycles) {
			iCommonThemeActivityLifeCycle.onApplyThemeStyle(this);
		}
	}

	public void replaceMenuInjector(IMenuInjector injector) {
		mMenuInjector = injector;
	}

	//  ----------  BackPressed ----------
	@Override
	public void onBackPressed() {
		// In a nested activity the default back handling is skipped and only the flag is set.
		if (getParent() != null) {
			isReplaceDefault = true;
		} else {
			isReplaceDefault = false;
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean superResult;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// super.onKeyUp is called first because, for the back key, it can call onBackPressed,
			// which sets isReplaceDefault; if the flag got set, it is cleared and the key-up is
			// reported as unhandled.
			superResult = super.onKeyUp(keyCode, event);
			if (isReplaceDefault) {
				isReplaceDefault = false;
				superResult = false;
			} else {
				isReplaceDefault = false;
			}
		} else {
			superResult = super.onKeyUp(keyCode, event);
		}

		return superResult;
	}

	public boolean ndDispatchKeyEvent(KeyEvent event) {
		return dispatchKeyEvent(event);
	}

}
