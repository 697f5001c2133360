/*
 * Implementations turn a server's SharedIndexAuthParams into the extension that later gives that
 * server's request headers.
 */
package com.intellij.indexing.shared.download.permanentToken

import com.intellij.indexing.shared.download.SharedIndexAuthParams
import com.intellij.indexing.shared.download.SharedIndexDownloadAuthExtension

/** Makes the auth extension of an index server from its configured auth settings. */
internal interface PermanentAuthExtensionBase {
  fun newAuthExtension(params: SharedIndexAuthParams): SharedIndexDownloadAuthExtension
}
