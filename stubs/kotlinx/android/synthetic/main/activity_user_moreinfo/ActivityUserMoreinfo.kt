// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_user_moreinfo
// (kotlinx.android.synthetic, a compiler plugin no longer in Kotlin): each property looks its
// view up in the activity by the R.id of the same name, as the plugin did.
package kotlinx.android.synthetic.main.activity_user_moreinfo

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.obmerel.achat.R

val Activity.tv_bar_title: TextView
    get() = findViewById<TextView>(R.id.tv_bar_title)!!

val Activity.des_con: TextView
    get() = findViewById<TextView>(R.id.des_con)!!

val Activity.source_con: TextView
    get() = findViewById<TextView>(R.id.source_con)!!

val Activity.source_conadd: TextView
    get() = findViewById<TextView>(R.id.source_conadd)!!

val Activity.source_titadd_container: LinearLayout
    get() = findViewById<LinearLayout>(R.id.source_titadd_container)!!
