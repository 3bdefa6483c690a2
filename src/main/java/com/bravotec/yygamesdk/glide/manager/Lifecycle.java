package com.bravotec.yygamesdk.glide.manager;

/**
 * A screen's lifecycle, which requests could follow. Requests here follow none.
 */
public interface Lifecycle {
}
