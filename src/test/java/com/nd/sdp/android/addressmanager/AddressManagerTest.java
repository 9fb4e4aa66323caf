/*
 * Robolectric tests for the address manager module. They check DeleteDialog's texts, window size,
 * back-key behaviour and button callbacks, then that the ToConfig constants point at the component
 * and a Toolbar layout, and that the host creates the component. JUnit makes a new instance for
 * each test, so activity and clicked start fresh every time.
 */
package com.nd.sdp.android.addressmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.addressmanager.config.ToConfig;
import com.nd.sdp.android.addressmanager.view.DeleteDialog;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String clicked = "";
    /**
     * Each callback appends to clicked, so the sequence of calls across both dialogs reads as
     * "rightleft".
     */
    private final DeleteDialog.OnDialogListener listener = new DeleteDialog.OnDialogListener() {
        @Override
        public void OnLeftClick() {
            clicked += "left";
        }

        @Override
        public void OnRightClick() {
            clicked += "right";
        }
    };

    @Test
    public void dialogShowsTextsAndEachButtonClosesThenCalls() {
        DeleteDialog dialog = DeleteDialogExample.askDelete(activity, listener);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.dialog_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Delete this address?", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        Button right = dialog.findViewById(R.id.dialog_rightBtn);
        assertEquals("Delete", right.getText().toString());
        // The window is 4/5 of the screen width wide and half the screen width tall, using integer
        // division; a width of 1080 gives 864 by 540.
        int width = DeleteDialog.getScreenWidth(activity);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals(width * 4 / 5, lp.width);
        assertEquals(width / 2, lp.height);
        dialog.onBackPressed(); // not cancellable
        assertTrue(dialog.isShowing());
        // After the click the dialog is dismissed and only the right-button callback has run.
        right.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("right", clicked);

        // An empty title hides the title view, and a null left label falls back to the platform's
        // cancel string.
        dialog = new DeleteDialog(activity, listener).setTitle("").setLeftBtnText(null);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title).getVisibility());
        Button left = dialog.findViewById(R.id.dialog_leftBtn);
        assertEquals(activity.getString(android.R.string.cancel), left.getText().toString());
        left.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("rightleft", clicked);
    }

    @Test
    public void configNamesTheComponentAndAToolbarLayout() {
        // The component URL is simply the component's class name.
        assertEquals(AddressManageComponent.class.getName(), ToConfig.COMPONENT_URL);
        assertTrue(LayoutInflater.from(activity).inflate(ToConfig.TITLE_BAR_ID, null) instanceof Toolbar);
    }

    @Test
    public void hostStartsTheComponent() {
        // The host has already created the component under this id; the test never constructs it
        // itself.
        assertTrue(AppFactory.instance().getComponent("com.nd.social.component.address-manage") instanceof AddressManageComponent);
    }
}
