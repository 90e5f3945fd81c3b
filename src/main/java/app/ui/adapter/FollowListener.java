/*
 * Callback that UserListAdapter uses to report a follow tap with the user's uid.
 */
package app.ui.adapter;

public interface FollowListener {
    void onFollow(String uid);
}
