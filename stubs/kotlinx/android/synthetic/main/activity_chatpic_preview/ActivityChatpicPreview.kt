// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_chatpic_preview
// (kotlinx.android.synthetic, a compiler plugin no longer in Kotlin): each property looks its
// view up in the activity by the R.id of the same name, as the plugin did.
package kotlinx.android.synthetic.main.activity_chatpic_preview

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obmerel.achat.R

val Activity.rv_chatpic: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv_chatpic)!!

val Activity.chatpic_download: TextView
    get() = findViewById<TextView>(R.id.chatpic_download)!!

val Activity.chatpic_more: TextView
    get() = findViewById<TextView>(R.id.chatpic_more)!!

val Activity.chatpic_precon: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.chatpic_precon)!!
