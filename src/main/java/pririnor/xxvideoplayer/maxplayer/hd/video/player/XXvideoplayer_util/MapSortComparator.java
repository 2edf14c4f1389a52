/*
 * Comparator that orders maps by the string stored under one key. The order is ascending when the
 * order string equals "asc" in any letter case, and descending for any other string.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import java.util.Comparator;
import java.util.HashMap;

public class MapSortComparator implements Comparator<HashMap<String, String>> {
    private final String key;
    private final String order;

    public MapSortComparator(String key, String order){
        this.key=key;
        this.order=order;
    }

    @Override
    public int compare(HashMap<String, String> first,
                       HashMap<String, String> second) {
        String firstValue = first.get(key);
        String secondValue = second.get(key);
        // Every map must hold a non-null value for the key, since compareTo on null throws. Values
        // compare as text, so with "asc", "10" sorts before "9".
        if(this.order.toLowerCase().contentEquals("asc")){
            return firstValue.compareTo(secondValue);
        } else{
            return secondValue.compareTo(firstValue);
        }
    }
}
