// Stands in for the Pomelo client SDK: listener told when an opened connection closes.
package ds;

public interface d_2 {
    void a(int code, String reason, boolean remote);
}
