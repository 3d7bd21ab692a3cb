/*
 * Native side of com.fennebex.fxfilter.FxFilterProcessor: per-pixel colour operations on ARGB ints.
 * Each call works on a copy of the pixels, keeps alpha and returns the new array.
 */
#include <jni.h>

static jint clamp(jint v) {
	return v < 0 ? 0 : (v > 255 ? 255 : v);
}

/** Maps R, G and B of every pixel through the three 256-entry tables. */
static jintArray mapPixels(JNIEnv *env, jintArray pixels, const jint *r, const jint *g, const jint *b, jint w, jint h) {
	jint n = w * h;
	jintArray out = (*env)->NewIntArray(env, n);
	jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
	for (jint i = 0; i < n; i++) {
		jint c = p[i];
		p[i] = (c & 0xff000000) | (clamp(r[(c >> 16) & 0xff]) << 16)
				| (clamp(g[(c >> 8) & 0xff]) << 8) | clamp(b[c & 0xff]);
	}
	(*env)->SetIntArrayRegion(env, out, 0, n, p);
	(*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
	return out;
}

JNIEXPORT jintArray JNICALL Java_com_fennebex_fxfilter_FxFilterProcessor_applyChannelCurves(JNIEnv *env, jclass cls,
		jintArray pixels, jintArray ch1, jintArray ch2, jintArray ch3, jint w, jint h) {
	jint r[256], g[256], b[256];
	(*env)->GetIntArrayRegion(env, ch1, 0, 256, r);
	(*env)->GetIntArrayRegion(env, ch2, 0, 256, g);
	(*env)->GetIntArrayRegion(env, ch3, 0, 256, b);
	return mapPixels(env, pixels, r, g, b, w, h);
}

JNIEXPORT jintArray JNICALL Java_com_fennebex_fxfilter_FxFilterProcessor_applyRGBCurve(JNIEnv *env, jclass cls,
		jintArray pixels, jintArray curve, jint w, jint h) {
	jint c[256];
	(*env)->GetIntArrayRegion(env, curve, 0, 256, c);
	return mapPixels(env, pixels, c, c, c, w, h);
}

JNIEXPORT jintArray JNICALL Java_com_fennebex_fxfilter_FxFilterProcessor_doBrightness(JNIEnv *env, jclass cls,
		jintArray pixels, jint b, jint w, jint h) {
	jint t[256];
	for (jint i = 0; i < 256; i++) {
		t[i] = i + b;
	}
	return mapPixels(env, pixels, t, t, t, w, h);
}

JNIEXPORT jintArray JNICALL Java_com_fennebex_fxfilter_FxFilterProcessor_doContrast(JNIEnv *env, jclass cls,
		jintArray pixels, jfloat c, jint w, jint h) {
	jint t[256];
	for (jint i = 0; i < 256; i++) {
		t[i] = (jint) (128 + (i - 128) * c + 0.5f);
	}
	return mapPixels(env, pixels, t, t, t, w, h);
}
