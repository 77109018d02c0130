/*
 * Encrypts or decrypts byte arrays with AES in CBC mode with PKCS5 padding. The key is given as
 * Base64 text and the IV comes from the caller. Both public methods go through one private helper
 * and wrap every checked or runtime failure in a RuntimeException.
 */
package com.mibetra.maven.apl.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {
    /**
     * The key is Base64-decoded on every call, and the decoded length sets the AES variant: 16
     * bytes gives AES-128, 24 gives AES-192 and 32 gives AES-256. A new Cipher is built each time,
     * so calls share no cipher state.
     */
    private static byte[] compute(int opmode, String aesKey, IvParameterSpec ivParameterSpec, byte[] bytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] enCodeFormat = Base64.getDecoder().decode(aesKey);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secKey = new SecretKeySpec(enCodeFormat, "AES");
        cipher.init(opmode, secKey, ivParameterSpec);
        return cipher.doFinal(bytes);
    }

    public static byte[] computeEncrypt(String aesKey, IvParameterSpec ivParameterSpec, byte[] bytes) {
        try {
            return AESCrypto.compute(Cipher.ENCRYPT_MODE, aesKey, ivParameterSpec, bytes);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] computeDecrypt(String aesKey, IvParameterSpec ivParameterSpec, byte[] bytes) {
        try {
            return AESCrypto.compute(Cipher.DECRYPT_MODE, aesKey, ivParameterSpec, bytes);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
