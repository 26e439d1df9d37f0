package com.BelneNex.ThreeKingdoms;

//sdk枚举

public enum Platform 
{
	/**
	 * Declaration order fixes each constant's ordinal; keep it stable if ordinals are stored or
	 * sent.
	 */
	Platform360,	//360平台id
	Platform553,	//553平台id
	Platform91,		//91平台id
	PlatformUC,		//UC平台id
	PlatformDownjoy ;  //Downjoy平台id
}
