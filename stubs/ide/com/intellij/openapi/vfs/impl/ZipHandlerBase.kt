// Stand-in for the IDE platform's ZipHandlerBase: whether archive entries' CRCs stand for their timestamps
package com.intellij.openapi.vfs.impl

object ZipHandlerBase {
  @JvmStatic fun getUseCrcInsteadOfTimestampPropertyValue(): Boolean = java.lang.Boolean.getBoolean("zip.handler.uses.crc.instead.of.timestamp")
}
