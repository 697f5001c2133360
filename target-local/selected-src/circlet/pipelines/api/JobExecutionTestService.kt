package circlet.pipelines.api

import circlet.platform.api.Api
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface JobExecutionTestService : Api {
    suspend fun getTestsClasses(jobExecutionId: String, packageFilter: String?, statusFilter: TestStatus?, nameFilter: String?, batchInfo : BatchInfo): Batch<TestClassDTO>

    suspend fun getTestsPackages(jobExecutionId: String, statusFilter: TestStatus?, nameFilter: String?, batchInfo : BatchInfo): Batch<TestPackageDTO>

    suspend fun getTestsResult(jobExecutionId: String, packageFilter: String?, classFilter: String?, statusFilter: TestStatus?, nameFilter: String?, batchInfo : BatchInfo): Batch<TestResultDTO>

    suspend fun getTestsSummary(jobExecutionId: String): TestsSummaryDTO
}
