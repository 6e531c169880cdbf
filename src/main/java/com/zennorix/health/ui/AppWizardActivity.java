/*
 * Shows the guide pages in an auto-scrolling banner and decides where the skip button leads. When
 * opened from the home banner, skipping just closes the screen. Otherwise skipping runs
 * first-start setup once, then opens AppStart.
 */
package com.zennorix.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.AppStart;
import com.zennorix.health.widget.banner.BannerConfig;
import com.zennorix.health.widget.banner.SimpleWizardBanner;
import com.topstcn.core.services.startup.StartupHelper;

/**
 * 功能引导页
 */
public class AppWizardActivity extends Activity {

    /**
     * Holds the activity so the anonymous skip listener below can start AppStart from it.
     */
    private Context context = this;

    private boolean fromBannerHome;
    private Class<? extends ViewPager.PageTransformer> pageTransformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wizard);
        fromBannerHome = getIntent().getBooleanExtra("isFromBannerHome", false);
        int position = getIntent().getIntExtra("position", -1);

        // position indexes BannerConfig.TRANSFORMERS, so 2 selects TRANSFORMERS[2]; it must be a
        // valid index. The default -1 passes null as the transformer class.
        pageTransformer = position != -1 ? BannerConfig.TRANSFORMERS[position] : null;
        setupBanner();
    }

    private void setupBanner(){
        SimpleWizardBanner banner=(SimpleWizardBanner)findViewById(R.id.wizard);

        banner
                .setIndicatorWidth(6)
                .setIndicatorHeight(6)
                .setIndicatorGap(12)
                .setIndicatorCornerRadius(3.5f)
                .setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class)
                .setTransformerClass(pageTransformer)//设置切换动画
                .barPadding(0,10,0,10)
                .setSource(BannerConfig.getWizardSource())
                .startScroll();

        banner.setOnJumpClickL(new SimpleWizardBanner.OnJumpClickListener() {
            @Override
            public void onJumpClick() {
                if (fromBannerHome) {
                    finish();
                } else {
                    // The flag is cleared right after the setup call, so a later skip on this path
                    // does not repeat it.
                    if(AppContext.isFirstStart()){
                        StartupHelper.onFirstStart(AppContext.getInstance());
                        AppContext.setFirstStart(false);
                    }
                    Intent intent = new Intent(context, AppStart.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

}
