/*
 * Stand-in for the receiver's native middleware, the host of 002_dortanix's native methods.
 * It keeps what the Java side sets and gives it back, answers the rest plainly from the call's
 * arguments, and prints one line on stderr (System.err) for each call that has no result.
 * It is loaded with -agentpath, so the VM resolves the native methods from it; no Java code
 * loads it.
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

/* Prints one line on System.err, where the Java side can read it */
static void say(JNIEnv *env, const char *format, ...)
{
	char line[256] = "host: ";
	va_list args;
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject err = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
	va_start(args, format);
	vsnprintf(line + 6, sizeof line - 6, format, args);
	va_end(args);
	(*env)->CallVoidMethod(env, err, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println",
		"(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, line));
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
	say(env, "AppManagerListenerNotifierNative.register()");
}

JNIEXPORT void J(dtv_application_AppManagerListenerNotifierNative_unregister)(JNIEnv *env, jclass c)
{
	say(env, "AppManagerListenerNotifierNative.unregister()");
}

JNIEXPORT void J(dtv_application_AppProxyListenerNotifierNative_register)(JNIEnv *env, jclass c)
{
	say(env, "AppProxyListenerNotifierNative.register()");
}

JNIEXPORT void J(dtv_application_AppProxyListenerNotifierNative_unregister)(JNIEnv *env, jclass c)
{
	say(env, "AppProxyListenerNotifierNative.unregister()");
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_initIDs)(JNIEnv *env, jclass c)
{
	proxyOrg = (*env)->GetFieldID(env, c, "orgId", "I");
	proxyApp = (*env)->GetFieldID(env, c, "appId", "I");
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_register)(JNIEnv *env, jclass c)
{
	say(env, "ApplicationProxyNative.register()");
}

JNIEXPORT void J(dtv_application_ApplicationProxyNative_unregister)(JNIEnv *env, jclass c)
{
	say(env, "ApplicationProxyNative.unregister()");
}

static void set_state(JNIEnv *env, jobject self, const char *call, jint state)
{
	struct app *app = proxy_app(env, self);
	say(env, "ApplicationProxyNative.%s() of %d.%d", call, app->org, app->id);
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

/* Section filters: a created filter has a handle above 0 */

static int lastFilter;

static jfieldID filter_handle(JNIEnv *env, jobject filter)
{
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, filter), "nativeHandle", "I");
}

/* Nothing calls it: the handle's field is looked up per call */
JNIEXPORT void J(dtv_filtering_DataSectionFilterNative_initIDs)(JNIEnv *env, jclass c)
{
}

JNIEXPORT jint J(dtv_filtering_DataSectionFilterNative_createFilter)(JNIEnv *env, jobject self, jint pid, jint tid, jlong timeOut, jboolean continuous)
{
	(*env)->SetIntField(env, self, filter_handle(env, self), ++lastFilter);
	say(env, "filter %d created: pid 0x%x, table id 0x%x, time-out %lld ms, %s", lastFilter, pid, tid,
		(long long) timeOut, continuous ? "continuous" : "one section");
	return 0;
}

JNIEXPORT jint J(dtv_filtering_DataSectionFilterNative_startFiltering)(JNIEnv *env, jobject self)
{
	say(env, "filter %d started", (*env)->GetIntField(env, self, filter_handle(env, self)));
	return 0;
}

JNIEXPORT jint J(dtv_filtering_DataSectionFilterNative_stopFilteringNative)(JNIEnv *env, jobject self)
{
	say(env, "filter %d stopped", (*env)->GetIntField(env, self, filter_handle(env, self)));
	return 0;
}

JNIEXPORT void J(dtv_filtering_DataSectionFilterNative_dispose)(JNIEnv *env, jobject self)
{
	jfieldID handle = filter_handle(env, self);
	say(env, "filter %d disposed", (*env)->GetIntField(env, self, handle));
	(*env)->SetIntField(env, self, handle, -1);
}

/* Section headers, in the order that ParseSectionHeader fills them */
static jfieldID sectionFields[9];

