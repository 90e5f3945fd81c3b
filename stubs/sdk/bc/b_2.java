/*
 * Stand-in for the streaming pusher SDK's pusher for API 19 and above (the code names it
 * bc.b_2): the plain stand-in pusher of a_2.
 */
package bc;

import android.content.Context;

public class b_2 extends a_2 {
    public b_2(Context context, int width, int height, int frameRate, int bitrate, int cameraFacing) {
        super(context, width, height, frameRate, bitrate, cameraFacing);
    }
}
