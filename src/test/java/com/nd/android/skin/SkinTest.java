package com.nd.android.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttrFactory;
import com.nd.android.skin.attr.impl.CardViewColorBackgroundAttr;
import com.nd.android.skin.attr.impl.TabLayoutTabTextColor;
import com.nd.android.skin.base.BaseActivity;
import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.compat.SkinSearchAutoComplete;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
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
    static final String SKIN = new File("target/test-skin.apk").getAbsolutePath();
    static final int WHITE = 0xFFFFFFFF, BLUE = 0xFF0000FF, BLACK = 0xFF000000, YELLOW = 0xFFFFFF00;

    private Application app;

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
            getMenuInflater().inflate(R.menu.skin_test_menu, m);
            return true;
        }
    }

    public static class PlainActivity extends BaseActivity {
    }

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
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        SkinConfigHolder.INSTANCE.getSkinChangeListeners().clear();
        Skin.sInitStatus = Skin.InitStatus.INIT;
        app = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(app, new SkinConfig());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
        SkinManager.getInstance().setAppLocale(null);
    }

    private String change(String path) {
        Events events = new Events();
        SkinManager.getInstance().changeSkin(app, path, events);
        shadowOf(Looper.getMainLooper()).idle();
        return events.log.toString();
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void changeSkinReskinsOpenScreensAndGoesBack() {
        CompatActivity activity = Robolectric.buildActivity(CompatActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.skin_test_text);
        TextView styled = activity.findViewById(R.id.skin_test_styled);
        assertEquals(WHITE, background(text));
        assertEquals(BLUE, text.getCurrentTextColor());

        assertEquals("start success", change(SKIN));
        assertEquals(BLACK, background(text));
        assertEquals(YELLOW, text.getCurrentTextColor());
        assertEquals(YELLOW, styled.getCurrentTextColor());
        assertFalse(SkinManager.getInstance().isDefaultSkin(app));
        assertEquals(SKIN, SkinManager.getInstance().getCustomSkin(app));

        assertEquals("start success", change(""));
        assertEquals(WHITE, background(text));
        assertEquals(BLUE, styled.getCurrentTextColor());
        assertTrue(SkinManager.getInstance().isDefaultSkin());
    }
}
