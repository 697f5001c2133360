/*
 * Message-bus topic and listener for the stable smart mode signal; subscribers implement its one
 * callback.
 */
package com.intellij.indexing.shared.download

import com.intellij.util.messages.Topic

/** Told (on the project's message bus) when the project's indexing has settled: smart mode that lasts. */
interface ShadeIndexDumbModeTrackerTopicListener {
  fun onStableSmartModeDetected()
}

/**
 * Subscribers connect to this instance to receive the callback.
 */
val shadeIndexDumbModeTrackerTopic: Topic<ShadeIndexDumbModeTrackerTopicListener> =
  Topic("shared index dumb mode tracker", ShadeIndexDumbModeTrackerTopicListener::class.java)
