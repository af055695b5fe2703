// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_aboutus
// (kotlinx.android.synthetic, a compiler plugin no longer in Kotlin): each property looks its
// view up in the activity by the R.id of the same name, as the plugin did.
package kotlinx.android.synthetic.main.activity_aboutus

import android.app.Activity
import android.widget.TextView
import com.obmerel.achat.R

val Activity.tv_bar_title: TextView
    get() = findViewById<TextView>(R.id.tv_bar_title)!!

val Activity.version_title: TextView
    get() = findViewById<TextView>(R.id.version_title)!!
