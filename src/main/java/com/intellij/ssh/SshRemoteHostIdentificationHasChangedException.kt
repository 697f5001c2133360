package com.intellij.ssh

import com.intellij.execution.ExecutionException

/** The remote host's key is not the one known for it. */
class SshRemoteHostIdentificationHasChangedException : ExecutionException("Remote host identification has changed")
