// Stand-in for the gateway's CustomConnectionFrameComponentProvider (gateway, not available): builds the content of a connection frame.
package com.jetbrains.gateway.api

import javax.swing.JComponent

interface CustomConnectionFrameComponentProvider {
  fun createComponent(context: CustomConnectionFrameContext): JComponent
}
