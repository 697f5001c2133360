// Kotlin builder for CopyRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Lets callers write copyRequest { ... } instead of chaining builder setters by hand.
 */
inline fun copyRequest(block: CopyRequest.Builder.() -> Unit): CopyRequest = CopyRequest.newBuilder().apply(block).build()
