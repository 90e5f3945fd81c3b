/*
 * Fixed decode and render choices: software decoding and surface rendering are on, while hardware
 * decoding and texture rendering are off.
 */
package com.selviren.yoyo.view.video;

public class KsySetting {

    public boolean getEnableSoftDecode(){
        return true;
    }
    public boolean getEnableHardDecode(){
        return false;
    }
    public boolean getEnableTexture(){
        return false;
    }
    public boolean getEnableSurface(){
        return true;
    }
}
