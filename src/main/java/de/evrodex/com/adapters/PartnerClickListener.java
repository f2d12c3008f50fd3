/*
 * Lets the user pick a partner only if its cost is within the kicks available; otherwise it shows
 * a short toast saying they lack kicks.
 */
package de.evrodex.com.adapters;

import android.view.View;
import android.widget.Toast;

class PartnerClickListener implements View.OnClickListener{

    final PartnerAdapter adapter;
    final int position;

    PartnerClickListener(PartnerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A cost equal to maxKicks passes, e.g. cost 50 with 50 kicks opens the partner.
        if(Integer.valueOf(adapter.partnerList.get(position).getCost())<= adapter.maxKicks)
            adapter.listener.onPartnerClicked(adapter.partnerList.get(position));
        else
            Toast.makeText(adapter.activity, "Du hast leider noch nicht genug Kicks für diesen Gutschein", Toast.LENGTH_SHORT).show();
    }

}
