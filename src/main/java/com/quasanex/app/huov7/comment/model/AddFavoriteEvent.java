/*
 * Field-less EventBus event that CommentOnActivity posts after a comment is accepted.
 */
package com.quasanex.app.huov7.comment.model;

public class AddFavoriteEvent {
}
