/*
 * Decrypts Base64 AES/CBC/PKCS5Padding ciphertext into a UTF-8 string. The key string's UTF-8
 * bytes serve as both the AES key and the IV. Because the IV must be exactly 16 bytes, only a key
 * that encodes to 16 bytes gets past init.
 */
package com.synoro.digitalgymnastic.utils;

import java.io.UnsupportedEncodingException;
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

/**
 * 支付信息解密：AES/CBC/PKCS5Padding，密钥和IV都是key的UTF-8字节(16字节)，密文为Base64，明文为UTF-8
 */
public class AESCipher {

    public static String decryptAES(String content, String key) throws NoSuchPaddingException,
            UnsupportedEncodingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
        byte[] _key = key.getBytes("UTF-8");
        Cipher _cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        _cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(_key, "AES"), new IvParameterSpec(_key));
        // The MIME decoder skips line breaks inside content. A wrong key or damaged data usually
        // ends in BadPaddingException from doFinal.
        return new String(_cipher.doFinal(Base64.getMimeDecoder().decode(content)), "UTF-8");
    }
}