JNIEXPORT void J(dtv_filtering_DataSectionNative_initIDs)(JNIEnv *env, jclass c)
{
	const char *fields[9][2] = {
		{ "tableId", "I" }, { "sectionSyntaxIndicator", "Z" }, { "privateIndicator", "Z" },
		{ "sectionLength", "I" }, { "tableIdExtension", "I" }, { "versionNumber", "S" },
		{ "currentNextIndicator", "Z" }, { "sectionNumber", "I" }, { "lastSectionNumber", "I" } };
	int i;
	for (i = 0; i < 9; i++)
		sectionFields[i] = (*env)->GetFieldID(env, c, fields[i][0], fields[i][1]);
}

/* A short section sets only the fields that it holds */
JNIEXPORT void J(dtv_filtering_DataSectionNative_ParseSectionHeader)(JNIEnv *env, jobject self, jbyteArray data)
{
	jbyte bytes[8] = { 0 };
	int b[8], n = (*env)->GetArrayLength(env, data), i;
	(*env)->GetByteArrayRegion(env, data, 0, n < 8 ? n : 8, bytes);
	for (i = 0; i < 8; i++)
		b[i] = bytes[i] & 0xFF;
	if (n > 0)
		(*env)->SetIntField(env, self, sectionFields[0], b[0]);
	if (n > 1) {
		(*env)->SetBooleanField(env, self, sectionFields[1], b[1] >> 7);
		(*env)->SetBooleanField(env, self, sectionFields[2], (b[1] >> 6) & 1);
	}
	if (n > 2)
		(*env)->SetIntField(env, self, sectionFields[3], (b[1] & 0x0F) << 8 | b[2]);
	if (n > 4)
		(*env)->SetIntField(env, self, sectionFields[4], b[3] << 8 | b[4]);
	if (n > 5) {
		(*env)->SetShortField(env, self, sectionFields[5], (b[5] >> 1) & 0x1F);
		(*env)->SetBooleanField(env, self, sectionFields[6], b[5] & 1);
	}
	if (n > 6)
		(*env)->SetIntField(env, self, sectionFields[7], b[6]);
	if (n > 7)
		(*env)->SetIntField(env, self, sectionFields[8], b[7]);
}

/* Audio and caption languages */

static const char *languages[] = { "por", "eng", "spa" };
static char audioLanguage[4] = "por", captionLanguage[4] = "por";

static jboolean set_language(JNIEnv *env, jstring language, char *kept)
{
	const char *wanted = (*env)->GetStringUTFChars(env, language, NULL);
	jboolean supported = JNI_FALSE;
	int i;
	for (i = 0; i < 3; i++)
		if (strcmp(wanted, languages[i]) == 0) {
			strcpy(kept, wanted);
			supported = JNI_TRUE;
		}
	(*env)->ReleaseStringUTFChars(env, language, wanted);
	return supported;
}

JNIEXPORT void J(dtv_media_audio_AudioLanguageControlNative_addAudioListener)(JNIEnv *env, jobject self, jobject listener)
{
	say(env, "AudioLanguageControlNative.addAudioListener(%p)", (void *) listener);
}

JNIEXPORT void J(dtv_media_audio_AudioLanguageControlNative_removeAudioListener)(JNIEnv *env, jobject self, jobject listener)
{
	say(env, "AudioLanguageControlNative.removeAudioListener(%p)", (void *) listener);
}

JNIEXPORT jstring J(dtv_media_audio_AudioLanguageControlNative_getDefaultLanguage)(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, languages[0]);
}

JNIEXPORT jstring J(dtv_media_audio_AudioLanguageControlNative_getLanguage)(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, audioLanguage);
}

JNIEXPORT jobjectArray J(dtv_media_audio_AudioLanguageControlNative_getSupportedLanguages)(JNIEnv *env, jobject self)
{
	return strings(env, 3, languages);
}

JNIEXPORT jboolean J(dtv_media_audio_AudioLanguageControlNative_setLanguage)(JNIEnv *env, jobject self, jstring language)
{
	return set_language(env, language, audioLanguage);
}

JNIEXPORT void J(dtv_media_text_ClosedCaptionLanguageControlNative_addOverlayTextListener)(JNIEnv *env, jobject self, jobject listener)
{
	say(env, "ClosedCaptionLanguageControlNative.addOverlayTextListener(%p)", (void *) listener);
}

