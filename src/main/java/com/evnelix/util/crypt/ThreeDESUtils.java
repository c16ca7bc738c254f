/*
 * Encrypts and decrypts UTF-8 text with Triple DES in ECB mode with PKCS5 padding and carries the
 * ciphertext as base64; both directions build their cipher the same way from a string key.
 */
package com.evnelix.util.crypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class ThreeDESUtils {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	public static String encryptBy3DesAndBase64( String content , String key ) throws Exception
	{
		byte[] data = getCipher( Cipher.ENCRYPT_MODE , key ).doFinal( content.getBytes( "UTF-8" ) );
		return Base64.encodeToString( data , Base64.NO_WRAP );
	}
	
	public static String decryptBy3DesAndBase64( String content , String key ) throws Exception
	{
		// DEFAULT decoding accepts line breaks in the input; a wrong key or altered text usually
		// fails the padding check in doFinal.
		byte[] data = getCipher( Cipher.DECRYPT_MODE , key ).doFinal( Base64.decode( content , Base64.DEFAULT ) );
		return new String( data , "UTF-8" );
	}
	
	/**
	 * The key's UTF-8 bytes must number at least 24 or DESedeKeySpec throws; only the first 24 are
	 * used, so keys that match there act the same.
	 */
	private static Cipher getCipher( int mode , String key ) throws Exception
	{
		// 3DES密钥取随机串的前24个字节
		byte[] keyBytes = new DESedeKeySpec( key.getBytes( "UTF-8" ) ).getKey();
		Cipher cipher = Cipher.getInstance( TRANSFORMATION );
		cipher.init( mode , new SecretKeySpec( keyBytes , ALGORITHM ) );
		return cipher;
	}
	
}
