/*
 * Persists lock-screen preferences in one private SharedPreferences file. Every method opens that
 * file by the same name, so a value written by any setter is seen by later getters anywhere in the
 * app. Getters return a default when a key is absent, and the image defaults are android.resource
 * URI strings built from a drawable id. Setters write synchronously with commit; the password,
 * background and theme writers show a short toast when commit reports failure.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import sellevex.pinekal.knocklockscreen.R;

public class LockSettings {

    public static boolean is24hFormat(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        // An absent key means 12-hour format.
        return settings.getBoolean("is24hFormat",false);
    }

    public static void set24hFormat(Boolean flag, Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("is24hFormat", flag);
        // commit blocks until the value is written.
        editor.commit();
    }
    public static boolean isLock(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        // Locking is off until setLock(true) is stored.
        return settings.getBoolean("isLock",false);
    }

    public static void setLock(Boolean flag, Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isLock", flag);
        editor.commit();
    }

    public static String getPassword(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        // An unsaved password reads as the empty string.
        return settings.getString("passwordKnock","");
    }

    public static void setPassword(String password, Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("passwordKnock", password);
        // commit returns false when the write fails, and the user is then shown a short toast.
        if (!editor.commit()) {
            Toast.makeText(context, R.string.Save_failed, Toast.LENGTH_SHORT).show();
        }
    }
    public static boolean isShowGrid(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        // Unlike the other flags, the grid defaults to shown.
        return settings.getBoolean("isShowGrid",true);
    }

    public static void setShowGrid(Boolean flag, Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isShowGrid", flag);
        editor.commit();
    }

    public static String getTheme1(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        // The default is built from the bgc11 drawable id as an android.resource URI, the same
        // string form that saveThemes writes.
        return settings.getString("theme1",Uri.parse("android.resource://sellevex.pinekal.knocklockscreen/" + R.drawable.bgc11).toString());
    }

    /**
     * Stores the string as given and getBackground returns it unchanged, so a URI string keeps the
     * same form as the default.
     */
    public static void setBackground(String background, Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("background", background);
        if (!editor.commit()) {
            Toast.makeText(context, R.string.Save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getBackground(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        // Falls back to the bg_1 drawable URI until setBackground stores a value.
        return settings.getString("background",Uri.parse("android.resource://sellevex.pinekal.knocklockscreen/" + R.drawable.bg_1).toString());
    }

    /**
     * Same lookup as getTheme1 with bgc12 as the default; getTheme3 and getTheme4 follow with
     * bgc13 and bgc14.
     */
    public static String getTheme2(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        return settings.getString("theme2",Uri.parse("android.resource://sellevex.pinekal.knocklockscreen/" + R.drawable.bgc12).toString());

    }

    public static String getTheme3(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        return settings.getString("theme3",Uri.parse("android.resource://sellevex.pinekal.knocklockscreen/" + R.drawable.bgc13).toString());

    }

    public static String getTheme4(Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        return settings.getString("theme4",Uri.parse("android.resource://sellevex.pinekal.knocklockscreen/" + R.drawable.bgc14).toString());

    }

    /**
     * Appends each ThemeItem value to the app's android.resource prefix, so a value N is stored as
     * that prefix plus N and read back by getTheme1 to getTheme4 in the same form as their
     * defaults. All four URIs and the selecttheme flag go through one editor, so a single commit
     * stores them together.
     */
    public static void saveThemes(ThemeItem theme, Context context){
        SharedPreferences settings = context.getSharedPreferences("KnockLock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("theme1", "android.resource://sellevex.pinekal.knocklockscreen/" + theme.getTheme1());
        editor.putString("theme2", "android.resource://sellevex.pinekal.knocklockscreen/" + theme.getTheme2());
        editor.putString("theme3", "android.resource://sellevex.pinekal.knocklockscreen/" + theme.getTheme3());
        editor.putString("theme4", "android.resource://sellevex.pinekal.knocklockscreen/" + theme.getTheme4());
        editor.putBoolean("selecttheme", true);
        if (!editor.commit()) {
            Toast.makeText(context, R.string.Save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
