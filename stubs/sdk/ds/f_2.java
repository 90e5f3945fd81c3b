// Stands in for the Pomelo client SDK: listener told of socket and protocol errors.
package ds;

public interface f_2 {
    void a(Exception e);
}
