/*
 * Lets the user set the lock screen background either from sixteen bundled drawables or from an
 * image picked in the gallery. initViews shows the saved background and fills a two-column grid
 * whose click listener saves and previews a drawable. It also wires the add button to the picker,
 * and onActivityResult saves and previews a picked image. Both paths store the choice as a URI
 * string through LockSettings.setBackground.
 */
package sellevex.pinekal.knocklockscreen.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.settings.LockSettings;
import sellevex.pinekal.knocklockscreen.R;
import adapters.WallpaperAdapter;

public class ChangeWallpaperActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private WallpaperAdapter adapter;

    private ImageView imageView;
    private ImageView addButton;

    /**
     * Passed to startActivityForResult. onActivityResult does not compare against it, so any
     * result reaching this activity is handled as a pick.
     */
    private static int requestCode = 1;

    private void openGallery() {
        try {
            startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    requestCode
            );
        } catch (Exception e) {
            // Any failure to start the picker, such as no app handling ACTION_PICK, is only
            // logged.
            Log.i("Error", e.toString());
        }
    }

    private void initViews() {
        imageView = findViewById(R.id.imageView);
        addButton = findViewById(R.id.btn_add_img);
        // Shows whatever LockSettings currently stores before any new choice is made.
        Glide.with(this).load(LockSettings.getBackground(this)).into(imageView);

        recyclerView = findViewById(R.id.recycler_view);

        //get all wallpapers
        ArrayList<Integer> resIds = getDefaultWallpapers();
        adapter = new WallpaperAdapter(resIds, this, new WallpaperAdapter.OnWallpaperClickListener() {
            @Override
            public void onWallpaperClick(int id) {
                Glide.with(ChangeWallpaperActivity.this).load(id).into(imageView);
                // Stores the drawable as an android.resource URI string, the package path followed
                // by the numeric id. This lets it be saved as text the same way as a gallery URI.
                LockSettings.setBackground("android.resource://sellevex.pinekal.knocklockscreen/" + id, ChangeWallpaperActivity.this);
                adapter.setSelectedItem(id);
                // A full refresh rebinds every cell with the new selected id.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled pick, only shows a toast.
        if (resultCode == RESULT_OK) {
            try {

                // If data or its URI is null, the resulting exception is caught and printed, and
                // nothing is saved or shown.
                Uri imageUri = data.getData();
                LockSettings.setBackground(imageUri.toString(), this);
                Glide.with(this).load(imageUri).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.not_select_photo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sixteen drawable ids, bg_1 to bg_16 in the order added, as a new list on each call.
     */
    final ArrayList<Integer> getDefaultWallpapers() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.bg_1);
        resIds.add(R.drawable.bg_2);
        resIds.add(R.drawable.bg_3);
        resIds.add(R.drawable.bg_4);
        resIds.add(R.drawable.bg_5);
        resIds.add(R.drawable.bg_6);
        resIds.add(R.drawable.bg_7);
        resIds.add(R.drawable.bg_8);
        resIds.add(R.drawable.bg_9);
        resIds.add(R.drawable.bg_10);
        resIds.add(R.drawable.bg_11);
        resIds.add(R.drawable.bg_12);
        resIds.add(R.drawable.bg_13);
        resIds.add(R.drawable.bg_14);
        resIds.add(R.drawable.bg_15);
        resIds.add(R.drawable.bg_16);
        return resIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_wallpaper);
        initViews();
    }
}
