/*
 * Declares the callback a fragment implements to be told it has become visible.
 */
package com.zenritia.commontools;

public interface CommonFragmentInterface {

    void fragmentBecameVisible();
}