JNIEXPORT void J(dtv_media_text_ClosedCaptionLanguageControlNative_removeOverlayTextListener)(JNIEnv *env, jobject self, jobject listener)
{
	say(env, "ClosedCaptionLanguageControlNative.removeOverlayTextListener(%p)", (void *) listener);
}

JNIEXPORT void J(dtv_media_text_ClosedCaptionLanguageControlNative_switchTextOff)(JNIEnv *env, jobject self)
{
	say(env, "ClosedCaptionLanguageControlNative.switchTextOff()");
}

JNIEXPORT void J(dtv_media_text_ClosedCaptionLanguageControlNative_switchTextOn)(JNIEnv *env, jobject self)
{
	say(env, "ClosedCaptionLanguageControlNative.switchTextOn()");
}

JNIEXPORT jstring J(dtv_media_text_ClosedCaptionLanguageControlNative_getDefaultLanguage)(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, languages[0]);
}

JNIEXPORT jstring J(dtv_media_text_ClosedCaptionLanguageControlNative_getLanguage)(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, captionLanguage);
}

JNIEXPORT jobjectArray J(dtv_media_text_ClosedCaptionLanguageControlNative_getSupportedLanguages)(JNIEnv *env, jobject self)
{
	return strings(env, 3, languages);
}

JNIEXPORT jboolean J(dtv_media_text_ClosedCaptionLanguageControlNative_setLanguage)(JNIEnv *env, jobject self, jstring language)
{
	return set_language(env, language, captionLanguage);
}

/* NCL documents: the status of each, by nclApplicationId */

enum { NCL_STOPPED, NCL_PLAYING, NCL_PAUSED };
static jint *documents;
static int ndocuments;
static jfieldID nclDocumentId, nclBaseId, nclApplicationId;

JNIEXPORT void J(dtv_ncl_NCLNative_initIDs)(JNIEnv *env, jclass c)
{
	nclDocumentId = (*env)->GetFieldID(env, c, "documentId", "Ljava/lang/String;");
	nclBaseId = (*env)->GetFieldID(env, c, "baseId", "Ljava/lang/String;");
	nclApplicationId = (*env)->GetFieldID(env, c, "nclApplicationId", "J");
}

/* The document's status, or NULL when it was never started */
static jint *document(JNIEnv *env, jobject self)
{
	jlong id = (*env)->GetLongField(env, self, nclApplicationId);
	return id < 0 ? NULL : &documents[id];
}

JNIEXPORT jboolean J(dtv_ncl_NCLNative_startDocument)(JNIEnv *env, jobject self, jstring url, jstring baseUrl, jint mode, jint flags)
{
	if (document(env, self) == NULL) {
		documents = realloc(documents, (ndocuments + 1) * sizeof *documents);
		(*env)->SetLongField(env, self, nclApplicationId, ndocuments++);
	}
	(*env)->SetObjectField(env, self, nclDocumentId, url);
	(*env)->SetObjectField(env, self, nclBaseId, baseUrl);
	*document(env, self) = NCL_PLAYING;
	return JNI_TRUE;
}

static jboolean change_document(JNIEnv *env, jobject self, jint from, jint to)
{
	jint *status = document(env, self);
	if (status == NULL || (from >= 0 && *status != from))
		return JNI_FALSE;
	*status = to;
	return JNI_TRUE;
}

JNIEXPORT jboolean J(dtv_ncl_NCLNative_stopDocument)(JNIEnv *env, jobject self)
{
	return change_document(env, self, -1, NCL_STOPPED);
}

JNIEXPORT jboolean J(dtv_ncl_NCLNative_pauseDocument)(JNIEnv *env, jobject self)
{
	return change_document(env, self, NCL_PLAYING, NCL_PAUSED);
}

JNIEXPORT jboolean J(dtv_ncl_NCLNative_resumeDocument)(JNIEnv *env, jobject self)
{
	return change_document(env, self, NCL_PAUSED, NCL_PLAYING);
}

JNIEXPORT jint J(dtv_ncl_NCLNative_getStatus)(JNIEnv *env, jobject self)
{
	jint *status = document(env, self);
	return status == NULL ? NCL_STOPPED : *status;
}

JNIEXPORT void J(dtv_ncl_NCLNative_setBounds)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h)
{
	say(env, "NCLNative.setBounds(%d, %d, %d, %d)", x, y, w, h);
}

