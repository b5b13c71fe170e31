/*
 * Stand-in for the receiver's native middleware, the host of 002_dortanix's native methods.
 * It keeps what the Java side sets and gives it back, answers the rest plainly from the call's
 * arguments, and prints one line on stderr for each call that has no result. It is loaded with
 * -agentpath, so the VM resolves the native methods from it; no Java code loads it.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define J(name) JNICALL Java_br_org_dortanix_##name

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved)
{
	return 0;
}

static void say(const char *format, ...)
{
	va_list args;
	va_start(args, format);
	fputs("host: ", stderr);
	vfprintf(stderr, format, args);
	fputc('\n', stderr);
	fflush(stderr);
	va_end(args);
}

static jobjectArray strings(JNIEnv *env, int n, const char **values)
{
	jobjectArray array = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	int i;
	for (i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, array, i, (*env)->NewStringUTF(env, values[i]));
	return array;
}

/* Applications */

/* Native lifecycle codes, as ApplicationProxyNative.translateState reads them */
enum { APP_PAUSED = 3, APP_STARTED = 4, APP_DESTROYED = 5, APP_NOT_LOADED = 6 };

struct app { jint org, id, state; };
static struct app *apps;
static int napps;
static jfieldID proxyOrg, proxyApp, appOrg, appApp;

/* The application (org, id), added in the not-loaded state when the host did not know it */
static struct app *find_app(jint org, jint id)
{
	int i;
	for (i = 0; i < napps; i++)
		if (apps[i].org == org && apps[i].id == id)
			return &apps[i];
	apps = realloc(apps, (napps + 1) * sizeof *apps);
	apps[napps].org = org;
	apps[napps].id = id;
	apps[napps].state = APP_NOT_LOADED;
	return &apps[napps++];
}

static struct app *proxy_app(JNIEnv *env, jobject proxy)
{
	return find_app((*env)->GetIntField(env, proxy, proxyOrg), (*env)->GetIntField(env, proxy, proxyApp));
}

static struct app *native_app(JNIEnv *env, jobject app)
{
	return find_app((*env)->GetIntField(env, app, appOrg), (*env)->GetIntField(env, app, appApp));
}

static jobject new_application(JNIEnv *env, jint org, jint id)
{
	jclass c = (*env)->FindClass(env, "com/sun/dtv/application/Application");
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(II)V"), org, id);
}

/* The host knows no application with a negative id */
JNIEXPORT jobject J(dtv_application_AppManagerNative_getApplication)(JNIEnv *env, jobject self, jint org, jint id)
{
	if (org < 0 || id < 0)
		return NULL;
	find_app(org, id);
	return new_application(env, org, id);
}

