/*
 * Stand-in for the KSY streamer SDK's GLRender: the streamer's render context, handed to image
 * filters. Nothing is rendered, so it holds nothing.
 */
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}
