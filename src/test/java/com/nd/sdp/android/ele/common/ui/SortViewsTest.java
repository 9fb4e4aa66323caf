/*
 * Robolectric tests that inflate the example layout into a bare activity, look up each sort view
 * by id and drive it with taps. Every view gets the same listener, which appends each reported
 * SortResult to a list, so tests read what was fired and in what order. The pick helper opens a
 * view's popup list, checks that one row's text fits its width, taps that row and checks that the
 * popup closed. Tests then compare the view's checked state, label text, colour and result with
 * what the listener recorded.
 */
package com.nd.sdp.android.ele.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.sortfilter.R;
import com.nd.sdp.android.ele.common.ui.common.OnSortChangedListener;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sort.view.AbsSortView;
import com.nd.sdp.android.ele.common.ui.sort.view.ComboSortView;
import com.nd.sdp.android.ele.common.ui.sort.view.DropDownSortView;
import com.nd.sdp.android.ele.common.ui.sort.view.SingleSortView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Runs the sort views of the example layout as a screen holds them. */
@RunWith(RobolectricTestRunner.class)
public class SortViewsTest {
    /**
     * Filled in setUp before each test, so every lookup goes through the inflated example layout.
     */
    private Activity activity;
    /**
     * JUnit makes a new test object for each test, so this list starts empty every time and index
     * 0 is the first change a test causes.
     */
    private final List<SortResult> results = new ArrayList<>();
    /**
     * Fails the running test if any change reaches it flagged as not made by the user.
     */
    private final OnSortChangedListener listener = new OnSortChangedListener() {
        @Override
        public void onSortChanged(AbsSortView<?> view, SortResult result, boolean isUserChecked) {
            assertTrue(isUserChecked);
            results.add(result);
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before the layout is set.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ele_sort_filter_example);
        // Runs the work posted to the main looper so the views are laid out before a test queries
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The generic return lets callers assign straight to SingleSortView and the like; an id of
     * another view type fails with a ClassCastException at that assignment.
     */
    private <V extends AbsSortView<?>> V view(int id) {
        V view = activity.findViewById(id);
        view.addSortChangedListener(listener);
        return view;
    }

    /** Taps the view, then the given row of the list it opened; gives the row's text, which shows whole. */
    private String pick(AbsSortView<?> view, int row) {
        view.performClick();
        // Takes the popup most recently shown in the application, which is the one the click above
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Builds a fresh row view from the adapter rather than reading the shown one, then takes
        // its text child.
        TextView tv = list.getAdapter().getView(row, null, list).findViewById(R.id.tv);
        // UNSPECIFIED lets the text lay out at its natural width, so the next check can compare
        // its first line with the layout width.
        tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(tv.getLayout().getLineWidth(0) <= tv.getLayout().getWidth());
        (view instanceof DropDownSortView ? (android.view.View) tv.getParent() : tv).performClick();
        // Tapping a row must also close the popup list.
        assertFalse(popup.isShowing());
        return tv.getText().toString();
    }

    @Test
    public void singleTapChecksAndFiresOnce() {
        SingleSortView single = view(R.id.sort_newest);
        // The label is the view's first child, and its colour follows the checked state.
        TextView label = (TextView) single.getChildAt(0);
        assertEquals("Newest", label.getText().toString());
        single.performClick();
        assertEquals(1, results.size());
        assertEquals("order", results.get(0).getKey());
        assertEquals("newest", results.get(0).getValue());
        assertTrue(single.isChecked());
        assertEquals(single.getTextColorChecked(), label.getCurrentTextColor());
        single.performClick(); // a checked view fires nothing
        assertEquals(1, results.size());
        single.reset();
        assertFalse(single.isChecked());
        assertEquals(single.getTextColorNormal(), label.getCurrentTextColor());
    }

    @Test
    public void comboPickShowsTitleAndResetClears() {
        ComboSortView combo = view(R.id.sort_price);
        TextView label = (TextView) combo.getChildAt(0);
        assertEquals("Price", label.getText().toString());
        // The row text differs from the title the label shows afterwards: row 1 reads "Price: high
        // to low" but the label becomes "Dearest".
        assertEquals("Price: high to low", pick(combo, 1));
        assertEquals("price_desc", results.get(0).getValue());
        assertEquals("order", results.get(0).getKey());
        assertTrue(combo.isChecked());
        assertEquals("Dearest", label.getText().toString());
        combo.reset();
        assertFalse(combo.isChecked());
        // reset clears the result to null as well as the checked state.
        assertNull(combo.getResult());
        assertEquals("Price", label.getText().toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dropDownSwitchItemFlipsWhenChosenAgain() {
        DropDownSortView menu = view(R.id.sort_menu);
        assertEquals("Time", pick(menu, 0));
        assertTrue(results.get(0).isSwitch());
        // A switch item chosen for the first time reports down; choosing row 0 again at 118
        // reports up for the same value.
        assertFalse(results.get(0).isUp());
        pick(menu, 0);
        assertEquals("time", results.get(1).getValue());
        assertTrue(results.get(1).isUp());
        assertEquals("Popular", pick(menu, 1));
        assertEquals("hot", results.get(2).getValue());
        // Row 1 is a plain item, so it reports no switch.
        assertFalse(results.get(2).isSwitch());
        // Unchecking the menu clears its result.
        menu.setChecked(false);
        assertNull(menu.getResult());
        // a new icon shows at once
        menu.setDrawble(R.drawable.ele_sort_filter_cmp_filter_up);
        // Constant states are compared because each getDrawable call gives a new Drawable; index 2
        // of getCompoundDrawables is the right-hand drawable in left, top, right, bottom order.
        assertSame(activity.getResources().getDrawable(R.drawable.ele_sort_filter_cmp_filter_up).getConstantState(),
                ((TextView) menu.getChildAt(0)).getCompoundDrawables()[2].getConstantState());
        // values given without their texts still make rows
        DropDownSortView valuesOnly = new DropDownSortView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ndsfValueList, "@array/ele_sort_filter_example_menu_values").build());
        // With only a value list given, one condition is made for each of its two values.
        assertEquals(2, valuesOnly.getCondition().size());
    }
}
