// Stand-in for code-with-me's generated port-forwarding panel view model (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.ProjectId

class BePortForwardingPanel(val consoleId: String, val projectId: ProjectId)
