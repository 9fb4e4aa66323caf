/*
 * Shows a title bar above the header card fragment; the activity adds that fragment itself, only
 * on its first creation.
 */
package com.nd.pbl.pblcomponent.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;

/**
 * The own home card: a title bar over the header card.
 */
public class PblMeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starapp_life_activity_home);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second header card.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.starapp_life_home_content, new LifeHomeHeadFragment()).commit();
        }
    }

    /**
     * The cast expects the layout's title view to be a TitleView.
     */
    public TitleView getTitleView() {
        return (TitleView) findViewById(R.id.starapp_life_home_title);
    }
}
