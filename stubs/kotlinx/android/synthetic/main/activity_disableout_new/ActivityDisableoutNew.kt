// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_disableout_new
// (kotlinx.android.synthetic, a compiler plugin no longer in Kotlin): each property looks its
// view up in the activity by the R.id of the same name, as the plugin did.
package kotlinx.android.synthetic.main.activity_disableout_new

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.obmerel.achat.R

val Activity.tv_bar_title: TextView
    get() = findViewById<TextView>(R.id.tv_bar_title)!!

val Activity.canmoveContainer: LinearLayout
    get() = findViewById<LinearLayout>(R.id.canmoveContainer)!!

val Activity.disableout_getcode: com.obmerel.achat.ui.ButtonView.TimeButton
    get() = findViewById<com.obmerel.achat.ui.ButtonView.TimeButton>(R.id.disableout_getcode)!!

val Activity.disableout_zone: TextView
    get() = findViewById<TextView>(R.id.disableout_zone)!!

val Activity.disableout_contentnum: TextView
    get() = findViewById<TextView>(R.id.disableout_contentnum)!!

val Activity.disableout_inputcontent: EditText
    get() = findViewById<EditText>(R.id.disableout_inputcontent)!!

val Activity.disableout_inputphone: EditText
    get() = findViewById<EditText>(R.id.disableout_inputphone)!!

val Activity.disableout_inputcode: EditText
    get() = findViewById<EditText>(R.id.disableout_inputcode)!!

val Activity.disableout_submit: TextView
    get() = findViewById<TextView>(R.id.disableout_submit)!!
