// Stand-in for the rd protocol's generated project id (com.jetbrains.rd, not available): a project's location hash.
package com.jetbrains.rd.ide.model

data class ProjectId(val value: String)
