// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_chat_mediapreview
// (kotlinx.android.synthetic, a compiler plugin no longer in Kotlin): each property looks its
// view up in the activity by the R.id of the same name, as the plugin did.
package kotlinx.android.synthetic.main.activity_chat_mediapreview

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obmerel.achat.R

val Activity.rv_chatmediapreview: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv_chatmediapreview)!!

val Activity.chatmediapreview_manage_tv: TextView
    get() = findViewById<TextView>(R.id.chatmediapreview_manage_tv)!!

val Activity.chatmediapreview_manage_con: LinearLayout
    get() = findViewById<LinearLayout>(R.id.chatmediapreview_manage_con)!!

val Activity.chatmediapreview_back: ImageView
    get() = findViewById<ImageView>(R.id.chatmediapreview_back)!!

val Activity.chatmedia_time: TextView
    get() = findViewById<TextView>(R.id.chatmedia_time)!!

val Activity.chatmedia_time_con: LinearLayout
    get() = findViewById<LinearLayout>(R.id.chatmedia_time_con)!!

val Activity.chatmedia_selecting: LinearLayout
    get() = findViewById<LinearLayout>(R.id.chatmedia_selecting)!!

val Activity.chatmedia_share: LinearLayout
    get() = findViewById<LinearLayout>(R.id.chatmedia_share)!!

val Activity.chatmedia_share_icon: ImageView
    get() = findViewById<ImageView>(R.id.chatmedia_share_icon)!!

val Activity.chatmedia_download: LinearLayout
    get() = findViewById<LinearLayout>(R.id.chatmedia_download)!!

val Activity.chatmedia_download_icon: ImageView
    get() = findViewById<ImageView>(R.id.chatmedia_download_icon)!!

val Activity.chatmedia_delete: LinearLayout
    get() = findViewById<LinearLayout>(R.id.chatmedia_delete)!!

val Activity.chatmedia_delete_icon: ImageView
    get() = findViewById<ImageView>(R.id.chatmedia_delete_icon)!!
