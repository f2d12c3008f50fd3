package de.evrodex.com.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import de.evrodex.com.R;
import de.evrodex.com.adapters.SplashPagerAdapter;

/**
 * The intro pages. Started from the splash screen on the first launch, and from the drawer with
 * "isFromHome" set to true.
 */
public class SliderActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);

        ViewPager viewPager = (ViewPager) findViewById(R.id.splashscreen_pager);
        viewPager.setAdapter(new SplashPagerAdapter(getSupportFragmentManager()));

        Button skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
    }

    /**
     * From the drawer, HomeActivity is still below, so the slider only closes. Otherwise it goes
     * on to HomeActivity.
     */
    @Override
    public void onClick(View v) {
        if (!getIntent().getBooleanExtra("isFromHome", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
