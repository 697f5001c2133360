// Stand-in for the IDE platform's OAuthCredentialsAcquirer (com.intellij.collaboration.auth, not available): the result type of a code-for-credentials exchange.
package com.intellij.collaboration.auth.services

import com.intellij.collaboration.auth.credentials.Credentials

interface OAuthCredentialsAcquirer<T : Credentials> {
  sealed class AcquireCredentialsResult<T : Credentials> {
    class Success<T : Credentials>(val credentials: T) : AcquireCredentialsResult<T>()
    class Error<T : Credentials>(val description: String) : AcquireCredentialsResult<T>()
  }
}
