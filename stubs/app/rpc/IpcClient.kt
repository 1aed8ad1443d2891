// Stand-in for Play services' messenger IPC client (not served), under app.rpc: no service is reached.
package app.rpc

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class IpcRequest(val id: Int, val what: Int, val data: Bundle)

class IpcClient private constructor() {
    var nextRequestId = 0

    /**
     * Fails every request at once; the real client sends it to Google Play services and returns
     * its reply.
     */
    fun send(request: IpcRequest): Task<Bundle> = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = IpcClient()
        fun getInstance(context: Context?) = instance
    }
}
