/*
 * Reports a paused download as status 3, with a reason and the current progress.
 */
package downloader.plugin

import kotlin.jvm.internal.Ref

internal class TrackProgressNotifyPaused(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?,
    private val progress: Ref.IntRef,
    private val reason: String
) {
    suspend operator fun invoke() {
        // Progress comes from the shared IntRef at call time, not when the object was built.
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to progress.element,
            "status" to 3,
            "reason" to reason
        ))
    }
}
