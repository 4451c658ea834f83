/*
 * Lists themes in a RecyclerView: onCreateViewHolder inflates one item layout, the ViewHolder
 * finds its four image views once, and onBindViewHolder fills them from the ThemeItem at that
 * position. Tapping an item hands that ThemeItem to LockSettings.saveThemes straight away; the
 * adapter keeps no selection of its own.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.settings.LockSettings;
import app.settings.ThemeItem;
import sellevex.pinekal.knocklockscreen.R;

/**
 * One item per theme, showing its four button images. A tap saves that theme for the lock screen.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
    /**
     * Read on every bind and by getItemCount, so the list must not change without the adapter
     * being notified.
     */
    private final List<ThemeItem> themes;
    private final Context context;

    public ThemeAdapter(List<ThemeItem> themes, Context context) {
        this.themes = themes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ThemeItem theme = themes.get(position);
        holder.image1.setImageResource(theme.getTheme1());
        holder.image2.setImageResource(theme.getTheme2());
        holder.image3.setImageResource(theme.getTheme3());
        holder.image4.setImageResource(theme.getTheme4());
        // A new listener is set on each bind, so a recycled holder saves the theme now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockSettings.saveThemes(theme, context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image1, image2, image3, image4;

        ViewHolder(View view) {
            super(view);
            image1 = view.findViewById(R.id.img_theme_1);
            image2 = view.findViewById(R.id.img_theme_2);
            image3 = view.findViewById(R.id.img_theme_3);
            image4 = view.findViewById(R.id.img_theme_4);
        }
    }
}
