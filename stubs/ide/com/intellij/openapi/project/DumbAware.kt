// Stand-in for the IDE platform's DumbAware marker
package com.intellij.openapi.project

interface DumbAware
