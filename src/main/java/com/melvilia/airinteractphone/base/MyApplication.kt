package com.melvilia.airinteractphone.base

import android.app.Activity
import android.app.Application
import android.os.Process
import com.melvilia.airinteractphone.tools.TTAdManagerHolder
import network.SharedStore

/** The application: keeps the open activities, starts the ad SDK and restores the stored session. */
class MyApplication : Application() {
    val activityList: MutableList<Activity> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        context = this
        TTAdManagerHolder.init(this)
        SharedStore.sharedInstance(this)
    }

    fun addActivity(activity: Activity) {
        if (!activityList.contains(activity)) activityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    /** Finishes every open activity and ends the process. */
    fun exitApp() {
        ArrayList(activityList).forEach { it.finish() }
        activityList.clear()
        Process.killProcess(Process.myPid())
    }

    companion object {
        lateinit var context: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = context
    }
}
