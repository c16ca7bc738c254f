/*
 * Encrypts a UTF-8 string with an RSA public key given as base64 X.509 bytes and returns base64
 * ciphertext.
 */
package com.evnelix.util.crypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

	/**
	 * RSA公钥加密
	 * @param content 明文
	 * @param publicKey base64编码的X.509公钥
	 * @return base64编码的密文
	 */
	public static String rsa_encrypt( String content , String publicKey ) throws Exception
	{
		byte[] keyBytes = Base64.decode( publicKey , Base64.DEFAULT );
		PublicKey key = KeyFactory.getInstance( "RSA" ).generatePublic( new X509EncodedKeySpec( keyBytes ) );
		// PKCS#1 v1.5 padding uses 11 bytes, so a 2048-bit key takes at most 245 bytes of content;
		// longer content makes doFinal throw.
		Cipher cipher = Cipher.getInstance( "RSA/ECB/PKCS1Padding" );
		cipher.init( Cipher.ENCRYPT_MODE , key );
		byte[] data = cipher.doFinal( content.getBytes( "UTF-8" ) );
		return Base64.encodeToString( data , Base64.NO_WRAP );
	}
	
}
