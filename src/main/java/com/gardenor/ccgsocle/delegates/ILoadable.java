/*
 * Exposes a LoaderDelegate so callers can drive the implementer's loading, error and content
 * views.
 */
package com.gardenor.ccgsocle.delegates;

public interface ILoadable {
    LoaderDelegate getLoaderDelegate();
}
