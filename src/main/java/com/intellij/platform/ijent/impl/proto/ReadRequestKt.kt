// Kotlin builder for ReadRequest, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * A new builder each call, so separate requests share no state.
 */
inline fun readRequest(block: ReadRequest.Builder.() -> Unit): ReadRequest = ReadRequest.newBuilder().apply(block).build()
