// Stand-in for code-with-me's generated reasons an unattended host ends (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

enum class UnattendedHostTerminationReason { EXIT, RESTART, IDLE_TIMEOUT }
