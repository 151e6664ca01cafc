/*
 * Lists each scene as a row with its badge image, description and play count. The activity wires a
 * vertical RecyclerView to one HonorAdapter, observes the SceneViewModel's scene list and then
 * asks it to load. Each emitted list replaces the adapter's rows wholesale. Rows are drawn
 * straight from the Scene fields; the adapter keeps no other state.
 */
package com.melvilia.airinteractphone.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.BaseActivity
import com.bumptech.glide.Glide
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.Scene
import viewmodel.SceneViewModel

/** The honours screen: each scene's badge and play count, as the server reports them. */
class PersonalHonorActivity : BaseActivity() {
    private val adapter = HonorAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_honor)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_honor)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val sceneViewModel = ViewModelProvider(this)[SceneViewModel::class.java]
        sceneViewModel.sceneList.observe(this) { scenes ->
            adapter.scenes = scenes ?: emptyList()
            // The whole list is redrawn because rows are swapped wholesale, not diffed.
            adapter.notifyDataSetChanged()
        }
        sceneViewModel.loadScenes()
    }

    class HonorAdapter : RecyclerView.Adapter<HonorAdapter.Holder>() {
        var scenes: List<Scene> = emptyList()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val badge: AppCompatImageView = view.findViewById(R.id.iv_badge)
            val name: AppCompatTextView = view.findViewById(R.id.tv_name)
            val count: AppCompatTextView = view.findViewById(R.id.tv_count)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_honor, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val scene = scenes[position]
            // The load is bound to the badge view, so starting a new load into a recycled row
            // replaces that row's earlier, still-pending image.
            Glide.with(holder.badge).load(scene.imageUrl).into(holder.badge)
            holder.name.text = scene.description
            // The count fills the honor_play_count format, so a count of 3 fills its placeholder
            // with 3.
            holder.count.text = holder.itemView.context.getString(R.string.honor_play_count, scene.count)
        }

        override fun getItemCount() = scenes.size
    }
}
