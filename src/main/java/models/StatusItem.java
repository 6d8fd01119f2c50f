package models;

/**
 * One greeting card of a CardResponse: its server id and the path of its picture on the server
 * (relative to ApiClient.BASE_URL).
 */
public class StatusItem {
    public String id;
    public String image;
}
