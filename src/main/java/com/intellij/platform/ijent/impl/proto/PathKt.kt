// Kotlin builder for Path, the plainest form of protoc's Kotlin DSL.
package com.intellij.platform.ijent.impl.proto

/**
 * Fields the block does not set keep protobuf defaults in the built message.
 */
inline fun path(block: Path.Builder.() -> Unit): Path = Path.newBuilder().apply(block).build()
