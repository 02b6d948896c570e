package com.quasanex.app.huov7.comment.model;

/**
 * EventBus event: asks the game detail page to add the shown game to the favourites
 * (the page does so only when the user is logged in and the game is not yet a favourite).
 */
public class AddFavoriteEvent {
}
