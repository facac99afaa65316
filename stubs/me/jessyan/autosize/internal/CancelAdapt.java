// Stand-in for AndroidAutoSize's CancelAdapt (not served on Maven Central): the marker interface by
// which an Activity opts out of screen-size adaptation. Nothing here adapts sizes, so it only marks.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
