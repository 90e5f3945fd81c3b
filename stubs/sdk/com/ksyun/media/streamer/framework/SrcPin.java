/*
 * Stand-in for the KSY streamer SDK's SrcPin: a capture source's output handle. The stand-in
 * streamer connects nothing to it.
 */
package com.ksyun.media.streamer.framework;

public class SrcPin {
}
