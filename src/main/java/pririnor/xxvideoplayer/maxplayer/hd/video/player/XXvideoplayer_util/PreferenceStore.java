/*
 * Wraps the private SharedPreferences file "filename" with typed accessors for a hide-info flag, a
 * column-change flag, a column count, a color theme number and a night-mode flag. applyLightTheme
 * and applyDarkTheme turn the theme and night-mode settings into a style resource id for
 * Context.setTheme. That call must come before the activity inflates its views for the style to
 * take effect. Each setter writes with apply, so the next getter sees the new value at once while
 * the disk write finishes in the background.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private SharedPreferences prefs;

    public PreferenceStore(Context context){
        prefs = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    public void applyLightTheme(Context context){
        // This starting value stays only when night mode is off and the stored theme number lies
        // outside 1 to 19. A fresh install reads theme 1, so it takes case 1.
        int style = 2131689704;
        // Night mode takes precedence over the selected color theme
        if(this.getNightMode()){
            style = 2131689675;
        } else{
            switch (this.getTheme()){
                case 1: style = 2131689680; break;
                case 2: style = 2131689702; break;
                case 3: style = 2131689706; break;
                case 4: style = 2131689708; break;
                case 5: style = 2131689710; break;
                case 6: style = 2131689712; break;
                case 7: style = 2131689714; break;
                case 8: style = 2131689716; break;
                case 9: style = 2131689718; break;
                case 10: style = 2131689682; break;
                case 11: style = 2131689684; break;
                case 12: style = 2131689686; break;
                case 13: style = 2131689688; break;
                case 14: style = 2131689690; break;
                case 15: style = 2131689692; break;
                case 16: style = 2131689694; break;
                case 17: style = 2131689696; break;
                case 18: style = 2131689698; break;
                case 19: style = 2131689700; break;
            }
        }
        context.setTheme(style);
    }


    public void applyDarkTheme(Context context){
        // Uses the same selection as applyLightTheme; every value here is the matching light value
        // plus one.
        int style = 2131689705;
        // Night mode takes precedence over the selected color theme
        if(this.getNightMode()){
            style = 2131689676;
        } else{
            switch (this.getTheme()){
                case 1: style = 2131689681; break;
                case 2: style = 2131689703; break;
                case 3: style = 2131689707; break;
                case 4: style = 2131689709; break;
                case 5: style = 2131689711; break;
                case 6: style = 2131689713; break;
                case 7: style = 2131689715; break;
                case 8: style = 2131689717; break;
                case 9: style = 2131689719; break;
                case 10: style = 2131689683; break;
                case 11: style = 2131689685; break;
                case 12: style = 2131689687; break;
                case 13: style = 2131689689; break;
                case 14: style = 2131689691; break;
                case 15: style = 2131689693; break;
                case 16: style = 2131689695; break;
                case 17: style = 2131689697; break;
                case 18: style = 2131689699; break;
                case 19: style = 2131689701; break;
            }
        }
        context.setTheme(style);
    }

    /**
     * putBoolean takes a primitive, so a null Boolean here throws NullPointerException on
     * unboxing; the same holds for the other boxed setters.
     */
    public void setHideInfo(Boolean hideInfo){
        prefs.edit().putBoolean("HideInfo", hideInfo).apply();
    }

    public boolean isHideInfo(){
        return prefs.getBoolean("HideInfo", false);
    }

    public void setColumnChange(Boolean columnChange){
        prefs.edit().putBoolean("ColumnChange", columnChange).apply();
    }

    public boolean isColumnChange(){
        return prefs.getBoolean("ColumnChange", false);
    }

    public void setColumnCount(Integer columnCount){
        prefs.edit().putInt("ColumnNo", columnCount).apply();
    }

    public Integer getColumnCount(){
        // Reads 2 columns until setColumnCount has been called.
        return prefs.getInt("ColumnNo", 2);
    }

    public void setTheme(Integer theme){
        prefs.edit().putInt("Theme", theme).apply();
    }

    public void setNightMode(Boolean nightMode){
        prefs.edit().putBoolean("NightMode", nightMode).apply();
    }

    public Boolean getNightMode(){
        return prefs.getBoolean("NightMode", false);
    }

    public Integer getTheme(){
        return prefs.getInt("Theme", 1);
    }
}
