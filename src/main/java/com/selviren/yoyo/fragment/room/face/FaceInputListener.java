/*
 * Callback that receives a chosen face symbol or a request to delete input.
 */
package com.selviren.yoyo.fragment.room.face;

public interface FaceInputListener {

    void insertFace(String faceSymbol);

    void deleteInput();
}
