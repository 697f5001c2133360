// Stand-in for code-with-me's platform message bundle (com.jetbrains.rd, not available): messages of messages/CodeWithMePlatformBundle.properties.
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

object CodeWithMePlatformBundle : DynamicBundle("messages.CodeWithMePlatformBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
