/*
 * Enum of four view kinds: drawing, text, image, emoji.
 */
package com.fennebex.chowkidar.modi.photomaker.utils;

public enum  ViewType {
	BRUSH_DRAWING,
	TEXT,
	IMAGE,
	EMOJI
}
