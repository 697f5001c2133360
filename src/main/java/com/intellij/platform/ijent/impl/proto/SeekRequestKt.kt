// Kotlin builder for SeekRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Applies the block to a new builder and returns the message it builds.
 */
inline fun seekRequest(block: SeekRequest.Builder.() -> Unit): SeekRequest = SeekRequest.newBuilder().apply(block).build()
