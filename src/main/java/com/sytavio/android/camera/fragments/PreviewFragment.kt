/*
 * Shows the image at the filePath navigation argument and lets the user accept or reject it.
 * Cancel steps back in the navigation graph. Confirm copies the image to the host activity's
 * output_path extra, reports RESULT_OK and finishes that activity. In every case the file at
 * filePath is deleted when the fragment is destroyed.
 */
package com.sytavio.android.camera.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.sytavio.android.camera.R
import camera.binding.FragmentPreviewBinding
import java.io.File

class PreviewFragment : Fragment() {

    private lateinit var fragmentPreviewBinding: FragmentPreviewBinding

    private val args: PreviewFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentPreviewBinding = FragmentPreviewBinding.inflate(inflater, container, false)
        return fragmentPreviewBinding.root
    }

    override fun onDestroy() {
        try {
            // This runs after a confirm too, because the copy already sits at output_path.
            // Failures are only printed, so super.onDestroy still runs.
            val temp = File(args.filePath)
            if (temp.exists()) {
                temp.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.with(view)
            .load(args.filePath)
            .into(fragmentPreviewBinding.imageView)

        fragmentPreviewBinding.cancelTv.setOnClickListener(::navigateUp)
        fragmentPreviewBinding.confirmTv.setOnClickListener(::saveAndFinish)
    }

    private fun navigateUp(view: View) {
        Navigation.findNavController(requireActivity(), R.id.fragmentContainer).navigateUp()
    }

    private fun saveAndFinish(view: View) {
        val activity = requireActivity()
        // Without an output_path extra the confirm tap does nothing and the activity stays open.
        val path = activity.intent.getStringExtra("output_path") ?: return

        try {
            // The copy overwrites any file already at the destination. If it throws, no result is
            // set and the activity stays open.
            File(args.filePath).copyTo(File(path), true)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
