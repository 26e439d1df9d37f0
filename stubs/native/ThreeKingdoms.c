/*
 * Stand-in for libThreeKingdoms, the game's C++ side, which is not rebuilt here. It implements
 * the four native methods that the Java code declares, and logs what each receives through
 * android.util.Log with the tag "ThreeKingdoms", as the game would log to logcat.
 * It never writes to stdout.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info,
			(*env)->NewStringUTF(env, "ThreeKingdoms"), (*env)->NewStringUTF(env, text));
}

static void logNumber(JNIEnv *env, const char *name, jint number)
{
	char text[64];
	snprintf(text, sizeof text, "%s %d", name, (int) number);
	logLine(env, text);
}

JNIEXPORT void JNICALL Java_com_BelneNex_ThreeKingdoms_Main_setPercent(JNIEnv *env, jclass cls, jint percent)
{
	logNumber(env, "setPercent", percent);
}

JNIEXPORT void JNICALL Java_com_BelneNex_ThreeKingdoms_ThirdPartSdk_setPlatform(JNIEnv *env, jclass cls, jint index)
{
	logNumber(env, "setPlatform", index);
}

JNIEXPORT void JNICALL Java_com_BelneNex_ThreeKingdoms_UC_UCSDK_onLoginSuccess(JNIEnv *env, jclass cls, jstring sid)
{
	const char *chars = (*env)->GetStringUTFChars(env, sid, NULL);
	char text[256];
	snprintf(text, sizeof text, "onLoginSuccess %s", chars);
	(*env)->ReleaseStringUTFChars(env, sid, chars);
	logLine(env, text);
}

JNIEXPORT void JNICALL Java_com_BelneNex_ThreeKingdoms_UC_UCSDK_onLoginError(JNIEnv *env, jclass cls)
{
	logLine(env, "onLoginError");
}
