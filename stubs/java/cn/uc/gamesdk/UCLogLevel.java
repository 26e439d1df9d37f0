// Stand-in for the UC game SDK's log level setting (a sign-in and billing service not rebuilt
// here): only the value that UCSDK uses.
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
