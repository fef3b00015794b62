// Stand-in for the crash reporter's kit type: the reporting service is not served here.
package io.fabric.sdk.android;

public abstract class Kit {
}
