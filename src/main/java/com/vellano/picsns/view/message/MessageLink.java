package com.vellano.picsns.view.message;

/**
 * One linked part of a formatted message: its title, the span it takes in the text, its style and
 * the action a tap runs.
 */
public class MessageLink {
	public String title;
	public int style;
	public String action;
	public int start;
	public int end;
}
