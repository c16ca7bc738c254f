/*
 * Makes random key strings: getRandomKey draws len SecureRandom decimal digits and hands the
 * resulting number to Base62.toBase62.
 */
package com.evnelix.util.crypt;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RandomUtils {

	public static final int DEFAULT = 100;
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	public static String getRandomKey( int len )
	{
		StringBuffer sb = new StringBuffer();
		for ( int i=0;i<len;++i )
		{
			int tmp = RANDOM.nextInt( 10 );
			sb.append( tmp );
		}
		
		// Leading zero digits are lost once parsed as a BigInteger, and len 0 gives an empty
		// string that BigInteger rejects with NumberFormatException.
		return Base62.toBase62( new BigInteger( sb.toString() ) );
	}
	
}
