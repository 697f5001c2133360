/*
 * Thrown when an attach is stopped by cancellation.
 */
package com.intellij.profiler.api

class AttachCanceledException : Exception("Attach canceled")
