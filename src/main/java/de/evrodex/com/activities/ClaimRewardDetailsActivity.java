/*
 * Reads a Partner from the intent's "object" extra and fills in its name, title and cost. The
 * redeem button sends a claim through ApiHelper.claimReward. The activity is both the click
 * listener and the result listener for that claim.
 */
package de.evrodex.com.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.evrodex.com.R;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.listeners.RequestResultListener;
import de.evrodex.com.model.Partner;

import java.util.UUID;

/**
 * Shows a partner voucher and claims it. Started by ClaimRewardNavigator for request code 1001;
 * AccountBalanceFragment reloads the partners and the balance on return.
 */
public class ClaimRewardDetailsActivity extends AppCompatActivity
        implements View.OnClickListener, RequestResultListener {

    private Partner partner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_reward_details);

        // The starter must put a Partner under "object", because the next lines read it directly.
        partner = getIntent().getParcelableExtra("object");

        ((TextView) findViewById(R.id.tvName)).setText(partner.getName());
        ((TextView) findViewById(R.id.tvPartnerDesc)).setText(partner.getTitle());
        ((TextView) findViewById(R.id.tvPartnerCost)).setText(partner.getCost() + " Kicks");

        findViewById(R.id.btn_reedem).setOnClickListener(this);
    }

    /**
     * Each claim gets its own transaction id.
     */
    @Override
    public void onClick(View v) {
        ApiHelper.claimReward(getApplicationContext(), PreferenceStore.getDeviceUserId(),
                UUID.randomUUID().toString(), partner.getId(), this);
    }

    @Override
    public void onSuccess() {
        // The result is set before finish so the caller sees RESULT_OK in its activity result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String message) {
        // On error the screen stays open, so the user can tap redeem again; that retry sends a new
        // transaction id.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
