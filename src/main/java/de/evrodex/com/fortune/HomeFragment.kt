/*
 * Shows shops from ShopListViewModel in a two-column staggered grid, with search, a sort popup,
 * and loading and empty states. The view model's LiveData feeds ShopsObserver, which sorts each
 * new list by the order chosen here and pushes it into the ShopListAdapter; the sort popup
 * re-sorts the adapter's list in place. A local broadcast receiver handles the location, shop-load
 * and permission actions. It is registered in onCreate and removed in onDestroy. The companion
 * object exposes private state to those helper classes and holds the last created instance. The
 * view model is created in onCreateView, which must run before onViewCreated uses it.
 */
package de.evrodex.com.fortune

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import de.evrodex.com.R
import de.evrodex.com.ShopListViewModel
import de.evrodex.com.ViewIds
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.adapters.ShopListAdapter
import de.evrodex.com.binding.DownloadListBinding
import de.evrodex.com.data.PreferenceHelper
import de.evrodex.com.data.PreferenceStore
import de.evrodex.com.data.ShopComparator
import de.evrodex.com.data.SpacingItemDecoration
import de.evrodex.com.model.Shop
import java.util.Collections

class HomeFragment : Fragment(), PopupMenu.OnMenuItemClickListener {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    private lateinit var homeViewModel: ShopListViewModel
    private var inflater: LayoutInflater? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Shadows Fragment.getActivity. It is set in onAttach and used by setupShopList and by
     * getHostActivity.
     */
    private var activity: AppCompatActivity? = null
    private var adapter: ShopListAdapter? = null
    private var sortPopupMenu: PopupMenu? = null
    private var spacingDecoration: SpacingItemDecoration? = null
    /**
     * Written through setSearchQuery; setupShopList re-applies it to the new adapter when it is
     * not empty.
     */
    private var searchQuery: String = ""
    private var sortOrder = ShopComparator.SortOrder.SORT_BY_NAME
    /**
     * The menu item to mark as checked each time the sort popup is rebuilt; it changes together
     * with sortOrder.
     */
    private var sortMenuId = R.id.menu_action_sort_by_name_A_to_Z
    private val broadcastReceiver = ShopsBroadcastReceiver(this)


    /**
     * Lets ShopsObserver sort fresh data in the order picked in the popup.
     */
    fun getSortOrder(): ShopComparator.SortOrder {
        return sortOrder
    }



