/*
 * Robolectric tests of the skin library. They cover manager init, switching to a skin package file
 * and back, persistence of the saved skin and locale, resource lookups that fall back from the
 * skin to the host, views and menu items registered in code, attribute handlers, and Skin setup
 * and teardown in the base screens. Shared static state is reset before each test. Skin switches
 * go through change, which flushes the main looper so the callback log is complete when it
 * returns.
 */
package com.nd.android.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.skin.attr.ISkinAttrFactory;
import com.nd.android.skin.attr.SkinAttrFactory;
import com.nd.android.skin.attr.impl.BackgroundAttr;
import com.nd.android.skin.attr.impl.CardViewColorBackgroundAttr;
import com.nd.android.skin.attr.impl.TabLayoutTabTextColor;
import com.nd.android.skin.base.BaseActivity;
import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.base.BaseFragment;
import com.nd.android.skin.compat.SkinActionMenuItemView;
import com.nd.android.skin.compat.SkinSearchAutoComplete;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.android.skin.loader.context.ISkinContextFactory;
import com.nd.android.skin.loader.context.ISkinContextForResources;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.setting.SkinConfigHolder;
import com.nd.android.skin.util.LanguageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    /**
     * The skin package every test loads; a path that does not exist makes changeSkin report start
     * then failed.
     */
    static final String SKIN = new File("target/test-skin.apk").getAbsolutePath();
    /**
     * Expected resolved colours: the host gives a WHITE background and BLUE text, the skin gives
     * BLACK and YELLOW, menu icons are RED in the host and GREEN in the skin, and HOST_ONLY
     * belongs to a colour defined only by the host.
     */
    static final int WHITE = 0xFFFFFFFF, BLUE = 0xFF0000FF, BLACK = 0xFF000000, YELLOW = 0xFFFFFF00,
            RED = 0xFFFF0000, GREEN = 0xFF00FF00, HOST_ONLY = 0xFF123456;

    private Application app;

    /**
     * The screen under test. Its layout and options menu hold the skin-marked views and items, and
     * it keeps the menu so the icons can be checked.
     */
    public static class CompatActivity extends BaseAppCompatActivity {
        Menu menu;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.skin_test_layout);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu m) {
            menu = m;
            // The menu is inflated through the activity's own inflater, which is the path the menu
            // test checks.
            getMenuInflater().inflate(R.menu.skin_test_menu, m);
            return true;
        }
    }

    /**
     * A base activity with no layout, used only to watch its Skin join and then leave the change
     * listeners.
     */
    public static class PlainActivity extends BaseActivity {
    }

    /**
     * Records the loader callbacks as one string: "start success" means onStart then onSuccess,
     * while "success" alone means onStart never came.
     */
    static class Events implements ILoaderListener {
        final StringBuilder log = new StringBuilder();

        public void onStart() {
            log.append("start ");
        }

        public void onSuccess() {
            log.append("success");
        }

        public void onFailed() {
            log.append("failed");
        }
    }

    @Before
    public void setUp() {
        // AsyncTask work runs inline on the calling thread, so only main-looper posts are left for
        // change to flush.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Clears listeners left by earlier tests, so the membership checks in
        // baseScreensCreateAndDestroyTheirSkin start from an empty set.
        SkinConfigHolder.INSTANCE.getSkinChangeListeners().clear();
        // Resets the static init status so savedSkinAndLocaleLastAcrossARestart can see it become
        // SUCCESS.
        Skin.sInitStatus = Skin.InitStatus.INIT;
        app = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(app, new SkinConfig());
    }

    @After
    public void tearDown() {
        // Puts back the default executor and clears the app locale, which
        // savedSkinAndLocaleLastAcrossARestart sets to French.
        ShadowPausedAsyncTask.overrideExecutor(null);
        SkinManager.getInstance().setAppLocale(null);
    }

    private String change(String path) {
        Events events = new Events();
        SkinManager.getInstance().changeSkin(app, path, events);
        // Runs the posted main-thread work so the listener has received its last callback before
        // the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        return events.log.toString();
    }

    private static int background(View view) {
        // Throws ClassCastException unless the background is a plain ColorDrawable, which is what
        // the test colour resources give.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int icon(Menu menu, int id) {
        return ((ColorDrawable) menu.findItem(id).getIcon()).getColor();
    }

    /**
     * Depth-first search for the first view of the type, the root included; returns null when
     * there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The loop condition also checks for a ViewGroup, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private CompatActivity open() {
        // setup drives the activity through create, start, post-create, resume and visible; the
        // idle afterwards runs whatever those steps posted.
        CompatActivity activity = Robolectric.buildActivity(CompatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Right after init, the manager's system skin wraps the application itself, is marked
     * original, and the default skin is active.
     */
    @Test
    public void initPicksTheManagerAndBuildsTheSystemSkin() {
        SkinManager manager = SkinManager.getInstance();
        assertTrue(manager.isInitialized());
        SkinContext system = manager.getSystemSkinContext();
        assertTrue(system instanceof ISkinContextForResources);
        assertSame(app, system.getBaseContext());
        assertTrue(system.isOriginal());
        assertTrue(manager.isDefaultSkin());
    }

    @Test
    public void changeSkinReskinsOpenScreensAndGoesBack() {
        CompatActivity activity = open();
        // The layout's search field and the toolbar's menu item view come up as the library's
        // skin-aware classes.
        assertTrue(activity.findViewById(R.id.search_src_text) instanceof SkinSearchAutoComplete);
        assertNotNull(find(activity.getWindow().getDecorView(), SkinActionMenuItemView.class));
        TextView text = activity.findViewById(R.id.skin_test_text);
        TextView styled = activity.findViewById(R.id.skin_test_styled);
        assertEquals(WHITE, background(text));
        assertEquals(BLUE, text.getCurrentTextColor());

        // The screen is not recreated, yet the new skin's colours reach its views that are already
        // open.
        assertEquals("start success", change(SKIN));
        assertEquals(BLACK, background(text));
        assertEquals(YELLOW, text.getCurrentTextColor());
        // The styled view gets its colour through a style, and it follows the skin too.
        assertEquals(YELLOW, styled.getCurrentTextColor());
        assertFalse(SkinManager.getInstance().isDefaultSkin(app));
        assertEquals(SKIN, SkinManager.getInstance().getCustomSkin(app));
        // a screen opened while the skin is on gets its skinned layout size too
        CompatActivity opened = open();
        // 20 is the skin's skin_test_size, the same value the chain test reads directly.
        assertEquals(20, opened.findViewById(R.id.skin_test_image).getLayoutParams().height);
        // a size that the theme gives as a plain value, not a resource, is left as it is
        assertEquals(48, opened.findViewById(R.id.skin_test_row).getLayoutParams().height);

        // An empty path returns to the default skin, again calling back start then success.
        assertEquals("start success", change(""));
        assertEquals(WHITE, background(text));
        assertEquals(BLUE, styled.getCurrentTextColor());
        assertTrue(SkinManager.getInstance().isDefaultSkin());
    }

    @Test
    public void changeSkinAnswersAtOnceForTheSamePathAndFailsForAMissingFile() {
        assertEquals("start success", change(SKIN));
        // A second request for the path that is already active logs success with no start.
        assertEquals("success", change(SKIN));
        // A null listener is accepted without throwing.
        SkinManager.getInstance().changeSkin(app, SKIN, null);
        // A failed load leaves the earlier custom skin in place, as the next line checks.
        assertEquals("start failed", change(SKIN + ".missing"));
        assertEquals(SKIN, SkinManager.getInstance().getCustomSkin(app));
    }

    @Test
    public void savedSkinAndLocaleLastAcrossARestart() {
        // Stores a skin path and a locale, then re-initialises the manager the way a fresh start
        // of the app would.
        SkinManager.getInstance().saveSkinPath(app, SKIN);
        SkinManager.getInstance().setAppLocale(Locale.FRENCH);
        SkinManager.getInstance().init(app, new SkinConfig());
        assertFalse(SkinManager.getInstance().isDefaultSkin(app));
        assertEquals(SKIN, SkinManager.getInstance().getCustomSkin(app));

        CompatActivity activity = open();
        // Once the first screen is open, the static init status reads SUCCESS and the saved skin's
        // colour is on the screen.
        assertEquals(Skin.InitStatus.SUCCESS, Skin.sInitStatus);
        assertEquals(BLACK, background(activity.findViewById(R.id.skin_test_text)));
        assertEquals(Locale.FRENCH, activity.getResources().getConfiguration().getLocales().get(0));
        // The French locale reaches both the activity and a context built from the application.
        assertEquals(Locale.FRENCH, LanguageUtils.getContextSinceAPI24(app).getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void skinChainsAnswerFromTheSkinFirstThenFromTheHost() {
        ISkinContextFactory factory = SkinContextFactory.getInstance();
        // Before any load, no Resources are cached for the path, so the cached factory gives null.
        assertNull(factory.createByCachedResources(app, SKIN + ".uncached"));
        change(SKIN);
        SkinContext system = SkinManager.getInstance().getSystemSkinContext();
        // Lookups by id and by name both return the skin's colour when the skin defines it, and
        // the host's colour when only the host does.
        assertEquals(BLACK, system.getColor(R.color.skin_test_bg));
        assertEquals(BLACK, system.getColor("skin_test_bg"));
        assertEquals(HOST_ONLY, system.getColor(R.color.skin_test_host_only));
        assertEquals(HOST_ONLY, system.getColor("skin_test_host_only"));
        assertEquals(20, system.getDimensionPixelSize(R.dimen.skin_test_size));
        // convertResourceId gives 0 for a resource the skin lacks, while getColor above still
        // answered with the host's colour.
        assertEquals(0, system.convertResourceId(R.color.skin_test_host_only));
        assertTrue(system.findRes("color", "skin_test_host_only").isOriginal());
        assertFalse(system.findRes("color", "skin_test_bg").isOriginal());

        // After the load, the skin package's Resources are cached, so a context built from the
        // cache yields the skin's GREEN icon.
        assertEquals(GREEN, ((ColorDrawable) factory.createByCachedResources(app, SKIN).getDrawable(R.drawable.skin_test_icon)).getColor());
        // A context built straight from the application ignores the skin and gives WHITE.
        assertEquals(WHITE, factory.createByContext(app).getColor(R.color.skin_test_bg));
        // Built over any context, the system-skin chain answers as the manager's does: the skin
        // first, then the host.
        SkinContext bySystem = factory.createBySystemSkin(new ContextWrapper(app));
        assertEquals(BLACK, bySystem.getColor("skin_test_bg"));
        assertEquals(HOST_ONLY, bySystem.getColor("skin_test_host_only"));
        // A chain with a partial skin over the plain app context still answers BLACK, from the
        // skin.
        SkinContext partial = factory.createByResources(app, system.getResources(), system.getPackageName());
        assertEquals(BLACK, factory.createBySkin(app, factory.createByContext(app), partial).getColor("skin_test_bg"));
    }

    @Test
    public void codeRegisteredViewsFollowTheSkin() {
        CompatActivity activity = open();
        View view = new View(activity);
        // A view built in code is registered against the activity's Skin, together with the
        // attribute name and the resource id to reapply.
        SkinManager.getInstance().addSkinChangeableView(activity, view, "background", R.color.skin_test_bg);
        change(SKIN);
        assertEquals(BLACK, background(view));
        try {
            SkinManager.getInstance().addSkinChangeableView(app, view, "background", R.color.skin_test_bg);
            fail();
        } catch (IllegalArgumentException expected) {
            // the application carries no Skin
        }
    }

    @Test
    public void skinMenusChangeOnlyTheMarkedIcons() {
        CompatActivity activity = open();
        // Before any skin is applied, the marked item shows the host icon, RED.
        assertEquals(RED, icon(activity.menu, R.id.skin_test_changeable));
        // an item added in code to a skin menu follows it as well
        SkinMenu skinMenu = SkinManager.getInstance().createSkinMenu(activity,
                SkinManager.getInstance().getSystemSkinContext(), activity.menu, R.menu.skin_test_menu);
        MenuItem added = activity.menu.add("C");
        // The added item gets its default drawable and the name of the drawable to look up in the
        // skin.
        skinMenu.add(added, new ColorDrawable(RED), "skin_test_icon");
        change(SKIN);
        // Called after the change, apply brings the added item to the skin's GREEN, while the
        // unmarked item stays RED.
        skinMenu.apply();
        assertEquals(GREEN, ((ColorDrawable) added.getIcon()).getColor());
        assertEquals(GREEN, icon(activity.menu, R.id.skin_test_changeable));
        assertEquals(RED, icon(activity.menu, R.id.skin_test_plain));
        change("");
        // Returning to the default skin puts the marked icon back to RED.
        assertEquals(RED, icon(activity.menu, R.id.skin_test_changeable));
    }

    /**
     * Handlers exist for background, tabTextColor and cardBackgroundColor; alpha has none, so
     * getSkinAttr gives null.
     */
    @Test
    public void attributeHandlersComeFromBuiltInsAssetsAndMetaData() {
        ISkinAttrFactory attrs = SkinAttrFactory.getInstance();
        assertTrue(attrs.getSkinAttr("background") instanceof BackgroundAttr);
        assertTrue(attrs.getSkinAttr("tabTextColor") instanceof TabLayoutTabTextColor);
        assertTrue(attrs.getSkinAttr("cardBackgroundColor") instanceof CardViewColorBackgroundAttr);
        assertNull(attrs.getSkinAttr("alpha"));
    }

    @Test
    public void baseScreensCreateAndDestroyTheirSkin() {
        ActivityController<PlainActivity> plain = Robolectric.buildActivity(PlainActivity.class).setup();
        Skin skin = plain.get().getSkin();
        // Skin.getSkin finds the activity's own Skin, which sits in the change listeners while the
        // activity lives and is gone after destroy.
        assertSame(skin, Skin.getSkin(plain.get()));
        assertTrue(SkinConfigHolder.INSTANCE.getSkinChangeListeners().contains(skin));
        plain.destroy();
        assertFalse(SkinConfigHolder.INSTANCE.getSkinChangeListeners().contains(skin));

        CompatActivity activity = open();
        // The compat screen's Skin reports the activity's theme id, and that id is not zero.
        assertEquals(activity.getThemeId(), activity.getSkin().getThemeId());
        assertTrue(activity.getThemeId() != 0);
        BaseFragment fragment = new BaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // A base fragment uses the very same Skin object as its activity.
        assertSame(activity.getSkin(), fragment.getActivitySkin());

        // Wrapping the application gives a context that carries a Skin, but that Skin's menu
        // inflater is null.
        Skin wrapped = Skin.getSkin(Skin.wrap(app));
        assertNotNull(wrapped);
        assertNull(wrapped.createMenuInflater());
    }
}
