/*
 * Encrypts and decrypts strings with DES, producing URL-encoded text. An instance holds a key spec
 * built from a keyphrase and derives a fresh key and cipher on every call. An optional salt string
 * becomes a second DES key that wraps the first ciphertext, and decrypt must be given the same
 * salt so it can remove the layers in reverse order. main runs one round trip from command-line
 * arguments and logs the outcome.
 */
package com.adventnet.wms.common.encryption;

import com.adventnet.wms.common.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.spec.KeySpec;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptionFactory {

    private static final Logger LOGGER = Logger.getLogger(EncryptionFactory.class.getName());

    private KeySpec desKeySpec = null;
    private SecretKeyFactory desKeyFactory = null;

    /**
     * DESKeySpec uses the first 8 bytes of the UTF-8 keyphrase and throws InvalidKeyException for
     * anything shorter, so two keyphrases sharing their first 8 bytes give the same key.
     */
    private EncryptionFactory(String keyphrase) throws Exception {
        desKeySpec = new DESKeySpec(keyphrase.getBytes("UTF-8"));
        desKeyFactory = SecretKeyFactory.getInstance("DES");
    }

    public static EncryptionFactory getInstance(String keyphrase) throws Exception {
        return new EncryptionFactory(keyphrase);
    }

    public String encrypt(String value) throws Exception {
        return encrypt(null, value);
    }

    /**
     * The default DES transformation (ECB with PKCS5 padding in SunJCE) pads to 8-byte blocks: a
     * 5-byte value gives 8 bytes, and the salt pass, whose key has the same 8-byte minimum, adds a
     * full padding block for 16 bytes. A null value throws NullPointerException.
     */
    public String encrypt(String salt, String value) throws Exception {
        SecretKey key = desKeyFactory.generateSecret(this.desKeySpec);
        Cipher desCipher = Cipher.getInstance("DES");
        desCipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] cleartext = value.getBytes("UTF-8");
        byte[] ciphertext = desCipher.doFinal(cleartext);

        if (salt != null) {
            DESKeySpec dspec = new DESKeySpec(salt.getBytes("UTF-8"));
            key = desKeyFactory.generateSecret(dspec);
            desCipher.init(Cipher.ENCRYPT_MODE, key);
            ciphertext = desCipher.doFinal(ciphertext);
        }

        //+ symbol is not replacing as proper so handled with this replace statement
        return URLEncoder.encode(Base64.encodeByte(ciphertext), "UTF-8").replace("+", "%20");
    }

    public String decrypt(String salt, String value) throws Exception {
        Cipher desCipher = Cipher.getInstance("DES");
        SecretKey key = null;
        
        // Undoes the URL encoding before Base64 decoding, mirroring encrypt in reverse; the salt
        // layer below is removed before the keyphrase layer because encrypt applied it last.
        String ciphertext = URLDecoder.decode(value, "UTF-8");
        byte[] cleartext = Base64.decode(ciphertext.getBytes("UTF-8"));
	
        if (salt != null) {
            DESKeySpec dspec = new DESKeySpec(salt.getBytes("UTF-8"));
            key = desKeyFactory.generateSecret(dspec);
            desCipher.init(Cipher.DECRYPT_MODE, key);
            cleartext = desCipher.doFinal(cleartext);
        }

        key = desKeyFactory.generateSecret(this.desKeySpec);
        desCipher.init(Cipher.DECRYPT_MODE, key);
        byte[] ctext = desCipher.doFinal(cleartext);

        return new String(ctext, "UTF-8");
    }

    public String decrypt(String value) throws Exception {
        return decrypt(null, value);
    }

    /**
     * Expects data and keyphrase as the first two arguments and an optional salt third; fewer than
     * two arguments throws ArrayIndexOutOfBoundsException. A separate instance decrypts, so the
     * round trip depends only on keyphrase and salt, and the elapsed milliseconds are logged.
     */
    public static void main(String[] args) throws Exception {
        long startTime = System.currentTimeMillis();
        String data = args[0];
        String keyphrase = args[1];
        String salt = null;

        if (args.length > 2) {
            salt = args[2];
        }

        String encdata = EncryptionFactory.getInstance(keyphrase).encrypt(salt, data);
        LOGGER.info("Enc->" + encdata);

        String decr_data = EncryptionFactory.getInstance(keyphrase).decrypt(salt, encdata);
        LOGGER.info("Dec-->" + decr_data);

        if (data.equals(decr_data)) {
            LOGGER.info("Success");
        } else {
            LOGGER.info("Failure");
        }
        LOGGER.info("Time-Taken--->" + (System.currentTimeMillis() - startTime));

    }

}
