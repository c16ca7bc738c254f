/*
 * Computes MD5 digests as 32-character uppercase hex strings for strings, byte arrays and files,
 * returning null on any failure instead of throwing. The string and path overloads delegate to the
 * byte-array and File versions. The file version streams the content through one MessageDigest
 * before hex-encoding.
 */
package com.evnelix.util.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5 {
	public static String toMD5( String string )
	{
		String result = null;

		try
		{
			// getBytes uses the platform default charset; a null string throws here and so yields
			// null.
			result = toMD5( string.getBytes() );
		}
		catch ( Exception e )
		{
			result = null;
		}

		return result;
	}

	/***
	 * 返回32位大写MD5 (推荐使用 由原始byte[]计算而得的 MD5)
	 */
	public static String toMD5( byte[] bytes )
	{
		String result = null;

		try
		{
			MessageDigest md5 = MessageDigest.getInstance( "MD5" );// 使用md5算法
			md5.update( bytes );// 更新摘要
			bytes = md5.digest();
			// 返回摘要字节数组
			char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'A', 'B', 'C', 'D', 'E', 'F' };
			result = "";
			char[] hexPair = new char[ 2 ];
			for ( int i = 0; i < bytes.length; i++ )
			{

				// Each byte gives two hex digits, high nibble first; masking with 0xF removes
				// sign-extension bits, so byte 0xAB (-85) yields 'A' then 'B'.
				hexPair[ 0 ] = Digit[ (bytes[ i ] >>> 4) & 0xF ];
				hexPair[ 1 ] = Digit[ bytes[ i ] & 0xF ];
				result += new String( hexPair );

			}
		}
		catch ( Exception ex )
		{
			result = null;
		}

		return result;
	}

	/***
	 * 返回文件内容的32位大写MD5,文件不存在或读取失败时返回null
	 */
	public static String getFileMD5( File file )
	{
		String result = null;
		MessageDigest messageDigest;
		// Missing paths and directories return null before any stream is opened.
		if ( !file.exists() || !file.isFile() ){
			return null;
		}
		
		FileInputStream in = null;
		byte[] buffer = new byte[ 4096 ];
		int len;
		try
		{
			messageDigest = MessageDigest.getInstance( "MD5" );
			in = new FileInputStream( file );
			
			// Each read fills at most 1024 bytes of the buffer and returns -1 at end of file,
			// which ends the loop.
			while ( (len = in.read( buffer, 0, 1024 )) != -1 )
			{
				messageDigest.update( buffer, 0, len );
			}
			
			char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'A', 'B', 'C', 'D', 'E', 'F' };
			byte[] bytes = messageDigest.digest();
			result = "";
			char[] hexPair = new char[ 2 ];
			for ( int i = 0; i < bytes.length; i++ )
			{
			
				hexPair[ 0 ] = Digit[ (bytes[ i ] >>> 4) & 0xF ];
				hexPair[ 1 ] = Digit[ bytes[ i ] & 0xF ];
				result += new String( hexPair );
			
			}			
			
		}
		catch ( Exception e )
		{
			result = null;
		}
		finally
		{
			try
			{
				in.close();
			}
			catch ( Exception e )
			{

			}

		}

		return result;
	}
	
	public static String getFileMD5( String filepath ){
		String result = null;
		try{
			File file = new File( filepath );
			result = getFileMD5( file );
		}catch ( Exception e ){
			// Exceptions such as a null filepath in the File constructor also become null.
			result = null;
		}
		
		return result;
	}

}
