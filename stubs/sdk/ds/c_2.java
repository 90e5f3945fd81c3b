// Stands in for the Pomelo client SDK: callback for a response or a pushed message.
package ds;

import dq.b_2;

public interface c_2 {
    void a(b_2 message);
}
