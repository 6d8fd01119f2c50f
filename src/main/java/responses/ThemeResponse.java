package responses;

import java.util.List;

/**
 * The server's reply to a theme request: the category's themes newer than the last id sent,
 * newest first.
 */
public class ThemeResponse {
    public List<ThemeData> data;
}
