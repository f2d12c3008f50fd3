package de.evrodex.com.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.evrodex.com.R;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.WebViewFragment;
import de.evrodex.com.model.Shop;

/**
 * Shows the tapped shop's page. Started by ShopClickListener for request code 222, on which
 * HomeActivity reloads the shops.
 */
public class WebViewActivity extends AppCompatActivity {

    private Shop shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        shop = getIntent().getParcelableExtra("item");

        // A shop with coin seconds shows its kick coin after that many seconds.
        WebViewFragment.show(getSupportFragmentManager(), shop.getName(), shop.getLink(),
                shop.getShoppromoCoinSeconds());
    }

    /**
     * Collects the kick of the shop's promo slot, as a brochure's kick is collected.
     */
    public void collectCoin(WebViewFragment.WebViewListener listener) {
        ApiHelper.updateKickEarned(getApplicationContext(), PreferenceStore.getDeviceUserId(),
                shop.getShoppromoSlotId(), new WebViewCallback(this, listener));
    }
}
