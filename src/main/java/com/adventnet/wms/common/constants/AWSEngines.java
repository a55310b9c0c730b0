/*
 * Integer codes 0 to 5 for engines, except PUBSUB, which holds its code as the string "2".
 */
package com.adventnet.wms.common.constants;

public class AWSEngines
{
	public static final int DMS			=	0;
	public static final int MOBILE		=	1;
	public static final String PUBSUB	=	"2";
	public static final int LIVEHTTP	=	3;
	public static final int WS          =   4;
	public static final int POP         =  5;
	
}
