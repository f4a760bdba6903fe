/*
 * Waits fifteen seconds, and if the scope is still active, sets the shared timeout flag, reports
 * the timeout on the main dispatcher and removes the download.
 */
package downloader.plugin

import android.app.DownloadManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class TrackProgressTimer(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?,
    private val manager: DownloadManager,
    private val timedOut: Ref.BooleanRef,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        delay(15000)
        if (!scope.isActive) return
        timedOut.element = true
        withContext(Dispatchers.Main) { TimerNotifyTimeout(plugin, downloadId)() }
        // downloadId must be non-null here, or this throws NullPointerException after the timeout
        // notice has already been sent.
        manager.remove(downloadId!!)
    }
}
