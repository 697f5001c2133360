/*
 * As a data class, params compare by value. tokenToHeaders builds a map with one entry; for
 * example, prefix "Token " and token abc give "Token abc".
 */
package com.intellij.indexing.shared.download.permanentToken

/** How a permanent token is sent ([headerName]: [tokenPrefix] + token) and the URL that tells whether it works. */
data class PermanentTokenEnsureParams(
  val tokenName: String,
  val headerName: String,
  val tokenPrefix: String,
  val testUrl: String?,
) {
  fun tokenToHeaders(token: String): Map<String, String> = mapOf(headerName to tokenPrefix + token)
}
