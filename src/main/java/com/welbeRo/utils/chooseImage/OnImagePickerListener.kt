package com.welbeRo.utils.chooseImage

/**
 * Results of ImagePickerDialog. filePath is a file the dialog copied the picked image into.
 */
interface OnImagePickerListener {
    /**
     * The picked image, when the caller did not ask for cropping.
     */
    fun onImageSelected(filePath: String)

    /**
     * The picked image, ready for the caller's crop screen, when the caller asked for cropping.
     */
    fun onImageCropped(filePath: String)

    /**
     * True while the picked image is being copied and compressed, false when done.
     */
    fun showProgress(showProgress: Boolean)
}
