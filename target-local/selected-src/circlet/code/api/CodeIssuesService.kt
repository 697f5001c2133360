package circlet.code.api

import circlet.client.api.ProjectKey
import circlet.platform.api.Api

interface CodeIssuesService : Api {
    suspend fun loadIssues(project: ProjectKey, repository: String, commit: String, path: String, onlyNew: Boolean): List<CodeIssue>

    suspend fun loadIssuesFiles(project: ProjectKey, repository: String, commit: String, onlyNew: Boolean, severity: CodeIssueLevel?, category: String?): List<String>

    suspend fun loadIssuesInfo(project: ProjectKey, repository: String, branch: String?, count: Int): List<CodeIssuesInBranch>

    suspend fun loadIssuesRules(project: ProjectKey, repository: String, commit: String): List<CodeIssueRule>
}
