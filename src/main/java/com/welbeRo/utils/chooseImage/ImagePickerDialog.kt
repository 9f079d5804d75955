package com.welbeRo.utils.chooseImage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.welbeRo.R
import com.welbeRo.utils.listener.OnSingleClickListener
import java.io.File
import java.io.FileOutputStream

/**
 * Lets the user take a photo with the camera app or pick one from the gallery. The result is
 * copied into a file of the app's cache and handed to the listener: onImageCropped when the caller
 * asked for cropping (it then opens its crop screen), onImageSelected otherwise.
 *
 * Flags of newInstance: isCamera / isGallery show those choices, isCrop asks for cropping and
 * isCompress re-encodes the image as a JPEG no larger than MAX_IMAGE_SIDE pixels a side.
 * The camera writes through the FileProvider "<package>.fileprovider" (res/xml/image_picker_paths).
 */
class ImagePickerDialog : DialogFragment() {
    private var isCamera = true
    private var isGallery = true
    private var isCrop = false
    private var isCompress = false
    private var onImagePickerListener: OnImagePickerListener? = null
    /**
     * The file the camera app writes into; set when the camera is opened.
     */
    private var cameraFile: File? = null

    companion object {
        private const val REQUEST_CAMERA = 1001
        private const val REQUEST_GALLERY = 1002
        private const val REQUEST_CAMERA_PERMISSION = 1003
        private const val MAX_IMAGE_SIDE = 1024

        fun newInstance(
            isCamera: Boolean,
            isGallery: Boolean,
            isCrop: Boolean,
            isCompress: Boolean,
            onImagePickerListener: OnImagePickerListener
        ): ImagePickerDialog {
            return ImagePickerDialog().apply {
                this.isCamera = isCamera
                this.isGallery = isGallery
                this.isCrop = isCrop
                this.isCompress = isCompress
                this.onImagePickerListener = onImagePickerListener
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_image_picker, container, false)
        view.findViewById<AppCompatTextView>(R.id.tvCamera).apply {
            visibility = if (isCamera) View.VISIBLE else View.GONE
            setOnClickListener(onSingleClickListener)
        }
        view.findViewById<AppCompatTextView>(R.id.tvGallery).apply {
            visibility = if (isGallery) View.VISIBLE else View.GONE
            setOnClickListener(onSingleClickListener)
        }
        return view
    }

    private val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tvCamera -> {
                    // The manifest declares CAMERA, so the camera app may only be started once it
                    // is granted.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                    )
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
                    else
                        openCamera()
                }
                R.id.tvGallery -> {
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "image/*"
                    }
                    startActivityForResult(intent, REQUEST_GALLERY)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openCamera()
            else
                Toast.makeText(requireContext(), R.string.error_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openCamera() {
        val file = newImageFile()
        cameraFile = file
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the dialog open for another choice.
        if (resultCode != Activity.RESULT_OK) return
        val file: File = when (requestCode) {
            REQUEST_CAMERA -> cameraFile ?: return
            REQUEST_GALLERY -> copyToFile(data?.data ?: return)
            else -> return
        }
        onImagePickerListener?.showProgress(true)
        if (isCompress) compress(file)
        onImagePickerListener?.showProgress(false)
        dismiss()
        if (isCrop)
            onImagePickerListener?.onImageCropped(file.absolutePath)
        else
            onImagePickerListener?.onImageSelected(file.absolutePath)
    }

    private fun newImageFile(): File {
        val dir = File(requireContext().cacheDir, "images")
        dir.mkdirs()
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    }

    private fun copyToFile(uri: Uri): File {
        val file = newImageFile()
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
        return file
    }

    /**
     * Rewrites the file as a JPEG (quality 80), scaled down so neither side exceeds MAX_IMAGE_SIDE.
     */
    private fun compress(file: File) {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return
        val scale = MAX_IMAGE_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1F)
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        else bitmap
        FileOutputStream(file).use { out ->
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out)
        }
    }
}
