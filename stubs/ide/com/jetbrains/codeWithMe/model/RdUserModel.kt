// Stand-in for code-with-me's generated user model (com.jetbrains.codeWithMe, not available): id, display name and avatar color bucket.
package com.jetbrains.codeWithMe.model

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)
