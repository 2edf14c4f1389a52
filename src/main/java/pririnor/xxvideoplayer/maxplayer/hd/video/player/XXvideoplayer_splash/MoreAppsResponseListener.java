/*
 * Parses the more-apps JSON reply into the activity's appList, adding one AppItem per entry of its
 * moreapp array. The entry linking to this app's own store page is left out. The list is then
 * shuffled, and a new adapter and the three-column layout manager are installed.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import com.android.volley.Response;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class MoreAppsResponseListener implements Response.Listener<String> {
    final LetsGoActivity activity;

    MoreAppsResponseListener(LetsGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {

            try {
                JSONObject jObj = new JSONObject(response);
                // A missing key or malformed body lands in the catch. Items added before the
                // failure stay in appList, but no adapter is set.
                JSONArray jsonArray = jObj.getJSONArray("moreapp");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String name = jsonObject.getString("appname");
                    String image = jsonObject.getString("appimage");
                    String link = jsonObject.getString("applink");
                    AppItem appItem = new AppItem();
                    appItem.setName(name);
                    appItem.setImage(image);
                    appItem.setLink(link);

                    activity.appList.add(appItem);

                    // leave this app itself out of the list
                    if (("https://play.google.com/store/apps/details?id=" + activity.getPackageName()).equalsIgnoreCase(link)) {
                        // Removes the entry just added.
                        activity.appList.remove(appItem);

                    }

                }

                // Shuffled once per reply, so the grid order changes each time this screen fetches
                // it.
                Collections.shuffle(activity.appList);
                activity.adapter = new MoreAppsAdapter(activity, activity.appList);
                activity.recyclerView.setLayoutManager(activity.layoutManager);
                activity.recyclerView.setAdapter(activity.adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
