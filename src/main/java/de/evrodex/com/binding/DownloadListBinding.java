/*
 * Declares the view references for a list screen: a progress bar inside its own container, an
 * empty-state text, a RecyclerView and a SearchView, plus a slot for a ShopListViewModel. A
 * subclass locates the views, passes them into the constructor to be kept in final fields, and
 * implements setViewModel.
 */
package de.evrodex.com.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.evrodex.com.ShopListViewModel;

public abstract class DownloadListBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setViewModel. The field is protected so only this class and its
     * subclasses can set it.
     */
    protected ShopListViewModel viewModel;
    public final ProgressBar downloadingProgress;
    public final LinearLayout downloadingProgressView;
    public final TextView emptyText;
    public final RecyclerView recyclerviewHome;
    public final SearchView searchView;

    /**
     * The views arrive in this fixed parameter order, and the subclass casts each one out of its
     * mapped array.
     */
    protected DownloadListBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar downloadingProgress, LinearLayout downloadingProgressView, TextView emptyText, RecyclerView recyclerviewHome, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadingProgress = downloadingProgress;
        this.downloadingProgressView = downloadingProgressView;
        this.emptyText = emptyText;
        this.recyclerviewHome = recyclerviewHome;
        this.searchView = searchView;
    }

    public abstract void setViewModel(de.evrodex.com.ShopListViewModel viewModel);

}
