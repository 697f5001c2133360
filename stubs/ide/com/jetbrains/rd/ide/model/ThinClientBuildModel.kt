// Stand-in for the rd protocol's generated build model (com.jetbrains.rd, not available): asks the backend to open a file position of a build message.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

class ThinClientBuildModel {
  val navigate = Signal<FilePositionModel>()
}
