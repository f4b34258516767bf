/*
 * AES helpers for strings. encryptUTF8 turns text into UTF-8 bytes, Base64-encodes them and
 * encrypts them with AES/CBC/PKCS7 under the caller's raw key bytes and the class IV; decryptUTF8
 * reverses those steps in the opposite order. getKey derives a 256-bit key from SECRET_KEY by
 * PBKDF2 with HMAC-SHA1, 100 iterations and the class salt, and its encoded bytes can serve as the
 * key arguments. Both string methods print any error and return null.
 */
package com.bratadex.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {


    private final static String ALGORITHM = "AES";
    /**
     * Counts bytes; deriveKeySecurely multiplies it by Byte.SIZE, so 32 asks PBKDF2 for 256 bits.
     */
    private final static int KEY_SIZE = 32;

    private static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    private static byte[] iv = new byte[]{10,1,11,5,12,4,15,7,13,9,23,3,2,14,8,12};
    private static byte[] salt = new byte[31];

    private static SecretKey deriveKeySecurely(String password, int keySize) throws NoSuchAlgorithmException, InvalidKeySpecException {

        PBEKeySpec pbeKeySpec = new PBEKeySpec(
                password.toCharArray(),  //password
                retrieveSalt(),          //salt
                100,                     //iterationCount
                keySize * Byte.SIZE      //keyLength
        );
        
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = secretKeyFactory.generateSecret(pbeKeySpec).getEncoded();
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }
    
    public static SecretKey getKey() throws InvalidKeySpecException, NoSuchAlgorithmException{

        return deriveKeySecurely(SECRET_KEY, KEY_SIZE);
    }

    /**
     * Any security exception is wrapped in an unchecked RuntimeException, which the public string
     * methods catch, so a bad key length or bad padding on decrypt ends as null rather than a
     * thrown error.
     */
    private static byte[] encryptOrDecrypt(byte[] data, SecretKey key, byte[] iv, boolean encrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");

            cipher.init(
                    encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    key,
                    new IvParameterSpec(iv)
            );

            return cipher.doFinal(data);
        } catch(GeneralSecurityException exception) {

            throw new RuntimeException("This is unconceivable!", exception);
        }
    }

    public static byte[] encryptUTF8(byte[] key, String data) {

        byte[] dataInBytes;
        try {
            dataInBytes = Base64.encode(data.getBytes("UTF-8"), Base64.DEFAULT);

            return encryptData(dataInBytes, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String decryptUTF8(byte[] key, byte[] encoded) {

        byte[] base64Data;
        byte[] utf8Data;


        try {
            base64Data = decriptData(key, encoded);
            // The plaintext is the Base64 text made by encryptUTF8, so it must be Base64-decoded
            // before building the string.
            utf8Data = Base64.decode(base64Data,Base64.DEFAULT);

            return new String(utf8Data, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static byte[] encryptData(byte[] data, byte[] secretKey) {

        SecretKey secret = bytesToSecretKey(secretKey);
        return encryptOrDecrypt(data, secret, retrieveIv(), true);
    }


    private static byte[] decriptData(byte[] secretKey, byte[] encrypted) {

        SecretKey secret = bytesToSecretKey(secretKey);
        return encryptOrDecrypt(encrypted, secret, retrieveIv(), false);
    }

    private static byte[] retrieveIv(){
        return iv;
    }

    private static byte[] retrieveSalt(){
        return salt;
    }

    /**
     * The bytes are wrapped without a length check; AES takes only 16, 24 or 32 key bytes, and
     * other lengths fail later in cipher.init.
     */
    private static SecretKey bytesToSecretKey(byte[] secretKey){
        return new SecretKeySpec(secretKey, ALGORITHM);
    }
}