/* The host has no document model: a node's property value is its id */
JNIEXPORT jstring J(dtv_ncl_NCLNative_getPropertyValue)(JNIEnv *env, jobject self, jstring domId)
{
	return domId;
}

/* An edit succeeds when it names a command */
JNIEXPORT jboolean J(dtv_ncl_NCLEditNative_editCommand)(JNIEnv *env, jclass c, jstring command, jobjectArray values)
{
	const char *s = (*env)->GetStringUTFChars(env, command, NULL);
	jboolean named = s[0] != '\0';
	say(env, "NCLEditNative.editCommand(%s, %d values)", s, values == NULL ? 0 : (*env)->GetArrayLength(env, values));
	(*env)->ReleaseStringUTFChars(env, command, s);
	return named;
}

JNIEXPORT void J(dtv_ncl_NodeManagerNative_register)(JNIEnv *env, jclass c, jint id)
{
	say(env, "NodeManagerNative.register(%d)", id);
}

JNIEXPORT void J(dtv_ncl_NodeManagerNative_unregister)(JNIEnv *env, jclass c, jint id)
{
	say(env, "NodeManagerNative.unregister(%d)", id);
}

/* Planes, key groups, toolkit and xlets */

static void say_picture(JNIEnv *env, const char *call, jstring picture, jint x, jint y)
{
	const char *name = (*env)->GetStringUTFChars(env, picture, NULL);
	say(env, "PlaneNative.%s(%s, %d, %d)", call, name, x, y);
	(*env)->ReleaseStringUTFChars(env, picture, name);
}

JNIEXPORT void J(dtv_platform_PlaneNative_addSwitchArea)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jboolean immediateRefresh)
{
	say(env, "PlaneNative.addSwitchArea(%d, %d, %d, %d, %s)", x, y, w, h, immediateRefresh ? "true" : "false");
}

JNIEXPORT void J(dtv_platform_PlaneNative_addStillPicture)(JNIEnv *env, jobject self, jstring picture, jint x, jint y)
{
	say_picture(env, "addStillPicture", picture, x, y);
}

JNIEXPORT void J(dtv_platform_PlaneNative_removeStillPicture)(JNIEnv *env, jobject self, jstring picture, jint x, jint y)
{
	say_picture(env, "removeStillPicture", picture, x, y);
}

JNIEXPORT void J(dtv_platform_PlaneNative_setStillPlaneBackgroundColor)(JNIEnv *env, jobject self, jint r, jint g, jint b)
{
	say(env, "PlaneNative.setStillPlaneBackgroundColor(%d, %d, %d)", r, g, b);
}

JNIEXPORT void J(dtv_platform_PlaneNative_setSwitchPlaneBackgroundColor)(JNIEnv *env, jobject self, jint r, jint g, jint b)
{
	say(env, "PlaneNative.setSwitchPlaneBackgroundColor(%d, %d, %d)", r, g, b);
}

JNIEXPORT void J(dtv_platform_PlaneNative_paint)(JNIEnv *env, jobject self)
{
	say(env, "PlaneNative.paint()");
}

JNIEXPORT void J(dtv_platform_RemoteControlNative_registerKeyGroup)(JNIEnv *env, jobject self, jint groups)
{
	say(env, "RemoteControlNative.registerKeyGroup(0x%02x)", groups);
}

JNIEXPORT void J(dtv_platform_RemoteControlNative_unregisterKeyGroup)(JNIEnv *env, jobject self, jint groups)
{
	say(env, "RemoteControlNative.unregisterKeyGroup(0x%02x)", groups);
}

JNIEXPORT void J(dtv_toolkit_ToolkitNative_sync)(JNIEnv *env, jobject self)
{
	say(env, "ToolkitNative.sync()");
}

JNIEXPORT void J(dtv_xlet_XletManagerNative_pDestroyCCApplication)(JNIEnv *env, jclass c, jint appMngrId, jint xAppId)
{
	say(env, "XletManagerNative.pDestroyCCApplication(%d, %d)", appMngrId, xAppId);
}

/* The platform's property table */

struct property { char *key, *value; };
static struct property *properties;
static int nproperties;

