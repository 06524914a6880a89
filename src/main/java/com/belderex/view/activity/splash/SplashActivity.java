/*
 * Launch screen that shows either a one-time guide pager or a timed splash image, then opens
 * MainActivity. On first run, onCreate hides the image and sets up the pager. The pager's button
 * records that the guide was seen and then leaves. Otherwise onCreate hides the pager and button,
 * and initUI leaves after three seconds. Both exits finish this activity, so MainActivity replaces
 * it.
 */
package com.belderex.view.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.adapter.SplashAdapter;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.utils.wxutil.SPUtil;

/**
 * Description 启动页
 */

public class SplashActivity extends BaseActivity implements IPager {


    @Bind(R.id.splash_img)
    ImageView mSpalsh;
    @Bind(R.id.splash_viewpager)
    ViewPager mPager;
    @Bind(R.id.button5)
    Button mBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleView();
        setContentView(R.layout.activity_splash);
        // 首次运行
        if (SPUtil.isFirstLogin()) {
            mSpalsh.setVisibility(View.GONE);
            initViewPager();

        } else {
            mPager.setVisibility(View.GONE);
            mBtn.setVisibility(View.GONE);

            // Only the returning-user branch starts the timer; first-run users leave only through
            // the button.
            initUI();
        }


    }

    public void initUI() {
        // The runnable is posted on the image view and runs on the main thread 3000 ms later.
        // finish() closes the splash so it is not left behind MainActivity.
        mSpalsh.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 3000);

    }

    private void initViewPager() {
        // The first-run flag is cleared only on this tap, so leaving the guide any other way shows
        // it again on the next launch.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改为非第一次
                SPUtil.setIsFirst(false);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });

        // Keeps up to three pages on each side of the current one alive, instead of the default of
        // one.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(getAdapter());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // On page index 2 the button becomes INVISIBLE, so it keeps its space. Every other
                // index shows it again, so swiping back from that page restores it.
                if (i == 2) {
                    mBtn.setVisibility(View.INVISIBLE);
                } else {
                    mBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public ViewPager.PageTransformer getTransformer() {
        return null;
    }

    @Override
    public FragmentStatePagerAdapter getAdapter() {
        // Each call builds a new SplashAdapter on the support fragment manager; initViewPager
        // calls it once.
        return new SplashAdapter(getSupportFragmentManager());
    }


}
