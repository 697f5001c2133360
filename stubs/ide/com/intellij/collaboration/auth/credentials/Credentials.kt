// Stand-in for the IDE platform's collaboration Credentials (com.intellij.collaboration.auth, not available).
package com.intellij.collaboration.auth.credentials

interface Credentials {
  val accessToken: String
}
