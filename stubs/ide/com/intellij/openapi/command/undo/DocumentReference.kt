// Stand-in for the IDE platform's DocumentReference
package com.intellij.openapi.command.undo

interface DocumentReference
