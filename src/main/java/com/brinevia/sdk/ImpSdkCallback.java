package com.brinevia.sdk;

/**
 * Marks a channel implementation of the SDK, such as SouthEastAsiaCallback.
 */
public interface ImpSdkCallback {
}
