package model;

import java.util.List;

import models.StatusItem;

/**
 * The server's reply to a card request: the category's cards newer than the last id sent, newest
 * first.
 */
public class CardResponse {
    public List<StatusItem> data;
}
