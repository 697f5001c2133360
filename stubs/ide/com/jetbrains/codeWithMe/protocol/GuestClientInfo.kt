// Stand-in for code-with-me's lobby protocol (com.jetbrains.codeWithMe.protocol, not available): what a guest's client tells of itself.
package com.jetbrains.codeWithMe.protocol

data class GuestClientInfo(val productCode: String, val buildNumber: String, val userSubject: String?)
