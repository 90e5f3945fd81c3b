/*
 * Receives the uid of the user whose follow button was tapped.
 */
package app.ui.adapter;

public interface FollowCallback {
    void onFollowClick(String uid);
}
