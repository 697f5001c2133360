package com.intellij.ssh.ui.unified

/** Whether a new configuration is the application's (every project) or only the project's. */
enum class SshConfigVisibility { App, Project }
