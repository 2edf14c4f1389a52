/*
 * Plain holder for one entry of the more-apps list. It keeps a display name, an image address
 * loaded into the grid cell and a link opened on tap.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

public class AppItem {

    private String name;

    private String image;

    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
