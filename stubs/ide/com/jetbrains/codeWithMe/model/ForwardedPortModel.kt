// Stand-in for code-with-me's generated forwarded port (com.jetbrains.codeWithMe, not available): a backend port and the local port it is reachable at.
package com.jetbrains.codeWithMe.model

data class ForwardedPortModel(val hostPort: Int, val clientPort: Int?, val name: String?)
