/*
 * Enum of editor tool constants, from NONE to STICKER.
 */
package com.fennebex.chowkidar.modi.photomaker.utils;

public enum ToolType {
	NONE,
	BRUSH,
	TEXT,
	ERASER,
	FILTER,
	EMOJI,STICKER
}
