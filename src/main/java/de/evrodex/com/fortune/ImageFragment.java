/*
 * Shows one drawable resource in an ImageView. newInstance stores the resource id in the
 * fragment's arguments under "drawable", and onCreateView reads it back when it builds the view,
 * so the id survives the framework recreating the fragment.
 */
package de.evrodex.com.fortune;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import de.evrodex.com.R;

public class ImageFragment extends Fragment {
    public static ImageFragment newInstance(int resId) {
        ImageFragment fragment = new ImageFragment();
        // Supply image input as an argument.
        Bundle args = new Bundle();
        args.putInt("drawable", resId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Context context = inflater.getContext();
        View rootView = inflater
                .inflate(R.layout.fragment_imageview, container, false);


        // Requires arguments from newInstance: without them getArguments() is null, and a missing
        // key gives 0, which is no valid resource id.
        int drawable = getArguments().getInt("drawable");
        Drawable myDrawable = context.getResources().getDrawable(drawable);
        ((ImageView)rootView.findViewById(R.id.imageView))
                .setImageDrawable(myDrawable);
        return rootView;
    }
}
