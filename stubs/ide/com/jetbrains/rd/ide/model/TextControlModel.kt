// Stand-in for the rd protocol's generated text control model (com.jetbrains.rd, not available): text kept by the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdProperty

class TextControlModel {
  val text = RdProperty("")
}
