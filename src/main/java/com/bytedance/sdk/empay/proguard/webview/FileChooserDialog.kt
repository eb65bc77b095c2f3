/*
 * Shows a two-option sheet for an H5 file input: pick from the album, or cancel. The cancel option
 * and cancelling the dialog both answer with an empty array. The album option adds a view-less
 * PickFragment that starts the system picker and passes its uris back. The answered flag makes
 * onResult run at most once, however the dialog ends.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.app.Activity
import android.app.Dialog
import android.app.Fragment
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.alralin.empay.R

/**
 * Lets an H5 page's user pick pictures from the album; onResult gets the picked uris, or an empty
 * array when the user cancels.
 */
class FileChooserDialog(private val activity: Activity, private val onResult: (Array<Uri>) -> Unit) :
    Dialog(activity, R.style.CJ_Pay_Dialog_With_Layer) {

    /**
     * Becomes true on the first answer, so any later answer is dropped.
     */
    private var answered = false

    init {
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundResource(R.drawable.cj_pay_bg_dialog)
        list.addView(option(R.string.cj_pay_choose_from_album) { pickFromAlbum() })
        list.addView(option(R.string.cj_pay_cancel) { answer(emptyArray()) })
        setContentView(list)
        // Cancelling the dialog, for example with back, must still answer, or the page would wait
        // for a result forever.
        setOnCancelListener { answer(emptyArray()) }
    }

    private fun option(textId: Int, onClick: () -> Unit): TextView {
        val view = TextView(activity)
        view.setText(textId)
        view.gravity = Gravity.CENTER
        view.minHeight = (48 * activity.resources.displayMetrics.density).toInt()
        // dismiss does not fire the cancel listener, so after the album option the answer comes
        // only from the picker.
        view.setOnClickListener { dismiss(); onClick() }
        return view
    }

    private fun answer(uris: Array<Uri>) {
        if (answered) return
        answered = true
        onResult(uris)
    }

    private fun pickFromAlbum() {
        val picker = PickFragment()
        picker.onPicked = { answer(it) }
        // commitAllowingStateLoss adds the fragment even after the activity has saved its state.
        // The fragment is found only by this tag, since it has no view.
        activity.fragmentManager.beginTransaction().add(picker, "cj_pay_file_chooser").commitAllowingStateLoss()
    }

    /** Starts the album and hands back what comes from it. */
    class PickFragment : Fragment() {
        var onPicked: ((Array<Uri>) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(intent, REQUEST_PICK)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_PICK) return
            val uris = ArrayList<Uri>()
            // A cancelled picker or missing data leaves the list empty, so onPicked still fires,
            // with an empty array.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val clip = data.clipData
                // With several picks the uris arrive in clipData; a single pick may arrive only in
                // data.
                if (clip != null) {
                    for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                } else {
                    data.data?.let { uris.add(it) }
                }
            }
            onPicked?.invoke(uris.toTypedArray())
            // Removes itself once it has answered, so the next album pick adds a fresh fragment.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val REQUEST_PICK = 2049
    }
}
