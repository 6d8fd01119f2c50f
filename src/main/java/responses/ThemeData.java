package responses;

/**
 * One theme of a ThemeResponse: its server id, the path of its picture on the server (relative to
 * ApiClient.BASE_URL) and the file name of its video.
 */
public class ThemeData {
    public String id;
    public String image;
    public String video;
}
