// Stand-in for the rd protocol's generated build start event (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

class StartBuildEventModel(val buildDescriptor: BuildDescriptorModel, message: String, val consoleTextControlId: TextControlId) :
  BuildEventModel(buildDescriptor.id, null, buildDescriptor.startTime, message)
