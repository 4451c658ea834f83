/*
 * Shows the lock screen themes in a two-column grid and fills an ad container with a banner.
 * onCreate sets the layout, builds the list and adapter, then loads the ad. The views looked up in
 * setupRecycler and the ad container must therefore exist in activity_change_theme. The theme list
 * comes from the static getThemes(), which builds a new list on every call.
 */
package sellevex.pinekal.knocklockscreen.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.settings.ThemeItem;
import sellevex.pinekal.knocklockscreen.R;
import sellevex.pinekal.knocklockscreen.spapp.AdHelper;
import adapters.ThemeAdapter;

public class ChangeThemeActivity extends AppCompatActivity {
    private LinearLayout adContainer;
    /**
     * Holds the same list object as data; both are set once in setupRecycler.
     */
    private ThemeAdapter adapter;
    List<ThemeItem> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupRecycler and the ad lookup, because findViewById finds nothing
        // until the layout is set.
        setContentView(R.layout.activity_change_theme);
        setupRecycler();
        adContainer =  findViewById(R.id.ll_ad_container);

        AdHelper.showBannerAd(this, adContainer);

    }


    private void setupRecycler() {

        data = getThemes();
        adapter = new ThemeAdapter(data, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_theme);
        recyclerView.setAdapter(adapter);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Allowed because this activity never adds to or removes from the list after creation.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Static, so it needs no activity instance. Each call builds a fresh list of eighteen
     * ThemeItems, one per group of four drawables.
     */
    public static List<ThemeItem> getThemes() {
        List<ThemeItem> list = new ArrayList<>();
        // Each theme takes four drawables in suffix order 1 to 4. The first six themes use the bgc
        // set, the next six bgg and the last six bgi.
        list.add(new ThemeItem(
                R.drawable.bgc11,
                R.drawable.bgc12,
                R.drawable.bgc13,
                R.drawable.bgc14)
        );
        list.add(new ThemeItem(
                R.drawable.bgc21,
                R.drawable.bgc22,
                R.drawable.bgc23,
                R.drawable.bgc24)
        );
        list.add(new ThemeItem(
                R.drawable.bgc31,
                R.drawable.bgc32,
                R.drawable.bgc33,
                R.drawable.bgc34)
        );
        list.add(new ThemeItem(
                R.drawable.bgc41,
                R.drawable.bgc42,
                R.drawable.bgc43,
                R.drawable.bgc44)
        );
        list.add(new ThemeItem(
                R.drawable.bgc51,
                R.drawable.bgc52,
                R.drawable.bgc53,
                R.drawable.bgc54)
        );
        list.add(new ThemeItem(
                R.drawable.bgc61,
                R.drawable.bgc62,
                R.drawable.bgc63,
                R.drawable.bgc64)
        );
        list.add(new ThemeItem(
                R.drawable.bgg11,
                R.drawable.bgg12,
                R.drawable.bgg13,
                R.drawable.bgg14)
        );
        list.add(new ThemeItem(
                R.drawable.bgg21,
                R.drawable.bgg22,
                R.drawable.bgg23,
                R.drawable.bgg24)
        );
        list.add(new ThemeItem(
                R.drawable.bgg31,
                R.drawable.bgg32,
                R.drawable.bgg33,
                R.drawable.bgg34)
        );
        list.add(new ThemeItem(
                R.drawable.bgg41,
                R.drawable.bgg42,
                R.drawable.bgg43,
                R.drawable.bgg44)
        );
        list.add(new ThemeItem(
                R.drawable.bgg51,
                R.drawable.bgg52,
                R.drawable.bgg53,
                R.drawable.bgg54)
        );
        list.add(new ThemeItem(
                R.drawable.bgg61,
                R.drawable.bgg62,
                R.drawable.bgg63,
                R.drawable.bgg64)
        );
        list.add(new ThemeItem(
                R.drawable.bgi11,
                R.drawable.bgi12,
                R.drawable.bgi13,
                R.drawable.bgi14)
        );
        list.add(new ThemeItem(
                R.drawable.bgi21,
                R.drawable.bgi22,
                R.drawable.bgi23,
                R.drawable.bgi24)
        );
        list.add(new ThemeItem(
                R.drawable.bgi31,
                R.drawable.bgi32,
                R.drawable.bgi33,
                R.drawable.bgi34)
        );
        list.add(new ThemeItem(
                R.drawable.bgi41,
                R.drawable.bgi42,
                R.drawable.bgi43,
                R.drawable.bgi44)
        );
        list.add(new ThemeItem(
                R.drawable.bgi51,
                R.drawable.bgi52,
                R.drawable.bgi53,
                R.drawable.bgi54)
        );
        list.add(new ThemeItem(
                R.drawable.bgi61,
                R.drawable.bgi62,
                R.drawable.bgi63,
                R.drawable.bgi64)
        );
        // Callers get their own ArrayList, so changing it does not affect later calls.
        return list;
    }

}
