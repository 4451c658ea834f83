/*
 * Immutable holder of four drawable ids, read in order by ThemeAdapter to fill an item's images
 * and passed whole to LockSettings.saveThemes.
 */
package app.settings;

/**
 * The four drawable ids of a theme, one per lock button.
 */
public class ThemeItem {
    /**
     * Set only in the constructor; the ids are not checked.
     */
    private final int theme1;
    private final int theme2;
    private final int theme3;
    private final int theme4;

    public ThemeItem(int theme1, int theme2, int theme3, int theme4) {
        this.theme1 = theme1;
        this.theme2 = theme2;
        this.theme3 = theme3;
        this.theme4 = theme4;
    }

    public int getTheme1() {
        return theme1;
    }

    public int getTheme2() {
        return theme2;
    }

    public int getTheme3() {
        return theme3;
    }

    public int getTheme4() {
        return theme4;
    }
}
