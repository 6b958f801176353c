package evletec.sky.hdwallpaper.ModelData;

/**
 * One wallpaper, as the server's list names it: the address of its image.
 */
public class ModelData_GodWallpaper {
    private String img_url;

    public ModelData_GodWallpaper(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }
}
