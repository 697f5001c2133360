// Stand-in for the gateway's ConnectionRequestor (gateway, not available): where a connection request came from.
package com.jetbrains.gateway.api

enum class ConnectionRequestor {
  Local, Web
}
