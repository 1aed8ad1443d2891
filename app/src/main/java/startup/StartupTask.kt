/*
 * Runs as a suspending function on a scope it does not use. It subscribes to two Firebase
 * Messaging topics, all_users and one named after the package. Each subscription gets its own
 * holder of the topic name and kind 1 for TopicSubscribeListener.
 */
package startup

import app.messaging.TopicSubscribeListener
import com.google.firebase.messaging.FirebaseMessaging
import com.zenvovo.phoneapp.AppClass
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** The startup work that runs off the main thread: the app listens to its message topics. */
class StartupTask(private val app: AppClass) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listenToTopics()
    }

    private fun listenToTopics() {
        for (name in listOf("all_users", app.packageName)) {
            val topic = Ref.ObjectRef<String>()
            topic.element = name
            FirebaseMessaging.getInstance().subscribeToTopic(name).addOnCompleteListener(TopicSubscribeListener(topic, 1))
        }
    }
}
