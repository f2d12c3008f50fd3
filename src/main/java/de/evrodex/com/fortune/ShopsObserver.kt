/*
 * Applies each new shop list from the view model to HomeFragment's screen. A null list is ignored,
 * and the progress view stays as it was. Any other list hides the progress view. An empty list
 * shows the empty-list text. A non-empty list is handed to HomeActivity, marked with favorites
 * from shared preferences, sorted by the fragment's sort order and pushed into the adapter.
 */
package de.evrodex.com.fortune

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import de.evrodex.com.R
import de.evrodex.com.ViewIds
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.data.ShopComparator
import de.evrodex.com.model.Shop
import java.util.Collections

class ShopsObserver(private val homeFragment: HomeFragment) : Observer<ArrayList<Shop>> {
    override fun onChanged(shops: ArrayList<Shop>?) {
        if (shops != null) {
            (homeFragment.view?.findViewById<LinearLayout>(ViewIds.downloadingProgressView))?.visibility = View.GONE
            if (shops.size > 0) {
                homeFragment.view?.findViewById<TextView>(ViewIds.emptyText)?.visibility = View.GONE
                (HomeFragment.getHostActivity(homeFragment) as HomeActivity).setShops(shops)
                val sharedPreferences = homeFragment.activity?.getSharedPreferences(homeFragment.getString(R.string.preferences), Context.MODE_PRIVATE)
                for (fetchedShop in shops) {
                    if (sharedPreferences != null) {
                        // Favorites are stored as booleans keyed by shop id; a shop is marked only
                        // when its key is present and true.
                        if (sharedPreferences.contains(fetchedShop.id) && sharedPreferences.getBoolean(fetchedShop.id, false)) {
                            // This only sets the flag; a shop without a true key keeps whatever
                            // favorite value it already had.
                            fetchedShop.setFav(1)
                        }
                    }
                }
                // Shown in the order the sort popup has in effect, as setupShopList does.
                Collections.sort(shops, ShopComparator(homeFragment.getSortOrder()))
                // If the adapter is still null, the list reaches only HomeActivity and the grid is
                // not updated.
                HomeFragment.getAdapter(homeFragment)?.setShops(shops)
                HomeFragment.getAdapter(homeFragment)?.notifyDataSetChanged()
            } else {
                homeFragment.view?.findViewById<TextView>(ViewIds.emptyText)?.visibility = View.VISIBLE
                homeFragment.view?.findViewById<TextView>(ViewIds.emptyText)?.text = homeFragment.getString(R.string.empty_list)
            }
        }
    }
}