JNIEXPORT jobject J(dtv_application_AppManagerNative_getApplications)(JNIEnv *env, jobject self)
{
	jclass c = (*env)->FindClass(env, "java/util/Vector");
	jobject list = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
	jmethodID add = (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z");
	int i;
	for (i = 0; i < napps; i++)
		(*env)->CallBooleanMethod(env, list, add, new_application(env, apps[i].org, apps[i].id));
	return list;
}

JNIEXPORT void J(dtv_application_AppManagerListenerNotifierNative_register)(JNIEnv *env, jclass c)
{
	say("AppManagerListenerNotifierNative.register()");
}

JNIEXPORT void J(dtv_application_AppManagerListenerNotifierNative_unregister)(JNIEnv *env, jclass c)
{
	say("AppManagerListenerNotifierNative.unregister()");
}

JNIEXPORT void J(dtv_application_AppProxyListenerNotifierNative_register)(JNIEnv *env, jclass c)
{
	say("AppProxyListenerNotifierNative.register()");
}

JNIEXPORT void J(dtv_application_AppProxyListenerNotifierNative_unregister)(JNIEnv *env, jclass c)
{
	say("AppProxyListenerNotifierNative.unregister()");
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_initIDs)(JNIEnv *env, jclass c)
{
	proxyOrg = (*env)->GetFieldID(env, c, "orgId", "I");
	proxyApp = (*env)->GetFieldID(env, c, "appId", "I");
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_register)(JNIEnv *env, jclass c)
{
	say("ApplicationProxyNative.register()");
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_unregister)(JNIEnv *env, jclass c)
{
	say("ApplicationProxyNative.unregister()");
}

static void set_state(JNIEnv *env, jobject self, const char *call, jint state)
{
	struct app *app = proxy_app(env, self);
	say("ApplicationProxyNative.%s() of %d.%d", call, app->org, app->id);
	app->state = state;
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_start)(JNIEnv *env, jobject self, jobjectArray args)
{
	set_state(env, self, "start", APP_STARTED);
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_pause)(JNIEnv *env, jobject self)
{
	set_state(env, self, "pause", APP_PAUSED);
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_resume)(JNIEnv *env, jobject self)
{
	set_state(env, self, "resume", APP_STARTED);
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_stop)(JNIEnv *env, jobject self)
{
	set_state(env, self, "stop", APP_DESTROYED);
}

JNIEXPORT jint J(dtv_application_ApplicationProxyNative_getState)(JNIEnv *env, jobject self)
{
	return proxy_app(env, self)->state;
}

JNIEXPORT void J(dtv_application_ApplicationNative_initIDs)(JNIEnv *env, jclass c)
{
	appOrg = (*env)->GetFieldID(env, c, "orgId", "I");
	appApp = (*env)->GetFieldID(env, c, "appId", "I");
}

JNIEXPORT jstring J(dtv_application_ApplicationNative_getName__)(JNIEnv *env, jobject self)
{
	char name[64];
	struct app *app = native_app(env, self);
	snprintf(name, sizeof name, "app %d.%d", app->org, app->id);
	return (*env)->NewStringUTF(env, name);
}

JNIEXPORT jstring J(dtv_application_ApplicationNative_getName__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring language)
{
	char name[96];
	const char *lang = (*env)->GetStringUTFChars(env, language, NULL);
	struct app *app = native_app(env, self);
	snprintf(name, sizeof name, "app %d.%d (%s)", app->org, app->id, lang);
	(*env)->ReleaseStringUTFChars(env, language, lang);
	return (*env)->NewStringUTF(env, name);
}

JNIEXPORT jint J(dtv_application_ApplicationNative_getIconFlags)(JNIEnv *env, jobject self)
{
	return 0;
}

JNIEXPORT jstring J(dtv_application_ApplicationNative_getIconLocator)(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jobjectArray J(dtv_application_ApplicationNative_getProfiles)(JNIEnv *env, jobject self)
{
	return strings(env, 0, NULL);
}

JNIEXPORT jobjectArray J(dtv_application_ApplicationNative_getNameLocales)(JNIEnv *env, jobject self)
{
	const char *locales[] = { "por" };
	return strings(env, 1, locales);
}

JNIEXPORT jint J(dtv_application_ApplicationNative_getType)(JNIEnv *env, jobject self)
{
	return 1;
}

JNIEXPORT jshortArray J(dtv_application_ApplicationNative_getVersion)(JNIEnv *env, jobject self, jstring profile)
{
	jshort version[] = { 1, 0, 0 };
	jshortArray array = (*env)->NewShortArray(env, 3);
	(*env)->SetShortArrayRegion(env, array, 0, 3, version);
	return array;
}

JNIEXPORT jboolean J(dtv_application_ApplicationNative_isServiceBound)(JNIEnv *env, jobject self)
{
	return JNI_TRUE;
}

JNIEXPORT jboolean J(dtv_application_ApplicationNative_isActive)(JNIEnv *env, jobject self)
{
	return native_app(env, self)->state == APP_STARTED;
}

JNIEXPORT jboolean J(dtv_application_ApplicationNative_isVisible)(JNIEnv *env, jobject self)
{
	return JNI_TRUE;
}

JNIEXPORT jboolean J(dtv_application_ApplicationNative_isStartable)(JNIEnv *env, jobject self)
{
	return JNI_TRUE;
}

JNIEXPORT jint J(dtv_application_ApplicationNative_getPriority)(JNIEnv *env, jobject self)
{
	return 1;
}
