/*
 * Lists the user's saved studio items vertically and shows a no-picture text when the list is
 * empty. The photo list comes from the constructor, goes through StudioUtils.prepareItems when the
 * view is created, and is then handed to a StudioAdapter. Adapter selections come back through
 * onPhotoSelected and are forwarded to an OnPhotoSelectedListener.
 */
package com.dallavan.hoavt.photo.facechanger.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapter.StudioAdapter;
import com.dallavan.hoavt.photo.facechanger.utils.AppLog;
import com.dallavan.hoavt.photo.facechanger.util.StudioUtils;
import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MyStudioFragment extends BaseOptionFragment implements StudioAdapter.OnStudioSelectedListener {

    private RecyclerView recyclerView = null;
    private TextView emptyView;
    private StudioAdapter adapter;
    /**
     * Replaced by the constructor argument, so it holds the caller's own list object, and
     * getPhotos returns that same object.
     */
    private ArrayList<ItemMyStudio> photos = new ArrayList<>();
    private OnPhotoSelectedListener listener;

    /**
     * photos must not be null, because updateEmptyView calls size() on it.
     */
    public MyStudioFragment(ArrayList<ItemMyStudio> photos) {
        super();
        this.photos = photos;
    }

    private void setupAdapter() {
        adapter = new StudioAdapter(activity, activity.getSupportFragmentManager(), photos);
        adapter.setOnStudioSelectedListener(this);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the empty text keeps its space in the layout when items
     * exist.
     */
    private void updateEmptyView() {
        if (photos.size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public ArrayList<ItemMyStudio> getPhotos() {
        return this.photos;
    }

    public StudioAdapter getAdapter() {
        return adapter;
    }

    public MyStudioFragment setListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onPhotoSelected(boolean isSelected, int position) {
        AppLog.log("onSelectPhotoStudio " + isSelected + " " + position);
        if (listener != null) {
            listener.onPhotoSelected(isSelected, position);
            updateEmptyView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tabType = TAB_LIST;
        return inflater.inflate(R.layout.fragment_list_item_my_studio,
                container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_view);
        emptyView = view.findViewById(R.id.tv_no_picture);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Runs before setupAdapter, so the adapter is built on the prepared list.
        StudioUtils.prepareItems(photos);

        setupAdapter();
    }

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(boolean isSelected, int position);
    }

}
