/*
 * Offers two exits from the first-run guide, both finishing this screen. Binding opens the bind
 * screen and stores nothing, so the skip flag stays unset. Skipping stores "IsSkipGuide" as true.
 */
package com.melvilia.airinteractphone.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.tools.SPUtils

/** First-run guide: bind a watch now, or skip (stored, so the guide is not shown again). */
class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        findViewById<Button>(R.id.btn_bind_now)!!.setOnClickListener {
            // The bind screen starts before finish, so it takes this screen's place in the back
            // stack.
            startActivity(Intent(this, BindActivity::class.java))
            finish()
        }
        findViewById<Button>(R.id.btn_skip)!!.setOnClickListener {
            SPUtils.putParam(this, "IsSkipGuide", true)
            finish()
        }
    }
}
