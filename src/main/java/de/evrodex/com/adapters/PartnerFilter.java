/*
 * Filters the partner adapter by a query, matching it case-insensitively against each partner's
 * name or title. The first run saves the adapter's current list as the full set, and later runs
 * search that saved set. Results replace the adapter's visible list.
 */
package de.evrodex.com.adapters;

import android.widget.Filter;

import de.evrodex.com.model.Partner;

import java.util.ArrayList;
import java.util.List;

class PartnerFilter extends Filter {

    final PartnerAdapter adapter;

    PartnerFilter(PartnerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {

        final FilterResults oReturn = new FilterResults();
        final List<Partner> results = new ArrayList<>();
        // Once set, partners stays the full source, so later queries never narrow an earlier
        // result further.
        if (adapter.partners == null)
            adapter.partners = adapter.partnerList;
        // A null query returns the whole set, while an empty one keeps every partner with a
        // non-null name or title, since contains("") is true.
        if (charSequence != null) {
            if (adapter.partners != null && adapter.partners.size() > 0) {
                for (final Partner partner : adapter.partners)
                    if ((partner.getName() != null && partner.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) || (partner.getTitle() != null && partner.getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())))
                        results.add(partner);
            }
            oReturn.values = results;
        }else{
            oReturn.values = adapter.partners;
        }
        return oReturn;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The visible list now points at the result, which for a null query is the saved full list
        // itself.
        adapter.partnerList = (List<Partner>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
