/*
 * Shows a material's pictures as a three-column grid of square cells under its title, loading each
 * cell from its resource's download url. setMaterialResList swaps the list the adapter reads and
 * redraws the grid. A tap caches that list under image_list and opens the image list screen with
 * the title and the tapped index. setMaterialTitle should come before any tap, since openImage
 * sends whatever title is held at that moment.
 */
package com.lorvalin.yuwen.view.learnmaterial;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.LearningMaterialImageListActivity;
import com.lorvalin.yuwen.databinding.ViewMaterialImagesBinding;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.WeakObjectCache;

import java.util.ArrayList;

/**
 * The pictures of a material (resType 2, each resource's content is the picture URL); a picture
 * opens the image list at that picture.
 */
public class MaterialImageView extends LinearLayout {

    private static final int COLUMNS = 3;

    private final Activity activity;
    private final ViewMaterialImagesBinding binding;
    private String title;
    /**
     * Starts empty, so the adapter can count zero items before setMaterialResList runs.
     */
    private ArrayList<MaterialBean.MaterialResBean> resList = new ArrayList<>();

    public MaterialImageView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        binding = ViewMaterialImagesBinding.inflate(LayoutInflater.from(activity), this, true);
        binding.imageRecyclerView.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        // Nested scrolling is off, so the grid scrolls with its enclosing scrolling view instead
        // of on its own.
        binding.imageRecyclerView.setNestedScrollingEnabled(false);
        binding.imageRecyclerView.setAdapter(new ImageAdapter());
    }

    public void setMaterialTitle(String title) {
        this.title = title;
        binding.imageMultiTitle.setText(title);
    }

    public void setMaterialResList(ArrayList<MaterialBean.MaterialResBean> resList) {
        // The list is held by reference, not copied; notifyDataSetChanged redraws every cell from
        // it.
        this.resList = resList;
        binding.imageRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void openImage(int index) {
        // The same hand-off as the start button of LearningMaterialDetailFragment.
        WeakObjectCache.getInstance().put("image_list", resList);
        Intent intent = new Intent(activity, LearningMaterialImageListActivity.class);
        intent.putExtra("title", title);
        // The index is the grid position, which equals the list index because each cell is one
        // resource.
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(activity);
            // Each cell is a square one third of the screen width; a 1080 px screen gives 360 px
            // cells.
            int size = AppUtils.getScreenWidth(activity) / COLUMNS;
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            GlideImageLoader.loadResource(resList.get(position).getDownloadUrl(), R.drawable.news_icon_default,
                    (ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time instead of capturing the bound one, so the
                    // index follows the holder if rows shift.
                    openImage(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts whichever list was set last.
            return resList.size();
        }
    }
}
