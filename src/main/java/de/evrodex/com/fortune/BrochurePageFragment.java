/*
 * Shows one brochure page as a zoomable image loaded through Fresco, with a coin button for
 * collecting a reward. newInstance sets the page index and visibility before the view exists;
 * onCreateView then builds the image hierarchy, picks the coin button's visibility and loads the
 * page image. The page data and coin state come from the hosting activity, which every path here
 * casts to BrochuresDetailActivity, so the fragment only works inside that activity. Coin
 * collection runs as an RxJava chain through BrochureSubscribeEmitter, PageCoinCallback and
 * PageCoinObserver, which share the collected, progressDialog and coinButton fields.
 */
package de.evrodex.com.fortune;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import de.evrodex.com.R;
import de.evrodex.com.activities.BrochuresDetailActivity;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.listeners.MarkerListener;
import de.evrodex.com.model.Brochures.Image;
import de.evrodex.com.samples.zoomable.ZoomableDraweeView;

public class BrochurePageFragment extends Fragment implements MarkerListener {



    /**
     * Index into the activity's page list; it stays 0 unless setPageIndex or newInstance sets it.
     */
    private int pageIndex;
    /**
     * Read only in onCreateView, so a change after the view exists does not affect the coin button
     * until the view is rebuilt.
     */
    boolean visibleToUser;
    private ProgressBar imageProgress;
    private com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder;
    private com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy;
    private ZoomableDraweeView zoomView;
    /**
     * Package-visible for PageCoinObserver, which dismisses it only when it is not null.
     */
    ProgressDialog progressDialog;
    /**
     * Package-visible so PageCoinObserver can hide it once a collection succeeds.
     */
    ImageView coinButton;
    /**
     * Starts false. PageCoinCallback sets it once collectCoin reports back, and
     * PageCoinObserver reads it to decide whether the coin button hides.
     */
    boolean collected;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.brochures_detail_page_fragment, container, false);
        coinButton=rootView.findViewById(R.id.iv_coin);
       // Clicks go through PageCoinClickListener, which calls collectCoin.
       coinButton.setOnClickListener(new PageCoinClickListener(this));
      zoomView = rootView.findViewById(R.id.brochures_image);

        imageProgress =  rootView.findViewById(R.id.pb_brochure_image_download);

        // The hierarchy fits the whole image inside the view and draws a progress bar while
        // loading; the controller set below has no URI yet and is replaced in showPageImage.
        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources());
        builder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
        builder.setProgressBarImage(new com.facebook.drawee.drawable.ProgressBarDrawable());
        hierarchy = builder.build();
        controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        zoomView.setHierarchy(hierarchy);
        zoomView.setController(controllerBuilder.build());
        // The coin shows only on a page created as visible, and only while the activity reports
        // the coin as not yet collected.
        if(visibleToUser && !((BrochuresDetailActivity) getActivity()).isCoinCollected())
        coinButton.setVisibility(View.VISIBLE);
        else    coinButton.setVisibility(View.GONE);

        // Runs after the hierarchy and controllerBuilder are set up, because showPageImage reuses
        // controllerBuilder.
        showPageImage();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs BrochureSubscribeEmitter and finishes in PageCoinObserver; this is also the
     * coin button's click action.
     */
    void collectCoin() {
        // The emitter runs on the io scheduler, while PageCoinObserver's callbacks run on the main
        // thread, where they may touch the dialog and the button.
        io.reactivex.Observable.create(new BrochureSubscribeEmitter(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PageCoinObserver(this));
    }

    /**
     * PageCoinCallback implements this and is handed to BrochuresDetailActivity.collectCoin.
     */
    public interface CoinCollectCallback {
        void  onFailed();
        void  onSucceeded();
    }
    private void showPageImage() {

        // Without a page result nothing loads and the view keeps its empty controller; reloadImage
        // can call this again later.
        if(((BrochuresDetailActivity) getActivity()).getPageResult() != null) {

            // pageIndex must lie within the page list, otherwise List.get throws.
            Image image  = ((BrochuresDetailActivity) getActivity()).getPageResult().getPages().get(pageIndex).getImage();
            PageImageScaler scaler = new PageImageScaler(image).scaleToScreen();
            double scaledWidth = scaler.getScaledWidth();
            double scaledHeight= scaler.getScaledHeight();
            // The URL asks for the scaled size truncated to whole pixels; for example, a 1440x2160
            // image on a 1080-pixel-wide screen gives a height-to-width ratio of 1.5 and is
            // requested as 1080x1620.
            String url = AppUtils
                    .buildImageUrl(image.getUrl(), image.getId().intValue(), (int)scaledWidth, (int)scaledHeight, image.getType());



            com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            // The request may show a local thumbnail first, renders progressively, and is allowed
            // to go to the network (FULL_FETCH).
            requestBuilder.setLocalThumbnailPreviewsEnabled(true);
            requestBuilder.setLowestPermittedRequestLevel(com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH);
            requestBuilder.setProgressiveRenderingEnabled(true);
            com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();

// Get the previous controller builder and reassign its properties
            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder ctrlBuilder = controllerBuilder.setUri(Uri.parse(url));
            // The explicit request carries the thumbnail, progressive and fetch-level options set
            // above; a failed image can be tapped to retry.
            ctrlBuilder.setImageRequest(imageRequest);
            ctrlBuilder.setTapToRetryEnabled(true);
            // Each call builds and sets a new controller, which is how reloadImage starts the load
            // again.
            zoomView.setController(controllerBuilder.build());
        }
    }

    public void setVisibleToUser(boolean value) {
        this.visibleToUser = value;
    }

    /**
     * Works out the pixel size to request for a page image from the display width.
     */
    private class PageImageScaler {
        private Image image;
        private double scaledWidth;
        private double scaledHeight;
        DisplayMetrics dm = new DisplayMetrics();

        public PageImageScaler(Image image) {
            this.image = image;
            // Reads the display metrics when constructed, so the fragment must be attached to an
            // activity at that point.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        public double getScaledHeight() {
            return scaledHeight;
        }

        public double getScaledWidth() {
            return scaledWidth;
        }

        public PageImageScaler scaleToScreen() {
            // An image narrower than the display keeps its own size; for example, 600x900 on a
            // 1080-pixel-wide screen stays 600x900. Otherwise the width is the display's and the
            // height is derived from it by the image's height-to-width ratio.
            if(image.getWidth() < dm.widthPixels) {
                scaledWidth = image.getWidth();
                scaledHeight = image.getHeight();
            } else {
                double h = image.getHeight();
                double w = image.getWidth();

                double rh = h / w;

                scaledWidth = (double) dm.widthPixels;
                scaledHeight = rh * scaledWidth;
            }
            return this;
        }
    }

    public void setPageIndex(int i) {
        this.pageIndex = i;
    }

    /**
     * Page index and visibility are plain fields, not fragment arguments, so they are not restored
     * if the system recreates the fragment.
     */
    public static final BrochurePageFragment newInstance(int pageIndex, boolean visibleToUser) {
        BrochurePageFragment f = new BrochurePageFragment();
        f.setPageIndex(pageIndex);
        f.setVisibleToUser(visibleToUser);
        return f;
    }

    /**
     * Reruns showPageImage, which does nothing while the activity's page result is null.
     */
    public void reloadImage() {
        showPageImage();
    }
}
