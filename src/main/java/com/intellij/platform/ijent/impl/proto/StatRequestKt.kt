// Kotlin builder for StatRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Applies the block to a new builder and returns the message it builds.
 */
inline fun statRequest(block: StatRequest.Builder.() -> Unit): StatRequest = StatRequest.newBuilder().apply(block).build()
