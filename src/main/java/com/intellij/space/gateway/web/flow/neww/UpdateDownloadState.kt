/*
 * Replaces the download state flow's value with the given state, ignoring the previous one; an
 * equal value produces no new emission.
 */
package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

suspend fun updateDownloadState(state: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>,
                                newState: SpaceConnectionState.Activation.ClientDownload) {
  state.update {
    newState
  }
}
