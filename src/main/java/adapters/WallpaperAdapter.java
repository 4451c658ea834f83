/*
 * Shows bundled wallpapers as a RecyclerView list of drawable ids. onBindViewHolder sets each
 * image and marks it selected when its id equals selectedId. A tap only reports the id to the
 * listener, which is left to decide what follows.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sellevex.pinekal.knocklockscreen.R;

/**
 * One item per bundled wallpaper. A tap hands its drawable id to the listener; the item last
 * passed to setSelectedItem is shown as selected.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    public interface OnWallpaperClickListener {
        void onWallpaperClick(int id);
    }

    private final ArrayList<Integer> wallpapers;
    private final Context context;
    private final OnWallpaperClickListener listener;
    /**
     * Starts at 0, which no resource id takes, so nothing is marked until setSelectedItem is
     * called.
     */
    private int selectedId;

    public WallpaperAdapter(ArrayList<Integer> wallpapers, Context context, OnWallpaperClickListener listener) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only stores the id; items already on screen change their look only when they are bound
     * again, so the caller has to notify the adapter.
     */
    public void setSelectedItem(int id) {
        selectedId = id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int id = wallpapers.get(position);
        holder.image.setImageResource(id);
        // setSelected turns on the selected drawable state, so any state-list drawable on the
        // image can show the mark.
        holder.image.setSelected(id == selectedId);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWallpaperClick(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_wallpaper);
        }
    }
}
