// Kotlin builder for WriteRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Applies the block to a new builder and returns the message it builds.
 */
inline fun writeRequest(block: WriteRequest.Builder.() -> Unit): WriteRequest = WriteRequest.newBuilder().apply(block).build()
