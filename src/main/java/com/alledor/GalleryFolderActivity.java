/*
 * Lists the gallery's folders from the gallery_folder_list call. A tap on a row opens
 * GalleryImagesActivity and hands it the tapped folder.
 */
package com.alledor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.GalleryFolderAdapter;
import com.alledor.model.GalleryFolderModel;
import com.alledor.service.ApiInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The gallery's folders; a tap opens the folder's images.
 */
public class GalleryFolderActivity extends BaseListActivity<GalleryFolderModel> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(TextView tvInfo) {
        return new GalleryFolderAdapter(this, mList, tvInfo);
    }

    @Override
    protected Call<ResponseBody> call(ApiInterface apiService, HashMap<String, String> params) {
        return apiService.gallery_folder_list(params);
    }

    @Override
    protected void onRowClick(int position) {
        // The tapped folder row itself travels as the OBJECT extra. GalleryImagesActivity reads
        // its name for the title and its id for folderId.
        startActivity(new Intent(this, GalleryImagesActivity.class).putExtra("com.campusbox.app.utility.OBJECT", mList.get(position)));
    }
}
