// Stands in for Sketch's ErrorCause (me.panpf.sketch.request): why an image could not be shown.
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_INVALID, DECODE_FAILED
}
