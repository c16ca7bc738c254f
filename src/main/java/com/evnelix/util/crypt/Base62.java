/*
 * Writes a non-negative BigInteger in base 62 using digits 0-9, A-Z, a-z.
 */
package com.evnelix.util.crypt;

import java.math.BigInteger;

public class Base62 {

	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	
	private static final BigInteger BASE = BigInteger.valueOf( 62 );
	
	public static String toBase62( BigInteger number )
	{
		if ( number.signum() == 0 )
		{
			return "0";
		}
		StringBuilder sb = new StringBuilder();
		// Negative input skips this loop and yields an empty string.
		while ( number.signum() > 0 )
		{
			BigInteger[] qr = number.divideAndRemainder( BASE );
			// Remainders come out least significant first, hence the reverse: 62 gives 0 then 1,
			// reversed to "10".
			sb.append( DIGITS.charAt( qr[1].intValue() ) );
			number = qr[0];
		}
		return sb.reverse().toString();
	}
	
}
