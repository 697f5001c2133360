/*
 * Builds a permanent-token download auth extension from the string parameters of
 * SharedIndexAuthParams, filling in a default wherever a value is missing or blank.
 */
package com.intellij.indexing.shared.download.permanentToken

import com.intellij.indexing.shared.download.SharedIndexAuthParams
import com.intellij.indexing.shared.download.SharedIndexDownloadAuthExtension
import java.net.URI

internal class PermanentAuthExtensionProvider : PermanentAuthExtensionBase {
  override fun newAuthExtension(params: SharedIndexAuthParams): SharedIndexDownloadAuthExtension {
    // The token name is the trimmed, lowercased tokenName if given, else the lowercased URL host;
    // a malformed URL or one with no host falls through to the raw URL.
    val tokenName = (params.params["tokenName"] as String?)?.trim()?.lowercase()
                    ?: runCatching { URI.create(params.url).host.lowercase() }.getOrNull()
                    ?: params.url
    val headerName = (params.params["headerName"] as String?)?.takeIf(String::isNotBlank)
                     ?: "Authorization"
    val tokenPrefix = (params.params["tokenPrefix"] as String?)?.takeIf(String::isNotBlank)
                      ?: "Bearer "
    // This stays null when absent or blank, so no explicit token is passed on.
    val explicitToken = (params.params["insecureToken"] as String?)?.takeIf(String::isNotBlank)
    return PermanentAuthExtension(tokenName, headerName, tokenPrefix, explicitToken)
  }
}
