/*
 * Hosts four fragments in a ViewPager and lets four tab layouts switch between them. Each tab
 * carries its index as a view tag, and one shared listener moves the selected state and the page.
 * A result for request code 1 hands its "uri" extra to the recorder fragment to play and then
 * record. Back first asks that fragment to leave full screen. hideGroup lets callers show or hide
 * the tab bar.
 */
package com.example.administrator.kuruibao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.kuruibao.fragment.DetectionFragment;
import com.example.administrator.kuruibao.fragment.MapFragment;
import com.example.administrator.kuruibao.fragment.RecorderFragment;
import com.example.administrator.kuruibao.fragment.TrackFragment;
import com.example.administrator.kuruibao.text.MyFragmentPagerAdapter;
import com.example.administrator.kuruibao.utils.ZLog;

public class MainActivity extends FragmentActivity {

    private LinearLayout wifi, map, track, group;
    private ImageView personal_center;

    private ViewPager vp;
    /**
     * Kept apart from the fragments array so onBackPressed can check its full-screen flag without
     * a cast.
     */
    private RecorderFragment mRecorderFragment;

    /**
     * Request code that onActivityResult accepts; results for any other code are ignored.
     */
    private static final int WIFI_RECORDER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wifi = (LinearLayout) findViewById(R.id.main_ll_wifi);
        map = (LinearLayout) findViewById(R.id.main_ll_map);
        track = (LinearLayout) findViewById(R.id.main_ll_track);
        group = (LinearLayout) findViewById(R.id.main_group);
        vp = (ViewPager) findViewById(R.id.main_vp);
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifi.setVisibility(View.INVISIBLE);
            }
        });
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.setVisibility(View.INVISIBLE);
            }
        });
        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track.setVisibility(View.INVISIBLE);
            }
        });

        initview();
    }

    /**
     * Sizes the tab, id and fragment arrays; all three must keep this length and the same order.
     */
    private int LEN = 4;
    //默认显示第一张
    private int idx = -1;
    LinearLayout[] main_tab_ivs = new LinearLayout[LEN];
    /**
     * Tab order matches page order: detection, map, track, then the wifi tab, which opens the
     * recorder page at index 3.
     */
    int[] ig_ids = {R.id.main_ll_detection, R.id.main_ll_map, R.id.main_ll_track, R.id.main_ll_wifi};
    Fragment[] fragments = new Fragment[LEN];

    private void initview() {
        fragments[0] = new DetectionFragment();
        fragments[1] = new MapFragment();
        fragments[2] = new TrackFragment();
        // The recorder is stored both as page 3 and in mRecorderFragment, so later code can reach
        // the same instance either way.
        fragments[3] = mRecorderFragment = new RecorderFragment();
        for (int i = 0; i < LEN; i++) {
            main_tab_ivs[i] = (LinearLayout) findViewById(ig_ids[i]);
            main_tab_ivs[i].setOnClickListener(tab_iv_listener);
            // The loop index stored as tag is what the shared listener reads back to pick a page.
            main_tab_ivs[i].setTag(i);
        }
        main_tab_ivs[0].setSelected(true);
        vp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps one page on each side of the current page attached.
        vp.setOffscreenPageLimit(1);
    }


    View.OnClickListener tab_iv_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag was stored as an int in initview, so the cast unboxes it back to the tab
            // index.
            int i = (int) view.getTag();
            // On the first click idx is still -1, so tab 0, selected at start-up, is cleared.
            // Example: clicking the track tab first clears tab 0, selects tab 2 and sets idx to 2.
            if (idx != -1) {
                main_tab_ivs[idx].setSelected(false);
            } else {
                main_tab_ivs[0].setSelected(false);
            }
            main_tab_ivs[i].setSelected(true);
            idx = i;
            switch (i) {
                case 0:
                    // Passing false jumps to the page without the sliding animation.
                    vp.setCurrentItem(0, false);
                    break;
                case 1:
                    vp.setCurrentItem(1, false);
                    break;
                case 2:
                    vp.setCurrentItem(2, false);
                    break;
                case 3:
                    vp.setCurrentItem(3, false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZLog.showPost("A------Uri");
        if (requestCode != WIFI_RECORDER) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Without the recorder page there is nothing to hand the result to.
        if (fragments[3] == null) {
            return;
        }
        if (data != null) {
            // The "uri" extra may be absent; whatever getStringExtra returns is passed to play
            // unchanged.
            String uri = data.getStringExtra("uri");
            RecorderFragment fragment = (RecorderFragment) fragments[3];
            // Playback is started before recording is called on the same fragment.
            fragment.play(uri);
            fragment.record();
        }
    }

    private void showFragment(int i) {
    }


    public Fragment createFragment(int idx) {
        return null;
    }

    /**
     * Expects one of View's visibility constants such as View.GONE, and applies it to the whole
     * tab bar group.
     */
    public void hideGroup(int visibility) {
        group.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        if (mRecorderFragment != null) {
            // While the recorder is full screen, Back calls fullScreen() on it instead of leaving
            // the activity.
            if (mRecorderFragment.isFullScreen) {
                mRecorderFragment.fullScreen();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