/* Index of the property whose key (or value) is text, or -1 */
static int find_property(JNIEnv *env, jstring text, int byValue)
{
	const char *s = (*env)->GetStringUTFChars(env, text, NULL);
	int i = nproperties - 1;
	while (i >= 0 && strcmp(s, byValue ? properties[i].value : properties[i].key) != 0)
		i--;
	(*env)->ReleaseStringUTFChars(env, text, s);
	return i;
}

static jstring found(JNIEnv *env, int i, int key)
{
	return i < 0 ? NULL : (*env)->NewStringUTF(env, key ? properties[i].key : properties[i].value);
}

JNIEXPORT jstring J(dtv_platform_PropertyNative_getProperty)(JNIEnv *env, jobject self, jstring key)
{
	return found(env, find_property(env, key, 0), 0);
}

JNIEXPORT jstring J(dtv_platform_PropertyNative_getByValue)(JNIEnv *env, jobject self, jstring value)
{
	return found(env, find_property(env, value, 1), 1);
}

/* Returns the value that the key had, or null */
JNIEXPORT jstring J(dtv_platform_PropertyNative_setProperty)(JNIEnv *env, jobject self, jstring key, jstring value)
{
	int i = find_property(env, key, 0);
	jstring previous = found(env, i, 0);
	const char *s = (*env)->GetStringUTFChars(env, value, NULL);
	if (i < 0) {
		const char *k = (*env)->GetStringUTFChars(env, key, NULL);
		properties = realloc(properties, (nproperties + 1) * sizeof *properties);
		i = nproperties++;
		properties[i].key = strdup(k);
		(*env)->ReleaseStringUTFChars(env, key, k);
	} else
		free(properties[i].value);
	properties[i].value = strdup(s);
	(*env)->ReleaseStringUTFChars(env, value, s);
	return previous;
}

static jobjectArray property_strings(JNIEnv *env, int keys)
{
	jobjectArray array = (*env)->NewObjectArray(env, nproperties, (*env)->FindClass(env, "java/lang/String"), NULL);
	int i;
	for (i = 0; i < nproperties; i++)
		(*env)->SetObjectArrayElement(env, array, i, found(env, i, keys));
	return array;
}

JNIEXPORT jobjectArray J(dtv_platform_PropertyNative_keys)(JNIEnv *env, jobject self)
{
	return property_strings(env, 1);
}

JNIEXPORT jobjectArray J(dtv_platform_PropertyNative_values)(JNIEnv *env, jobject self)
{
	return property_strings(env, 0);
}

/* Returns the removed value, or null */
JNIEXPORT jstring J(dtv_platform_PropertyNative_remove)(JNIEnv *env, jobject self, jstring key)
{
	int i = find_property(env, key, 0);
	jstring removed = found(env, i, 0);
	if (i >= 0) {
		free(properties[i].key);
		free(properties[i].value);
		properties[i] = properties[--nproperties];
	}
	return removed;
}

JNIEXPORT jint J(dtv_platform_PropertyNative_getSize)(JNIEnv *env, jobject self)
{
	return nproperties;
}

/* The user property listener: a created listener has a handle above 0 */

static jfieldID listenerHandle;
static int lastListener;

JNIEXPORT void J(dtv_platform_UserPropertyListenerNative_initIDs)(JNIEnv *env, jclass c)
{
	listenerHandle = (*env)->GetFieldID(env, c, "nativeHandle", "I");
}

JNIEXPORT void J(dtv_platform_UserPropertyListenerNative_create)(JNIEnv *env, jobject self)
{
	(*env)->SetIntField(env, self, listenerHandle, ++lastListener);
	say(env, "UserPropertyListenerNative.create(): handle %d", lastListener);
}

JNIEXPORT void J(dtv_platform_UserPropertyListenerNative_destroy)(JNIEnv *env, jobject self)
{
	say(env, "UserPropertyListenerNative.destroy(): handle %d", (*env)->GetIntField(env, self, listenerHandle));
	(*env)->SetIntField(env, self, listenerHandle, -1);
}

/* Resources and service information: the receiver's fixed figures */

JNIEXPORT jint J(dtv_resources_ResourceManagerNative_getAvailableFilters)(JNIEnv *env, jobject self)
{
	return 32;
}

JNIEXPORT jint J(si_SIManagerNative_pGetTransportStreamID)(JNIEnv *env, jobject self)
{
	return 1;
}
