/*
 * ViewModel that holds the list of shops as LiveData for observers. The list starts empty at
 * construction. refreshShops launches GetShopsCoroutine in the view model's scope on the main
 * dispatcher, and that scope is cancelled when the view model is cleared.
 */
package de.evrodex.com;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import de.evrodex.com.model.Shop;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ShopListViewModel extends AndroidViewModel {

    private final Application appContext;

    private MutableLiveData<ArrayList<Shop>> shops;

    public ShopListViewModel(Application context) {
        super(context);
        appContext = context;
        shops = new MutableLiveData<>();
        // setValue must run on the main thread. Observers see an empty list, never null, before
        // any refresh.
        shops.setValue(new ArrayList<Shop>());
    }

    public final Application getAppContext() {
        return appContext;
    }


    public final MutableLiveData<ArrayList<Shop>> getShops() {
        return shops;
    }

    public final void refreshShops() {
        // Each call starts a new coroutine and earlier ones are not cancelled here, so refreshes
        // can overlap.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new GetShopsCoroutine(this));
    }
}
