/*
 * Looks the key up by resource name on each call, decodes it as an X.509 RSA public key and
 * encrypts the value's UTF-8 bytes.
 */
package sdk.proxy.component.provider

import android.content.Context
import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Seals a value with the publisher's RSA public key (string resource rn_ft_rsa_public_key),
 * giving Base64 text.
 */
object RsaEncrypt {

    @JvmStatic
    fun encrypt(context: Context, value: String): String {
        val id = context.resources.getIdentifier("rn_ft_rsa_public_key", "string", context.packageName)
        val keyBytes = Base64.decode(context.getString(id), Base64.DEFAULT)
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // With PKCS#1 padding the value may be at most the key size minus 11 bytes, e.g. 245 for a
        // 2048-bit key; longer input throws.
        return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }
}
