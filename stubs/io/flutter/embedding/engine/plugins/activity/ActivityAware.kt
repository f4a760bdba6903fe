// Stand-in for the Flutter engine.
package io.flutter.embedding.engine.plugins.activity

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)
}

class ActivityPluginBinding(val activity: android.app.Activity)
