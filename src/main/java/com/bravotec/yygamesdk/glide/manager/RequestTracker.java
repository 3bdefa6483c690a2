package com.bravotec.yygamesdk.glide.manager;

/**
 * Would pause and resume a screen's requests. Requests here are not tracked: each runs once to its end.
 */
public class RequestTracker {
}
