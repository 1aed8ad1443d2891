// Stand-in for Cloud Firestore's AbstractStream.State (not served).
package streamhealth

/**
 * Lacks the Starting, Error and Backoff states of Firestore's AbstractStream.State.
 */
enum class HealthState { Initial, Open, Healthy }