    /**
     * This runs after onViewCreated, so spacingDecoration already exists and is added here, and
     * this layout manager replaces the one setupShopList set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view?.findViewById<RecyclerView>(ViewIds.recyclerviewHome)?.setLayoutManager(layoutManager)
        if (spacingDecoration != null) {
            view?.findViewById<RecyclerView>(ViewIds.recyclerviewHome)?.addItemDecoration(spacingDecoration!!)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Static reference read through getInstance; each newly created fragment overwrites it.
        instance = this
        // onAttach normally sets activity before onCreate; this fills it from the host if it is
        // still null.
        if (activity == null) {
            activity = getActivity() as AppCompatActivity?
        }
        // Registered here and removed in onDestroy, so the receiver lives as long as the fragment
        // instance and spans any view rebuilds.
        val intentFilter = IntentFilter()
        intentFilter.addAction(getString(R.string.location_broadcast_action))
        intentFilter.addAction(getString(R.string.load_shops_action))
        intentFilter.addAction(getString(R.string.permission_not_granted_event_action))
        getActivity()?.applicationContext?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        this.inflater = inflater
        // fragment_home_layout binds to DownloadListBinding, which is what lets the view model be
        // set on the binding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_home_layout, container, false) as DownloadListBinding
        val root = binding.root
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives view
        // recreation and configuration changes.
        homeViewModel = ViewModelProviders.of(this).get(ShopListViewModel::class.java)
        binding.setViewModel(homeViewModel)
        binding.executePendingBindings()
        // The lifecycle owner lets the binding observe the view model's LiveData.
        binding.setLifecycleOwner(this)
        return root
    }


    override fun onDestroy() {
        super.onDestroy()
        getActivity()?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * Records the pick, then re-sorts the adapter's list in place and redraws. For example,
     * choosing hearts sets SORT_BY_HEARTS and sortMenuId, so the next popup opens with that item
     * checked.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_sort_desc_points_count -> {
                item.isChecked = true
                sortMenuId = R.id.menu_action_sort_desc_points_count
                sortOrder = ShopComparator.SortOrder.SORT_BY_POINTS
            }
            R.id.menu_action_sort_desc_hearts_count -> {
                item.isChecked = true
                sortMenuId = R.id.menu_action_sort_desc_hearts_count
                sortOrder = ShopComparator.SortOrder.SORT_BY_HEARTS
            }
            R.id.menu_action_sort_by_name_A_to_Z -> {
                item.isChecked = true
                sortMenuId = R.id.menu_action_sort_by_name_A_to_Z
                sortOrder = ShopComparator.SortOrder.SORT_BY_NAME
            }
        }
        // With no adapter or no list yet, only the choice is stored; setupShopList and
        // ShopsObserver apply it when they sort.
        if (adapter?.shops == null) {
            return true
        }
        Collections.sort(adapter?.shops, ShopComparator(sortOrder))
        adapter?.notifyDataSetChanged()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                // Anchors the popup on the toolbar's filter action view; a new popup is built on
                // every tap.
                val itemView = getActivity()?.findViewById<View>(R.id.action_filter) as View;
                sortPopupMenu = getActivity()?.let { PopupMenu(it, itemView) }
                sortPopupMenu?.inflate(R.menu.menu_home_action_filter)
                sortPopupMenu?.setOnMenuItemClickListener(this)
                sortPopupMenu?.show()
                // A freshly inflated menu has no check state, so the current choice is checked
                // again.
                val currentSelectedMenuItem = sortPopupMenu?.menu?.findItem(sortMenuId)
                currentSelectedMenuItem?.isChecked = true
                return true
            }
            else -> return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again with the next view.
        homeViewModel.shops.observe(viewLifecycleOwner, ShopsObserver(this))
        view.findViewById<SearchView>(ViewIds.searchView)?.clearFocus()
        view.findViewById<SearchView>(ViewIds.searchView)?.setOnQueryTextListener(SearchQueryListener(this))
        // Created before onActivityCreated, which adds it to the list.
        spacingDecoration = SpacingItemDecoration(16)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        setupShopList()
    }

    /**
     * Shows the progress view and reuses the empty text as a loading notice, then asks the view
     * model to refresh. ShopsObserver hides the progress view when a list arrives.
     */
    private fun showLoading() {
        view?.findViewById<LinearLayout>(ViewIds.downloadingProgressView)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.emptyText)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.emptyText)?.text = getString(R.string.text_loading_shops)
        homeViewModel.refreshShops()
    }


    /**
     * Builds a new adapter from the view model's current list and sorts that list in place. It
     * sets the title from the isOnProspectus preference and re-applies any search. Loading starts
     * only when a location source is on and a previous longitude is stored.
     */
    private fun setupShopList() {
        (activity as HomeActivity).navigationView.setCheckedItem(R.id.nav_home)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view?.findViewById<RecyclerView>(ViewIds.recyclerviewHome)?.setLayoutManager(layoutManager)
        adapter = ShopListAdapter(activity, homeViewModel.shops.value as List<Shop>?)
        // The same list value the adapter was just given is sorted in the current order before the
        // adapter is attached.
        val shops = homeViewModel.shops.value as MutableList<Shop>?
        Collections.sort(shops, ShopComparator(sortOrder))
        view?.findViewById<RecyclerView>(ViewIds.recyclerviewHome)?.setAdapter(adapter)
        val isOnProspectus = PreferenceHelper.getInstance().getValue(this.getString(R.string.isOnProspectus), false) as Boolean
        if (isOnProspectus) activity?.setTitle(resources.getString(R.string.angebote_finden))
        else activity?.setTitle(resources.getString(R.string.alle_shops))

        /*
         *  if search query not empty
         **/if (searchQuery.isNotEmpty()) {
            // Filtering goes through the adapter's Filter, so a query kept from before the view
            // was rebuilt still narrows the list.
            adapter?.filter?.filter(searchQuery)
            adapter?.notifyDataSetChanged()
        }
        // When neither device location nor the manual_location preference is on, no load is
        // started.
        if (!PreferenceStore.isDeviceLocationEnabled() && !(PreferenceHelper.getInstance().getValue(getString(R.string.manual_location), false) as Boolean)) {
            return
        }
        // A stored previous longitude counts as a known location; without it, nothing is loaded
        // here.
        val hasPreviousLocation = PreferenceHelper.getInstance().hasKey(getString(R.string.previous_longitude))
        if (hasPreviousLocation) {
            showLoading()
        }
    }

    /**
     * Static accessors let ShopsObserver and the listener and receiver classes that hold the
     * fragment read and set its private state.
     */
    companion object {


        private var instance: HomeFragment? = null

        fun getHostActivity(fragment: HomeFragment): AppCompatActivity? {
            return fragment.activity
        }

        fun getHomeViewModel(fragment: HomeFragment): ShopListViewModel {
            return fragment.homeViewModel
        }

        fun getAdapter(fragment: HomeFragment): ShopListAdapter? {
            return fragment.adapter
        }

        fun getSearchQuery(fragment: HomeFragment): String {
            return fragment.searchQuery
        }

        fun getLayoutManager(fragment: HomeFragment): StaggeredGridLayoutManager? {
            return fragment.layoutManager
        }


        /**
         * Gives classes outside the fragment a way to start showLoading.
         */
        fun startLoading(fragment: HomeFragment) {
            fragment.showLoading()
        }

        fun setAdapter(fragment: HomeFragment, shopAdapter: ShopListAdapter?) {
            fragment.adapter = shopAdapter
        }

        fun setSearchQuery(fragment: HomeFragment, query: String) {
            fragment.searchQuery = query
        }

        fun setLayoutManager(fragment: HomeFragment, manager: StaggeredGridLayoutManager?) {
            fragment.layoutManager = manager
        }

        /**
         * Returns the most recently created HomeFragment, or null before any onCreate has run.
         */
        fun getInstance(): HomeFragment? {
            return instance
        }
    }
}
