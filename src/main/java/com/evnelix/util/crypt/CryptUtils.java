/*
 * Hybrid encryption for request text: the content is URL-encoded, encrypted by ThreeDESUtils under
 * a new random key, and that key is in turn encrypted by RsaUtils with a fixed key string. Both
 * ciphertexts go into one JSON object. decryptContent undoes the 3DES step and then the
 * URL-encoding, using the plain key.
 */
package com.evnelix.util.crypt;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CryptUtils {

	public static String[] encryptContent( String content ) throws Exception 
	{
		String key = RandomUtils.getRandomKey( RandomUtils.DEFAULT );
		
		// URL-encoding first turns any text into ASCII before 3DES, so decryptContent must
		// URL-decode last to get the original characters back.
		String encrypt_content = URLEncoder.encode( content , "UTF-8" );
		encrypt_content = ThreeDESUtils.encryptBy3DesAndBase64( encrypt_content , key );

		String encrypt_key = RsaUtils.rsa_encrypt( key , 
				"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyBjylAT5hvyhEWqt7/duTNOuHOtY5M0BZ5+UleI/A6zWVu2C9825wYrQDuNBFw35o2THUOsp/AcCIXICygW3GDU7pmPtr1WdThiIWwROS6VBau+2fLdKgPDBVI6+6uYyMFcCqTKIMxry3VdINz9qPCJPdp7bqQlaZSn+rJVW2IwIDAQAB" );
		
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put( "content" , encrypt_content);
		jsonObject.put( "key" , encrypt_key );
		
		// Slot 0 holds the plain key that decryptContent needs later, slot 1 the JSON text to
		// send, and slot 2 the encrypted key on its own.
		String[] result = new String[3];
		result[0] = key;
		result[1] = jsonObject.toString();
		result[2] = encrypt_key;
		
		return result;
	}
	
	public static String decryptContent( String content , String key ) throws Exception
	{
		String decrypt_content =  ThreeDESUtils.decryptBy3DesAndBase64( content, key );
		decrypt_content = URLDecoder.decode( decrypt_content , "UTF-8" );
		return decrypt_content;
	}
	
	
	
}
