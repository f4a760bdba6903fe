/*
 * Reports a pending download as status 1 with no reason, using the progress held in a shared
 * IntRef.
 */
package downloader.plugin

import kotlin.jvm.internal.Ref

internal class TrackProgressNotifyPending(
    private val plugin: NativeFlutterDownloaderPlugin,
    private val downloadId: Long?,
    private val progress: Ref.IntRef
) {
    suspend operator fun invoke() {
        plugin.channel.invokeMethod("notifyProgress", mapOf(
            "downloadId" to downloadId,
            "progress" to progress.element,
            "status" to 1
        ))
    }
}
