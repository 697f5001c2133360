/*
 * Names the shared coroutine dispatchers, so code can pick the blocking-I/O pool or the Swing UI
 * thread by role.
 */
package com.intellij.space.runtime

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing

/**
 * The dispatchers space's coroutines run on: blocking I/O, and the UI thread.
 */
val SpaceIODispatcher: CoroutineDispatcher = Dispatchers.IO

/**
 * JvmName lets Java callers write ioDispatcher() instead of getSpaceIODispatcher().
 */
@get:JvmName("ioDispatcher")
val spaceIODispatcher: CoroutineDispatcher get() = SpaceIODispatcher

val spaceUIDispatcher: CoroutineDispatcher get() = Dispatchers.Swing
