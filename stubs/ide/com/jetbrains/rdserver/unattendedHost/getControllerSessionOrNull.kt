// Stand-in for the remote-dev backend's controller session lookup (com.jetbrains.rdserver, not available).
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application

fun getControllerSessionOrNull(application: Application): ControllerSession? = UnattendedHostManager.getInstance().controllerSession
