package com.melvilia.airinteractphone.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.WatchDeviceInfo
import com.melvilia.airinteractphone.tools.SPUtils

/** The bound watch, as stored when it was bound (SP "WatchDeviceInfo"), and the way to bind one. */
class BoundDeviceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bound_device)
        findViewById<Button>(R.id.btn_bind)!!.setOnClickListener {
            startActivity(Intent(this, BindActivity::class.java))
        }
    }

    // Read on every return, so a watch bound meanwhile shows up.
    override fun onResume() {
        super.onResume()
        val json = SPUtils.getParam(this, "WatchDeviceInfo", "") as String
        val info = if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, WatchDeviceInfo::class.java)
        findViewById<TextView>(R.id.tv_device_info)!!.text = if (info == null) {
            getString(R.string.bound_device_none)
        } else {
            getString(R.string.bound_device_info, info.brand, info.deviceModel, info.deviceId)
        }
    }
}
