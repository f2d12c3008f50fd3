package de.evrodex.com

import android.widget.Toast
import de.evrodex.com.data.ShopsApi
import de.evrodex.com.model.Shop

suspend fun HomeFragmentViewModel.loadShopsData() {
        try {
            // A result that is not an ArrayList makes this cast throw, which the catch handles.
            shops.value = ShopsApi.fetchShops().shops as ArrayList<Shop>
        } catch (e: Exception) {
            // On any failure, show the error and publish an empty list
            Toast.makeText(appContext, e.localizedMessage, Toast.LENGTH_LONG).show()
            shops.value = arrayListOf()
        }
    }
