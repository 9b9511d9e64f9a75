/*
 * Shows one folder's images. The folder arrives as the OBJECT extra. BaseListActivity loads the
 * images through gallery_image_list with the folder's id added. onCreate then sets the folder name
 * as the title and replaces the inherited linear layout with two staggered columns.
 */
package com.alledor;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alledor.adapter.GalleryImagesFolderAdapter;
import com.alledor.model.GalleryFolderModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The images of the gallery folder in the OBJECT extra, in two staggered columns.
 */
public class GalleryImagesActivity extends BaseListActivity<GalleryFolderModel> {

    /**
     * Read from the intent on each use; both the title and every load's folderId come from here.
     */
    private GalleryFolderModel folder() {
        return (GalleryFolderModel) getIntent().getSerializableExtra("com.campusbox.app.utility.OBJECT");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(folder().getFolderName());
        // This runs after super.onCreate has installed a LinearLayoutManager and started the first
        // load. Only the layout manager changes; the adapter set there stays.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new GalleryImagesFolderAdapter(this, mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        params.put("folderId", folder().getId());
        return apiService.gallery_image_list(params);
    }
}
