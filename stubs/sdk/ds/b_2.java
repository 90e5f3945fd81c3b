// Stands in for the Pomelo client SDK: listener told when the server kicks the connection.
package ds;

public interface b_2 {
    void a();
}
