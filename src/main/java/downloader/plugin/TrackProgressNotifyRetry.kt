/*
 * Sends status 3, the given reason and the IntRef's current progress through the plugin's
 * notifyProgress channel call.
 */
package downloader.plugin

import kotlin.jvm.internal.Ref

internal class TrackProgressNotifyRetry(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?,
    private val progress: Ref.IntRef,
    private val reason: String
) {
    /**
     * Same payload as TrackProgressNotifyPaused; the two differ only by class name.
     */
    suspend operator fun invoke() {
        // A listener cannot tell this call from a pause, because the status, keys and value types
        // all match.
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to progress.element,
            "status" to 3,
            "reason" to reason
        ))
    }
}
