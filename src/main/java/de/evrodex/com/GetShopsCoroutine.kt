package de.evrodex.com

import android.widget.Toast
import de.evrodex.com.data.ShopsApi
import de.evrodex.com.model.Shop
import kotlinx.coroutines.CoroutineScope

// The block ShopListViewModel.refreshShops launches.
class GetShopsCoroutine(private val viewModel: ShopListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadShopsData()
}

suspend fun ShopListViewModel.loadShopsData() {
        try {
            // A result that is not an ArrayList makes this cast throw, which the catch handles.
            // ShopsApi.Companion names both a Java field and a nested class, and Kotlin reads the name as the class,
            // so the field is taken through its reference.
            shops.value = (ShopsApi::Companion).get().fetchShops().shops as ArrayList<Shop>
        } catch (e: Exception) {
            // On any failure, show the error and publish an empty list
            Toast.makeText(appContext, e.localizedMessage, Toast.LENGTH_LONG).show()
            shops.value = arrayListOf()
        }
    }
