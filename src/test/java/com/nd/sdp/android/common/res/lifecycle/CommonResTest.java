/*
 * Robolectric tests for the common resource module. They cover skin engine start-up and the
 * ordered lifecycle plugin chain run by CommonActivityLifeCycleMananger, plus the theme, font,
 * status bar, skin and divider work that chain applies to CommonBaseCompatActivity screens and
 * CommonBaseFragment fragments. Further tests cover partial skin packages loaded from
 * target/test-skin.apk, per-user font levels in FontPref, color lookups in CommonSkinUtils and
 * SkinLoaderResource, and CheckTextView. setUp initialises RememberHolder before each test.
 * tearDown restores the default locale and clears the font user, because tests change both of
 * these globals.
 */
package com.nd.sdp.android.common.res.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.view.SupportMenuInflater;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.sdp.android.common.res.util.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.button.CheckTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommonResTest {
    /**
     * The skin package must already exist at this path relative to the working directory, since
     * the skin tests load it from here.
     */
    static final String SKIN = new File("target/test-skin.apk").getAbsolutePath();
    /**
     * Static because Robolectric creates PartialScreen itself, so the test can only hand it a path
     * through a shared field read when the skin lifecycle asks for it.
     */
    static String sPartialPath;

    private Application app;
    private final Locale locale = Locale.getDefault();

    /**
     * The divider starts 50 px tall. Tests expect the divider plugin to shrink it to 1, which
     * shows the plugin ran. The one-element array hands the view back to the caller.
     */
    static View root(android.content.Context c, View[] divider) {
        FrameLayout root = new FrameLayout(c);
        divider[0] = new View(c);
        divider[0].setId(R.id.toolbar_divider);
        root.addView(divider[0], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50));
        return root;
    }

    public static class Screen extends CommonBaseCompatActivity {
        final View[] divider = new View[1];

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            setContentView(root(this, divider));
        }
    }

    /**
     * Through ISkinLifeCycleDelegate this screen supplies its own PartialSkinLifeCycle, whose skin
     * path is whatever sPartialPath holds when it is asked.
     */
    public static class PartialScreen extends Screen implements ISkinLifeCycleDelegate {
        final ISkinLifeCycle partial = new PartialSkinLifeCycle() {
            @Override
            protected String getActivitySkinPath() {
                return sPartialPath;
            }
        };

        @Override
        public ISkinLifeCycle getWrapperLifeCycle() {
            return partial;
        }
    }

    public static class Part extends CommonBaseFragment {
        final View[] divider = new View[1];

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return root(getContext(), divider);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RememberHolder.INSTANCE.init(app);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        FontPref.setUserId(null);
    }

    /**
     * Simple class names let the plugin order be compared as plain strings.
     */
    private static List<String> names(List<?> objects) {
        List<String> names = new ArrayList<>();
        for (Object o : objects) {
            names.add(o.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void componentStartsSkinEngineResourceManagerAndPlugins() {
        assertSame(app, SkinManager.getInstance().getSystemSkinContext().getBaseContext().getApplicationContext());
        assertTrue(CommonSkinUtils.getSkinManager() instanceof SkinLoaderResource);
        // The six plugins must be registered in exactly this order.
        assertEquals(Arrays.asList("SetThemeLifeCycle", "ThemeApplyLifeCycle", "StatusBarApplyLifeCycle",
                "RememberInitLifeCycle", "SkinLifeCycle", "DividerApplyLifeCycle"),
                names(CommonActivityLifeCycleMananger.INSTANCE.getActivityLifecycleCallbacks(app)));
    }

    @Test
    public void screenGetsThemeFontStatusBarSkinMenuAndDivider() {
        // With the China locale and font level 3 the title size resolves to 21 px. The skin
        // background stays white because no skin package is applied.
        Locale.setDefault(Locale.CHINA);
        FontPref.setFontStyleLevel(3);
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        TypedArray a = s.obtainStyledAttributes(new int[]{R.attr.colorPrimary, R.attr.commonFontSizeTitle});
        assertEquals(0xFF2196F3, a.getColor(0, 0));
        assertEquals(21, a.getDimensionPixelSize(1, 0));
        assertEquals(0xFF1565C0, s.getWindow().getStatusBarColor());
        assertEquals(0xFFFFFFFF, Skin.getSkin(s).getSkinResources().getColor(R.color.skin_test_bg));
        assertTrue(s.getMenuInflater().getClass().getName().startsWith(Skin.class.getName()));
        // The divider went from 50 px to 1 px, so the divider plugin ran on the activity.
        assertEquals(1, s.divider[0].getLayoutParams().height);
    }

    @Test
    public void pluginsAreCalledInLifecycleOrder() {
        final List<String> log = new ArrayList<>();
        // The proxy implements only ISkinLifeCycle, so this cast succeeds because ISkinLifeCycle
        // is an IActivityLifeCycle. For onThemeApplyComplete it logs the second argument, the
        // theme, and for onAttachBaseContext it returns its second argument so the context passes
        // through unchanged.
        IActivityLifeCycle recorder = (IActivityLifeCycle) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ISkinLifeCycle.class}, (p, m, a) -> {
                    log.add(m.getName().equals("onThemeApplyComplete") ? "complete" + a[1] : m.getName());
                    return m.getName().equals("onAttachBaseContext") ? a[1] : null;
                });
        List<IActivityLifeCycle> cycles = CommonActivityLifeCycleMananger.INSTANCE.getActivityLifecycleCallbacks(app);
        // The recorder is appended to the shared singleton list, and the finally block removes it
        // again so later tests see the original chain even if this one fails.
        cycles.add(recorder);
        try {
            ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
            c.pause().saveInstanceState(new Bundle()).stop().destroy();
        } finally {
            cycles.remove(cycles.size() - 1);
        }
        assertEquals(Arrays.asList("onAttachBaseContext", "onApplyTheme", "complete" + R.style.CommonBase_Theme,
                "onApplyThemeStyle", "onActivityCreated", "onActivityStarted", "onActivityPostCreated",
                "onActivityResumed", "onActivityPaused", "onActivitySaveInstanceState", "onActivityStopped",
                "onActivityDestroyed"), log);
    }

    @Test
    public void partialSkinScreenUsesItsOwnPackageElseTheSystemSkin() throws Exception {
        // loaded ahead, so the 30 ms wait never decides the result
        PartialSkinLifeCycle.loadResourceSyncAndCache(app, SKIN);
        // With the package loaded, the screen's skin overrides skin_test_bg to black, while a
        // color only the host defines falls back to the host's value.
        sPartialPath = SKIN;
        SkinContext skin = Skin.getSkin(Robolectric.buildActivity(PartialScreen.class).setup().get()).getSkinResources();
        assertEquals(0xFF000000, skin.getColor(R.color.skin_test_bg));
        assertEquals(0xFF123456, skin.getColor(R.color.skin_test_host_only));
        // A path with no package behind it leaves the screen on the system skin, whose background
        // is white.
        sPartialPath = SKIN + ".missing";
        skin = Skin.getSkin(Robolectric.buildActivity(PartialScreen.class).setup().get()).getSkinResources();
        assertEquals(0xFFFFFFFF, skin.getColor(R.color.skin_test_bg));
    }

    @Test
    public void fragmentRunsFragmentPlugins() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        Part part = new Part();
        // commitNow creates the fragment's view synchronously, so its divider can be checked right
        // away.
        s.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        assertEquals(1, part.divider[0].getLayoutParams().height);
    }

    @Test
    public void paramsMenuInjectorAndBack() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        s.putParams("k", 5);
        // getParam returns the stored value when the key exists and the given default otherwise.
        assertEquals(5, (int) s.getParam("k", 1));
        assertEquals("d", s.getParam("absent", "d"));
        final MenuInflater mine = new MenuInflater(s);
        s.replaceMenuInjector(a -> mine);
        assertSame(mine, s.getMenuInflater());
        // An injector that returns null restores the default SupportMenuInflater.
        s.replaceMenuInjector(a -> null);
        assertTrue(s.getMenuInflater() instanceof SupportMenuInflater);
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void fontLevelIsPerUserAndCappedAtLargeOutsideChina() {
        Locale.setDefault(Locale.US);
        FontPref.setUserId("u1");
        // Outside China the level is capped at 2, so 9 is stored as 2 under a key ending in the
        // user id.
        FontPref.setFontStyleLevel(9);
        assertEquals(2, FontPref.getMaxFontStyleLevel());
        assertEquals(2, FontPref.getFontStyleLevel());
        assertEquals(2, app.getSharedPreferences(app.getPackageName(), android.content.Context.MODE_PRIVATE).getInt("sdp_common_font_style_u1", -1));
        assertEquals("Large", FontPref.getFontStyleName(app.getResources()));
        // User u2 has no stored level, so the style falls back to Medium.
        FontPref.setUserId("u2");
        assertEquals(R.style.FontStyle_Medium, FontPref.getFontStyle());
        Locale.setDefault(Locale.CHINA);
        // In China the XXLarge style maps to level 4, and a theme inflated with it gives a title
        // size of 23 px.
        FontPref.setFontStyle(R.style.FontStyle_XXLarge);
        assertEquals(4, FontPref.getFontStyleLevel());
        TypedArray a = StyleUtils.getThemeInflater(app, R.style.CommonBase_Theme).getContext()
                .obtainStyledAttributes(new int[]{R.attr.commonFontSizeTitle});
        assertEquals(23, a.getDimensionPixelSize(0, 0));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void fiveStyleNamesInChinese() {
        // In Chinese there are five style names, and the one at index 3 is checked here.
        assertEquals(5, FontPref.getStyleResArray(app.getResources()).length);
        assertEquals("超大", FontPref.getStyleNameArray(app.getResources())[3]);
        assertEquals(19, FontPref.getSizeByLevel(app, R.style.FontStyle_Large, R.styleable.FontSize_commonFontSizeTitle));
    }

    @Test
    public void skinUtilsGiveSkinValueThenAppValue() throws Exception {
        // With no skin package, the lookup by id and the lookup by name both return the host's own
        // colors.
        assertEquals(0xFF123456, CommonSkinUtils.getColor(R.color.skin_test_host_only));
        assertEquals(0xFFFFFFFF, CommonSkinUtils.getColor(app, "skin_test_bg"));
        // A skin context is built straight from the cached resources of the package, bypassing any
        // activity.
        SkinContext skin = SkinContextFactory.getInstance().createByResources(app,
                PartialSkinLifeCycle.loadResourceSyncAndCache(app, SKIN), PackageUtils.getPackageName(app, SKIN));
        SkinLoaderResource resource = new SkinLoaderResource(skin);
        assertEquals(0xFF000000, resource.getColor("skin_test_bg"));
        assertEquals(0xFF123456, resource.getColor(R.color.skin_test_host_only));
        // An id the skin package also defines is remapped to the package's id, while a host-only
        // id comes back unchanged.
        assertFalse(R.color.skin_test_bg == resource.getResourceId(R.color.skin_test_bg));
        assertEquals(R.color.skin_test_host_only, resource.getResourceId(R.color.skin_test_host_only));
    }

    @Test
    public void checkTextViewSingleModeChecksMultiModeToggles() {
        // In single mode a second click does not uncheck the view, and the checked text color is
        // white.
        CheckTextView single = new CheckTextView(app);
        single.performClick();
        single.performClick();
        assertTrue(single.isChecked());
        assertEquals(0xFFFFFFFF, single.getCurrentTextColor());
        // In multi mode a view that starts checked toggles to unchecked on click. Disabling it
        // switches the text to the grey disabled color.
        CheckTextView multi = new CheckTextView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ndbtnMultiMode, "true").addAttribute(android.R.attr.checked, "true").build());
        multi.performClick();
        assertFalse(multi.isChecked());
        assertEquals(0xFF333333, multi.getCurrentTextColor());
        multi.setEnabled(false);
        assertEquals(0xFF9E9E9E, multi.getCurrentTextColor());
        multi.setText("A");
        multi.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        // One line of text measures 32 px tall under an AT_MOST 500 limit, while
        // getPerfectHeightByLines gives 54 for two lines.
        assertEquals(32, multi.getMeasuredHeight());
        assertEquals(54, CheckTextView.getPerfectHeightByLines(app, 2));
    }
}
