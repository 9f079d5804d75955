/*
 * Shows the image stored at selectedFilePath in an ImageCropView. When the crop button is tapped,
 * it cuts the view's chosen square out of a freshly decoded bitmap, writes the result back over
 * the same file as a JPEG at quality 80, and hands that path to the listener. newInstance sets the
 * listener and path on a new instance. Both later methods look their views up through
 * requireView(), which throws until the fragment's view exists.
 */
package com.welbeRo.ui.editProfile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.utils.chooseImage.view.ImageCropView
import com.welbeRo.utils.listener.OnSingleClickListener
import java.io.FileNotFoundException
import java.io.FileOutputStream

class ImageCropFragment : BaseFragment() {
    /**
     * When this is null, the crop is still written to disk, but nobody is told.
     */
    var onImageCropFragment: OnImageCropListener? = null
    var selectedFilePath: String? = null

    // Crops the selected square out of the image and overwrites the original file with it
    private fun getCroppedPath(filePath: String, croppedCoordinate: ImageCropView.CroppedCoordinate): String {
        val bmp = BitmapFactory.decodeFile(filePath)
        // createBitmap throws if the square runs past the bitmap; for example, x=100, y=50,
        // side=300 needs a bitmap at least 400 wide and 350 tall. decodeFile returns null for an
        // unreadable file.
        val croppedBmp = croppedCoordinate.run {
            Bitmap.createBitmap(bmp, x, y, side, side)
        }
        try {
            FileOutputStream(filePath).use { out ->
                croppedBmp.compress(Bitmap.CompressFormat.JPEG, 80, out)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return filePath
    }

    companion object {
        fun newInstance(
            onImageCropListener: OnImageCropListener,
            selectedFilePath: String
        ): ImageCropFragment {
            return ImageCropFragment().apply {
                this.onImageCropFragment = onImageCropListener
                this.selectedFilePath = selectedFilePath
            }
        }
    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_image_crop
    }

    override fun initializeComponent(view: View) {
        if (selectedFilePath != null) {
            val bmap = BitmapFactory.decodeFile(selectedFilePath)
            requireView().findViewById<ImageCropView>(R.id.ivCropView).setImageBitmap(bmap)
        }
    }

    override fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnCrop).setOnClickListener(onSingleClickListener)
    }

    val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view) {
                // The match is by identity against the crop button, so clicks from any other view
                // fall through and do nothing.
                requireView().findViewById<AppCompatButton>(R.id.btnCrop) -> {
                    selectedFilePath?.let { selectedFilePath ->
                        val coordinate = requireView().findViewById<ImageCropView>(R.id.ivCropView).getCroppedGrid()
                        val path = getCroppedPath(selectedFilePath, coordinate)
                        onImageCropFragment?.onImageCrop(path)
                    }
                }
            }
        }
    }

    interface OnImageCropListener {
        fun onImageCrop(filePath: String?)
    }
}
