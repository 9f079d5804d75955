/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the fixed key and
 * IV declared below. cipherEncrypt produces Base64 text that cipherDecrypt turns back into the
 * original string. Both log any exception message through Timber and return a fallback instead of
 * throwing: decrypt returns an empty string and encrypt returns null.
 */
package com.welbeRo.utils.common

import android.util.Base64
import timber.log.Timber
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

val encryptionType ="AES";

val encryptionKey = "AES_KEY_PLACEHOLDER_32_BYTES_XXX"
val IvKey = "IV_PLACEHOLDER16"
val transformation = "AES/CBC/PKCS5Padding"

/**
 * Empty input returns "" without touching the cipher. Otherwise the input is Base64-decoded and
 * decrypted, and the plaintext bytes become a String in the platform default charset.
 */
fun String.cipherDecrypt() : String? {
    try {
        if (this.isEmpty())
            return ""
        val key = SecretKeySpec(encryptionKey.toByteArray(), encryptionType)
        val iv = IvParameterSpec(IvKey.toByteArray())
        val cipher = Cipher.getInstance(transformation)
        cipher?.init(Cipher.DECRYPT_MODE, key, iv)
        return String(cipher?.doFinal(Base64.decode(this,Base64.DEFAULT))!!)
    }catch (e:Exception)
    {
        e.message?.let { Timber.e(it) }
        // A decryption failure returns the same "" as empty input, so a caller cannot tell the two
        // apart by the result.
        return ""
    }
}

/**
 * Unlike decrypt, empty input is not short-circuited: it still encrypts to one full padding block.
 */
fun String.cipherEncrypt() : String? {
    try {
        val key = SecretKeySpec(encryptionKey.toByteArray(), "AES")
        val iv = IvParameterSpec(IvKey.toByteArray())
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        // Base64.DEFAULT wraps long output and ends it with a newline, and decrypt's
        // Base64.DEFAULT decode accepts those breaks.
        return Base64.encodeToString(cipher.doFinal(this.toByteArray()), Base64.DEFAULT);
    }catch (e:Exception)
    {
        e.message?.let { Timber.e(it) }
        return null
    }

}
