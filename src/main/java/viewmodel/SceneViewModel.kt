package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melvilia.airinteractphone.data.bean.Scene
import com.melvilia.airinteractphone.tools.SceneHelper
import request.TopArcadeRequestImpl

/** The user's scenes as the server reports them; a failed request posts nothing. */
class SceneViewModel(application: Application) : AndroidViewModel(application) {
    private val request = TopArcadeRequestImpl.sharedInstance(application)
    val sceneList = MutableLiveData<List<Scene>>()
    val sceneUpdate = MutableLiveData<Scene>()

    fun loadScenes() = request.getSceneList(Answer {
        if (it.code == 100) sceneList.value = SceneHelper.INSTANCE.sceneListStringDataAssemble(Gson().toJson(it.data))
    })

    fun refreshScenes() = loadScenes()

    /** Reports the play count the watch counted for one scene; the scene the server answers is posted. */
    fun updateSceneCount(gamesCode: String, count: String) = request.updateSceneCount(gamesCode, count, Answer {
        if (it.code == 100) sceneUpdate.value = dataAs(it, Scene::class.java)
    })
}
