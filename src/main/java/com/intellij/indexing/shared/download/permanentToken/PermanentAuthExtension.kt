/*
 * Headers are rebuilt on every request from whichever token is at hand. A token put into
 * storedTokens later is therefore used on the next request without recreating the extension.
 */
package com.intellij.indexing.shared.download.permanentToken

import com.intellij.indexing.shared.download.SharedIndexDownloadAuthExtension
import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.ConcurrentHashMap

/**
 * Authorizes with a permanent token: the one given in the settings, else the one stored under [tokenName];
 * without a token no header is sent.
 */
internal class PermanentAuthExtension(
  val tokenName: String,
  val headerName: String,
  val tokenPrefix: String,
  private val explicitToken: String?,
) : SharedIndexDownloadAuthExtension {
  /**
   * Builds a new params object on each access, always with no test URL.
   */
  val ensureParams: PermanentTokenEnsureParams get() = PermanentTokenEnsureParams(tokenName, headerName, tokenPrefix, null)

  override fun resolveHeaders(url: String, indicator: ProgressIndicator): Map<String, String> {
    // Example: headerName Authorization, prefix "Bearer " and stored token abc give the single
    // header Authorization: Bearer abc.
    val token = explicitToken ?: storedTokens[tokenName] ?: return emptyMap()
    return ensureParams.tokenToHeaders(token)
  }

  /**
   * The map is shared by every instance in the process, so one entry serves all extensions that
   * use the same token name.
   */
  companion object {
    /** Tokens the user entered, by token name. */
    val storedTokens: MutableMap<String, String> = ConcurrentHashMap()
  }
}
