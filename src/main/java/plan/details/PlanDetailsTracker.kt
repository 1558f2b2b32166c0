package plan.details

/**
 * Reports the plan details page to analytics.
 */
interface PlanDetailsTracker {
    fun trackPlanDetailsLoaded()
}
